/*
 * Lets the teacher split users from the speaking queue into groups and submit the split. The
 * constructor fills the ungrouped list and, when groupCount is non-zero, pre-splits it through
 * averageGroup or randomGroup. It also wires the GroupedUserAdapter grid, and users then move
 * between the two lists by long-press drag, by a card's join/remove button, or when a card is
 * closed. The drag state (dragingItemView, params, originX/originY, isLongPress) is shared between
 * the long-press callback, which starts a drag, and the RecyclerView touch listener, which moves
 * and drops it. Confirm turns each card into an LPDivideGroupModel entry and sends it to the live
 * room, and onDestroy disposes the router subscription and the adapter's own.
 */
package com.baijiayun.groupclassui.window.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.RxUtil;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组管理弹窗
 */
public class GroupManageWindow extends BaseWindow {
    /**
     * Number of group cards per row in the grouped grid.
     */
    private final int columns = 2;
    /**
     * maxGroupCount is set to the number of speaking-queue users and caps manual group creation;
     * currGroupCount holds the groupCount passed in and is used to number pre-split groups.
     */
    private int maxGroupCount, currGroupCount = 0;
    private RecyclerView rvUser, rvGrouped;
    private GroupedUserAdapter groupedUserAdapter;
    /**
     * Shared layout params of the floating drag view: width and height copy the pressed row, and
     * the margins are shifted on every ACTION_MOVE.
     */
    private FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Floating copy of the pressed user row, inflated on the first long press and reused for later
     * drags; its tag holds the dragged IUserModel.
     */
    private View dragingItemView;
    /**
     * True from a long press until ACTION_UP; while true the item touch listener intercepts the
     * list's touches so they reach onTouchEvent.
     */
    private boolean isLongPress;
    /**
     * Last raw screen position of the finger, used to turn each move into a delta.
     */
    private float originX;
    private float originY;
    private List<Disposable> disposables;

    @SuppressLint("ClickableViewAccessibility")
    public GroupManageWindow(Context context, int groupCount) {

        super(context);

        // Consumes every touch on the window root so it is not passed on to views beneath the
        // window.
        view.setOnTouchListener((v, event) -> true);

        Drawable selectedDrawable = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build();

        Drawable normalDrawable = new DrawableBuilder()
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_transparent))
                .build();

        // The root container shows the themed rounded background when selected and stays
        // transparent otherwise.
        $.id(R.id.group_window_root_container).view().setBackground(new StateListDrawableBuilder()
                .normal(normalDrawable)
                .selected(selectedDrawable)
                .build());

        // groupedList is handed to the grouped adapter and filled by the pre-split; userList
        // collects speaking-queue users and backs the ungrouped list.
        ArrayList<GroupedBean> groupedList = new ArrayList<>();
        List<IUserModel> userList = new ArrayList<>();
        rvGrouped = $.id(R.id.group_manage_window_rv_grouped).view();
        rvUser = $.id(R.id.group_window_rv_user).view();

        $.id(R.id.group_window_iv_close).clicked(v ->
            iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(false));

        $.id(R.id.group_manage_window_btn_create_group).clicked(v -> {
            // The grid may not hold more cards than there are queue users; e.g. with 6 users a 7th
            // group is refused with a toast.
            if (groupedUserAdapter.getItemCount() == maxGroupCount) {
                showToastMessage("最多只能创建" + maxGroupCount + "个分组");
                return;
            }
            // Starts an empty card; its border color and name are assigned when the adapter binds
            // it.
            groupedUserAdapter.addData(new GroupedBean(new ArrayList<>(), 0));
        });

        $.id(R.id.group_window_tv_all_dissolve).clicked(v -> {
            //解散全部分组
            iRouter.getSubjectByKey(EventKey.DisplayWindowAllDissolve).onNext(true);
        });

        $.id(R.id.group_window_tv_cancel).clicked(v ->
            iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(false))
                .view().setBackground(new DrawableBuilder()
                .solidColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius)).build());

        $.id(R.id.group_window_tv_confirm).clicked(v -> {

            //先关闭分组弹窗
            iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(false);

            // Each card becomes one GroupInfo keyed by its grid index as a string ("0", "1", ...),
            // carrying its border color, its typed name (empty string if none) and its members'
            // user IDs.
            LPDivideGroupModel groupModel = new LPDivideGroupModel();
            LPDivideGroupModel.GroupInfo groupInfo;
            Map<String, LPDivideGroupModel.GroupInfo> map = new HashMap<>();
            List<String> users;
            List<GroupedBean> groupedBeans = groupedUserAdapter.getData();
            for (int i = 0; i < groupedBeans.size(); i++) {

                groupInfo = new LPDivideGroupModel.GroupInfo();
                GroupedBean groupedBean = groupedBeans.get(i);
                groupInfo.color = groupedUserAdapter.getBgColor(i);
                groupInfo.name = groupedUserAdapter.getGroupName(i);
                users = new ArrayList<>();
                for (int j = 0; j < groupedBean.getGroupUsers().size(); j++) {
                    users.add(groupedBean.getGroupUsers().get(j).getUserId());
                }
                groupInfo.members = users;
                map.put(String.valueOf(i), groupInfo);
            }
            groupModel.groups = map;
            // The division is sent as one request covering every card, including cards without
            // members.
            iRouter.getLiveRoom().requestDivideGroup(groupModel);
        })
                .view().setBackground(new DrawableBuilder()
                .solidColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius)).build());

        currGroupCount = groupCount;
        final UngroupUserAdapter ungroupUserAdapter = new UngroupUserAdapter(context);

        rvUser.setLayoutManager(new LinearLayoutManager(context));
        ungroupUserAdapter.bindToRecyclerView(rvUser);

        rvUser.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Once a long press has started, intercept so the rest of the gesture goes to
                // onTouchEvent below instead of scrolling the list.
                return isLongPress;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                Log.d("分组", "onTouchEvent: " + e.getRawX() + "..." + e.getRawY());
                int dis;
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:

                        // Moves the floating view by the raw delta since the last event, then
                        // makes this event the new origin; e.g. a move from x 100 to 130 adds 30
                        // to leftMargin.
                        if (dragingItemView != null) {
                            dis = (int) (e.getRawX() - originX);
                            params.leftMargin += dis;
                            dis = (int) (e.getRawY() - originY);
                            params.topMargin += dis;
                            dragingItemView.setLayoutParams(params);
                            originX = e.getRawX();
                            originY = e.getRawY();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        isLongPress = false;
                        //拖拽结束
                        hideDragView();
                        // Raw screen coordinates are mapped into the grouped list for the hit test.
                        // A release outside every group card leaves the user in the ungrouped list.
                        int[] groupedLocation = new int[2];
                        rvGrouped.getLocationOnScreen(groupedLocation);
                        View viewUnder = rvGrouped.findChildViewUnder(e.getRawX() - groupedLocation[0], e.getRawY() - groupedLocation[1]);
                        if (viewUnder != null) {
                            // The adapter index of the card under the finger selects the pager the
                            // dragged user is added to, and the same user is then taken out of the
                            // ungrouped list.
                            int index = rvGrouped.getChildAdapterPosition(viewUnder);
                            IUserModel user = (IUserModel) dragingItemView.getTag();
                            groupedUserAdapter.updateViewPager(index, user);
                            ungroupUserAdapter.removeData(user);
                        }
                        break;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        ungroupUserAdapter.setOnUserEventListener(new UngroupUserAdapter.OnUserEventListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onUserLongClick(View view, int position, float x, float y, float rawX, float rawY) {
                Log.d("分组", "长按item的位置= " + position + "....x=" + view.getX() + "....y=" + view.getY());
                // Records the press point so the first ACTION_MOVE has an origin to measure from.
                isLongPress = true;
                originX = rawX;
                originY = rawY;
                // The floating view is created only on the first long press; hideDragView detaches
                // it on drop but keeps the instance.
                if (dragingItemView == null) {
                    dragingItemView = LayoutInflater.from(context).inflate(R.layout.item_group_window_user, null);
                    dragingItemView.setBackground(new StateListDrawableBuilder()
                            .normal(normalDrawable)
                            .selected(selectedDrawable)
                            .build());
                }

                // Rounded half-white background, applied on every long press, marks the row being
                // dragged.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(context.getResources().getColor(R.color.bjysc_half_white));
                drawable.setCornerRadius(DisplayUtils.dip2px(context, 4));
                dragingItemView.setBackgroundDrawable(drawable);

                // The dragged user is stored on the view's tag and read back on ACTION_UP to know
                // whom to move.
                IUserModel user = ungroupUserAdapter.getData().get(position);
                dragingItemView.setTag(user);
                AppCompatImageView imageView = dragingItemView.findViewById(R.id.item_group_window_iv_head);
                TextView textView = dragingItemView.findViewById(R.id.item_group_window_tv_name);
                Glide.with(context.getApplicationContext())
                        .load(user.getAvatar())
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView);
                textView.setText(CommonUtils.getEncodePhoneNumber(user.getName()));
                // Size copies the pressed row and the start margins come from the x and y the
                // listener reports; the view is added to the window root so it floats above both
                // lists.
                params.width = view.getMeasuredWidth();
                params.height = view.getMeasuredHeight();
                params.leftMargin = (int) x;
                params.topMargin = (int) y;
                ((ViewGroup) GroupManageWindow.this.view).addView(dragingItemView, params);
            }

            @Override
            public void onUserSelected(List<IUserModel> userModels) {
                // Broadcasts the ungrouped selection so GroupedUserAdapter knows whom a card's
                // join button should add.
                iRouter.getSubjectByKey(EventKey.UngroupSelectedList).onNext(userModels);
            }
        });

        groupedUserAdapter = new GroupedUserAdapter(context, iRouter);
        rvGrouped.setLayoutManager(new GridLayoutManager(context, columns));
        rvGrouped.setAdapter(groupedUserAdapter);
        groupedUserAdapter.setData(groupedList);
        groupedUserAdapter.setOnEventListener(new GroupedUserAdapter.OnEventListener() {
            @Override
            public void closeGroup(int position, List<IUserModel> list) {
                //关闭分组
                groupedUserAdapter.removeData(position);
                ungroupUserAdapter.addData(list);
            }

            @Override
            public void onUserExitGroup(List<IUserModel> list) {
                // Users removed from a card go back to the ungrouped list.
                ungroupUserAdapter.addData(list);
            }
        });

        // Candidates for grouping are the users currently in the speaking queue.
        List<IMediaModel> list1 = iRouter.getLiveRoom().getSpeakQueueVM().getSpeakQueueList();
        for (IMediaModel model : list1) {
            userList.add(model.getUser());
        }

        // The cap is fixed here, before a pre-split empties userList.
        maxGroupCount = userList.size();
        ungroupUserAdapter.setData(userList);
        //分组的数量不为0的话,那么直接进行分组
        if (groupCount != 0) {
            if (userList.size() % groupCount == 0) {//平均分成指定组时
                averageGroup(groupCount, userList, groupedList);
            } else {
                // Otherwise randomGroup peels off larger groups until the rest divides evenly;
                // e.g. 7 users into 3 groups gives sizes 3, 2, 2.
                randomGroup(groupCount, userList, groupedList);
            }
        }
        disposables = new ArrayList<>();
        // When a card's button adds users to a group, they are removed from the ungrouped list and
        // its selection is cleared.
        disposables.add(iRouter.getSubjectByKey(EventKey.JoiningGroupList)
                .ofType(List.class).subscribe(users -> {
                    ungroupUserAdapter.removeData(users);
                    ungroupUserAdapter.clearSelectState();
                }));
    }

    /**
     * Slices userList into groupCount consecutive runs of size/groupCount users, e.g. 6 users into
     * 3 groups takes indices 0-1, 2-3, 4-5. Positions continue after groups already made by
     * randomGroup: with currGroupCount 3 and groupCount 2 they are 1 and 2. Both callers reach it
     * only with a size divisible by groupCount, and an empty list yields empty groups. userList is
     * cleared at the end because every user now sits in a group.
     */
    private void averageGroup(int groupCount, List<IUserModel> userList, List<GroupedBean> groupedList) {
        int fix = userList.size() / groupCount;
        GroupedBean groupedBean;
        List<IUserModel> list1;
        for (int i = 0; i < groupCount; i++) {
            groupedBean = new GroupedBean();
            list1 = new ArrayList<>();
            for (int j = i * fix; j < fix * (i + 1); j++) {
                list1.add(userList.get(j));
            }
            groupedBean.setGroupPosition(currGroupCount - groupCount + i);
            groupedBean.setGroupUsers(list1);
            groupedList.add(groupedBean);
        }
        // Refreshes the grid after groupedList has been filled.
        groupedUserAdapter.notifyDataSetChanged();
        //已经添加到未分组界面的,需要移除
        userList.clear();
    }

    /**
     * Detaches the floating drag view from the window root; the instance is kept for the next
     * drag.
     */
    private void hideDragView() {
        ((ViewGroup) view).removeView(dragingItemView);
    }

    //平均每组的人数有余数的,那么导致创建不了指定分组的数量,但对未分组人数进行分组也行(最少分一组)
    private void randomGroup(int groupCount, List<IUserModel> userList, List<GroupedBean> groupedList) {

        // While size is not divisible by groupCount, one group of size/groupCount + 1 users is
        // taken from the front, numbered currGroupCount - groupCount, and the method recurses with
        // one group fewer; once divisible it hands over to averageGroup. Trace 5 users into 3: 2
        // users at position 0, then 3 users into 2 gives 2 at position 1, then 1 user at position
        // 2. With fewer users than groups, e.g. 2 into 3, the sizes are 1, 1, 0.
        int fix;
        //这部分需要重新计算每组的人数
        int size = userList.size();
        int a = size % groupCount;
        if (a != 0) {
            fix = size / groupCount + 1;
            GroupedBean groupedBean = new GroupedBean();
            List<IUserModel> surplusList = new ArrayList<>();
            for (int i = 0; i < fix; i++) {
                surplusList.add(userList.get(i));
            }
            groupedBean.setGroupUsers(surplusList);
            groupedBean.setGroupPosition(currGroupCount - groupCount);
            groupedList.add(groupedBean);
            // Drops the taken users so the recursive call sees only the rest.
            userList.removeAll(surplusList);
            randomGroup(groupCount - 1, userList, groupedList);
        } else {//取模刚好为0的,直接像averageGroup一样操作
            averageGroup(groupCount, userList, groupedList);
        }
    }

    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_group_manage, null);
    }

    @Override
    public void onDestroy() {
        // Disposes the JoiningGroupList subscription, then lets the adapter dispose its own before
        // the base window tears down.
        for (Disposable disposable : disposables) {
            RxUtil.dispose(disposable);
        }
        disposables.clear();
        groupedUserAdapter.destroy();
        super.onDestroy();
    }
}
