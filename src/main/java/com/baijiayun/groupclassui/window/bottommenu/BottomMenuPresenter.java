/*
 * Drives the bottom menu bar. Button actions become live-room requests or router subject events,
 * and live-room and router streams become view updates. subscribe() must run after setRouter(),
 * because it reads the router at once. It wires the event subscriptions and pushes the current
 * recording, hands-up and layout states once, so the bar is correct before the first event
 * arrives. Shared fields cache the latest recording model, layout mode, speak-apply state and
 * pending hands-up count. destroy() disposes the stored subscriptions and clears the router, view
 * and context.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import android.content.Context;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.user.UserStatus;
import com.baijiayun.groupclassui.util.RxUtil;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BottomMenuPresenter implements BottomMenuContract.Presenter {
    private BottomMenuContract.View view;
    private Context context;
    private IRouter iRouter;
    /**
     * Each Disposable holds one subscription made in subscribe() or in an action method, so that
     * destroy() can release it.
     */
    private Disposable disposableOfChat;
    private Disposable disposableOfUserList;
    private Disposable disposableOfCloudRecord;
    private Disposable disposableOfForbidHandsUp;
    private Disposable disposableOfRoomLayoutSwitch;
    private Disposable disposableOfMsgReceived;
    private Disposable disposableOfSpeakResponse;
    private Disposable disposableOfSpeakResponseNoFilter;
    private Disposable disposableOfSpeakApplyDeny;
    private Disposable disposableOfSpeakApply;
    private Disposable disposableOfMicOn, disposableOfCameraOn;
    private Disposable disposableOfCloudRecordProcess;
    private Disposable disposableOfCloudRecordAllowed;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Counts raise-hand requests not yet answered. Each apply event increments it and each
     * response decrements it, but it never drops below zero.
     */
    private int hansUpCount;
    /**
     * Last known room layout, which navigateToGalleryMode uses to pick the opposite mode.
     */
    private LPConstants.RoomLayoutMode currLayoutCategory = LPConstants.RoomLayoutMode.BOARD;
    /**
     * Latest cloud recording model. pauseCloudRecord writes 2 and stopCloudRecord writes 0.
     * changeRecordStatus treats 0 as not recording and any other value as something to stop.
     */
    private LPCloudRecordModel.LPRecordValueModel cloudRecordStatus = new LPCloudRecordModel.LPRecordValueModel(false);
    /**
     * Raise-hand state: None, Applying after a request is sent, or Speaking once the request is
     * agreed or the mic is on.
     */
    private SpeakApplyStatus speakApplyStatus = SpeakApplyStatus.None;
    /**
     * Keeps the cloud-record hint to at most one showing: the first status 1 seen, from either the
     * initial read or the stream.
     */
    private boolean isFirstCallRecordStatus = true;

    /**
     * The router is not set here, and most other methods dereference iRouter, so setRouter must be
     * called first.
     */
    BottomMenuPresenter(BottomMenuContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void setRouter(IRouter router) {
        this.iRouter = router;
    }

    @Override
    public CloudRecordStatus getCloudRecordStatus() {
        // Maps the cached model, so the result reflects the last stream value or the last local
        // pause or stop write.
        return CloudRecordStatus.getCloudRecordStatus(cloudRecordStatus);
    }

    @Override
    public void changeForbidHandsUpStatus() {
        // The subject value may be null before any event. Null and false both mean hands-up is
        // allowed, so the request forbids it; any other value lifts the ban.
        Object object = iRouter.getSubjectByKey(EventKey.ForbidHandsUp).getValue();
        if (object != null && !object.equals(false))
            iRouter.getLiveRoom().requestForbidRaiseHand(false);
        else
            iRouter.getLiveRoom().requestForbidRaiseHand(true);
    }

    @Override
    public void pauseCloudRecord() {
        // Writing the status locally lets getCloudRecordStatus and changeRecordStatus see the
        // pause at once; the stream overwrites it later.
        cloudRecordStatus.status = 2;
        iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Paused);
    }

    @Override
    public void stopCloudRecord() {
        cloudRecordStatus.status = 0;
        iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Stopped);
    }

    @Override
    public void continueCloudRecord() {
        iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
    }

    @Override
    public void changeRecordStatus() {
        // When idle, asks the server about existing playback before recording.
        if (cloudRecordStatus.status == 0) {//not recording
            // throttleFirst drops repeat answers within one second of the first, so a burst of
            // answers runs the branch below once.
            disposableOfCloudRecordAllowed = iRouter.getLiveRoom()
                    .requestPlaybackProcessStatus()
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> {
                        // Status 0 starts recording straight away. Statuses 1 and 2 branch on
                        // whether this is a long-term class, and any other value does nothing.
                        if (model.status == 0) {
                            iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                        } else if (model.status == 1) {
                            //long term class playback can be cover
                            if (model.isLongTermClass()) {
                                // Status 1 on a long-term class defers to a confirmation dialog
                                // instead of recording.
                                view.showCloudRecordRestartDialog();
                            } else {
                                iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                            }
                        } else if (model.status == 2) {
                            // Status 2 reverses the rule: long-term classes record at once, and
                            // short-term classes are refused with a message.
                            if (model.isLongTermClass()) {
                                iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                            } else {
                                //can't recording
                                view.showShortTermClassAlreadyHasPlayback();
                            }
                        }
                    });
        } else {//recording
            // Any non-zero status, including paused (2), leads to a stop.
            stopCloudRecord();
        }
    }

    @Override
    public void navigateToChat() {
        // Null or false means chat is hidden, so the toggle shows it; any other value hides it.
        Object object = iRouter.getSubjectByKey(EventKey.DisplayChat).getValue();
        if (object != null && !object.equals(false))
            iRouter.getSubjectByKey(EventKey.DisplayChat).onNext(false);
        else
            iRouter.getSubjectByKey(EventKey.DisplayChat).onNext(true);
    }

    @Override
    public void navigateToUserList() {
        Object object = iRouter.getSubjectByKey(EventKey.DisplayUserList).getValue();
        // Any state other than Close counts as open, so the list is closed; null or Close opens it
        // with UserList.
        if (object != null && object != UserStatus.Close)
            iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.Close);
        else
            iRouter.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.UserList);
    }

    @Override
    public void navigateToEyeCare(boolean checked) {
        iRouter.getSubjectByKey(EventKey.DisplayEyeCare).onNext(checked);
    }

    @Override
    public void navigateToGalleryMode() {
        // Requests the opposite of the cached layout. The view is updated by the layout
        // subscription, not here.
        iRouter.getLiveRoom().requestRoomLayoutSwitch(currLayoutCategory == LPConstants.RoomLayoutMode.GALLERY ? LPConstants.RoomLayoutMode.BOARD : LPConstants.RoomLayoutMode.GALLERY);
    }

    @Override
    public void navigateToHomework() {
        iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(true);
    }

    @Override
    public void speakApply() {
        // Before class starts, the request is refused with a reminder and the button is reset to
        // normal.
        if (!iRouter.getLiveRoom().isClassStarted()) {
            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_closed_class_not_start_error));
            view.showSpeakApplyNormal();
        } else {
            // Works as a toggle: None sends a request, Applying cancels it, and Speaking does
            // nothing.
            if (speakApplyStatus == SpeakApplyStatus.None) {
                iRouter.getLiveRoom().getSpeakQueueVM().requestSpeakApply(new OnSpeakApplyCountDownListener() {
                    @Override
                    public void onTimeCountDown(int timeSpent, int timeTotal) {
                        // Checked on every tick, so a hands-up ban issued mid-countdown cancels
                        // the pending request and disables the button. Otherwise the remaining
                        // time is shown.
                        if (iRouter.getLiveRoom().getForbidRaiseHandStatus()) {
                            speakApplyStatus = SpeakApplyStatus.None;
                            iRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                            view.showSpeakApplyDisable();
                        } else
                            view.showSpeakApplyCountDown(timeTotal - timeSpent, timeTotal);
                    }

                    @Override
                    public void onTimeOut() {
                        // On timeout the state resets and the request is cancelled. The reminder
                        // says whether a ban or the lack of an answer was the cause.
                        speakApplyStatus = SpeakApplyStatus.None;
                        iRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                        if (iRouter.getLiveRoom().getForbidRaiseHandStatus()) {
                            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_forbid_send_message));
                            view.showSpeakApplyDisable();
                        } else {
                            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_speak_apply_disagree));
                            view.showSpeakApplyNormal();
                        }
                    }
                });
                // The state moves to Applying as soon as the request is sent, so a second tap
                // takes the cancel branch.
                speakApplyStatus = SpeakApplyStatus.Applying;
            } else if (speakApplyStatus == SpeakApplyStatus.Applying) {
                speakApplyStatus = SpeakApplyStatus.None;
                iRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                view.showSpeakApplyNormal();
            } else if (speakApplyStatus == SpeakApplyStatus.Speaking) {

            }
        }
    }

    @Override
    public void quickMuteAllStudentMic(boolean isQuickMuteAllStudentMic) {
        iRouter.getLiveRoom().quickMuteAllStudentMic(isQuickMuteAllStudentMic);
    }

    @Override
    public void destroy() {
        // After this the presenter must not be used, because the router, view and context are
        // cleared below.
        RxUtil.dispose(disposableOfChat);
        RxUtil.dispose(disposableOfUserList);
        RxUtil.dispose(disposableOfCloudRecord);
        RxUtil.dispose(disposableOfForbidHandsUp);
        RxUtil.dispose(disposableOfMsgReceived);
        RxUtil.dispose(disposableOfRoomLayoutSwitch);
        RxUtil.dispose(disposableOfSpeakResponse);
        RxUtil.dispose(disposableOfMicOn);
        RxUtil.dispose(disposableOfCameraOn);
        RxUtil.dispose(disposableOfCloudRecordAllowed);
        RxUtil.dispose(disposableOfCloudRecordProcess);
        RxUtil.dispose(disposableOfSpeakApplyDeny);
        RxUtil.dispose(disposableOfSpeakApply);
        RxUtil.dispose(disposableOfSpeakResponseNoFilter);
        iRouter = null;
        view = null;
        context = null;
    }

    @Override
    public void exit() {
        // Only asks for the close dialog through the router; no room call is made here.
        iRouter.getSubjectByKey(EventKey.CloseDialog).onNext(true);
    }

    @Override
    public void startNewCloudRecord() {
        // Asks the server to prepare a fresh recording, then starts recording once it answers.
        disposableOfCloudRecordProcess = iRouter.getLiveRoom().requestCloudRecordStartProcessing()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomCloudRecordStartProcessingModel -> {
                    // The subscription disposes itself on the first answer, since only one reply
                    // is needed.
                    LPRxUtils.dispose(disposableOfCloudRecordProcess);
                    //start cloud record once the start-processing request has answered
                    iRouter.getLiveRoom().requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
                });
    }

    @Override
    public void subscribe() {
        // The chat subject is shared with navigateToChat. ofType skips non-Boolean values, and
        // updates run on the main thread.
        disposableOfChat = iRouter.getSubjectByKey(EventKey.DisplayChat).ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(displayChat -> view.showChatWindowShowingStatus(displayChat));

        // The user list, recording status and record button are handled only for a teacher or an
        // assistant.
        if (iRouter.getLiveRoom().isTeacherOrAssistant()) {
            disposableOfUserList = iRouter.getSubjectByKey(EventKey.DisplayUserList).ofType(UserStatus.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(displayUserList -> {
                        // Any open state hides the hands-up badge; the speak-apply handlers below
                        // also skip the badge while the list is open.
                        view.showUserListWindowShowingStatus(displayUserList != UserStatus.Close);
                        if (displayUserList != UserStatus.Close)
                            view.hideHandsUpCount();
                    });

            disposableOfCloudRecord = iRouter.getLiveRoom().getObservableOfCloudRecordStatus2()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(recordStatus -> {
                        // The stream value replaces the cache, overwriting any local pause or stop
                        // write.
                        cloudRecordStatus = recordStatus;
                        if (isFirstCallRecordStatus && cloudRecordStatus.status == 1) {
                            isFirstCallRecordStatus = false;
                            view.showCloudRecordHint();
                        }
                        view.showRecordingStatus(cloudRecordStatus);
                    });
            // The current status is read and shown once right after subscribing, so the bar is
            // right before the first stream event. Here the hint also requires cloud recording to
            // be enabled.
            cloudRecordStatus = iRouter.getLiveRoom().getCloudRecordStatus2();
            if (isFirstCallRecordStatus && cloudRecordStatus.status == 1) {
                isFirstCallRecordStatus = false;
                if (iRouter.getLiveRoom().isCloudRecord())
                    view.showCloudRecordHint();
            }
            view.showRecordingStatus(cloudRecordStatus);
            // The record button appears only when cloud recording is enabled and the room is not a
            // study room.
            view.showCloudRecordButton(iRouter.getLiveRoom().isCloudRecord() && !iRouter.getLiveRoom().getStudyRoomVM().isStudyRoom());
        }

        disposableOfForbidHandsUp = iRouter.getLiveRoom().getObservableOfForbidRaiseHand()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(forbidHandsUp -> {
                    // Republishes the ban on the router so that changeForbidHandsUpStatus reads
                    // the latest value.
                    iRouter.getSubjectByKey(EventKey.ForbidHandsUp).onNext(forbidHandsUp);
                    // A speaking student keeps a disabled button whatever the ban state; everyone
                    // else sees the ban state.
                    if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student && speakApplyStatus == SpeakApplyStatus.Speaking)
                        view.showSpeakApplyDisable();
                    else
                        view.showForbidHandsUpStatus(forbidHandsUp);
                });
        // Initial ban state, shown before any stream event.
        view.showForbidHandsUpStatus(iRouter.getLiveRoom().getForbidRaiseHandStatus());

        disposableOfRoomLayoutSwitch = iRouter.getLiveRoom().getObservableOfRoomLayoutSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomLayoutMode -> {
                    // Caching the layout keeps navigateToGalleryMode's toggle in step with
                    // switches made elsewhere.
                    currLayoutCategory = roomLayoutMode;
                    view.showGalleryModel(roomLayoutMode == LPConstants.RoomLayoutMode.GALLERY);
                });
        // Initial layout, read once so the gallery state shows before any switch event.
        currLayoutCategory = iRouter.getLiveRoom().getRoomLayoutSwitchSubscribe();
        view.showGalleryModel(currLayoutCategory == LPConstants.RoomLayoutMode.GALLERY);

        //filter self speak response
        disposableOfSpeakResponse = iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .filter(lpSpeakQueueItem -> lpSpeakQueueItem.getUser().getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId()) && !iRouter.getLiveRoom().isTeacherOrAssistant())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSpeakQueueItem -> {
                    // Only the current user's own responses reach here, and only for non-teachers.
                    // Agreement shows a reminder, disables the button and marks the user as
                    // Speaking.
                    if (lpSpeakQueueItem.isApplyAgreed()) {
                        iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_speak_apply_agree));
                        view.showSpeakApplyDisable();
                        speakApplyStatus = SpeakApplyStatus.Speaking;
                    } else {
                        // A non-agreed response resets the state. The disagree reminder and button
                        // reset are skipped when this user sent the response itself.
                        speakApplyStatus = SpeakApplyStatus.None;
                        if (!lpSpeakQueueItem.getSenderUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId())) {
                            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_speak_apply_disagree));
                            view.showSpeakApplyNormal();
                        }
                    }
                });

        disposableOfSpeakApply = iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakApply()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSpeakQueueItem -> {
                    // Counts every incoming apply and shows the badge with the latest applicant's
                    // name, unless the user list is open.
                    hansUpCount++;
                    Object object = iRouter.getSubjectByKey(EventKey.DisplayUserList).getValue();
                    if (object == null || object == UserStatus.Close)
                        view.showHandsUpRemind(hansUpCount, lpSpeakQueueItem.getUser().getName());
                });
        disposableOfSpeakResponseNoFilter = iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSpeakQueueItem -> {
                    // Any response, agreed or not and from any user, lowers the count. The guard
                    // keeps it at zero when responses outnumber applies.
                    if (hansUpCount >= 1)
                        hansUpCount--;
                    Object object = iRouter.getSubjectByKey(EventKey.DisplayUserList).getValue();
                    if (object == null || object == UserStatus.Close) {
                        // At zero the badge is hidden; otherwise it shows the count with this
                        // response's user name.
                        if (hansUpCount > 0)
                            view.showHandsUpRemind(hansUpCount, lpSpeakQueueItem.getUser().getName());
                        else
                            view.hideHandsUpCount();
                    }
                });

        disposableOfSpeakApplyDeny = iRouter.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakApplyDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpSpeakQueueItem -> {
                    // A server-side deny resets the state and calls cancelSpeakApply before
                    // telling the user and restoring the button.
                    speakApplyStatus = SpeakApplyStatus.None;
                    iRouter.getLiveRoom().getSpeakQueueVM().cancelSpeakApply();
                    iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(context.getString(R.string.bjysc_closed_by_server));
                    view.showSpeakApplyNormal();
                });
        disposableOfMicOn = iRouter.getLiveRoom().getRecorder().getObservableOfMicOn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Mic state is shown for every role; the speak-apply changes below apply to
                    // students only.
                    view.showMicStatus(aBoolean);
                    if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Student)
                        return;
                    // For a student, an open mic means Speaking and a closed mic means None.
                    if (aBoolean)
                        speakApplyStatus = SpeakApplyStatus.Speaking;
                    else
                        speakApplyStatus = SpeakApplyStatus.None;
                    // The button returns to normal only when the mic is off and hands-up is not
                    // banned. For example, mic off with a ban on stays disabled.
                    if (!iRouter.getLiveRoom().getForbidRaiseHandStatus() && !aBoolean)
                        view.showSpeakApplyNormal();
                    else
                        view.showSpeakApplyDisable();
                });
        disposableOfCameraOn = iRouter.getLiveRoom().getRecorder().getObservableOfCameraOn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    view.showCameraStatus(aBoolean);
                });
        // Sets the chat red dot from the router's new-message flag. This one has no observeOn, so
        // it runs on whichever thread emits.
        disposableOfMsgReceived = iRouter.getSubjectByKey(EventKey.ChatMessageReceived).ofType(Boolean.class)
                .subscribe(isReceivedNewMsg -> {
                    view.showChatWindowRedPoint(isReceivedNewMsg);
                });
    }
}
