/*
 * Shows the users who currently have a hand raised, lets the teacher approve or reject each one,
 * and toggles whether raising hands is forbidden. The host activity supplies the router in
 * onAttach; onCreateView then builds the list, creates an OnlineUserPresenter with this fragment
 * as its listener, subscribes it and asks for the current forbid state. The presenter owns the
 * hands-up data and calls back through IUserInteractionListener. Of those callbacks, only the
 * hands-up list change, the forbid change and the seat-full callbacks do anything here. The
 * presenter is destroyed with the view.
 */
package com.baijiayun.groupclassui.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.bumptech.glide.Glide;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

/**
 * 举手界面
 */
public class HandsUpUserListFragment extends Fragment implements IUserInteractionListener {
    private RecyclerView recyclerView;
    private OnlineUserPresenter userPresenter;
    private HandsUpUserListRecyclerViewAdapter handsUpAdapter;
    private IRouter iRouter;
    private LinearLayout showForbidHandsUp;
    private TextView btnForbidHandsUp;
    /**
     * Last forbid state the presenter reported; the button click asks for the opposite of this
     * value.
     */
    private boolean isForbidHandUp = false;

    public static HandsUpUserListFragment newInstance() {
        return new HandsUpUserListFragment();
    }

    /**
     * Runs from onCreateView, after onAttach, so iRouter is already set when it is passed on; the
     * router is set before subscribe.
     */
    private void setPresenter(OnlineUserPresenter userPresenter) {
        this.userPresenter = userPresenter;
        this.userPresenter.setRouter(iRouter);
        this.userPresenter.subscribe();
    }

    /**
     * Called from a row's approve button with that row's user id; the presenter does the work.
     */
    void agreeSpeakApply(String userId) {
        userPresenter.agreeSpeakApply(userId);
    }

    void disagreeSpeakApply(String userId) {
        userPresenter.disagreeSpeakApply(userId);
    }

    /**
     * Empty callbacks: these user-list events have no effect on the hands-up view.
     */
    @Override
    public void notifyUserDataChange() {

    }

    @Override
    public void notifyOnlineUserDataSetChange() {

    }

    @Override
    public void notifyActiveUserDataChange() {

    }

    @Override
    public void notifyOnlineUserCountChange() {

    }

    @Override
    public void notifyStudyRoomSwitch() {

    }

    @Override
    public void notifyForbidStatus() {

    }

    @Override
    public void showBlockedUserFreeAllUI() {

    }

    /**
     * Re-publishes the seat-full event with true on the router's NotifyCurrentSeatFull subject so
     * other views can react; does nothing without a router.
     */
    @Override
    public void notifyCurrentSeatFull() {
        if (iRouter != null) {
            iRouter.getPublishSubjectByKey(EventCode.NotifyCurrentSeatFull).onNext(true);
        }
    }

    /**
     * Refreshes the whole list because the adapter reads rows straight from the presenter and
     * keeps no diff.
     */
    public void notifyDataChange() {
        handsUpAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifySpeakApplyResult() {
    }

    /**
     * The drawable is resolved on the calling thread, and the view changes are posted to the UI
     * thread. The button always shows the action a click will take: while forbidden it reads
     * "un-forbid" in the theme colour; otherwise it reads "forbid" in red.
     */
    @Override
    public void notifyForbidHandUp(boolean forbid) {
        // Returns early when the fragment is detached, since getString and the resources below
        // need a context.
        if (getActivity() == null || getContext() == null) return;
        Drawable leftDrawable = forbid ? ContextCompat.getDrawable(getContext(), R.drawable.ic_not_forbid_hand_up) : ContextCompat.getDrawable(getContext(), R.drawable.ic_forbid_hand_up);
        getActivity().runOnUiThread(() -> {

            // Set inside the UI runnable, so the click handler, which also runs on the UI thread,
            // sees the new value.
            isForbidHandUp = forbid;
            if(forbid){
                recyclerView.setVisibility(View.GONE);
                // The forbid notice layout takes the list's place while hands-up is forbidden.
                showForbidHandsUp.setVisibility(View.VISIBLE);
                btnForbidHandsUp.setText(getString(R.string.bjysc_un_forbid_hands_up));
                btnForbidHandsUp.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color));
            }
            else {
                showForbidHandsUp.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                btnForbidHandsUp.setText(getString(R.string.bjysc_forbid_hands_up));
                btnForbidHandsUp.setTextColor(getResources().getColor(R.color.bjysc_red));
            }
            if (leftDrawable != null) {
                // setCompoundDrawables draws nothing unless the bounds are set, so the bounds are
                // set to the drawable's minimum size.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                btnForbidHandsUp.setCompoundDrawables(leftDrawable, null, null, null);
            }
        });

    }

    @Override
    public void notifyHandsUpUserDataSetChange() {
        notifyDataChange();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The router is only taken from hosts that implement RouterListener; otherwise iRouter
        // stays null and the router events are skipped.
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bjysc_fragment_handup, container, false);
        Context context = rootView.getContext();
        recyclerView = rootView.findViewById(R.id.bjysc_hands_up_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new presenter is created each time the view is built, matching its destroy call in
        // onDestroyView.
        setPresenter(new OnlineUserPresenter(this));
        handsUpAdapter = new HandsUpUserListRecyclerViewAdapter();
        recyclerView.setAdapter(handsUpAdapter);
        showForbidHandsUp = rootView.findViewById(R.id.bjysc_show_forbid_handsUp);
        btnForbidHandsUp = rootView.findViewById(R.id.bjysc_btn_handUp);
        // The click only sends a request. The text and visibility change later, when the presenter
        // calls notifyForbidHandUp.
        btnForbidHandsUp.setOnClickListener(v -> userPresenter.requestForbidRaiseHand(!isForbidHandUp));
        // Loads the initial forbid state so the button and list match the room when the view
        // opens.
        if (userPresenter != null)
            userPresenter.getForbidRaiseHandUp();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (userPresenter != null) {
            userPresenter.destroy();
        }
    }

    /**
     * The adapter holds no list of its own; both the count and the rows come from userPresenter,
     * which must exist before binding.
     */
    class HandsUpUserListRecyclerViewAdapter extends RecyclerView.Adapter<HandsUpUserListRecyclerViewAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hands_up_user, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // A null model leaves the row unbound.
            final IUserModel model = userPresenter.getHandsUpUser(position);
            if (model == null) return;
            holder.userNameTv.setText(CommonUtils.getEncodePhoneNumber(model.getName()));
            // An avatar is only loaded when its URL is non-empty and the fragment is attached; a
            // rounded 64-size variant of the URL is requested.
            if (!TextUtils.isEmpty(model.getAvatar()) && getContext() != null) {
                Glide.with(getContext())
                        .asDrawable()
                        .load(AliCloudImageUtil.getRoundedAvatarUrl(model.getAvatar(), 64))
                        .into(holder.userAvatarIv);
            }
            // The listeners are rebound on every bind so that recycled rows act on the user now
            // shown.
            holder.handsUpIv.setOnClickListener(v -> agreeSpeakApply(model.getUserId()));
            holder.disagreeHandsUpIv.setOnClickListener(v -> disagreeSpeakApply(model.getUserId()));
            // A group value of 0 hides the group label; any other value shows it and looks up the
            // group by that id.
            if (model.getGroup() == 0) {
                holder.groupContainer.setVisibility(View.GONE);
            } else {
                holder.groupContainer.setVisibility(View.VISIBLE);
                LPGroupItem item = userPresenter.getGroupItem(model.getGroup());
                // The name and colour are set only when both the group item and its model are
                // non-null.
                if (item != null) {
                    LPResRoomGroupInfoModel.GroupItem groupItemModel = item.groupItemModel;
                    if (groupItemModel != null) {
                        holder.groupNameTv.setText(groupItemModel.name);
                        // Color.parseColor throws IllegalArgumentException when the colour string
                        // is not a form it accepts, such as "#RRGGBB".
                        holder.groupColorView.setColor(Color.parseColor(item.groupItemModel.color));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Queried on each layout, so the count follows the presenter's current hands-up list.
            return userPresenter.getHandsUpUserCount();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView userAvatarIv;
            TextView userNameTv;
            ImageView handsUpIv;
            ImageView disagreeHandsUpIv;

            View groupContainer;
            TextView groupNameTv;
            CircleColorView groupColorView;

            /**
             * Looks up each child view once per holder, so binding does no findViewById calls.
             */
            ViewHolder(View view) {
                super(view);
                userAvatarIv = view.findViewById(R.id.user_avatar_iv);
                userNameTv = view.findViewById(R.id.tv_user_name);
                handsUpIv = view.findViewById(R.id.agree_hand_up_iv);
                disagreeHandsUpIv = view.findViewById(R.id.disagree_hand_up_iv);

                groupContainer = view.findViewById(R.id.ll_group_container);
                groupNameTv = view.findViewById(R.id.tv_group_name);
                groupColorView = view.findViewById(R.id.view_group_color);
            }
        }
    }
}
