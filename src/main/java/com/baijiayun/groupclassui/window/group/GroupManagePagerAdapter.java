/*
 * Splits a list of group users across up to three ViewPager pages of at most five rows each (the
 * third page takes everyone from the eleventh user on). Each row shows a user's name and round
 * avatar and toggles a selected state when tapped. Selected users are gathered into one list
 * shared across pages and passed to a listener after each tap. Adding or removing users refreshes
 * the data, and because getItemPosition reports every page as gone, all pages are rebuilt and the
 * selection is emptied.
 */
package com.baijiayun.groupclassui.window.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;

import java.util.ArrayList;
import java.util.List;

public class GroupManagePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference and changed in place by addData and removeData; getGroupUsers returns this
     * same list.
     */
    private List<IUserModel> groupUsers;
    private ViewPager mViewPager;
    /**
     * Spans all pages and is cleared on every data refresh. The listener receives this list
     * itself.
     */
    private List<IUserModel> selectedUsers;
    private OnSelectedListener onSelectedListener;

    public GroupManagePagerAdapter(Context context, List<IUserModel> groupUsers) {
        this.context = context;
        this.groupUsers = groupUsers;
        this.selectedUsers = new ArrayList<>();
    }

    /**
     * Page 0 gets users 0–4, page 1 gets users 5–9, and page 2 gets users from 10 to the end with
     * no cap. With 12 users, page 2 holds users 10 and 11. Any other page gets an empty list. The
     * slices are subList views of groupUsers.
     */
    private List<IUserModel> getUsers(int page) {
        List<IUserModel> data = new ArrayList<>();
        switch (page) {
            case 0 : {
                if (this.groupUsers.size() <= 5) {
                    data = this.groupUsers;
                }

                if (this.groupUsers.size() > 5) {
                    data = this.groupUsers.subList(0, 5);
                }

                break;
            }
            case 1: {
                if (this.groupUsers.size() <= 10) {
                    data = this.groupUsers.subList(5, this.groupUsers.size());
                }

                if (this.groupUsers.size() > 10) {
                    data = this.groupUsers.subList(5, 10);
                }

                break;
            }
            case 2: {
                data = this.groupUsers.subList(10, this.groupUsers.size());
                break;
            }
        }

        return data;
    }

    /**
     * Ignored when the list or the new user is null; otherwise appends the user and rebuilds the
     * pages.
     */
    public void addData(IUserModel data) {
        if (groupUsers == null | data == null) return;

        groupUsers.add(data);

        notifyDataSetChanged();
    }

    public void addData(List<IUserModel> data) {
        if (groupUsers == null | data == null) return;

        groupUsers.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * The pager is kept only so getCurrentItem can read its position.
     */
    public void bindToViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        mViewPager.setAdapter(this);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // 0 users give 0 pages, 1–5 give 1, 6–10 give 2, and more than 10 give 3; with 7 users the
        // count is 2.
        if (groupUsers == null) return 0;

        return groupUsers.size() > 10
                ? 3
                : groupUsers.size() > 5
                ? 2
                : groupUsers.size() > 0
                ? 1
                : 0;
    }

    public int getCurrentItem() {
        // Returns -1 until bindToViewPager has been called.
        if (mViewPager == null) return - 1;

        return mViewPager.getCurrentItem();
    }

    public List<IUserModel> getGroupUsers() {
        return groupUsers;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and re-create every page after
        // notifyDataSetChanged. The new rows start unselected, so the selection list is emptied
        // here to match them.
        selectedUsers.clear();
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_group_manage_window_viewpager, container, false);

        LinearLayout ll = root.findViewById(R.id.item_group_manage_window_viewpager_ll);

        final List<IUserModel> users = getUsers(position);

        for(int index = 0; index < users.size(); index ++) {
            // Selected rows get the theme window background with rounded corners, and unselected
            // rows stay transparent; both drawables are built anew for each row.
            Drawable selectedDrawable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build();

            Drawable normalDrawable = new DrawableBuilder()
                    .solidColor(ContextCompat.getColor(context, R.color.bjysc_transparent))
                    .build();

            View childRoot = LayoutInflater.from(context).inflate(R.layout.item_group_window_user, null);
            childRoot.setBackground(new StateListDrawableBuilder().normal(normalDrawable).selected(selectedDrawable).build());
            TextView tvName = childRoot.findViewById(R.id.item_group_window_tv_name);
            AppCompatImageView ivHead = childRoot.findViewById(R.id.item_group_window_iv_head);
            // The name is passed through CommonUtils.getEncodePhoneNumber before it is shown.
            tvName.setText(CommonUtils.getEncodePhoneNumber(users.get(index).getName()));

            Glide.with(context.getApplicationContext())
                    .load(users.get(index).getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivHead);

            final int userIndex = index;
            // Each tap flips the row's selected state and then adds or removes that user from the
            // shared selection. The listener is called after every tap, even when the list ends up
            // empty.
            childRoot.setOnClickListener(view -> {
                childRoot.setSelected(!childRoot.isSelected());
                if (childRoot.isSelected()) selectedUsers.add(users.get(userIndex));
                else if (selectedUsers.size() > 0) {
                    selectedUsers.remove(users.get(userIndex));
                }

                if (onSelectedListener != null) onSelectedListener.onSelected(selectedUsers);
            });

            ll.addView(childRoot);
        }

        // The page view itself serves as the page key, which isViewFromObject matches by identity.
        container.addView(root);

        return root;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void removeData(List<IUserModel> removes) {
        // Ignored when either list is null; otherwise removes every user equal to an entry in
        // removes and rebuilds the pages.
        if (groupUsers == null | removes == null) return;

        groupUsers.removeAll(removes);

        notifyDataSetChanged();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(List<IUserModel> selectedUsers);
    }
}
