package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.*;
import com.baijiayun.livecore.models.imodels.*;
import com.baijiayun.livecore.models.roomresponse.*;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Room-wide state shared by the other view models. subscribeObservers() feeds the subjects from
 * the room server; onDestroy() stops that.
 */
public class LPGlobalViewModel extends LPBaseViewModel {
    private final PublishSubject<LPResRoomClassEndModel> subjectClassEnd = PublishSubject.create();
    private final PublishSubject<Integer> subjectClassStart = PublishSubject.create();
    private final PublishSubject<LPResRoomClassSwitchModel> subjectClassSwitch = PublishSubject.create();
    private final PublishSubject<LPAnswerEndModel> subjectAnswerEnd = PublishSubject.create();
    private final PublishSubject<LPAnswerModel> subjectAnswerStart = PublishSubject.create();
    private final PublishSubject<LPSpeakInviteModel> subjectSpeakInvite = PublishSubject.create();
    private final PublishSubject<LPResRoomUserInModel> subjectUserIn = PublishSubject.create();
    private final PublishSubject<LPResRoomUserOutModel> subjectUserOut = PublishSubject.create();
    private final PublishSubject<LPJsonModel> subjectStudyActiveUserStatus = PublishSubject.create();
    private final PublishSubject<LPJsonModel> subjectStudyRoomSwitch = PublishSubject.create();

    public LPGlobalViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);
    }

    public void subscribeObservers() {
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfClassEnd().subscribe(subjectClassEnd::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfClassStart().subscribe(m -> subjectClassStart.onNext(0)));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfClassSwitch().subscribe(subjectClassSwitch::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfAnswerEnd().subscribe(subjectAnswerEnd::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfAnswerStart().subscribe(subjectAnswerStart::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfSpeakInvite().subscribe(subjectSpeakInvite::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserIn().subscribe(subjectUserIn::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserOut().subscribe(subjectUserOut::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfStudyActiveUserStatus().subscribe(subjectStudyActiveUserStatus::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfStudyRoomSwitch().subscribe(subjectStudyRoomSwitch::onNext));
    }

    public void onDestroy() {
        destroy();
    }

    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        return getLPSDKContext().getRoomServer().getObservableOfAnswerEnd();
    }

    public Observable<LPJsonModel> getObservableOfAnswerPullRes() {
        return getLPSDKContext().getRoomServer().getObservableOfAnswerPullRes();
    }

    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        return getLPSDKContext().getRoomServer().getObservableOfAnswerStart();
    }

    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        return getLPSDKContext().getRoomServer().getObservableOfAnswerUpdate();
    }

    public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
        return getLPSDKContext().getRoomServer().getObservableOfBlockedUser();
    }

    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        return getLPSDKContext().getRoomServer().getObservableOfCommandLotteryStart();
    }

    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        return getLPSDKContext().getRoomServer().getObservableOfGroupAward();
    }

    public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
        return getLPSDKContext().getRoomServer().getObservableOfGroupInfoAward();
    }

    public Observable<LPJsonModel> getObservableOfQuizRes() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizRes();
    }

    public PublishSubject<LPResRoomClassEndModel> getPublishSubjectClassEnd() {
        return subjectClassEnd;
    }

    public PublishSubject<Integer> getPublishSubjectClassStart() {
        return subjectClassStart;
    }

    public PublishSubject<LPResRoomClassSwitchModel> getPublishSubjectClassSwitch() {
        return subjectClassSwitch;
    }

    public PublishSubject<LPAnswerEndModel> getPublishSubjectOfAnswerEnd() {
        return subjectAnswerEnd;
    }

    public PublishSubject<LPAnswerModel> getPublishSubjectOfAnswerStart() {
        return subjectAnswerStart;
    }

    public PublishSubject<LPSpeakInviteModel> getPublishSubjectOfSpeakInvite() {
        return subjectSpeakInvite;
    }

    public PublishSubject<LPResRoomUserInModel> getPublishSubjectUserIn() {
        return subjectUserIn;
    }

    public PublishSubject<LPResRoomUserOutModel> getPublishSubjectUserOut() {
        return subjectUserOut;
    }

    public PublishSubject<LPJsonModel> getSubjectOfStudyActiveUserStatus() {
        return subjectStudyActiveUserStatus;
    }

    public PublishSubject<LPJsonModel> getSubjectOfStudyRoomSwitch() {
        return subjectStudyRoomSwitch;
    }

    public void requestBroadcastCache(String key) {
        getLPSDKContext().getRoomServer().requestBroadcastCache(key);
    }

    public void requestCloudRecordStartProcessing() {
        getLPSDKContext().getRoomServer().requestCloudRecordStartProcessing();
    }

    public void requestForbidList() {
        getLPSDKContext().getRoomServer().requestForbidList();
    }

    public void requestKickOutUser(String userId, boolean needBlock, boolean isBlock) {
        getLPSDKContext().getRoomServer().requestKickOutUser(userId, needBlock, isBlock);
    }

    public void sendSpeakInviteRes(int ret) {
        getLPSDKContext().getRoomServer().sendSpeakInviteRes(ret);
    }
}
