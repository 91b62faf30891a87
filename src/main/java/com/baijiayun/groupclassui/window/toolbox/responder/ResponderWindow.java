/*
 * Runs the panel that starts an answer race. The user picks a countdown of 0 to 10 seconds,
 * publishes the race, then revokes or finishes it and sees who won. Buttons send requests through
 * the tool-box view model, while the public changeStatus switches the panel among four states by
 * showing and hiding views by id. Results are appended to a list shared through the router under
 * EventKey.ResponderRecord, which the history view and the record button both read. The current
 * state, the state saved before entering history, the last winner and the auto-finish timer are
 * fields shared between the click handlers and changeStatus.
 */
package com.baijiayun.groupclassui.window.toolbox.responder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.CommonAdapter;
import com.baijiayun.groupclassui.base.Query;
import com.baijiayun.groupclassui.base.ViewHolder;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.model.ResponderRecordModel;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ResponderWindow extends BaseTitledWindow {

    /**
     * Fills one history row with the masked user name, the student count stored with the result
     * and, when present, the winner's group badge.
     */
    static class ResponderAdapter extends CommonAdapter<ResponderRecordModel> {
        public ResponderAdapter(Context context) {
            super(context, R.layout.bjy_group_item_responder, null);
        }

        @Override
        public void convert(ViewHolder holder, ResponderRecordModel responderRecordModel) {
            TextView userName = (TextView) holder.getView(R.id.tv_responder_username);
            TextView userCount = (TextView) holder.getView(R.id.tv_responder_count);
            View groupLayout = holder.getView(R.id.rl_layout_group);
            TextView groupName = (TextView) holder.getView(R.id.tv_group_name);
            CircleColorView groupColor = holder.getView(R.id.view_group_color);
            userName.setText(CommonUtils.getEncodePhoneNumber(responderRecordModel.userName));
            userCount.setText(responderRecordModel.publishCount + "人");
            // Both values are needed because the color string is parsed. The else branch also
            // clears a badge left on a recycled row.
            if (!TextUtils.isEmpty(responderRecordModel.groupName)
                && !TextUtils.isEmpty(responderRecordModel.groupColor)){
                groupLayout.setVisibility(View.VISIBLE);
                groupName.setText(responderRecordModel.groupName);
                groupColor.setColor(Color.parseColor(responderRecordModel.groupColor));
            }else {
                groupLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * RECORD is the history view. preResponderStatus holds the state to return to when the history
     * view is left.
     */
    public enum ResponderStatus {
        TO_PUBLISH,
        PUBLISHING,
        PUBLISHED,
        RECORD
    }

    private ResponderAdapter responderAdapter;

    /**
     * responderStatus is the state currently drawn. preResponderStatus is only set when the
     * history view is entered.
     */
    private ResponderStatus preResponderStatus = ResponderStatus.TO_PUBLISH, responderStatus = ResponderStatus.TO_PUBLISH;
    /**
     * Subscription for the 30-second auto-finish countdown. It is disposed when a new countdown
     * starts, when PUBLISHED is drawn, or when it reaches 30.
     */
    private Disposable finishTimerDisposable;
    /**
     * Winner from the last PUBLISHED draw, possibly null. It lets the panel redraw the winner with
     * its group badge after leaving the history view.
     */
    private LPUserModel lpUserModel = null;
    public ResponderWindow(Context context) {
        super(context);
        setBasePresenter(new ResponderPresenter(this));
        addClickAction();
        responderAdapter = new ResponderAdapter(context);
        ListView responderRecordListView = $.id(R.id.responder_record_listview).view();
        responderRecordListView.setDividerHeight(0);
        responderRecordListView.setAdapter(responderAdapter);
        // Shows 0 at start so the label matches countdownTime.
        resetCountdownStatus();
    }

    /**
     * Seconds sent with the start request, kept within 0 to 10 by updateCountdownText.
     */
    private int countdownTime;// 倒计时

    private void addClickAction() {
        $.id(R.id.rl_layout_group).visibility(View.GONE);
        $.id(R.id.responder_plus_btn)
                .clicked(v -> updateCountdownText(true))
                .id(R.id.responder_reduce_btn)
                .clicked(v -> updateCountdownText(false))
                .id(R.id.responder_publish_btn)
                .clicked(v -> {
                    // Only sends the start request and does not switch the panel; the view changes
                    // when changeStatus is called with PUBLISHING.
                    iRouter.getLiveRoom().getToolBoxVM().requestAnswerRacerStart(countdownTime);
                }).id(R.id.responder_revoke_btn).clicked(v -> {
                    // The revoke button and the close action pass true, while the finish button
                    // and the timer pass false.
                    iRouter.getLiveRoom().getToolBoxVM().requestAnswerRacerEnd(true);
                })
                .id(R.id.responder_reset_btn)
                .clicked(v -> resetCountdownStatus())
                .id(R.id.responder_revoke_btn)
                .clicked(v -> {
                    iRouter.getLiveRoom().getToolBoxVM().requestAnswerRacerEnd(true);
                })
                .id(R.id.responder_finish_btn)
                .clicked(v -> {
                    iRouter.getLiveRoom().getToolBoxVM().requestAnswerRacerEnd(false);
                })
                .id(R.id.responder_edit_again_btn)
                .clicked(v -> changeStatus(ResponderStatus.TO_PUBLISH, ""))
                .id(R.id.responder_record_tv)
                .clicked(v -> {
                    // Toggles the history view. When leaving it, the panel before is redrawn with
                    // isFromRecord=true, so a result is not added to the history a second time and
                    // a running race keeps its countdown.
                    if (responderStatus == ResponderStatus.RECORD) {
                        // If the saved state is PUBLISHED but no winner model was kept, the else
                        // branch redraws it with an empty name, which shows the nobody-answered
                        // text.
                        if (preResponderStatus == ResponderStatus.PUBLISHED
                                && lpUserModel != null) {
                            changeStatus(ResponderStatus.PUBLISHED, lpUserModel.name, lpUserModel, true);
                        } else {
                            changeStatus(preResponderStatus, "", null, true);
                        }
                    } else {
                        // Saved so the same button can return to this state later.
                        preResponderStatus = responderStatus;
                        changeStatus(ResponderStatus.RECORD, "");
                    }
                });
    }

    /**
     * Passes no winner model, so a PUBLISHED draw hides the group badge.
     */
    public void changeStatus(ResponderStatus responderStatus, String userName) {
        changeStatus(responderStatus, userName, null);
    }

    /**
     * Treats the draw as new, so PUBLISHED adds a history entry and PUBLISHING restarts the timer.
     */
    public void changeStatus(ResponderStatus responderStatus, String userName, LPUserModel lpUserModel) {
        changeStatus(responderStatus, userName, lpUserModel, false);
    }

    /**
     * isFromRecord is true only when redrawing a panel shown before. When false, a PUBLISHED
     * state with a non-empty userName appends one history entry.
     */
    public void changeStatus(ResponderStatus responderStatus, String userName, LPUserModel lpUserModel, boolean isFromRecord) {
        // Set first, because the record button's label at the end and its toggle handler both read
        // this field.
        this.responderStatus = responderStatus;

        switch (responderStatus) {
            case RECORD:
                $.id(R.id.responder_to_publish_content_ll)
                        .visibility(View.GONE)
                        .id(R.id.responder_publish_success)
                        .visibility(View.GONE)
                        .id(R.id.responder_bingo_user_tv)
                        .visibility(View.GONE)
                        .id(R.id.responder_record_listview)
                        .visible()
                        .id(R.id.rl_layout_group)
                        .visibility(View.GONE);
                // Reloads the shared list each time the history view opens, so entries added since
                // the last visit appear.
                List<ResponderRecordModel> data = iRouter.getListByKey(EventKey.ResponderRecord, ResponderRecordModel.class);
                responderAdapter.setNewData(data);
                break;
            case PUBLISHING:
                $.id(R.id.responder_publishing_rl)
                        .visible()
                        .id(R.id.responder_to_publish_ll)
                        .visibility(View.GONE)
                        .id(R.id.responder_revoke_btn)
                        .visible()
                        .id(R.id.responder_finish_btn)
                        .visible()
                        .id(R.id.responder_edit_again_btn)
                        .visibility(View.GONE);
                // Hides the setup, winner, group and history views and shows the publish-success
                // text for the running race.
                $.id(R.id.responder_to_publish_content_ll).visibility(View.GONE)
                        .id(R.id.responder_publish_success).visible().text(R.string.responder_publish_success)
                        .id(R.id.responder_bingo_user_tv).visibility(View.GONE)
                        .id(R.id.rl_layout_group).visibility(View.GONE)
                        .id(R.id.responder_record_listview).visibility(View.GONE);
                // Starts or restarts the 30-second auto-finish countdown on the finish button; a
                // redraw on leaving the history view keeps the countdown already running.
                if (!isFromRecord) {
                    startFinishTimer();
                }
                break;
            case TO_PUBLISH:
                $.id(R.id.responder_to_publish_ll)
                        .visible()
                        .id(R.id.responder_publishing_rl)
                        .visibility(View.GONE).id(R.id.responder_to_publish_content_ll)
                        .visible()
                        .id(R.id.responder_publish_success)
                        .visibility(View.GONE)
                        .id(R.id.responder_bingo_user_tv)
                        .visibility(View.GONE)
                        .id(R.id.rl_layout_group)
                        .visibility(View.GONE)
                        .id(R.id.responder_record_listview).visibility(View.GONE);

                $.id(R.id.responder_to_publish_ll).visible()
                        .id(R.id.responder_publishing_rl).visibility(View.GONE);
                break;
            // Draws the result: the winner's masked name or a nobody-answered text, plus a button
            // to set up a new race.
            case PUBLISHED:
                $.id(R.id.responder_publishing_rl).visible()
                        .id(R.id.responder_to_publish_ll).visibility(View.GONE)
                        .id(R.id.responder_revoke_btn).visibility(View.GONE)
                        .id(R.id.responder_finish_btn).visibility(View.GONE)
                        .id(R.id.responder_edit_again_btn).visible();
                $.id(R.id.responder_to_publish_content_ll).visibility(View.GONE)
                        .id(R.id.responder_publish_success).visibility(View.GONE)
                        .id(R.id.responder_bingo_user_tv).visible().text(CommonUtils.getEncodePhoneNumber(userName))
                        .id(R.id.responder_record_listview).visibility(View.GONE);
                // The race has a result, so the auto-finish countdown stops here.
                LPRxUtils.dispose(finishTimerDisposable);
                // An empty name means no one answered, and no history entry is added in that case.
                if (TextUtils.isEmpty(userName)) {
                    $.id(R.id.responder_bingo_user_tv).text(R.string.responder_nobody_rob);
                } else {
                    TextView textView = $.id(R.id.responder_bingo_user_tv).view();
                    Drawable drawable = getView().getContext().getResources().getDrawable(R.drawable.ic_responder_crown);
                    drawable.setBounds(0, 0, DisplayUtils.dip2px(getView().getContext(),60), DisplayUtils.dip2px(getView().getContext(),60));//设置要显示的图片大小，否则显示不出来
                    textView.setCompoundDrawables(drawable,null,null,null);//设置图片位置 左上右下
                    // Filled by showGroupName so the history entry can carry the winner's group
                    // name and color.
                    LPResRoomGroupInfoModel.GroupItem groupItem = null;
                    if (lpUserModel != null) {
                        groupItem = showGroupName(lpUserModel);
                    } else {
                        $.id(R.id.rl_layout_group).visibility(View.GONE);
                    }

                    if (!isFromRecord) {
                        // Reads the shared list, appends to it and writes it back; a missing list
                        // starts empty. After two finished races with winners, it holds two
                        // entries, newest last.
                        List<ResponderRecordModel> originList = iRouter.getListByKey(EventKey.ResponderRecord, ResponderRecordModel.class);
                        if (originList == null) {
                            originList = new ArrayList<>();
                        }
                        ResponderRecordModel model = new ResponderRecordModel();
                        model.userName = userName;
                        // Student count taken from the online user list when this result is drawn.
                        model.publishCount = iRouter.getLiveRoom().getOnlineUserVM().getStudentList().size();
                        if (groupItem != null) {
                            model.groupName = groupItem.name;
                            model.groupColor = groupItem.color;
                        }
                        originList.add(model);
                        iRouter.setObjectByKey(EventKey.ResponderRecord, originList);
                    }
                }

                // Stored even when null, so leaving the history view knows whether a winner can be
                // redrawn.
                this.lpUserModel = lpUserModel;
                break;
        }
        // The same button reads as back inside the history view and as review elsewhere.
        $.id(R.id.responder_record_tv).text(responderStatus == ResponderStatus.RECORD
                ? getString(R.string.bjysc_back) : getString(R.string.responder_review_record));

        // Hides the history button in every state until at least one result has been stored.
        List<ResponderRecordModel> originList = iRouter.getListByKey(EventKey.ResponderRecord, ResponderRecordModel.class);
        $.id(R.id.responder_record_tv).visibility(
                originList == null || originList.isEmpty() ? View.GONE:View.VISIBLE
        );
    }

    /**
     * Finds the user's group and shows its color and name. A missing group, group id 0, or a group
     * without a model counts as no group, so null is returned and nothing is saved for the group.
     */
    private LPResRoomGroupInfoModel.GroupItem showGroupName(LPUserModel lpUserModel) {
        LPGroupItem lpGroupItem = getGroupItem(lpUserModel.groupId);
        if (lpGroupItem != null && lpGroupItem.id != 0 && lpGroupItem.groupItemModel != null) {
            $.id(R.id.rl_layout_group).visibility(View.VISIBLE);
            CircleColorView groupColor = $.id(R.id.view_group_color).view();
            groupColor.setColor(Color.parseColor(lpGroupItem.groupItemModel.color));
            $.id(R.id.tv_group_name).text(lpGroupItem.groupItemModel.name);
            return lpGroupItem.groupItemModel;
        } else {
            $.id(R.id.rl_layout_group).visibility(View.GONE);
            return null;
        }
    }

    /**
     * Disposes any earlier countdown first so only one runs. interval emits 0, 1, 2 and so on once
     * a second, shown as 30, 29, 28. At tick 30 it sends a normal end, restores the plain label
     * and disposes itself.
     */
    private void startFinishTimer() {
        LPRxUtils.dispose(finishTimerDisposable);
        // observeOn moves ticks to the main thread, because the handler updates views.
        finishTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong >= 30) {
                        iRouter.getLiveRoom().getToolBoxVM().requestAnswerRacerEnd(false);
                        $.id(R.id.responder_finish_btn).text("结束");
                        LPRxUtils.dispose(finishTimerDisposable);
                    } else {
                        $.id(R.id.responder_finish_btn).text("结束(" + (30 - aLong) + ")");
                    }
                });
        // Also added to compositeDisposable alongside the window's other subscriptions.
        compositeDisposable.add(finishTimerDisposable);
    }

    private void resetCountdownStatus() {
        countdownTime = 0;
        $.id(R.id.responder_countdown_time_tv).text(String.valueOf(countdownTime));
    }

    /**
     * Steps by one, then clamps to 0..10. For example, 10 plus one stays 10 and 0 minus one stays
     * 0.
     */
    private void updateCountdownText(boolean isAdd) {
        if (isAdd) {
            countdownTime = countdownTime + 1;
        } else {
            countdownTime = countdownTime - 1;
        }
        if (countdownTime >= 10) {
            countdownTime = 10;
        }else if (countdownTime <= 0) {
            countdownTime = 0;
        }
        $.id(R.id.responder_countdown_time_tv).text(String.valueOf(countdownTime));
    }

    /**
     * Linear search of the online group list by id. Returns null when no group matches.
     */
    public LPGroupItem getGroupItem(int groupId) {
        List<LPGroupItem> groupItemList = iRouter.getLiveRoom().getOnlineUserVM().getGroupList();
        for (int i=0,size=groupItemList.size(); i<size; i++) {
            LPGroupItem groupItem = groupItemList.get(i);
            if (groupItem.id == groupId) {
                return groupItem;
            }
        }
        return null;
    }

    @Override
    protected void initTopTitleView() {
        Query.with(rlTitleContainer)
                .id(R.id.window_titled_max_in_sync_layer).visibility(View.GONE)
                .id(R.id.window_titled_max_in_full_layer).visibility(View.GONE)
                .id(R.id.window_titled_title).text(R.string.responder)
                .id(R.id.window_titled_close).clicked(v -> {
            iRouter.getLiveRoom().getToolBoxVM().requestComponentDestroy(LPConstants.ComponentType.Responder);
            // Closing during a running race, or from the history view opened during one, also
            // revokes that race.
            if (responderStatus == ResponderStatus.PUBLISHING || (responderStatus == ResponderStatus.RECORD
                    && preResponderStatus == ResponderStatus.PUBLISHING)) {
                iRouter.getLiveRoom().getToolBoxVM().requestAnswerRacerEnd(true);
            }
        });
    }

    @Override
    protected void onCreateContentView(Context context) {
        // The content and footer layouts hold the views that changeStatus toggles by id.
        LayoutInflater.from(context).inflate(R.layout.layout_responder_content, rlContentContainer);
    }

    @Override
    protected void onCreateFooterView(Context context) {
        // Holds the action buttons wired in addClickAction.
        LayoutInflater.from(context).inflate(R.layout.layout_responder_footer, rlFooterContainer);
    }
}
