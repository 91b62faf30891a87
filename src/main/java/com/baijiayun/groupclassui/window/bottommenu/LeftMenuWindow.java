/*
 * Left-edge menu window for the group class UI: it shows buttons that depend on the current user's
 * role, sends clicks to a BottomMenuPresenter or to router event subjects, and redraws itself from
 * the state the presenter reports back. The constructor runs initView, which creates the
 * presenter, sets role visibility and registers plain click listeners; the throttled record,
 * speak, mic and camera streams are registered later, in onRoomStatusChange. isChatDialogShowing
 * links the chat icon to the red point, isFirstCallRecordStatus holds back early cloud-record
 * toasts, and eyeCareIsEnable mirrors the DisplayEyeCare subject between clicks.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.CommonDialog;
import com.baijiayun.groupclassui.dialog.HandsUpRemindPopupWindow;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.widget.ToggleSpeakerVolumeView;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * View half of BottomMenuContract: the presenter drives the show* methods, and this class keeps no
 * record of mic, camera or speak state beyond the icons' selected and enabled flags.
 */
public class LeftMenuWindow extends BaseWindow implements BottomMenuContract.View {

    /**
     * Built in initView rather than passed to setPresenter, and registered with the base window
     * only once onRoomStatusChange receives a true status.
     */
    private BottomMenuContract.Presenter presenter;

    /**
     * Written by showChatWindowShowingStatus and read by showChatWindowRedPoint, so the unread dot
     * never shows while chat is open.
     */
    private boolean isChatDialogShowing = false;
    // 用于第一次进来时判断是否需要显示Toast
    private boolean isFirstCallRecordStatus = true;

    /**
     * Carries an AnimationSetListener that toggles ll_bottom_container's visibility; it is
     * cancelled and dropped in onDestroy.
     */
    private AnimatorSet animatorSet;

    private Context context;

    /**
     * For both icons, selected means off: showMicStatus and showCameraStatus set selected to
     * !isOpen.
     */
    private ImageView ivMic;
    private ImageView ivCamera;

    /**
     * Created lazily on the first showHandsUpRemind, then reused and only updated with
     * setRemindText.
     */
    private HandsUpRemindPopupWindow handsUpRemindPopupWindow;

    /**
     * Order matters here: the listener must be attached before anything runs the set, initView
     * must create the presenter and cache the icons, and initDrawable then styles ll_bottom.
     */
    public LeftMenuWindow(Context context) {
        super(context);
        this.context = context;
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimationSetListener($.id(R.id.ll_bottom_container).view()));
        // The layout is inflated without a parent, so the window supplies its own wrap-content
        // params and pins itself to the top-start corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.START;
        view.setLayoutParams(params);
        initView();
        initDrawable();
    }

    @Override
    protected boolean onTouchEvent(View v, MotionEvent event) {
        return false;
    }

    /**
     * Returns "" for anyone who is not a teacher or assistant, which makes showRecordingStatus
     * show no toast. A role prefix is added only when someone else acts: "老师" when the operator is
     * a teacher and the viewer is not, "助教" when the operator is an assistant and the viewer is
     * the teacher. For example, an assistant viewing a teacher's status 1 gets "老师已开启云端录制". Any
     * status other than 1 reads as stopped.
     */
    private String getNeedShowMessage(LiveRoom room, LPCloudRecordModel.LPRecordValueModel lpRecordValueModel) {
        String needShowMessage = "";
        if (room.isTeacherOrAssistant()) {
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append(lpRecordValueModel.operator == LPConstants.LPUserType.Teacher && !room.isTeacher() ? "老师" :
                    lpRecordValueModel.operator == LPConstants.LPUserType.Assistant && room.isTeacher() ? "助教" : "")
                    .append("已")
                    .append(lpRecordValueModel.status == 1 ? "开启" : "停止")
                    .append("云端录制");
            needShowMessage = messageBuilder.toString();
        }
        return needShowMessage;
    }

    /**
     * Rounded background for the menu panel, with a theme fill color, the common corner radius and
     * a 1dp stroke.
     */
    private void initDrawable() {
        $.id(R.id.ll_bottom).view().setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .build());
    }

    /**
     * The three role checks are separate ifs on the same user type, so at most one show*View runs.
     */
    private void initView() {
        presenter = new BottomMenuPresenter(this, context);
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            showStudentView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            showTeacherView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            showAssistantView();
        }
        ivMic = (ImageView) $.id(R.id.iv_mic).view();
        ivCamera = (ImageView) $.id(R.id.iv_camera).view();
        // Both icons start selected (off) for every role; later showMicStatus and showCameraStatus
        // calls set them to the real state.
        ivMic.setSelected(true);
        ivCamera.setSelected(true);
        // Assistants start with the recorder's audio and video detached; every other role has them
        // attached.
        if (LPConstants.LPUserType.Assistant == iRouter.getLiveRoom().getCurrentUser().getType()) {
            iRouter.getLiveRoom().getRecorder().detachAudio();
            iRouter.getLiveRoom().getRecorder().detachVideo();
        } else {
            iRouter.getLiveRoom().getRecorder().attachAudio();
            iRouter.getLiveRoom().getRecorder().attachVideo();
        }
        $.id(R.id.iv_userlist).clicked(view -> presenter.navigateToUserList());
        $.id(R.id.iv_chat).clicked(view -> {
            // The dot is made INVISIBLE here but GONE by showChatWindowRedPoint, so the layout
            // space it keeps depends on which path hid it.
            $.id(R.id.red_point_iv).invisible();
            presenter.navigateToChat();
        });
        $.id(R.id.iv_homework).clicked(view -> presenter.navigateToHomework());
        // Starts from the subject's current value, which must already hold a Boolean for the
        // unboxing to succeed.
        eyeCareIsEnable = (Boolean) iRouter.getSubjectByKey(EventKey.DisplayEyeCare).getValue();
        ((ImageView) $.id(R.id.ct_eye_care).view()).setImageDrawable(view.getContext().getResources().getDrawable(eyeCareIsEnable ? R.drawable.icon_group_eye_care_checked : R.drawable.icon_group_eye_care_normal));
        $.id(R.id.ct_eye_care).clicked(view -> {
            // The presenter receives the new state before the field flips, and the icon is redrawn
            // from the flipped value.
            presenter.navigateToEyeCare(!eyeCareIsEnable);
            eyeCareIsEnable = !eyeCareIsEnable;
            ((ImageView) $.id(R.id.ct_eye_care).view()).setImageDrawable(this.view.getContext().getResources().getDrawable(eyeCareIsEnable ? R.drawable.icon_group_eye_care_checked : R.drawable.icon_group_eye_care_normal));
        });
        $.id(R.id.container_status_bar_close).clicked(v -> presenter.exit());
        $.id(R.id.iv_speaker).clicked(v -> {
            // Each click builds a new slider and popup; the slider's listener updates the speaker
            // icon as the volume changes.
            ToggleSpeakerVolumeView toggleSpeakerVolumeView = new ToggleSpeakerVolumeView(getView().getContext());
            toggleSpeakerVolumeView.setListener((currentVolume, min, max) -> {
                showSpeakerIcon(currentVolume, min, max);
            });
            int marginLeft = getView().getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_left_menu_width);
            PopupWindow speakerPopupWindow = new PopupWindow(toggleSpeakerVolumeView, DisplayUtils.dip2px(getView().getContext(), 148), DisplayUtils.dip2px(getView().getContext(), 20));
            speakerPopupWindow.setOutsideTouchable(true);
            speakerPopupWindow.setFocusable(true);
            speakerPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The popup opens one menu width to the right of the speaker button. Its y offset is
            // -(popupHeight + menuWidth) / 2, so a 40px popup with a 100px menu width moves up
            // 70px.
            speakerPopupWindow.showAsDropDown($.id(R.id.iv_speaker).view(), marginLeft, (-(speakerPopupWindow.getHeight() + marginLeft) / 2));
        });
        // These buttons only push true into router subjects; other windows react to them.
        $.id(R.id.iv_courseware).clicked(v -> iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true));
        $.id(R.id.activity_toolbar_box_image_1).clicked(v -> iRouter.getSubjectByKey(EventKey.ToolBox).onNext(true));
        // Only students get the extra 80dp bottom margin on the media container.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            ((RelativeLayout.LayoutParams) $.id(R.id.ll_media_container).view().getLayoutParams()).bottomMargin = DisplayUtils.dip2px(context, 80);
        }
    }

    private boolean eyeCareIsEnable = false;

    /**
     * Picks one of four icons from three equal bands. With min 0 and max 15, unit is 6: volume 0
     * gives level 0, 1–6 give level 1, 7–12 give level 2 and 13–15 give level 3. The +1 keeps unit
     * at least 1 when max - min is below 3.
     */
    private void showSpeakerIcon(int currentVolume, int min, int max) {
        int unit = (max - min) / 3 + 1;
        if (currentVolume == min) {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_0);
        } else if (currentVolume <= unit) {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_1);
        } else if (currentVolume <= unit * 2) {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_2);
        } else {
            $.id(R.id.iv_speaker).image(R.drawable.ic_interactive_speaker_normal_3);
        }

    }

    /**
     * throttleFirst passes the first click in each window and drops the rest: 1s for record and
     * 500ms for the others. Only the record and speak streams switch to the main thread.
     */
    private void subscribe() {
        compositeDisposable.add($.id(R.id.iv_record).clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> presenter.changeRecordStatus()));
        compositeDisposable.add($.id(R.id.fl_speak_wrapper).clicks().throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> presenter.speakApply()));
        compositeDisposable.add($.id(R.id.iv_mic).clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // A user who is not in the active user list gets a reminder instead. The text depends
            // on whether class has started, and the mic stays unchanged.
            if (!iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(iRouter.getLiveRoom().isClassStarted() ? R.string.bjysc_microphone_not_up_seat : R.string.bjysc_microphone_class_not_not_start));
                return;
            }
            // The recorder's current state decides the request; the icon flips immediately instead
            // of waiting for showMicStatus.
            if (iRouter.getLiveRoom().getRecorder().isAudioAttached()) {
                iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(false);
                ivMic.setSelected(true);
            } else {
                iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(true);
                ivMic.setSelected(false);
            }
        }));
        compositeDisposable.add($.id(R.id.iv_camera).clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Same seat and class-start gate as the mic, with camera wording.
            if (!iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(iRouter.getLiveRoom().isClassStarted() ? R.string.bjysc_camera_not_up_seat : R.string.bjysc_camera_class_not_start));
                return;
            }
            // Mirrors the mic toggle: it publishes the opposite of isVideoAttached and sets the
            // icon to match.
            if (iRouter.getLiveRoom().getRecorder().isVideoAttached()) {
                iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(false);
                ivCamera.setSelected(true);
            } else {
                iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(true);
                ivCamera.setSelected(false);
            }
        }));
    }

    /**
     * Left empty because initView already creates the presenter.
     */
    @Override
    public void setPresenter(BottomMenuContract.Presenter presenter) {

    }

    @Override
    public void showUserListWindowShowingStatus(boolean isShowing) {
        Drawable drawable;
        if (isShowing) {
            drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_interactive_user_list_on);
        } else {
            drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_interactive_user_list_off);
        }
        ((ImageView) $.id(R.id.iv_userlist).view()).setImageDrawable(drawable);
    }

    /**
     * The flag is stored before the null-view check, so the red-point rule stays right even when
     * no view exists yet. Opening chat also clears any pending red point.
     */
    @Override
    public void showChatWindowShowingStatus(boolean isShowing) {
        isChatDialogShowing = isShowing;
        if (view == null || view.getContext() == null) {
            return;
        }
        Drawable drawable;
        if (isShowing) {
            showChatWindowRedPoint(false);
            drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_interactive_chat_on);
        } else {
            drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_interactive_chat_off);
        }
        ((ImageView) $.id(R.id.iv_chat).view()).setImageDrawable(drawable);
    }

    /**
     * The first notifications are treated as initial state, not changes. If the first status is 0,
     * the flag stays set; a later status 1 is still muted and clears the flag. Only the
     * notification after that, for example a stop, shows a toast.
     */
    @Override
    public void showRecordingStatus(LPCloudRecordModel.LPRecordValueModel lpRecordValueModel) {
        // 判断是否需要Toast提示
        if (!isFirstCallRecordStatus) {// 不是第一次收到消息通知
            String needShowMessage = getNeedShowMessage(iRouter.getLiveRoom(), lpRecordValueModel);
            if (!TextUtils.isEmpty(needShowMessage)) {
                new ToastUtil(context).setText(needShowMessage).create().show();
            }
        }
        if (isFirstCallRecordStatus && 1 == lpRecordValueModel.status) {// 开启状态下，第一次进来后状态会变为false，这就相当于第一次收到的是通知而不是状态
            isFirstCallRecordStatus = false;
        }
        // 切换云端录制图标显隐
        if (CloudRecordStatus.getCloudRecordStatus(lpRecordValueModel) == CloudRecordStatus.Recording) {
            ((ImageView) $.id(R.id.iv_record).view()).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_interactive_cloud_record_recording));
        } else {
            ((ImageView) $.id(R.id.iv_record).view()).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_interactive_cloud_record_normal));
        }
    }

    /**
     * Shows the dot only when asked and only while chat is closed; otherwise it is removed with
     * GONE.
     */
    @Override
    public void showChatWindowRedPoint(boolean show) {
        $.id(R.id.red_point_iv).visibility(show && !isChatDialogShowing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMicStatus(boolean isOpen) {
        if (ivMic != null)
            ivMic.setSelected(!isOpen);
    }

    @Override
    public void showCameraStatus(boolean isOpen) {
        if (ivCamera != null) {
            ivCamera.setSelected(!isOpen);
        }
    }

    /**
     * Students lose courseware, toolbox, cloud record and user-list controls and gain the speak
     * button. Homework appears only when the partner config's enableUseHomeWork is 1.
     */
    @Override
    public void showStudentView() {
        $.id(R.id.iv_courseware).gone();
        $.id(R.id.activity_toolbar_box_image).gone();
        $.id(R.id.activity_toolbar_box_image_1).gone();
        $.id(R.id.iv_record).gone();
        $.id(R.id.iv_userlist).gone();
        $.id(R.id.fl_user).gone();

        $.id(R.id.fl_speak_wrapper).visible();
        if (iRouter.getLiveRoom().getPartnerConfig().enableUseHomeWork == 1) {
            $.id(R.id.iv_homework).visible();
        }
    }

    /**
     * Teachers keep every control except the speak-apply button.
     */
    @Override
    public void showTeacherView() {
        $.id(R.id.fl_speak_wrapper).gone();
    }

    /**
     * Assistants also lose the toolbox entries but keep courseware, record and user list.
     */
    @Override
    public void showAssistantView() {
        $.id(R.id.fl_speak_wrapper).gone();
        $.id(R.id.activity_toolbar_box_image).gone();
        $.id(R.id.activity_toolbar_box_image_1).gone();
    }

    /**
     * Sets visibility on the view directly; the presenter decides when the record button applies.
     */
    @Override
    public void showCloudRecordButton(boolean show) {
        $.id(R.id.iv_record).view().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs one second later on the view's handler. It builds a themed, padded text bubble inside a
     * shadow container. If ShadowUtil gives back null, no popup is shown.
     */
    @Override
    public void showCloudRecordHint() {
        getView().postDelayed(() -> {
            String content = getView().getContext().getString(R.string.bjysc_record_on) + "\n" + getView().getContext().getString(R.string.bjysc_record_hint);
            TextView textView = new TextView(getView().getContext());
            textView.setText(content);
            textView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_bottom_menu_text_color));
            textView.setLineSpacing(DisplayUtils.dip2px(getView().getContext(), 10), 1);
            ShadowUtil.ShadowGroup shadowGroup = ShadowUtil.initShadowView(context, textView);
            if (shadowGroup == null) {
                return;
            }
            ShadowUtil.setViewBoundShadow(shadowGroup.getShadowContainer());
            textView.setPadding(DisplayUtils.dip2px(getView().getContext(), 10),
                    DisplayUtils.dip2px(getView().getContext(), 10),
                    DisplayUtils.dip2px(getView().getContext(), 10),
                    DisplayUtils.dip2px(getView().getContext(), 10));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build());
            // A fixed 376x116dp popup placed beside iv_record with the same offset formula as the
            // speaker slider.
            PopupWindow popupWindow = new PopupWindow(shadowGroup.getContentView(),
                    DisplayUtils.dip2px(getView().getContext(), 376),
                    DisplayUtils.dip2px(getView().getContext(), 116));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int marginLeft = getView().getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_left_menu_width);
            popupWindow.showAsDropDown($.id(R.id.iv_record).view(), marginLeft, (-(popupWindow.getHeight() + marginLeft) / 2));
        }, 1000);
    }

    /**
     * The count badge gets its number only on pads, but it is shown on every device. The popup is
     * measured with UNSPECIFIED specs because it has not been laid out yet. Its y offset,
     * -anchorHeight/2 - contentHeight/2, lifts it relative to the user-list icon: an anchor 40px
     * tall with content 60px tall gives -20 - 30 = -50.
     */
    @Override
    public void showHandsUpRemind(int count, String studentName) {
        View anchor = $.id(R.id.iv_userlist).view();
        if (DisplayUtils.isPad(getView().getContext())) {
            $.id(R.id.iv_user_tip).text(String.valueOf(count));
        }
        $.id(R.id.iv_user_tip).visible();
        if (null == handsUpRemindPopupWindow) {
            handsUpRemindPopupWindow = new HandsUpRemindPopupWindow.Builder(getView().getContext())
                    .build()
                    .setHandsUpCount(count, studentName)
                    .getPopupWindow();
        } else {
            handsUpRemindPopupWindow.setRemindText(count, studentName);
        }
        handsUpRemindPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int halfContentViewHeight = handsUpRemindPopupWindow.getContentView().getMeasuredHeight() / 2;
        int halfAnchorMeasureHeight = -anchor.getMeasuredHeight() / 2;
        // Starts the popup 4dp short of the anchor's right edge, so the two overlap slightly.
        int hOffset = anchor.getMeasuredWidth() - DisplayUtils.dip2px(context, 4);
        // The listener is set again on every call. A tap opens the user list on the hands-up tab,
        // hides the badge and dismisses the popup.
        handsUpRemindPopupWindow.getContentView().setOnClickListener(v -> {
            iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.HandsupList);
            $.id(R.id.iv_user_tip).invisible();
            if (null != handsUpRemindPopupWindow && handsUpRemindPopupWindow.isShowing()) {
                handsUpRemindPopupWindow.dismiss();
            }
        });
        handsUpRemindPopupWindow.showAsDropDown(anchor, hOffset, halfAnchorMeasureHeight - halfContentViewHeight);
    }

    /**
     * Hides the badge and dismisses the reminder if it is showing; the popup object is kept for
     * reuse.
     */
    @Override
    public void hideHandsUpCount() {
        $.id(R.id.iv_user_tip).invisible();
        if (null != handsUpRemindPopupWindow && handsUpRemindPopupWindow.isShowing()) {
            handsUpRemindPopupWindow.dismiss();
        }
    }

    @Override
    public void showShortTermClassAlreadyHasPlayback() {
        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_record_short_term));
    }

    /**
     * Continue keeps the existing cloud recording; the other choice asks the presenter to start a
     * new one.
     */
    @Override
    public void showCloudRecordRestartDialog() {
        new CommonDialog(getView().getContext(), CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(getString(R.string.bjysc_record_restart_hint))
                .setPositive(getString(R.string.bjysc_record_continue), (dialog, which) -> presenter.continueCloudRecord())
                .setNegative(getString(R.string.bjysc_record_new), (dialog, which) -> presenter.startNewCloudRecord())
                .show();
    }

    /**
     * The ring shows the remaining share as a float, so 10 of 30 seconds left draws 0.333. While
     * it counts down, the button stays enabled and selected.
     */
    @Override
    public void showSpeakApplyCountDown(int leftTime, int totalTime) {
        $.id(R.id.view_hand_countdown).visible();
        ((ProgressCircleView) $.id(R.id.view_hand_countdown).view()).setRatio((float) leftTime / totalTime);
        $.id(R.id.iv_speak_apply).view().setEnabled(true);
        $.id(R.id.iv_speak_apply).view().setSelected(true);
    }

    /**
     * Teachers and assistants always get the disabled state, whatever isForbid says.
     */
    @Override
    public void showForbidHandsUpStatus(boolean isForbid) {
        if (iRouter.getLiveRoom().isTeacherOrAssistant() || isForbid) {
            showSpeakApplyDisable();
        } else {
            showSpeakApplyNormal();
        }
    }

    /**
     * Clears both the selected state and the countdown ring; it differs from showSpeakApplyDisable
     * only in the enabled flag.
     */
    @Override
    public void showSpeakApplyNormal() {
        $.id(R.id.iv_speak_apply).view().setEnabled(true);
        $.id(R.id.iv_speak_apply).view().setSelected(false);
        $.id(R.id.view_hand_countdown).invisible();
    }

    @Override
    public void showSpeakApplyDisable() {
        $.id(R.id.iv_speak_apply).view().setEnabled(false);
        $.id(R.id.iv_speak_apply).view().setSelected(false);
        $.id(R.id.view_hand_countdown).invisible();
    }

    @Override
    public void showStudyGalleryModel(LPConstants.StudyRoomMode studyRoomMode) {

    }

    @Override
    public void showGalleryModel(boolean isGalleryModel) {

    }

    /**
     * Inflated with a null parent, so the root's XML layout params are not applied; the
     * constructor sets them instead.
     */
    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_menu_left, null);
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before cancel so that cancel callbacks cannot reach
        // AnimationSetListener and change the container's visibility during teardown.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        super.onDestroy();
    }

    /**
     * The presenter is registered and the throttled clicks are subscribed only when the base
     * accepts the change and the status is true. The method returns true in every case.
     */
    @Override
    public boolean onRoomStatusChange(boolean status) {
        if (super.onRoomStatusChange(status)) {
            if (status) {
                setBasePresenter(presenter);
                subscribe();
            }
        }
        return true;
    }

    /**
     * Shows a GONE container for the whole animation and leaves it visible. A container that was
     * already visible at the start is hidden at the end, so one animator set can serve both
     * showing and hiding.
     */
    private static class AnimationSetListener implements Animator.AnimatorListener {

        /**
         * Cleared at start when the view is first made visible. This stops onAnimationEnd from
         * hiding a view that the same run just revealed.
         */
        private boolean needToChangeVisibility = true;
        /**
         * Held weakly so a pending animator does not keep the menu view alive.
         */
        private WeakReference<View> weakReferenceView;

        AnimationSetListener(View view) {
            weakReferenceView = new WeakReference<>(view);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // If the view has been collected, both callbacks do nothing and leave the flag
            // unchanged.
            if (weakReferenceView.get() == null) {
                return;
            }
            View view = weakReferenceView.get();
            if (View.GONE == view.getVisibility()) {
                view.setVisibility(View.VISIBLE);
                needToChangeVisibility = false;
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (weakReferenceView.get() == null) {
                return;
            }
            View view = weakReferenceView.get();
            if ((View.VISIBLE == view.getVisibility())
                    && needToChangeVisibility) {
                view.setVisibility(View.GONE);
            }
            // Reset after every run so the next animation starts from the default hide-at-end
            // behavior.
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled run restores the default too, so a half-finished reveal does not carry
            // its state into the next run.
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
