/*
 * Shows the class's online users in three switchable sections: on-stage users and off-stage users,
 * each grouped by LPGroupItem in an ExpandableListView, plus a blacklist in a RecyclerView.
 * onCreateView builds an OnlineUserPresenter with this fragment as its view, gives it the router
 * and subscribes it, then hands the same presenter to all three adapters, which read their data
 * from it. The presenter reports changes back through the notify* callbacks, and most of these
 * funnel into notifyDataChange to refresh the counts and lists. Row actions from the adapters
 * (forbid chat, kick out, seat changes) come back through IUserInteractionListener and are
 * forwarded to the presenter. The presenter is destroyed with the view.
 */
package com.baijiayun.groupclassui.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.CommonDialog;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.util.LinearLayoutWrapManager;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.imodels.IUserModel;

/**
 * 显示所有在线用户的列表
 */
public class AllOnlineUserListFragment extends Fragment implements IUserContract, IUserInteractionListener {

    /**
     * 展开台上用户列表
     */
    public static final int EXPAND_ACTIVE = 0;
    /**
     * 展开台下用户列表
     */
    public static final int EXPAND_UNACTIVE = 1;
    /**
     * 展开黑名单用户列表
     */
    public static final int EXPAND_KICKOUT = 2;
    /**
     * Only one of these lists is visible at a time, chosen by expandLayout.
     */
    private ExpandableListView activeListView, unActiveListView;

    private OnlineUserPresenter onlineUserPresenter;
    private BlockListRecyclerViewAdapter blockListRecyclerViewAdapter;
    private RelativeLayout mRlClassBlacklist;

    private ActiveGroupExpandAdapter activeGroupExpandAdapter;
    private UnActiveGroupExpandAdapter unActiveGroupExpandAdapter;
    private TextView activeUserTextView, unActiveUserTextView;
    private IRouter iRouter;
    private LinearLayout activeUserLayout, unActiveUserLayout;
    private ImageView mIvInteractiveClassUpIcon;
    private ImageView mIvInteractiveClassDownIcon;
    private ImageView mIvInteractiveClassBlacklistIcon;
    private TextView mTvInteractiveOnlineTitsle;
    private RecyclerView mRlvInteractiveClassBlacklist;
    private RelativeLayout mRlInteractiveClassBlacklist;
    private ImageView mIvFreeBlockAll;
    private LinearLayout activeUserContainer;
    private LinearLayout unActiveUserContainer;
    private View viewActiveDiv;
    private View viewUnActiveDiv;
    private View viewKickoutDiv;

    /**
     * Remembered so notifyDataChange can decide whether the "free all" button should show when
     * data changes while a section is open.
     */
    private int expandType = EXPAND_ACTIVE;

    public AllOnlineUserListFragment() {

    }

    /**
     * @param expandType 展开项
     */
    private void expandLayout(int expandType) {
        // Exactly one of the three flags is true for the three constants; any other value hides
        // all three sections and shows all three expand icons.
        this.expandType = expandType;
        boolean active = (expandType == EXPAND_ACTIVE);
        boolean unActive = (expandType == EXPAND_UNACTIVE);
        boolean kickout = (expandType == EXPAND_KICKOUT);

        activeListView.setVisibility(active ? View.VISIBLE : View.GONE);
        unActiveListView.setVisibility(unActive ? View.VISIBLE : View.GONE);
        mRlInteractiveClassBlacklist.setVisibility(kickout ? View.VISIBLE : View.GONE);

        // An expand icon is shown on each closed header and hidden on the open one.
        mIvInteractiveClassUpIcon.setVisibility(active ? View.GONE : View.VISIBLE);
        mIvInteractiveClassDownIcon.setVisibility(unActive ? View.GONE : View.VISIBLE);
        mIvInteractiveClassBlacklistIcon.setVisibility(kickout ? View.GONE : View.VISIBLE);

        zoomTextWidth(activeUserTextView, active);
        zoomTextWidth(unActiveUserTextView, unActive);

        activeUserContainer.setVisibility(active ? View.VISIBLE : View.GONE);
        unActiveUserContainer.setVisibility(unActive ? View.VISIBLE : View.GONE);

        viewActiveDiv.setVisibility(active ? View.VISIBLE : View.GONE);
        viewUnActiveDiv.setVisibility(unActive ? View.VISIBLE : View.GONE);
        viewKickoutDiv.setVisibility(kickout ? View.VISIBLE : View.GONE);

        // The "free all" button appears only while the blacklist is open and holds at least one
        // user. For example, 3 blocked users show it, and 0 hide it.
        mIvFreeBlockAll.setVisibility(kickout && onlineUserPresenter != null && onlineUserPresenter.getBlockedUserListCount() > 0 ? View.VISIBLE : View.GONE);

        activeUserTextView.setTypeface(active ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        unActiveUserTextView.setTypeface(unActive ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvInteractiveOnlineTitsle.setTypeface(kickout ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static AllOnlineUserListFragment newInstance() {
        return new AllOnlineUserListFragment();
    }

    /**
     * Returns early until onCreateView has bound the views, so presenter callbacks that arrive
     * earlier change nothing.
     */
    private void notifyDataChange() {
        if (activeUserTextView == null) {
            return;
        }

        activeUserTextView.setText(getString(R.string.active_user, onlineUserPresenter.getUpUserCount()));
        unActiveUserTextView.setText(getString(R.string.un_active_user, onlineUserPresenter.getDownUserCount()));
        mTvInteractiveOnlineTitsle.setText(getString(R.string.string_blacklist, onlineUserPresenter.getBlockedUserListCount()));

        activeGroupExpandAdapter.setDatas(onlineUserPresenter.getActiveGroupList());
        unActiveGroupExpandAdapter.setDatas(onlineUserPresenter.getUnActiveGroupList());

        // If the first group has id 0, it is expanded. The expand listeners ignore id 0, so this
        // neither collapses other groups nor calls updateGroupInfo. A null first group, as with an
        // empty list, is skipped.
        LPGroupItem activeGroup = (LPGroupItem) activeGroupExpandAdapter.getGroup(0);
        if (activeGroup != null && activeGroup.id == 0) {
            // 初始化后第一个默认展开
            activeListView.expandGroup(0);
        }
        LPGroupItem unActiveGroup = (LPGroupItem) unActiveGroupExpandAdapter.getGroup(0);
        if (unActiveGroup != null && unActiveGroup.id == 0) {
            // 初始化后第一个默认展开
            unActiveListView.expandGroup(0);
        }

        // The block list adapter holds no copy of its own and reads the presenter directly, so a
        // full refresh is enough.
        blockListRecyclerViewAdapter.notifyDataSetChanged();

        // Recomputed here because the blocked count can change while the blacklist section stays
        // open, for example after the last user is removed.
        mIvFreeBlockAll.setVisibility(expandType == EXPAND_KICKOUT && onlineUserPresenter != null && onlineUserPresenter.getBlockedUserListCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置 presenter 并订阅
     *
     * @param onlineUserPresenter onlineUserPresenter
     */
    private void setPresenter(OnlineUserPresenter onlineUserPresenter) {
        // The router must be set before subscribe so the presenter has it when subscribing.
        // iRouter comes from onAttach and stays null if the host is not a RouterListener.
        this.onlineUserPresenter = onlineUserPresenter;
        this.onlineUserPresenter.setRouter(iRouter);
        this.onlineUserPresenter.subscribe();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The router is taken from the hosting context, which must implement RouterListener to
        // supply it.
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bjysc_fragment_online_list, container, false);
        final Context context = view.getContext();

        // A new presenter is created each time the view is built. It must exist before the
        // adapters below, which capture the current onlineUserPresenter reference.
        setPresenter(new OnlineUserPresenter(this));

        blockListRecyclerViewAdapter = new BlockListRecyclerViewAdapter(onlineUserPresenter, this);
        activeGroupExpandAdapter = new ActiveGroupExpandAdapter(onlineUserPresenter, this);
        unActiveGroupExpandAdapter = new UnActiveGroupExpandAdapter(onlineUserPresenter, this);

        mIvInteractiveClassUpIcon = view.findViewById(R.id.bjysc_ic_expand_online_up);
        mIvInteractiveClassDownIcon = view.findViewById(R.id.bjysc_ic_expand_online_down);
        mIvInteractiveClassBlacklistIcon = view.findViewById(R.id.bjysc_ic_expand_online_kickout);

        activeUserTextView = view.findViewById(R.id.bjysc_online_up_text);
        unActiveUserTextView = view.findViewById(R.id.bjysc_online_down_text);
        activeListView = view.findViewById(R.id.active_listview);

        activeUserContainer = view.findViewById(R.id.bjysc_user_container_online_up);
        unActiveUserContainer = view.findViewById(R.id.bjysc_user_container_online_down);
        viewActiveDiv = view.findViewById(R.id.view_space_active);
        viewUnActiveDiv = view.findViewById(R.id.view_space_unactive);
        viewKickoutDiv = view.findViewById(R.id.view_space_kick_out);

        mIvFreeBlockAll = view.findViewById(R.id.bjysc_iv_remove_block_list);

        activeListView.setAdapter(activeGroupExpandAdapter);
        activeUserLayout = view.findViewById(R.id.bjysc_active_user_button);
        unActiveUserLayout = view.findViewById(R.id.bjysc_un_active_user_button);

        unActiveListView = view.findViewById(R.id.unactive_listview);
        // Off-stage rows may only be muted or kicked, so the camera and mic columns are hidden in
        // their header.
        unActiveListView.setAdapter(unActiveGroupExpandAdapter);
        //禁止展示关闭摄像头|麦，台下用户只有 禁言|踢出
        unActiveUserContainer
                .findViewById(R.id.tv_user_camera)
                .setVisibility(View.GONE);

        unActiveUserContainer
                .findViewById(R.id.tv_user_mic)
                .setVisibility(View.GONE);

        // Must run after both containers are found, since showStudyRoomItems looks up child views
        // inside them and uses iRouter.
        showStudyRoomItems();

        // Accordion behaviour: expanding a group with a non-zero id collapses every other non-zero
        // group, while a group with id 0 stays open. For example, with ids [0, 5, 7], expanding 7
        // collapses position 1 and leaves position 0 open. The presenter is then asked for that
        // group's details.
        activeListView.setOnGroupExpandListener(groupPosition -> {
            Object groupObj = activeGroupExpandAdapter.getGroup(groupPosition);
            if (groupObj == null) {
                return;
            }
            LPGroupItem groupItem = (LPGroupItem) groupObj;
            if (groupItem.id == 0) {
                return;
            }
            for (int i = 0; i < activeGroupExpandAdapter.getGroupCount(); i++) {
                LPGroupItem groupItem1 = (LPGroupItem) activeGroupExpandAdapter.getGroup(i);
                if (i != groupPosition && groupItem1 != null && groupItem1.id != 0) {
                    activeListView.collapseGroup(i);
                }
            }

            onlineUserPresenter.updateGroupInfo(groupItem.id);
        });

        // Same accordion rule as the on-stage list, applied to the off-stage groups.
        unActiveListView.setOnGroupExpandListener(groupPosition -> {
            Object groupObj = unActiveGroupExpandAdapter.getGroup(groupPosition);
            if (groupObj == null) {
                return;
            }
            LPGroupItem groupItem = (LPGroupItem) groupObj;
            if (groupItem.id == 0) {
                return;
            }
            for (int i = 0; i < unActiveGroupExpandAdapter.getGroupCount(); i++) {
                LPGroupItem groupItem1 = (LPGroupItem) unActiveGroupExpandAdapter.getGroup(i);
                if (i != groupPosition && groupItem1 != null && groupItem1.id != 0) {
                    unActiveListView.collapseGroup(i);
                }
            }

            onlineUserPresenter.updateGroupInfo(groupItem.id);
        });

        // Paging trigger. When scrolling stops with the last row visible and the list holds more
        // than 10 rows, more users are requested. For example, 12 rows with last visible position
        // 11 triggers loadMore, while 8 rows never do.
        activeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                boolean mLastItemVisibleFlag;
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {// 判断滚动停止,加载新数据
                    mLastItemVisibleFlag = view.getLastVisiblePosition() == activeListView.getCount() - 1;
                    if ((mLastItemVisibleFlag) && activeListView.getCount() > 10) {
                        onlineUserPresenter.loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Same paging rule, and it calls the same presenter loadMore as the on-stage list.
        unActiveListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                boolean mLastItemVisibleFlag;
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {// 判断滚动停止,加载新数据
                    mLastItemVisibleFlag = view.getLastVisiblePosition() == unActiveListView.getCount() - 1;
                    if ((mLastItemVisibleFlag) && unActiveListView.getCount() > 10) {
                        onlineUserPresenter.loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mIvFreeBlockAll.setOnClickListener(v -> showConfirmFreeAll());


        mRlClassBlacklist = view.findViewById(R.id.ll_interactive_class_blacklist);
        mTvInteractiveOnlineTitsle = view.findViewById(R.id.tv_interactive_online_title);
        mRlvInteractiveClassBlacklist = view.findViewById(R.id.rlv_interactive_class_blacklist);
        mRlInteractiveClassBlacklist = view.findViewById(R.id.rl_interactive_class_blacklist);
        mRlvInteractiveClassBlacklist.setLayoutManager(new LinearLayoutWrapManager(context));
        mRlvInteractiveClassBlacklist.setAdapter(blockListRecyclerViewAdapter);

        // Only teachers and assistants see the blacklist header. The click listener is still
        // attached below, but a GONE view receives no clicks.
        if (!onlineUserPresenter.isTeacherOrAssistant()) {
            mRlClassBlacklist.setVisibility(View.GONE);
        }

        // Tapping a section header opens it and closes the other two.
        activeUserLayout.setOnClickListener(v -> expandLayout(EXPAND_ACTIVE));
        unActiveUserLayout.setOnClickListener(v -> expandLayout(EXPAND_UNACTIVE));
        mRlClassBlacklist.setOnClickListener(v -> expandLayout(EXPAND_KICKOUT));
        //展开第一项
        expandLayout(EXPAND_ACTIVE);
        // Fills the counts and lists once, because the presenter may already hold data when the
        // view is created.
        notifyDataChange();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter belongs to this view instance. The next onCreateView builds and subscribes
        // a fresh one.
        if (onlineUserPresenter != null) {
            onlineUserPresenter.destroy();
        }
    }

    @Override
    public void notifyUserDataChange() {
        // Full refresh of the counts and all three lists.
        notifyDataChange();
    }

    /**
     * 被禁止举手的状态发生改变
     */
    @Override
    public void notifyForbidHandUp(boolean forbidHandUp) {

    }

    /**
     * Shows the confirmation only when the context is an Activity that is neither finishing nor
     * destroyed. Otherwise nothing happens.
     */
    private void showConfirmFreeAll() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            CommonDialog mDialog = new CommonDialog(getContext(), CommonDialog.ChoiceMode.Double_Blue)
                    .setMainDisplayText(getString(R.string.bjysc_blocked_user_free_all))
                    .setNegative(getString(R.string.bjysc_about_cancel), (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositive(getString(R.string.bjysc_all_lift), (dialog, which) -> {
                        // Lifting all blocks goes through the presenter. The list and button
                        // update when it reports back through the notify callbacks.
                        if (onlineUserPresenter != null) {
                            onlineUserPresenter.setBlockedUserFreeAll();
                        }
                        dialog.dismiss();
                    });
            mDialog.show();
        }
    }

    /**
     * 被限制讲话的状态发生改变
     */
    @Override
    public void notifyForbidStatus() {
        notifyDataChange();
    }

    /**
     * 显示或隐藏ppt授权、画笔、屏幕分享菜单
     */
    @Override
    public void notifyStudyRoomSwitch() {
        showStudyRoomItems();
    }

    private void showStudyRoomItems() {
        if (activeUserContainer == null) {
            return;
        }
        // Hides the PPT authorisation, paint and screen-share columns in both headers while the
        // study room uses the gallery layout. This needs iRouter to be non-null.
        boolean visible = !iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout();
        activeUserContainer.findViewById(R.id.tv_user_ppt_auth).setVisibility(visible ? View.VISIBLE : View.GONE);
        activeUserContainer.findViewById(R.id.tv_user_ppt_paint).setVisibility(visible ? View.VISIBLE : View.GONE);
        activeUserContainer.findViewById(R.id.tv_user_screen_share).setVisibility(visible ? View.VISIBLE : View.GONE);
        unActiveUserContainer.findViewById(R.id.tv_user_ppt_auth).setVisibility(visible ? View.VISIBLE : View.GONE);
        unActiveUserContainer.findViewById(R.id.tv_user_ppt_paint).setVisibility(visible ? View.VISIBLE : View.GONE);
        unActiveUserContainer.findViewById(R.id.tv_user_screen_share).setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * 显示台上用户列表
     */
    public void showActiveUser() {
        // Does nothing before the view is created, so it is safe to call early.
        if (activeListView == null || unActiveListView == null) {
            return;
        }
        expandLayout(EXPAND_ACTIVE);
    }

    @Override
    public void notifyActiveUserDataChange() {
    }

    @Override
    public void notifySpeakApplyResult() {
    }

    @Override
    public void notifyOnlineUserCountChange() {
    }

    @Override
    public void notifyHandsUpUserDataSetChange() {

    }

    /**
     * 在线用户列表变化
     */
    @Override
    public void notifyOnlineUserDataSetChange() {
        notifyDataChange();
    }

    @Override
    public void showBlockedUserFreeAllUI() {

    }

    @Override
    public void forbidChat(IUserModel model) {
        // Row actions from the adapters are passed straight to the presenter.
        onlineUserPresenter.forbidChat(model);
    }

    @Override
    public void kickUserOut(IUserModel model) {
        onlineUserPresenter.kickOutUser(model);
    }

    // 调整tab标题宽度
    private void zoomTextWidth(TextView view, boolean scaleLarge) {
        // Gives the open tab's title the wider dimension and every other title the normal width.
        // It changes the existing params object only when the parent is a LinearLayout, and does
        // nothing after the fragment is detached.
        if (getContext() == null) {
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) params;
            if (scaleLarge) {
                lParams.width = getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.bjysc_window_user_title_width);
            } else {
                lParams.width = getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.bjysc_window_user_title_width_normal);
            }
        }

    }

    @Override
    public void upOrDownSeatContainer(IUserModel model, boolean val) {
        // Moves the user onto or off the seat area depending on val.
        onlineUserPresenter.upOrDownFromSeatContainer(model, val);
    }

    @Override
    public void unForbidChat(IUserModel model) {
        onlineUserPresenter.unForbidChat(model);
    }

    @Override
    public void notifyCurrentSeatFull() {
        // Publishes true on the router's NotifyCurrentSeatFull subject so other screens can react.
        // It is skipped when no router was obtained.
        if (iRouter != null) {
            iRouter.getPublishSubjectByKey(EventCode.NotifyCurrentSeatFull).onNext(true);
        }
    }
}
