/*
 * Backs the grouped grid: each card holds one group's members in a paged GroupManagePagerAdapter,
 * a name field, a colored border and a button that either pulls selected ungrouped users in or
 * pushes selected members out. Per-group state is kept by adapter position, colors and names in
 * SparseArrays and pager adapters in a list, so closing or removing a card must shift all three
 * together. The ungrouped selection arrives on the router's UngroupSelectedList subject, and added
 * users are announced on JoiningGroupList so the window drops them from its list. Closing and
 * leaving are reported through OnEventListener.
 */
package com.baijiayun.groupclassui.window.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseRecyclerAdapter;
import com.baijiayun.groupclassui.base.BaseViewHolder;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.widget.CircleIndicator;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 已分组人员列表适配器
 * 分组颜色是随机的,那么就要考虑重复情况
 */
public class GroupedUserAdapter extends BaseRecyclerAdapter<GroupedBean> {
    private Disposable disposable;
    private IRouter iRouter;
    /**
     * Border color and typed name of each group, keyed by adapter position; removeGroupKey shifts
     * them when a card is closed.
     */
    private SparseArray<String> groupColorSparseArray, groupNameSparseArray;
    /**
     * Pager adapter of each card, index-aligned with the adapter's data so updateViewPager and
     * removeData can address a group by position.
     */
    private List<GroupManagePagerAdapter> pagerAdapters;
    private List<IUserModel> ungroupSelectedUsers, groupedSelectedUsers;
    /**
     * Latest member selection of each card's pager, read when the button is in remove mode.
     */
    private Map<GroupManagePagerAdapter, List<IUserModel>> groupedSelectedMap = new HashMap<>();
    private OnEventListener onEventListener;
    /**
     * Palette of 15 border colors; generateRandomColor avoids reuse while fewer than 15 cards
     * exist.
     */
    private String[] colors = new String[]{"#F44336", "#E91E63", "#D500F9", "#3D5AFE", "#775FCF", "#03A9F4", "#00BCD4", "#51B155", "#8BC34A", "#50E3C2", "#FFEB3B", "#FFC107", "#FF9800", "#795548","#A47564"};
    //最大24个字符,一个汉字算2个字符
    private int maxLen = 24;

    /**
     * Caps the name at maxLen weighted characters, ASCII counting 1 and any other char 2, i.e. 24
     * letters or 12 Chinese characters. The existing text is counted first, then the inserted text
     * from its index 0 until the limit is passed, and only the prefix that fits is kept. E.g. with
     * 20 already counted, inserting "abcdef" reaches 25 at "e", so "abcd" is returned.
     */
    private InputFilter lengthFilter=new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dindex = 0,count = 0;

            while (count <= maxLen && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            // Existing text alone is already over the limit.
            if (count > maxLen) {
                return dest.subSequence(0, dindex - 1);
            }

            int sindex = 0;
            while (count <= maxLen && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }

            // Steps back over the character that pushed the count past maxLen.
            if (count > maxLen) {
                sindex--;
            }
            return source.subSequence(0, sindex);
        }
    };

    /**
     * Rejects the whole insertion if it holds any listed half- or full-width punctuation;
     * otherwise keeps it unchanged. Filters run in array order, so lengthFilter only sees text
     * this one let through.
     */
    private InputFilter charFilter = (source, start, end, dest, dstart, dend) -> {
        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher matcher = pattern.matcher(source);
        if (matcher.find())
            return "";
        else
            return source;
    };

    GroupedUserAdapter(Context context, IRouter iRouter) {
        super(context, R.layout.item_group_manage_window_grouped);
        this.iRouter = iRouter;
        pagerAdapters = new ArrayList<>();
        groupColorSparseArray = new SparseArray<>();
        groupNameSparseArray = new SparseArray<>();

        // Keeps the latest ungrouped selection the window broadcasts; the join button adds this
        // list.
        disposable = iRouter.getSubjectByKey(EventKey.UngroupSelectedList)
                .ofType(List.class).subscribe(o -> this.ungroupSelectedUsers = o);
    }

    @Override
    protected boolean isEnableListener() {
        return false;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupedBean groupedBean) {

        // A position gets its border color on first bind and reuses it on later binds.
        setBgBorderColor(holder);
        setInputFilter(holder);

        GroupManagePagerAdapter adapter = createViewPagerAndAdapter(holder, groupedBean);

        listenButton(holder, adapter);

        // The pager adapter of each group is stored at its position. updateViewPager and removeData
        // index this list by group position.
        int position = holder.getAdapterPosition();
        // A position equal to the list size appends; a smaller one replaces the adapter of a card
        // bound again.
        if (position >= 0 && position < pagerAdapters.size()) {
            pagerAdapters.set(position, adapter);
        } else {
            pagerAdapters.add(adapter);
        }
    }

    private GroupManagePagerAdapter createViewPagerAndAdapter(BaseViewHolder holder, GroupedBean groupedBean) {

        ViewPager viewPager = holder.getView(R.id.group_manage_window_item_vp);
        GroupManagePagerAdapter adapter = new GroupManagePagerAdapter(mContext, groupedBean.getGroupUsers());
        // On every selection change the pager's list is stored for this card, and the button shows
        // remove while anything is selected and join when nothing is.
        adapter.setOnSelectedListener(list -> {
            this.groupedSelectedUsers = list;
            groupedSelectedMap.put(adapter, list);
            holder.setText(R.id.group_manage_window_item_btn, list.size() > 0 ?
                    R.string.bjysc_group_manage_disjoint : R.string.bjysc_group_manage_join_group);
        });

        adapter.bindToViewPager(viewPager);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        CircleIndicator indicator = holder.getView(R.id.group_manage_window_item_indicator);
        indicator.setViewPager(viewPager);
        return adapter;
    }

    /**
     * 派发随机颜色
     */
    private String generateRandomColor() {
        // 组数达到或超过颜色数量时不再去重,避免无限递归
        if (getItemCount() >= 15){
            return colors[0];
        }
        else {
            // Draws indexes until it finds a color no position holds yet; each retry is a
            // recursive call.
            Random random = new Random();
            int index = random.nextInt(colors.length);
            //颜色index对应的颜色已存在就重新随机
            return groupColorSparseArray.indexOfValue(colors[index]) == -1 ? colors[index] : generateRandomColor();
        }
    }

    /**
     * Removes the entry at position and moves every higher key down by one so keys keep matching
     * adapter positions; e.g. {0:A, 1:B, 2:C} with position 1 becomes {0:A, 1:C}. A new array is
     * built first so shifted keys don't overwrite entries still to be read.
     */
    private void removeGroupKey(SparseArray<String> array, int position) {
        SparseArray<String> shifted = new SparseArray<>();
        for (int i = 0; i < array.size(); i++) {
            int key = array.keyAt(i);
            if (key < position) {
                shifted.put(key, array.valueAt(i));
            } else if (key > position) {
                shifted.put(key - 1, array.valueAt(i));
            }
        }
        array.clear();
        for (int i = 0; i < shifted.size(); i++) {
            array.put(shifted.keyAt(i), shifted.valueAt(i));
        }
    }

    private void listenButton(BaseViewHolder holder, GroupManagePagerAdapter adapter) {

        holder.getView(R.id.group_manage_window_item_iv_close).setOnClickListener(view -> {
            //关闭分组
            int closedPosition = holder.getAdapterPosition();
            // Keys are shifted before closeGroup removes the card, so the colors and names of
            // later cards move down with them.
            removeGroupKey(groupColorSparseArray, closedPosition);
            removeGroupKey(groupNameSparseArray, closedPosition);
            if (onEventListener != null){
                onEventListener.closeGroup(holder.getAdapterPosition(), adapter.getGroupUsers());
            }
        });

        holder.click(R.id.group_manage_window_item_btn, view -> {
            // The label decides the mode: the join label adds the ungrouped selection, any other
            // label removes this card's selection.
            if (holder.getText(R.id.group_manage_window_item_btn)
                    .equals(mContext.getString(R.string.bjysc_group_manage_join_group))) {
                //添加未分组的数据到该分组,当没有选择未分组的数据,点击为无效
                if (ungroupSelectedUsers != null && ungroupSelectedUsers.size() > 0) {
                    adapter.addData(ungroupSelectedUsers);
                    // Announces the added users so the window removes them from the ungrouped list
                    // and clears its selection.
                    iRouter.getSubjectByKey(EventKey.JoiningGroupList).onNext(ungroupSelectedUsers);
                }
                return;
            }
            //移除分组数据到未分组
            List<IUserModel> selectedUsers = groupedSelectedMap.get(adapter);
            if (selectedUsers != null) {
                if (onEventListener != null){
                    onEventListener.onUserExitGroup(selectedUsers);
                }
                // After the users are handed back they leave this pager, and the button returns to
                // join.
                adapter.removeData(selectedUsers);
                holder.setText(R.id.group_manage_window_item_btn, R.string.bjysc_group_manage_join_group);
            }
        });
    }

    private void setBgBorderColor(BaseViewHolder holder) {
        //设置外边框
        ConstraintLayout layout = holder.getView(R.id.group_manage_window_item_cl_border);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.dip2px(mContext, 4));
        drawable.setColor(Color.TRANSPARENT);
        int index = holder.getAdapterPosition();
        if (groupColorSparseArray.get(index) == null) {
            String color = generateRandomColor();
            groupColorSparseArray.put(index, color);
        }
        drawable.setStroke(DisplayUtils.dip2px(mContext, 2), Color.parseColor(groupColorSparseArray.get(index)));
        layout.setBackgroundDrawable(drawable);
    }
    private void setInputFilter(BaseViewHolder holder) {
        // 过滤非法字符
        final int position = holder.getAdapterPosition();
        EditText editText = holder.getView(R.id.group_manage_window_item_et);
        editText.setFilters(new InputFilter[]{charFilter , lengthFilter});
        // A recycled EditText still carries the watcher from its previous bind in its tag; it is
        // removed before setText so restoring this position's name fires no stale watcher.
        Object oldWatcher = editText.getTag(R.id.group_manage_window_item_et);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        String name = groupNameSparseArray.get(position);
        editText.setText(name != null ? name : "");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the text under the holder's current position, so typing survives
                // rebinding and getGroupName can read it on confirm.
                groupNameSparseArray.put(holder.getAdapterPosition(),s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.group_manage_window_item_et, watcher);
    }



    /**
     * Disposes the UngroupSelectedList subscription and clears the cached colors, selections and
     * pager adapters.
     */
    public void destroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        iRouter = null;
        if (groupColorSparseArray != null) {
            groupColorSparseArray.clear();
        }
        if (ungroupSelectedUsers != null) {
            ungroupSelectedUsers.clear();
        }
        if (groupedSelectedUsers != null) {
            groupedSelectedUsers.clear();
        }
        if (pagerAdapters != null){
            pagerAdapters.clear();
        }
    }

    public String getBgColor(int index) {
        return groupColorSparseArray.get(index);
    }

    public String getGroupName(int index) {
        // Unnamed groups yield an empty string instead of null.
        return groupNameSparseArray.get(index) != null ? groupNameSparseArray.get(index) : "";
    }

    /**
     * Removes the card and its pager adapter at the same index so both lists stay aligned.
     */
    @Override
    public void removeData(int position) {
        super.removeData(position);
        pagerAdapters.remove(position);
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    interface OnEventListener {

        void closeGroup(int position, List<IUserModel> groupUsers);

        void onUserExitGroup(List<IUserModel> userModel);
    }

    /**
     * Adds a dropped user to the pager of the card at index, the grid position under the finger on
     * ACTION_UP.
     */
    public void updateViewPager(int index, IUserModel userModel) {
        GroupManagePagerAdapter adapter = pagerAdapters.get(index);
        adapter.addData(userModel);
    }
}
