/*
 * Shows one user's video tile in a study room, adding study-room behaviour on top of VideoWindow.
 * setMediaModel subscribes to four router streams: room-mode switches, default-stream publish
 * requests, active-user status and the rank list. The last two are filtered to this window's user
 * number. Status events set isLeave and selfStudyDuration. Those two fields then drive the
 * placeholder, the status badge, touchability and a per-second duration timer. Local publishing is
 * gated: nothing is published while the study hang-up flag is true, and audio is dropped in
 * SelfStudy mode.
 */
package com.baijiayun.groupclassui.window.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.KUtils;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPStudyUserStatus;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StudyVideoWindow extends VideoWindow {

    /**
     * Ticks once per second to show the running study duration. It is replaced on every startTimer
     * call and, unlike the four subscriptions, is not added to disposables, so onDestroy disposes
     * it explicitly.
     */
    private Disposable standardTimer;
    private Disposable disposableOfStudyRoomSwitch;
    private Disposable disposableOfPublishDefaultStream;
    private Disposable disposableOfStudyRank;
    private Disposable disposableOfActiveUserStatus;
    /**
     * True when the latest active-user status marks this window's user as left or hung up. It
     * suppresses republishing on mode switches, forces the leave placeholder and makes the window
     * untouchable.
     */
    private boolean isLeave = false;
    /**
     * Offset the timer adds to its tick count, refreshed from each matching active-user status.
     */
    private long selfStudyDuration = 0; //自己的学习时长

    protected StudyVideoWindow(Context context) {
        super(context);
    }

    @Override
    protected boolean canAttachAudio() {
        // Audio may only be attached in Discuss or Tutor mode, so SelfStudy windows stay
        // video-only.
        return iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Discuss
                || iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor;
    }

    @Override
    public void setMediaModel(IMediaModel iMediaModel) {
        super.setMediaModel(iMediaModel);

        initStudyStatus(iMediaModel);

        // Old subscriptions are disposed before resubscribing, so a window that gets a new model
        // does not keep reacting for the previous user or stack duplicate handlers.
        LPRxUtils.dispose(disposableOfStudyRoomSwitch);
        LPRxUtils.dispose(disposableOfPublishDefaultStream);
        LPRxUtils.dispose(disposableOfStudyRank);
        LPRxUtils.dispose(disposableOfActiveUserStatus);


        disposableOfStudyRoomSwitch = iRouter.getSubjectByKey(EventKey.StudyRoomSwitch)
                .ofType(LPConstants.StudyRoomMode.class)
                .doOnNext(new Consumer<LPConstants.StudyRoomMode>() {
                    @Override
                    public void accept(LPConstants.StudyRoomMode status) throws Exception {
                        // Only the local window of a user who has not left republishes. Detaching
                        // first lets publishLocalStream reattach with the new mode's audio rule.
                        // For example, switching from Discuss to SelfStudy republishes video only.
                        if (isLocalVideo() && !isLeave) {
                            if (mRecorder.isVideoAttached()) {
                                mRecorder.detachVideo();
                            }

                            if (mRecorder.isAudioAttached()) {
                                mRecorder.detachAudio();
                            }

                            publishLocalStream();
                        }
                    }
                })
                .subscribe(new Consumer<LPConstants.StudyRoomMode>() {
                    @Override
                    public void accept(LPConstants.StudyRoomMode status) throws Exception {
                        // isUpdate is false here, so the layout and badge refresh but the duration
                        // timer is not restarted.
                        updateUserStatus(status, false);
                    }
                });

        // 如果是本地窗口，自动开推流
        disposableOfPublishDefaultStream = iRouter.getPublishSubjectByKey(EventCode.PublishDefaultStream)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        // Only the local window reacts to a default-publish request; remote tiles
                        // ignore it.
                        return isLocalVideo();
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // Same detach-then-publish sequence as the mode switch, but without the
                        // isLeave check.
                        if (mRecorder.isVideoAttached()) {
                            mRecorder.detachVideo();
                        }

                        if (mRecorder.isAudioAttached()) {
                            mRecorder.detachAudio();
                        }

                        publishLocalStream();
                    }
                });

        disposableOfActiveUserStatus = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfActiveUserStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<LPStudyUserStatus>, ObservableSource<LPStudyUserStatus>>() {
                    @Override
                    public ObservableSource<LPStudyUserStatus> apply(List<LPStudyUserStatus> lpStudyUserStatuses) throws Exception {
                        return Observable.fromIterable(lpStudyUserStatuses);
                    }
                })
                .filter(new Predicate<LPStudyUserStatus>() {
                    @Override
                    public boolean test(LPStudyUserStatus status) throws Exception {
                        // Matches on the user number of the model passed to this call, not on the
                        // field.
                        return TextUtils.equals(status.userNumber, iMediaModel.getUser().getNumber());
                    }
                })
                .subscribe(new Consumer<LPStudyUserStatus>() {
                    @Override
                    public void accept(LPStudyUserStatus status) throws Exception {
                        // Either flag set to 1 counts as leaving, so a hung-up user gets the same
                        // badge and placeholder as one who left.
                        isLeave = status.isLeave == 1 || status.isHangUp == 1;
                        selfStudyDuration = status.duration;
                        // Passing true restarts the timer from the duration just received,
                        // resyncing the displayed time with the server value.
                        updateUserStatus(iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode(), true);
                    }
                });

        disposableOfStudyRank = iRouter.<List<LPStudyUserStatus>>getSubjectByKey(EventKey.StudyRankList)
                .flatMap(new Function<List<LPStudyUserStatus>, ObservableSource<LPStudyUserStatus>>() {
                    @Override
                    public ObservableSource<LPStudyUserStatus> apply(List<LPStudyUserStatus> lpClassStatistic) throws Exception {
                        return Observable.fromIterable(lpClassStatistic);
                    }
                })
                .filter(new Predicate<LPStudyUserStatus>() {
                    @Override
                    public boolean test(LPStudyUserStatus lpStudyUserStatus) throws Exception {
                        return TextUtils.equals(lpStudyUserStatus.userNumber, iMediaModel.getUser().getNumber());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LPStudyUserStatus>() {
                    @Override
                    public void accept(LPStudyUserStatus statistic) throws Exception {
                        ImageView rankView = (ImageView) $.id(R.id.window_study_rank).view();
                        // The badge needs all three of: rank 3 or better, gallery layout and a
                        // student user. For rank 2 in gallery for a student, the view shows
                        // rank_2. For rank 5, the condition already hides it. For rank 0 or below,
                        // the condition passes but the default branch hides it.
                        rankView.setVisibility(statistic.rank <= 3
                                && iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout()
                                && iMediaModel.getUser().getType() == LPConstants.LPUserType.Student
                                ? View.VISIBLE : View.GONE);
                        switch (statistic.rank) {
                            case 1:
                                rankView.setImageResource(R.drawable.bjysc_ic_study_rank_1);
                                break;
                            case 2:
                                rankView.setImageResource(R.drawable.bjysc_ic_study_rank_2);
                                break;
                            case 3:
                                rankView.setImageResource(R.drawable.bjysc_ic_study_rank_3);
                                break;
                            default:
                                rankView.setVisibility(View.GONE);
                                break;
                        }
                    }
                });


        // The subscriptions are kept in fields so the next setMediaModel can dispose them
        // individually. They are also registered in the inherited disposables collection.
        disposables.add(disposableOfStudyRoomSwitch);
        disposables.add(disposableOfStudyRank);
        disposables.add(disposableOfPublishDefaultStream);
        disposables.add(disposableOfActiveUserStatus);
    }

    private void initStudyStatus(IMediaModel iMediaModel) {
        // Outside study rooms this returns at once and none of the badge styling or click handlers
        // are set up.
        if (!iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom()) return;
        $.id(R.id.cl_top_left).visibility(iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() ? View.VISIBLE : View.GONE);

        // Teacher and assistant tiles both hide the duration and show the same orange role badge.
        // Student tiles get styled backgrounds and the kick-out and seat-down actions.
        if (iMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher
                || iMediaModel.getUser().getType() == LPConstants.LPUserType.Assistant) {
            $.id(R.id.window_study_druation).gone();
            TextView viewAssistant = (TextView) $.id(R.id.window_study_status).view();
            viewAssistant.setTextSize(12);
            viewAssistant.setBackground(new DrawableBuilder()
                    .solidColor(0xCCFA6400)
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build());
            viewAssistant.setText(context.getString(R.string.bjysc_role_assistant));
        } else {

            $.id(R.id.cl_top_left).view().setBackground(new DrawableBuilder()
                    .solidColor(0x33000000)
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build());
            $.id(R.id.window_study_kickout).view().setBackground(new DrawableBuilder()
                    .solidColor(ContextCompat.getColor(context, R.color.base_warning_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build());

            $.id(R.id.window_study_seat_down).view().setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build());

            $.id(R.id.window_study_kickout)
                    .clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Kick-out does not remove the user directly; it emits the user on the
                            // KickOutConfirm subject.
                            iRouter.getSubjectByKey(EventKey.KickOutConfirm).onNext(iMediaModel.getUser());
                        }
                    });
            $.id(R.id.window_study_seat_down)
                    .clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Seat-down asks the online-user view model to remove this user from
                            // the active users.
                            iRouter.getLiveRoom().getOnlineUserVM().requestRemoveActiveUser(iMediaModel.getUser());
                        }
                    });
        }

    }

    @Override
    protected void changePlaceholderState(boolean isVideoOn) {
        // The parent sets its placeholder first; the lines below then override the image and text.
        // Leave takes priority over camera-mute, and camera-mute replaces the parent's content
        // only when videoState is Normal.
        super.changePlaceholderState(isVideoOn);
        if (isLeave) {
            ((ImageView) $.id(R.id.iv_video_placeholder).view()).setImageResource(R.drawable.base_ic_video_leave);
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_leave);
        } else if (videoState == LPConstants.MediaState.Normal) {
            ((ImageView) $.id(R.id.iv_video_placeholder).view()).setImageResource(R.drawable.base_ic_video_camera_mute);
            $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_camera_mute);
        }

        // The text label shows only in gallery layout, and then only when video is off or the user
        // has left.
        $.id(R.id.tv_video_placeholder).visibility(iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() && (!this.isVideoOn || isLeave) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isGalleryLayout() {
        return super.isGalleryLayout() || iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout();
    }

    @Override
    public boolean isTouchAble() {
        // A user who has left is never touchable, whatever the parent or layout says.
        return !isLeave && (super.isTouchAble() || iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LPRxUtils.dispose(standardTimer);
    }

    @Override
    public void publishLocalStream() {
        // && binds tighter than ||, so audio is requested in Discuss mode for anyone, but in Tutor
        // mode only when the current user is a teacher. Video is always requested. For example,
        // Tutor mode with a student gives false || (true && false) = false, so video only.
        publishLocalStream((iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Discuss
                        || iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.Tutor && iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher),
                true);
    }

    @Override
    public void publishLocalStream(boolean isPublishAudio, boolean isPublishVideo) {
        // A missing hang-up value is treated as not hung up; only an explicit true blocks
        // publishing.
        Boolean hangUp = iRouter.getValueByKey(EventKey.IsStudyHangUp, Boolean.class);
        if (hangUp != null && hangUp.equals(true)) {
            return;
        }
        // SelfStudy overrides the caller's audio flag to false, even when true is passed.
        super.publishLocalStream(iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy ? false : isPublishAudio, isPublishVideo);
    }

    private void updateUserStatus(LPConstants.StudyRoomMode status, final boolean isUpdate) {
        // The top-left status group and the rank badge exist only in gallery layout; other layouts
        // hide them.
        $.id(R.id.cl_top_left).visibility(status.isGalleryLayout() ? View.VISIBLE : View.GONE);

        if (!status.isGalleryLayout()) {
            $.id(R.id.window_study_rank).gone();
        }
        // The viewer counts as a teacher at room level or at group level.
        boolean isTeacher = iRouter.getLiveRoom().isTeacherOrAssistant() || iRouter.getLiveRoom().isGroupTeacherOrAssistant();
        boolean isStudent = iMediaModel != null && iMediaModel.getUser().getType() == LPConstants.LPUserType.Student;
        // The top-right actions need all four of: a teacher or assistant viewer, a student tile, a
        // user who has left and gallery layout.
        $.id(R.id.cl_top_right).visibility(isTeacher && isStudent && isLeave && status.isGalleryLayout() ? View.VISIBLE : View.GONE);
        $.id(R.id.tv_video_placeholder).visibility(status.isGalleryLayout() && (!isVideoOn || isLeave) ? View.VISIBLE : View.GONE);
        ImageView iv_placeholder = (ImageView) $.id(R.id.iv_video_placeholder).view();
        if (iMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher
                || iMediaModel.getUser().getType() == LPConstants.LPUserType.Assistant) {
            $.id(R.id.window_study_druation).gone();
            TextView viewAssistant = (TextView) $.id(R.id.window_study_status).view();
            viewAssistant.setTextSize(12);
            viewAssistant.setBackground(new DrawableBuilder()
                    .solidColor(0xCCFA6400)
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build());
            viewAssistant.setText(context.getString(R.string.bjysc_role_assistant));
        } else {
            // A user who has left gets a warning-coloured leave badge and the leave placeholder;
            // otherwise the badge uses the theme colour and the study text.
            if (isLeave) {
                $.id(R.id.window_study_status).text(R.string.bjysc_study_room_status_leave);
                iv_placeholder.setImageResource(R.drawable.base_ic_video_leave);
                $.id(R.id.tv_video_placeholder).text(R.string.bjysc_study_room_study_status_leave);
                $.id(R.id.window_study_status).view().setBackground(new DrawableBuilder()
                        .solidColor(ContextCompat.getColor(context, R.color.base_warning_color))
                        .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                        .build());
            } else {
                $.id(R.id.window_study_status).view().setBackground(new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                        .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                        .build());
                $.id(R.id.window_study_status).text(R.string.bjysc_study_room_status_study);
            }
        }


        // Only status-driven calls set the duration text immediately, because interval emits its
        // first tick after one second.
        if (isUpdate) {
            $.id(R.id.window_study_druation).text(KUtils.INSTANCE.convertTime(selfStudyDuration));
            startTimer(selfStudyDuration);
        }
    }

    @SuppressLint("DefaultLocale")
    private void startTimer(final long startTimer) {

        // The previous timer is disposed first, so only one ticker writes the duration text.
        LPRxUtils.dispose(standardTimer);
        standardTimer = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long interval) throws Exception {
                                // Ticks count from 0, so the first tick repeats the start value.
                                // For a start of 120, the text shows 120 at once and after one
                                // second, then 121 after two seconds.
                                $.id(R.id.window_study_druation).text(KUtils.INSTANCE.convertTime(interval + startTimer));
                            }
                        }
                );
    }
}
