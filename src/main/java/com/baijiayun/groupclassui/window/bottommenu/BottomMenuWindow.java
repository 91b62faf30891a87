/*
 * Builds and drives the bottom toolbar of a class room: mic, camera, speaker volume, hand raise,
 * cloud recording, forbid hands up, user list, chat, homework, layout or study mode, eye care,
 * study rank and study hang. The constructor sizes the icons and picks which buttons exist for the
 * room template and for study rooms. Clicks are only wired in initView, which runs each time
 * onRoomStatusChange reports the room active; it creates the BottomMenuPresenter, which later
 * calls the show* methods back to mirror mic, camera, recording and hand-raise state. Most clicks
 * either call the presenter or push values into the router's keyed subjects for other windows to
 * react to.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.dialog.CommonDialog;
import com.baijiayun.groupclassui.dialog.HandsUpRemindPopupWindow;
import com.baijiayun.groupclassui.dialog.StudyHangDialog;
import com.baijiayun.groupclassui.dialog.StudyModeWindow;
import com.baijiayun.groupclassui.dialog.StudyRankDialog;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.widget.ToggleSpeakerVolumeView;
import com.baijiayun.groupclassui.window.BaseWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the View of the bottom menu contract; all UI changes go through the $ helper and the
 * inflated view from the base window.
 */
public class BottomMenuWindow extends BaseWindow implements BottomMenuContract.View {

    /**
     * Created in initView rather than injected, so it is null until the room first becomes active;
     * setPresenter ignores what it is given.
     */
    private BottomMenuContract.Presenter presenter;
    /**
     * Set by showChatWindowShowingStatus and read by showChatWindowRedPoint, so the unread red
     * point never appears while the chat is open.
     */
    private boolean isChatDialogShowing = false;
    /**
     * Keeps recording toasts quiet for every status update up to and including the first one with
     * status 1. Example: updates 0, 0, 1, 0 give a toast only on the fourth.
     */
    private boolean isFirstCallRecordStatus = true;
    /**
     * Built once on the first hand-raise reminder and then reused, with only its text updated on
     * later calls.
     */
    private HandsUpRemindPopupWindow handsUpRemindPopupWindow;

    /**
     * A selected icon means the device is off: showMicStatus and showCameraStatus store the
     * inverse of the reported status. Both are null until initView runs.
     */
    private ImageView ivMic, ivCamera;
    /**
     * Local mirror of the DisplayEyeCare value, read once in initView and flipped on each click.
     */
    private boolean eyeCareIsEnable = false;
    /**
     * Replaced with a fresh set on every menu toggle and set to null in onDestroy, so code
     * touching it must allow for null.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Holds the only re-enter subscription; it is disposed before being replaced, in unSubscribe
     * and in onDestroy.
     */
    private StudyModeWindow studyModeWindow;
    private Disposable disposableOfReEnter;
    /**
     * Kept so a second hang click while the dialog is still added does nothing.
     */
    private StudyHangDialog studyHangDialog;

    /**
     * Uses $ and view right after super(context), so the base constructor must already have
     * inflated the layout.
     */
    public BottomMenuWindow(Context context) {
        super(context);
        animatorSet.addListener(new AnimationSetListener($.id(R.id.window_bottom_menu_container).view()));
        // A missing template is treated like DEFAULT here: the window is pinned to the bottom end,
        // lifted by the navigation bar height plus a fixed margin. The context must be an
        // AppCompatActivity or the cast throws.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == null || iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            layoutParams.bottomMargin = (int) (DisplayUtils.getNavigationBarHeight((AppCompatActivity) context) + context.getResources().getDimension(R.dimen.bjysc_bottom_menu_window_margin_bottom));
            view.setLayoutParams(layoutParams);
        }
        // Every text button gets its icon as a square left drawable of the toolbar item size,
        // replacing whatever the layout set.
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_record).view(), R.drawable.ic_interactive_cloud_record_normal);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_mute_all_student).view(), R.drawable.ic_close_all_stu_mic);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_unmute_all_student).view(), R.drawable.ic_open_all_stu_mic);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_forbid_hands_up).view(), R.drawable.ic_interactive_forbid_handsup_off);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_list).view(), R.drawable.ic_interactive_user_list_off);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_homework_enter).view(), R.drawable.base_ic_homework_enter);
        changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_chat).view(), R.drawable.ic_interactive_chat_off);
        // Study rooms drop recording and the mute-all buttons, show the rank button, and reuse the
        // layout button as a study-mode picker; its text label is only set on pads.
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            $.id(R.id.window_bottom_menu_record).gone();
            $.id(R.id.window_bottom_menu_mute_all_student).gone();
            $.id(R.id.window_bottom_menu_unmute_all_student).gone();
            $.id(R.id.window_bottom_menu_study_rank).visible();
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_study_rank).view(), R.drawable.bjysc_ic_study_rank);
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_study);
            if (DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_study));
            }
            // Only students and visitors can hang themselves up, so only they get the hang button.
            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student || iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Visitor) {
                $.id(R.id.window_bottom_menu_study_hang).visible();
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_study_hang).view(), R.drawable.bjysc_ic_study_hang);
            }
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.ic_interactive_gallery);
        }
    }

    /**
     * Collapses or expands the menu container with a 300 ms scale and fade. The pivot at the right
     * edge makes it shrink toward its end side. The compact copy container is shown while the menu
     * is collapsed and hidden while expanded, and both toggle buttons get the same icon.
     */
    private void changeBottomMenuVisibility() {
        View menuContainer = $.id(R.id.window_bottom_menu_container).view();
        menuContainer.setPivotX(menuContainer.getWidth());
        // Cancelling fires the old listener's cancel and end callbacks before the visibility check
        // below, so the branch is chosen from the visibility those callbacks leave.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimationSetListener(menuContainer));
        ObjectAnimator animatorScaleX;
        ObjectAnimator animatorAlpha;
        // Collapse example: a visible container animates from its current scale and alpha, say 1
        // and 1, down to 0.2 and 0; the listener then sets it GONE at the end. Expanding makes a
        // GONE container VISIBLE at the start and leaves it visible.
        if (menuContainer.getVisibility() == View.VISIBLE) {
            animatorScaleX = ObjectAnimator.ofFloat(menuContainer, "scaleX", menuContainer.getScaleX(), .2f);
            animatorAlpha = ObjectAnimator.ofFloat(menuContainer, "alpha", menuContainer.getAlpha(), 0f);
            $.id(R.id.window_bottom_menu_btn).image(R.drawable.ic_interactive_bottom_menu_off);
            $.id(R.id.window_bottom_menu_container_copy).visible();
            $.id(R.id.window_bottom_menu_btn_copy).image(R.drawable.ic_interactive_bottom_menu_off);
        } else {
            animatorScaleX = ObjectAnimator.ofFloat(menuContainer, "scaleX", menuContainer.getScaleX(), 1f);
            animatorAlpha = ObjectAnimator.ofFloat(menuContainer, "alpha", menuContainer.getAlpha(), 1f);
            $.id(R.id.window_bottom_menu_btn).image(R.drawable.ic_interactive_bottom_menu_on);
            $.id(R.id.window_bottom_menu_container_copy).invisible();
            $.id(R.id.window_bottom_menu_btn_copy).image(R.drawable.ic_interactive_bottom_menu_on);
        }
        animatorSet.play(animatorScaleX).with(animatorAlpha);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Uses setCompoundDrawables rather than the intrinsic-size variant, so the bounds set here
     * decide the drawn size. The top, right and bottom drawables are cleared. If the resource
     * cannot be loaded, the button keeps its current icon.
     */
    private void changeTextDrawableSize(TextView textView, int resId) {
        Context context = textView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.bjysc_toolbar_item_width);
            drawable.setBounds(0, 0, itemWidth, itemWidth);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Returns an empty string for users who are neither teacher nor assistant, which makes
     * showRecordingStatus skip the toast. The prefix names the other staff role: an assistant sees
     * "老师" when the teacher acted, a teacher sees "助教" when the assistant acted. Status 1 picks
     * "开启"; any other value picks "停止". Example: assistant viewing, operator Teacher, status 1
     * gives "老师已开启云端录制".
     */
    private String getNeedShowMessage(LiveRoom liveRoom, LPCloudRecordModel.LPRecordValueModel recordValueModel) {
        String text = "";
        if (liveRoom.isTeacherOrAssistant()) {
            text += recordValueModel.operator == LPConstants.LPUserType.Teacher && !liveRoom.isTeacher() ? "老师" : (recordValueModel.operator == LPConstants.LPUserType.Assistant && liveRoom.isTeacher() ? "助教" : "");

            text = text + "已" + (recordValueModel.status == 1 ? "开启" : "停止") + "云端录制";
        }
        return text;
    }

    /**
     * Gives the main container and its compact copy the same rounded, one-dip stroked background,
     * with the fill colour taken from the theme attribute so both follow the theme.
     */
    private void initDrawable() {
        view
                .findViewById(R.id.window_bottom_menu_container)
                .setBackground(new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                        .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                        .strokeWidth(DisplayUtils.dip2px(context, 1))
                        .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                        .build());
        view.findViewById(R.id.window_bottom_menu_container_copy).setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build());
    }

    /**
     * Runs on every switch to an active room, so a new presenter is created and passed to the base
     * each time. Reactive subscriptions go into compositeDisposable, and plain click listeners are
     * simply set again. The role checks are separate ifs on the current user's type; a visitor
     * matches none of them and keeps the layout defaults.
     */
    private void initView() {
        presenter = new BottomMenuPresenter(this, context);
        setBasePresenter(presenter);

        ShadowUtil.setViewBoundShadow(view.findViewById(R.id.window_bottom_menu_container_copy));

        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            showStudentView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            showTeacherView();
        }
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            showAssistantView();
        }


        // throttleFirst lets the first tap through and drops further taps for 500 ms. In a study
        // room the mode picker opens only when discuss or tutor mode is enabled; otherwise the tap
        // does nothing. Outside study rooms it asks the presenter to switch layout.
        compositeDisposable.add($.id(R.id.window_bottom_menu_gallery).clicks().throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
                if (!iRouter.getLiveRoom().getStudyRoomVM().enableDiscussMode() && !iRouter.getLiveRoom().getStudyRoomVM().enableTutorMode()) {
                    return;
                }
                studyModeWindow = new StudyModeWindow(context, iRouter);
                // The chosen mode is requested first. For Tutor, re-enter info is then listened
                // for and its code forwarded on StudyReEnterRoom; errors from that stream are
                // swallowed.
                studyModeWindow.setItemClickListener(mode -> {
                    iRouter.getLiveRoom().getStudyRoomVM().switchStudyRoomMode(mode);

                    if (mode == LPConstants.StudyRoomMode.Tutor) {
                        // Disposing before reassigning keeps at most one re-enter subscription
                        // alive across repeated picks.
                        LPRxUtils.dispose(disposableOfReEnter);
                        disposableOfReEnter = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfReEnterInfo()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(lpStudyReEnterInfo -> {
                                    iRouter.getSubjectByKey(EventKey.StudyReEnterRoom).onNext(lpStudyReEnterInfo.code);
                                }, throwable -> {

                                });
                    } else {
                        // 导师模式开启下切换小组模式
                        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                                && iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor) {
                            LPRxUtils.dispose(disposableOfReEnter);
                            disposableOfReEnter = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfReEnterInfo()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(lpStudyReEnterInfo -> {
                                        iRouter.getSubjectByKey(EventKey.StudyReEnterRoom).onNext(lpStudyReEnterInfo.code);
                                    }, throwable -> {

                                    });
                        }
                    }
                });
                studyModeWindow.show($.id(R.id.window_bottom_menu_gallery).view());
            } else {
                presenter.navigateToGalleryMode();
            }
        }));
        // Throttled to one tap per second. Before class starts it only shows a toast, worded for
        // the teacher or for others, and the presenter is not called.
        compositeDisposable.add($.id(R.id.window_bottom_menu_record).clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            if (!iRouter.getLiveRoom().isClassStarted()) {
                showToastMessage(iRouter.getLiveRoom().isTeacher() ? "请先点击开始上课按钮" : "课程未开始");
                return;
            }
            presenter.changeRecordStatus();
        }));
        compositeDisposable.add($.id(R.id.window_bottom_menu_forbid_hands_up).clicks().throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            presenter.changeForbidHandsUpStatus();
        }));
        // Hand raise does nothing for a user who is already active while the study mode uses the
        // gallery layout; otherwise the presenter handles the apply and its countdown.
        compositeDisposable.add($.id(R.id.window_bottom_speak_wrapper).clicks().throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            // 小组模式的尊享模式下不能举手
            if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() && iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                return;
            }
            presenter.speakApply();
        }));
        // ofType drops any non-mode value on the subject. Students get their view reapplied
        // because homework visibility depends on the mode, then the mode icon is refreshed.
        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.StudyRoomSwitch).ofType(LPConstants.StudyRoomMode.class).subscribe(mode -> {
            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                showStudentView();
            }
            showStudyGalleryModel(mode);

        }));
        ivMic = ((ImageView) $.id(R.id.window_bottom_mic).view());
        ivCamera = ((ImageView) $.id(R.id.window_bottom_camera).view());
        // Both start selected, meaning off, until the presenter reports the real device state.
        ivMic.setSelected(true);
        ivCamera.setSelected(true);
        $.id(R.id.window_bottom_menu_user_list).clicked(v -> {
            presenter.navigateToUserList();
            //点击用户列表时消除举手数
            $.id(R.id.window_bottom_menu_user_count).invisible();
        });
        // The red point is cleared before opening the chat; showChatWindowRedPoint keeps it hidden
        // while the chat is showing.
        $.id(R.id.window_bottom_menu_user_chat).clicked(v -> {
            $.id(R.id.red_point_iv).visibility(View.INVISIBLE);
            presenter.navigateToChat();
        });
        $.id(R.id.window_bottom_menu_homework_enter).clicked(v -> {
            presenter.navigateToHomework();
        });
        // The main button and the copy shown in the collapsed state run the same toggle.
        $.id(R.id.window_bottom_menu_btn).clicked(v -> changeBottomMenuVisibility());
        $.id(R.id.window_bottom_menu_btn_copy).clicked(v -> changeBottomMenuVisibility());
        // true mutes every student's mic and false unmutes; the presenter does the work.
        $.id(R.id.window_bottom_menu_mute_all_student).clicked(v -> {
            presenter.quickMuteAllStudentMic(true);
        });

        $.id(R.id.window_bottom_menu_unmute_all_student).clicked(v -> {
            presenter.quickMuteAllStudentMic(false);
        });

        // The dialog needs a FragmentActivity's fragment manager, so other contexts make the tap
        // do nothing. The latest rank list value is passed only when one exists.
        $.id(R.id.window_bottom_menu_study_rank).clicked(v -> {
            if (!(context instanceof FragmentActivity)) {
                return;
            }
            FragmentActivity activity = (FragmentActivity) context;
            StudyRankDialog studyRankDialog = new StudyRankDialog();
            List studyRankList = (List) iRouter.getSubjectByKey(EventKey.StudyRankList).getValue();
            if (studyRankList != null) {
                studyRankDialog.setStudyRankList(studyRankList);
            }
            studyRankDialog.show(activity.getSupportFragmentManager(), StudyRankDialog.class.getSimpleName());
        });

        // Showing the dialog, setting IsStudyHangUp to true and requesting the hang-up happen
        // together on the tap. The end listener undoes each of them: it dismisses with state loss
        // allowed, clears the flag, publishes a request for the default stream and requests the
        // hang-up be cancelled for the same user number.
        $.id(R.id.window_bottom_menu_study_hang).clicked(v -> {
            if (!(this.context instanceof FragmentActivity) || (studyHangDialog != null && studyHangDialog.isAdded())) {
                return;
            }
            FragmentActivity context = (FragmentActivity) this.context;

            studyHangDialog = new StudyHangDialog();
            studyHangDialog.setRouter(iRouter);
            studyHangDialog.setEndHangListener(view -> {
                if (studyHangDialog != null) {
                    studyHangDialog.dismissAllowingStateLoss();
                }

                iRouter.setObjectByKey(EventKey.IsStudyHangUp, false);

                // 恢复推默认流
                iRouter.getPublishSubjectByKey(EventCode.PublishDefaultStream).onNext(true);

                // 取消挂起
                iRouter.getLiveRoom().getStudyRoomVM().requestHangUp(false, iRouter.getLiveRoom().getCurrentUser().getNumber());
            });
            studyHangDialog.show(context.getSupportFragmentManager(), studyHangDialog.getClass().getSimpleName());
            iRouter.setObjectByKey(EventKey.IsStudyHangUp, true);
            iRouter.getLiveRoom().getStudyRoomVM().requestHangUp(true, iRouter.getLiveRoom().getCurrentUser().getNumber());
        });
        initDrawable();

        // Each tap builds a new 148 by 20 dip volume slider popup, raised 60 dip above the speaker
        // button. Its listener maps the volume to one of the four speaker icons.
        $.id(R.id.window_bottom_speaker).clicked(v -> {

            ToggleSpeakerVolumeView speakerVolumeView = new ToggleSpeakerVolumeView(BottomMenuWindow.this.getView().getContext());
            speakerVolumeView.setListener((volume, min, max) -> BottomMenuWindow.this.showSpeakerIcon(volume, min, max));
            PopupWindow mPopupWindow = new PopupWindow(speakerVolumeView,
                    DisplayUtils.dip2px(BottomMenuWindow.this.getView().getContext(), 148),
                    DisplayUtils.dip2px(BottomMenuWindow.this.getView().getContext(), 20));

            // 设置好参数之后再show
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            // A transparent background together with outside touch and focus lets a tap outside
            // the popup close it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.showAsDropDown($.id(R.id.window_bottom_speaker).view(), 0, -DisplayUtils.dip2px(BottomMenuWindow.this.getView().getContext(), 60));
        });
        // The subject must already hold a Boolean here; a null value would throw when unboxed.
        eyeCareIsEnable = (Boolean) iRouter.getSubjectByKey(EventKey.DisplayEyeCare).getValue();
        $.id(R.id.ct_eye_care).view().setSelected(eyeCareIsEnable);
        // The presenter is given the new value before the field flips, so the field and the
        // selected state always hold the value just requested.
        $.id(R.id.ct_eye_care).clicked(v -> {
            presenter.navigateToEyeCare(!eyeCareIsEnable);
            eyeCareIsEnable = !eyeCareIsEnable;
            $.id(R.id.ct_eye_care).view().setSelected(eyeCareIsEnable);
        });
        // Users who are not active only get a reminder, worded by whether class has started.
        // Students follow extra rules: in a Tutor study room or a normal room, a selected mic
        // (off) cannot be turned on and a hands-up reminder is shown instead; in SelfStudy the tap
        // is ignored; in Discuss it falls through. Everyone else toggles by publishing the
        // opposite of the recorder's current audio state.
        compositeDisposable.add($.id(R.id.window_bottom_mic).clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            if (!iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(iRouter.getLiveRoom().isClassStarted() ? R.string.bjysc_microphone_not_up_seat : R.string.bjysc_microphone_class_not_not_start));
                return;
            }
            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
                    if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor) {
                        if (ivMic.isSelected()) {
                            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_hands_up_pls));
                            return;
                        }
                    } else if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy) {
                        return;
                    }
                } else {
                    if (ivMic.isSelected()) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_hands_up_pls));
                        return;
                    }
                }
            }
            iRouter.getPublishSubjectByKey(EventCode.AttachAudio).onNext(!iRouter.getLiveRoom().getRecorder().isAudioAttached());
        }));
        // Needs an active user and a started class. It then publishes the opposite of the
        // recorder's video state, so each tap toggles the camera.
        compositeDisposable.add($.id(R.id.window_bottom_camera).clicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            if (!iRouter.getLiveRoom().getOnlineUserVM().isActiveUser(iRouter.getLiveRoom().getCurrentUser())) {
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(iRouter.getLiveRoom().isClassStarted() ? R.string.bjysc_camera_not_up_seat : R.string.bjysc_camera_class_not_start));
                return;
            }

            if (!iRouter.getLiveRoom().isClassStarted()) {
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_camera_class_not_start));
                return;
            }

            iRouter.getPublishSubjectByKey(EventCode.AttachVideo).onNext(!iRouter.getLiveRoom().getRecorder().isVideoAttached());
        }));
    }

    /**
     * Splits the range into four icons. Example: min 0 and max 100 give p = 100 / 3 + 1 = 34, so 0
     * shows level 0, 1 to 34 level 1, 35 to 68 level 2 and 69 to 100 level 3. It returns early
     * once $ is gone, because the popup can outlive the window.
     */
    private void showSpeakerIcon(int volume, int min, int max) {
        if ($ == null) {
            return;
        }
        int p = (max - min) / 3 + 1;
        if (volume == min) {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_0);
        } else if (volume <= p) {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_1);
        } else if (volume <= p * 2) {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_2);
        } else {
            $.id(R.id.window_bottom_speaker).image(R.drawable.ic_interactive_speaker_normal_3);
        }
    }

    @Override
    public void hideHandsUpCount() {
        $.id(R.id.window_bottom_menu_user_count).invisible();
        if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
            handsUpRemindPopupWindow.dismiss();
        }
    }

    @Override
    public void setPresenter(BottomMenuContract.Presenter presenter) {
    }

    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_bottom_menu, null);
    }

    @Override
    protected boolean onTouchEvent(View src, MotionEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        LPRxUtils.dispose(disposableOfReEnter);
    }

    @Override
    public boolean onRoomStatusChange(boolean isActive) {
        if (super.onRoomStatusChange(isActive)) {
            LPLogger.d("onRoomStatusChange isActive " + isActive);
            if (isActive) {
                initView();
            } else {
                onDestroy();
            }
        }
        return true;
    }

    @Override
    public void showAssistantView() {
        $.id(R.id.window_bottom_speak_wrapper).gone();
        if (!iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            $.id(R.id.window_bottom_menu_gallery).gone();
        }
    }

    @Override
    public void showCameraStatus(boolean status) {
        if (ivCamera != null) {
            ivCamera.setSelected(!status);
        }
    }

    @Override
    public void showChatWindowRedPoint(boolean show) {
        $.id(R.id.red_point_iv).visibility((show && !isChatDialogShowing) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showChatWindowShowingStatus(boolean isShowing) {
        isChatDialogShowing = isShowing;
        if (view.getContext() == null) {
            return;
        }
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            if (isShowing) {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_chat).view(), R.drawable.ic_interactive_chat_on);
            } else {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_chat).view(), R.drawable.ic_interactive_chat_off);
            }
        }
    }

    @Override
    public void showCloudRecordButton(boolean canRecord) {
        $.id(R.id.window_bottom_menu_record).view().setVisibility(canRecord ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCloudRecordHint() {
        getView().postDelayed(() -> {
            if (getView() == null) {
                return;
            }
            String message = getView().getContext().getString(R.string.bjysc_record_on) + "\n" + getView().getContext().getString(R.string.bjysc_record_hint);
            TextView tvPositionHint = new TextView(getView().getContext());
            tvPositionHint.setText(message);
            tvPositionHint.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_bottom_menu_text_color));
            tvPositionHint.setLineSpacing(DisplayUtils.dip2px(getView().getContext(), 10), 1);
            ShadowUtil.ShadowGroup shadowGroup = ShadowUtil.initShadowView(context, tvPositionHint);
            if (shadowGroup == null)
                return;
            ShadowUtil.setViewBoundShadow(shadowGroup.getShadowContainer());
            tvPositionHint.setPadding(DisplayUtils.dip2px(getView().getContext(), 10), DisplayUtils.dip2px(getView().getContext(), 10),
                    DisplayUtils.dip2px(getView().getContext(), 10), DisplayUtils.dip2px(getView().getContext(), 10));
            tvPositionHint.setGravity(Gravity.CENTER_VERTICAL);
            tvPositionHint.setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build());

            PopupWindow mPopupWindow = new PopupWindow(shadowGroup.getContentView(),
                    DisplayUtils.dip2px(getView().getContext(), 376),
                    DisplayUtils.dip2px(getView().getContext(), 116));
            // 设置好参数之后再show
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.showAsDropDown($.id(R.id.window_bottom_menu_record).view(), -DisplayUtils.dip2px(getView().getContext(), 179 + 1),
                    (int) getView().getContext().getResources().getDimension(R.dimen.bjysc_bottom_menu_record_pupup_offset));
        }, 1000);
    }

    @Override
    public void showCloudRecordRestartDialog() {
        new CommonDialog(getView().getContext(), CommonDialog.ChoiceMode.Double_Blue)
                .setMainDisplayText(getString(R.string.bjysc_record_restart_hint))
                .setPositive(getString(R.string.bjysc_record_continue), (dialog, which) -> presenter.continueCloudRecord())
                .setNegative(getString(R.string.bjysc_record_new), (dialog, which) -> presenter.startNewCloudRecord()).show();
    }

    @Override
    public void showForbidHandsUpStatus(boolean isForbidden) {
        if (isForbidden) {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_forbid_hands_up).view(), R.drawable.ic_interactive_forbid_handsup_on);
            if (!(iRouter.getLiveRoom().getSmallClassTemplateType() != LPConstants.SmallClassTemplateType.DEFAULT || !DisplayUtils.isPad(getView().getContext())))
                $.id(R.id.window_bottom_menu_forbid_hands_up).text(R.string.bjysc_un_forbid_hands_up);
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_forbid_hands_up).view(), R.drawable.ic_interactive_forbid_handsup_off);
            if (!(iRouter.getLiveRoom().getSmallClassTemplateType() != LPConstants.SmallClassTemplateType.DEFAULT || !DisplayUtils.isPad(getView().getContext())))
                $.id(R.id.window_bottom_menu_forbid_hands_up).text(R.string.bjysc_forbid_hands_up);
        }
        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(isForbidden ? getString(R.string.bjysc_toast_hands_up_forbidden) : getString(R.string.bjysc_toast_hands_up_allowed));
        // Only non-staff users whose hand raise is allowed get the normal button; staff, and
        // everyone while forbidden, get the disabled state.
        if (!iRouter.getLiveRoom().isTeacherOrAssistant() && isForbidden == false) {
            showSpeakApplyNormal();
        } else {
            showSpeakApplyDisable();
        }
    }

    @Override
    public void showGalleryModel(boolean isGalleryMode) {
        if (iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return;
        }
        if (isGalleryMode) {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.ic_interactive_gallery);
            if (DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_gallery_layout));
            }
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.ic_interactive_board);
            if (DisplayUtils.isPad(getView().getContext())) {
                $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_board_layout));
            }
        }
    }


    @Override
    public void showHandsUpRemind(int handsUpCount, String allHandsUpUserNames) {
        View userContainerView = $.id(R.id.window_bottom_menu_user_container).view();
        if (DisplayUtils.isPad(getView().getContext())) {
            $.id(R.id.window_bottom_menu_user_count).text(String.valueOf(handsUpCount));
        }
        $.id(R.id.window_bottom_menu_user_count).visible();

        if (handsUpRemindPopupWindow == null) {
            handsUpRemindPopupWindow = new HandsUpRemindPopupWindow
                    .Builder(BottomMenuWindow.this.getView().getContext())
                    .build()
                    .setHandsUpCount(handsUpCount, allHandsUpUserNames)
                    .getPopupWindow();
        } else {
            handsUpRemindPopupWindow.setRemindText(handsUpCount, allHandsUpUserNames);
        }
        // measure(0, 0) uses unspecified specs to get the popup's height before it is shown. The y
        // offset lifts it above the user container and overlaps 6 dip. Example: a 120 px popup and
        // a 150 px container at density 3 give y = -(120 + 150 - 18) = -252.
        int xOffset = -DisplayUtils.dip2px(context, 6);
        handsUpRemindPopupWindow.getContentView().measure(0, 0);
        int yOffset = -(handsUpRemindPopupWindow.getContentView().getMeasuredHeight() + userContainerView.getMeasuredHeight() - DisplayUtils.dip2px(context, 6));

        // The listener is set again on every reminder. A tap opens the hands-up list, clears the
        // badge and closes the popup.
        handsUpRemindPopupWindow.getContentView().setOnClickListener(v -> {
            iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.HandsupList);
            $.id(R.id.window_bottom_menu_user_count).invisible();
            if (handsUpRemindPopupWindow != null && handsUpRemindPopupWindow.isShowing()) {
                handsUpRemindPopupWindow.dismiss();
            }
        });
        // 重新显示
        handsUpRemindPopupWindow.showAsDropDown(userContainerView, xOffset, yOffset);
    }

    @Override
    public void showMicStatus(boolean status) {
        if (ivMic != null) {
            ivMic.setSelected(!status);
        }
    }

    @Override
    public void showRecordingStatus(LPCloudRecordModel.LPRecordValueModel status) {
        if (!isFirstCallRecordStatus) {
            String message = getNeedShowMessage(iRouter.getLiveRoom(), status);
            if (!TextUtils.isEmpty(message)) {
                new ToastUtil(context)
                        .setText(message)
                        .create()
                        .show();
            }
        }
        if (isFirstCallRecordStatus && status.status == 1) {
            isFirstCallRecordStatus = false;
        }
        CloudRecordStatus cloudRecordStatus = CloudRecordStatus.getCloudRecordStatus(status);
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            if (cloudRecordStatus != CloudRecordStatus.Stopped) {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_record).view(), R.drawable.ic_interactive_cloud_record_recording);
            } else {
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_record).view(), R.drawable.ic_interactive_cloud_record_normal);
            }
        }
        // Only the Paused, Stopped and Recording cases do anything here.
        switch (cloudRecordStatus) {
            case Paused:
                if (DisplayUtils.isPad(getView().getContext()) && iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                    ((TextView) $.id(R.id.window_bottom_menu_record).text(R.string.bjysc_record_paused).view()).setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_live_product_color));
                }
                break;
            case Stopped:
                if (DisplayUtils.isPad(getView().getContext()) && iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                    ((TextView) $.id(R.id.window_bottom_menu_record).text(R.string.bjysc_record).view()).setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_bottom_menu_text_color));

                }
                break;
            case Recording:
                if (DisplayUtils.isPad(getView().getContext()) && iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                    ((TextView) $.id(R.id.window_bottom_menu_record).text(R.string.bjysc_record_recording).view()).setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_live_product_color));

                }
                break;
        }
    }

    @Override
    public void showShortTermClassAlreadyHasPlayback() {
        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(getString(R.string.bjysc_record_short_term));
    }

    @Override
    public void showSpeakApplyCountDown(int current, int total) {
        $.id(R.id.window_bottom_hand_countdown).visible();
        ((ProgressCircleView) $.id(R.id.window_bottom_hand_countdown).view()).setRatio((float) current / total);
        $.id(R.id.window_bottom_speak_apply).view().setEnabled(true);
        $.id(R.id.window_bottom_speak_apply).view().setSelected(true);

    }

    @Override
    public void showSpeakApplyDisable() {
        $.id(R.id.window_bottom_speak_apply).view().setEnabled(false);
        $.id(R.id.window_bottom_speak_apply).view().setSelected(false);
        $.id(R.id.window_bottom_hand_countdown).invisible();
    }

    @Override
    public void showSpeakApplyNormal() {
        $.id(R.id.window_bottom_speak_apply).view().setEnabled(true);
        $.id(R.id.window_bottom_speak_apply).view().setSelected(false);
        $.id(R.id.window_bottom_hand_countdown).invisible();
    }

    @Override
    public void showStudentView() {
        $.id(R.id.window_bottom_menu_record).gone();
        $.id(R.id.window_bottom_menu_forbid_hands_up).gone();
        if (iRouter.getLiveRoom().getPartnerConfig().enableUseHomeWork == 1) {
            // 尊享模式下作业是全屏展示的，不需要在展示作业
            if (iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()) {
                $.id(R.id.window_bottom_menu_homework_enter).gone();
            } else {
                $.id(R.id.window_bottom_menu_homework_enter).visible();
            }
        }
        $.id(R.id.window_bottom_menu_user_list).gone();
        $.id(R.id.window_bottom_menu_user_container).gone();
        $.id(R.id.window_bottom_menu_gallery).gone();
        $.id(R.id.window_bottom_menu_mute_all_student).gone();
        $.id(R.id.window_bottom_menu_unmute_all_student).gone();
    }

    @Override
    public void showStudyGalleryModel(LPConstants.StudyRoomMode mode) {
        if (!iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) {
            return;
        }
        switch (mode) {
            case SelfStudy:
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_study);
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_study));
                }
                break;
            case Discuss:
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_discuss);
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_discuss));
                }
                break;
            default:
                changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_gallery).view(), R.drawable.bjysc_ic_mode_tutor);
                if (DisplayUtils.isPad(getView().getContext())) {
                    $.id(R.id.window_bottom_menu_gallery).text(view.getContext().getString(R.string.bjysc_study_room_mode_tutor));
                }
                break;
        }
    }

    @Override
    public void showTeacherView() {
        $.id(R.id.window_bottom_speak_wrapper).gone();
    }

    @Override
    public void showUserListWindowShowingStatus(boolean isShowing) {
        if (isShowing) {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_list).view(), R.drawable.ic_interactive_user_list_on);
        } else {
            changeTextDrawableSize((TextView) $.id(R.id.window_bottom_menu_user_list).view(), R.drawable.ic_interactive_user_list_off);
        }
    }

    @Override
    protected void unSubscribe() {
        super.unSubscribe();
        LPRxUtils.dispose(disposableOfReEnter);
    }

    /**
     * Uses a weak reference so a running animation never keeps the container alive; every callback
     * returns early once the view is collected. The flag marks an expansion so its end does not
     * hide the view again.
     */
    private static class AnimationSetListener implements Animator.AnimatorListener {
        private WeakReference<View> weakReferenceView;
        private boolean needToChangeVisibility = true;

        AnimationSetListener(View view) {
            weakReferenceView = new WeakReference<>(view);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (weakReferenceView.get() == null) {
                return;
            }
            View view = weakReferenceView.get();
            // Only a GONE view is made visible and marked; a collapse starts from a visible view
            // and leaves the flag true.
            if (view.getVisibility() == View.GONE) {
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
            // A collapse ends hidden; an expansion, marked at start, stays visible. The flag is
            // reset for the next run.
            if (view.getVisibility() == View.VISIBLE && needToChangeVisibility) {
                view.setVisibility(View.GONE);
            }
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Resetting here means the end callback that follows a cancel treats the run as a
            // collapse.
            needToChangeVisibility = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
