/*
 * Declares the contract between room code and a room connection. Getter methods expose server
 * events as RxJava streams, and void request, send and response methods issue commands whose
 * outcome never comes back as a return value. A caller that needs a reply therefore has to
 * subscribe to one of the stream getters, and subscribing before issuing the request is what keeps
 * an item from being missed on any stream that does not replay past items. Every method is
 * abstract with no default body, so adding a method here forces a change in every implementing
 * class.
 */
package com.baijiayun.livecore.network;

import com.baijiayun.livecore.ForbidAllModel;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAttentionEndModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMediaPublishReqModel;
import com.baijiayun.livecore.models.LPPresenterChangeModel;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPubTriggerModel;
import com.baijiayun.livecore.models.LPQuestionPullReqModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPSurveyAnswerModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.checksupport.LPResCheckSupportModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPReqHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAddModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.responsedebug.LPDebugLogInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveGiftAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveGiftBroadcastModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveGiftModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveLikeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserListMOdel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassSwitchModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCodeOnlyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGiftReceiveModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupMemberModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLinkTypeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaPublishResModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaSubscribeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaSubscribeResModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPreviousSurveyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomSurveyReceiveModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomSurveyStatisticWrapModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomVideoResolutionChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatAllModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomRollCallModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间接口
 */
public interface RoomServer {

    /**
     * Each getter declares its own return type: Flowable, r, BehaviorSubject or PublishSubject. Callers bind to the declared
     * type, so changing one getter's type breaks its callers.
     */
    Flowable<LPJsonModel> getObservableOfBroadcastReceive();

    /**
     * Typed as Observable, which has no backpressure. A slow subscriber is not throttled at the
     * source; items queue in operators such as observeOn instead.
     */
    Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict();

    /**
     * clientType and clientDevice are both int, so swapping them still compiles. The option map
     * accepts values of any type, so the compiler cannot check what a caller puts in it.
     */
    void requestClassStart(int clientType, int clientDevice,Map<String,Object> option);

    void requestClassEnd();

    /**
     * Typed as BehaviorSubject, so a new subscriber first receives the most recently emitted mode,
     * if there is one, and then later changes. Any holder of this reference can also call onNext
     * and push a mode to every other subscriber of the same subject.
     */
    BehaviorSubject<LPResH5PlayModeChangeModel> getObservableOfPlayMode();

    /**
     * Flowable honours downstream request counts. To merge this with the Observable getters,
     * convert one side with toObservable, or with toFlowable and an explicit BackpressureStrategy.
     */
    Flowable<LPResRoomUserOutModel> getObservableOfUserOut();

    Flowable<LPResRoomUserInModel> getObservableOfUserIn();

    Flowable<LPResRoomDocDelModel> getObservableOfDocDel();
    /**
     * Homework deletes and adds are Flowables, while the full list and sync below are Observables.
     * Combining them into one stream needs a conversion on one side.
     */
    Flowable<LPResHomeworkDelModel> getObservableOfHomeworkDel();
    Flowable<LPResHomeworkAddModel> getObservableOfHomeworkAddRes();
    /**
     * The all-homework and sync streams are Observables, so a subscriber that falls behind gets no
     * backpressure signal.
     */
    Observable<LPResHomeworkAllModel> getObservableOfHomeworkAll();
    Observable<LPJsonModel> getObservableOfHomeworkSync();

    Flowable<LPResCheckSupportModel> getObservableOfSupportCheck();

    /**
     * The single blocked-user event and the blocked-user list use different model types, so each
     * needs its own subscription.
     */
    Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser();

    Observable<LPResRoomBlockedUserListMOdel> getObservableOfBlockedUserList();

    Observable<LPQuestionPubModel> getObservableOfQuestionPub();

    Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfo();

    Observable<LPReRoomStudentAuthModel> getObservableOfStudentDrawingAuth();

    /**
     * Four getters here emit LPResRoomMediaControlModel, and the speak-apply pair below shares
     * LPResRoomStuSpeakApplyModel. Subscribing to the wrong one of a same-typed group compiles
     * without complaint, so only the method name tells them apart.
     */
    Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl();

    Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControlDeny();

    Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply();

    Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApplyDeny();

    Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes();

    Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyResResult();

    Observable<LPResRoomMediaSubscribeResModel> getObservableOfMediaSubscribe();

    Observable<LPResRoomActiveUserListModel> getObservableOfUserActive();

    /**
     * These three getters share LPResRoomUserInModel with getObservableOfUserIn. That one is a
     * Flowable and these are Observables, so merging them requires converting one side.
     */
    Observable<LPResRoomUserInModel> getObservableOfActiveUserAdd();

    Observable<LPResRoomUserInModel> getObservableOfActiveUserAddDeny();

    Observable<LPResRoomUserInModel> getObservableOfActiveUserRemove();

    Observable<LPResRoomUserUpdateModel> getObservableOfUserUpdate();

    Observable<LPResRoomUserStateModel> getObservableOfUserState();

    Observable<LPResRoomDocAllModel> getObservableOfDocAll();

    /**
     * Document adds are a Flowable, while the full document list above is an Observable.
     */
    Flowable<LPResRoomDocAddModel> getObservableOfDocAdd();

    Observable<LPResRoomGiftReceiveModel> getObservableOfGiftReceive();

    /**
     * Each survey close emits 0; only its arrival carries meaning.
     */
    Observable<Integer> getObservableOfSurveyClose();

    /**
     * ForbidAllModel is imported from a different package than the other room response models.
     */
    Observable<ForbidAllModel> getObservableOfForbidAll();

    /**
     * The whole-room chat ban and the per-user chat ban further down use different model types.
     */
    Observable<LPRoomForbidChatAllModel> getObservableOfForbidChatAll();

    Observable<LPPresenterChangeModel> getObservableOfPresenterChange();

    Observable<LPResRoomPreviousSurveyModel> getObservableOfPreviousSurvey();

    Observable<LPResRoomGroupMemberModel> getObservableOfGroupMemberUpdate();

    /**
     * The custom-cast cache and receive streams are both Flowable<LPJsonModel>, so their payloads
     * are indistinguishable by type. A subscriber must choose by method name.
     */
    Flowable<LPJsonModel> getObservableOfCustomCastCache();

    Flowable<LPJsonModel> getObservableOfCustomCastReceive();

    Observable<LPRoomForbidChatModel> getObservableOfForbidChat();

    Observable<LPResRoomUserCountModel> getObservableOfUserCountChange();

    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStatus();

    Observable<LPRandomSelectValueModel> getObservableOfRandomSelect();

    /**
     * PresenterClear and BlockedUserFreeAll both emit the generic LPResRoomModel, so the element
     * type alone does not say which event an item came from.
     */
    Observable<LPResRoomModel> getObservableOfPresenterClear();

    Observable<LPResRoomDebugModel> getObservableOfCommandReceive();

    Observable<LPRoomRollCallModel> getObservableOfRollCall();

    Observable<LPQuestionForbidResModel> getObservableOfQuestionForbidRes();

    Observable<LPQuestionSendModel> getObservableOfQuestionSendRes();

    Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes();

    /**
     * Notice and NoticeChange share LPResRoomNoticeModel, so one handler can serve both. Telling
     * the source apart requires separate subscriptions.
     */
    Observable<LPResRoomNoticeModel> getObservableOfNotice();

    Observable<LPResRoomNoticeModel> getObservableOfNoticeChange();

    Flowable<LPResRoomPageChangeModel> getObservableOfPageChange();

    /**
     * Page add and page delete emit the same LPRoomDocPageModel type, so a single merged stream
     * cannot tell an add from a delete unless the model itself carries that.
     */
    Flowable<LPRoomDocPageModel> getObservableOfPageAdd();

    Flowable<LPRoomDocPageModel> getObservableOfPageDel();

    Observable<LPResRoomMediaPublishResModel> getObservableOfMediaPublishRes();

    /**
     * The publish-deny getters are Observables of LPMediaModel, while the media streams further
     * down are Flowables of the same type.
     */
    Observable<LPMediaModel> getObservableOfMediaPublishDeny();

    Observable<LPMediaModel> getObservableOfMediaPublishExtDeny();

    Observable<LPResLiveGiftAllModel> getObservableOfLiveGiftAllRes();

    Observable<LPResLiveGiftModel> getObservableOfLiveGiftSendRes();

    Observable<LPGroupAwardModel> getObservableOfGroupAward();

    Observable<LPResRoomClassStartModel> getObservableOfClassStart();

    Observable<LPResRoomClassEndModel> getObservableOfClassEnd();

    Observable<LPResRoomClassSwitchModel> getObservableOfClassSwitch();

    /**
     * WebrtcTypeChange and RoomReload both emit LPResRoomReloadModel.
     */
    Observable<LPResRoomReloadModel> getObservableOfWebrtcTypeChange();

    Observable<LPResRoomReloadModel> getObservableOfRoomReload();

    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart();

    Observable<LPResLiveLikeModel> getObservableOfLiveLikeChange();

    /**
     * Command lottery and standard lottery results share LPLotteryResultModel. Command lottery
     * status and start, above, share LPCommandLotteryModel.
     */
    Observable<LPLotteryResultModel> getObservableOfCommandLottery();

    Observable<LPLotteryResultModel> getObservableOfStandardLottery();

    /**
     * Shares LPResRoomGroupInfoModel with getObservableOfGroupInfo, so a handler written for one
     * compiles against the other.
     */
    Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfoUpdate();

    Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward();

    Observable<LPResRoomForbidListModel> getObservableOfForbidList();

    /**
     * Many getters in this interface emit the generic LPJsonModel. Because the compiler cannot
     * tell their payloads apart, subscribing to the wrong one of them still compiles.
     */
    Observable<LPJsonModel> getObservableOfAnswerPullRes();

    Observable<LPResRoomLinkTypeChangeModel> getObservableOfLinkTypeChange();

    Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate();

    Observable<LPMediaModel> getObservableOfMediaPublishMix();

    Observable<LPResRoomStudentPPTAuthModel> getObservableOfStudentPPTAuth();

    Observable<LPResLiveGiftBroadcastModel> getObservableOfGiftBroadcast();
    Observable<LPResRoomCodeOnlyModel> getObservableOfCallService();

    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();
    Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes();

    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();
    Observable<LPAnswerModel> getObservableOfAnswerUpdate();


    /**
     * Each item is a whole List of quizzes rather than one quiz. The type admits an empty list,
     * and a subscriber iterating it has to tolerate that case.
     */
    Observable<List<LPQuizModel>> getObservableOfQuizInfo();
    /**
     * Quiz start, end, result and solution all emit LPJsonModel, unlike the typed quiz-info list
     * above.
     */
    Observable<LPJsonModel> getObservableOfQuizStart();
    Observable<LPJsonModel> getObservableOfQuizEnd();
    Observable<LPJsonModel> getObservableOfQuizRes();
    Observable<LPJsonModel> getObservableOfQuizSolution();

    /**
     * The plain, ext and republish media streams are Flowables. Their deny counterparts are
     * Observables of the same LPMediaModel type.
     */
    Flowable<LPMediaModel> getObservableOfMedia();
    Flowable<LPMediaModel> getObservableOfMediaExt();
    Flowable<LPMediaModel> getObservableOfMediaRepublish();
    Observable<LPMediaModel> getObservableOfMediaRepublishDeny();
    Flowable<LPMediaModel> getObservableOfMediaRepublishExt();
    Observable<LPMediaModel> getObservableOfMediaRepublishExtDeny();
    Observable<LPResRoomUserMoreModel> getObservableOfUserMore();
    Observable<LPResRoomCloudRecordStartProcessingModel> getObservableOfCloudRecordStartProcessing();
    /**
     * The study-room, H5 record and snapshot events are all LPJsonModel Observables, so the
     * element type does not identify the event.
     */
    Observable<LPJsonModel> getObservableOfStudyActiveUserStatus();
    Observable<LPJsonModel> getObservableOfStudyTimeRank();
    Observable<LPJsonModel> getObservableOfStudyRoomSwitch();
    Observable<LPJsonModel> getObservableOfStudyRoomStatus();
    Observable<LPJsonModel> getObservableOfStudyHangUp();
    Observable<LPJsonModel> getObservableOfH5RecordAdd();
    Observable<LPJsonModel> getObservableOfH5RecordAll();
    Observable<LPJsonModel> getObservableOfSnapUpdate();
    Observable<LPResRoomSurveyReceiveModel> getObservableOfSurveyReceived();
    Observable<LPResRoomSurveyStatisticWrapModel> getObservableOfSurveyStatistic();

    Observable<LPAttentionAlertModel> getObservableOfAttentionAlert();
    Observable<LPJsonModel> getObservableOfAttentionDetection();
    Observable<LPAttentionEndModel> getObservableOfAttentionEnd();
    Observable<LPResRoomVideoResolutionChangeModel> getObservableOfVideoResolutionChange();
    Observable<LPJsonModel> getObservableOfBlockedUserFree();
    Observable<LPResRoomModel> getObservableOfBlockedUserFreeAll();
    /**
     * Both this cache stream and getObservableOfBroadcastReceive are Flowable<LPJsonModel>.
     */
    Flowable<LPJsonModel> getObservableOfBroadcastCache();
    Observable<LPAnswerModel> getObservableOfAnswerStart();

    /**
     * Shape add, append, laser, update and delete are Flowables, but getObservableOfShapeAll is an
     * Observable. Code that merges all shape events needs one conversion.
     */
    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd();
    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAppend();
    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser();
    Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate();
    Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll();
    Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel();


    /**
     * Returns nothing, so the outcome of a document add can only be learned through a subscription
     * such as the document-add stream.
     */
    void requestDocAdd(LPDocumentModel document);
    void requestDocAll();
    void requestPageAdd();
    /**
     * The page arguments are plain int, and this signature declares no range for them.
     */
    void requestPageDel(int page);
    void requestPageChange(String docId, int page);
    void requestUserState(String userId);
    void sendSurveyAnswer(LPSurveyAnswerModel answer);
    void requestGroupInfoReq();
    /**
     * The parameter is declared as HashMap, not Map, so a caller holding any other Map
     * implementation must copy it into a HashMap first.
     */
    void requestAward(String user, String awardId,String groupId,HashMap<String,LPAwardUserInfo> userInfoModels);
    void requestForbidChatAll(int clientType);
    void requestAnswerStart(LPAnswerModel answer);
    /**
     * isSubmit is passed together with a long time value. The signature names no unit for that
     * time.
     */
    void requestAnswerEnd(boolean isSubmit, long time);
    void requestAnswerPullReq(String userId);
    void sendAnswerResponse(LPReRoomAnswerSendModel answer, String userId, String userType);
    /**
     * submitQuizToSuper takes the same arguments as submitQuiz except clientType, so the two are
     * not interchangeable.
     */
    void submitQuiz(String quizId,String userNumber,String answer,int clientType,Map<String,Object> substituteResponder);
    void submitQuizToSuper(String quizId,String userNumber,String answer,Map<String,Object> substituteResponder);
    void sendQuizReq(String quizId);
    void requestQuizInfo();
    void requestQuizSolution(String quizId,Map<String,Object> solution);
    void requestQuizStart(String quizId,boolean isDelete);
    void requestQuizEnd(String quizId);
    void requestCommandLotteryStatus();
    void requestCommandLottery(String userId);
    void requestUserActive();
    void requestDocUpdate(LPResRoomDocUpdateModel docModel);
    /**
     * saveInCache and isAll are adjacent booleans, so swapping them compiles.
     * requestCustomCastSend below has the same hazard.
     */
    void requestBroadcastSend(String event, JsonElement message, boolean saveInCache, boolean isAll);
    /**
     * This method takes audioId before videoId, while requestMediaUnPublish takes videoId before
     * audioId. All of these are Strings, so a mix-up compiles.
     */
    void requestMixScreenChange(long timestamp, String audioId, String videoId, LPUserModel userModel);

    void requestMediaPublish(LPMediaModel mediaModel);
    void requestStuSpeakApply(LPUserModel user);
    void requestCloudRecordStartProcessing();
    /**
     * day is a String, and width and height are ints, so swapping width and height compiles.
     */
    void requestCloudRecordChangeResolution(String day,int width,int height);

    void responseStuSpeakApply(LPUserModel user, boolean agree);
    void requestStudentDrawingAuth(boolean isAuth, LPReRoomStudentAuthModel authModel);
    /**
     * The four responseCommandSend methods share the trailing (to, type) String pair, so those two
     * arguments can be swapped without a compile error.
     */
    void responseCommandSendSettings(LPRoomDebugDataModel model, String to, String type);
    void responseCommandSendLinkInfo(LPRoomDebugDataLinkInfoModel model, String to, String type);
    void responseCommandSendLogInfo(LPDebugLogInfoModel model, String to, String type);
    void responseCommandSendRuntimeInfo(LPRoomDebugDataRuntimeInfoModel model, String to, String type);
    void requestGiftSend(LPResRoomGiftReceiveModel gift);
    void requestQuestionSend(String content);
    void requestQuestionPullReq(LPQuestionPullReqModel question);
    void requestQuestionPub(LPQuestionPubTriggerModel question);
    void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel media);
    void requestGroupAward(int type, String groupId);
    void requestGroupInfoAward();
    void requestDocDel(String docId);
    /**
     * This overload takes a CloudRecordStatus, and the one below takes a boolean. A null first
     * argument can only bind to this enum overload, because boolean is primitive.
     */
    void requestRecordCourse(LPConstants.CloudRecordStatus status, LPConstants.LPUserType user,Map<String, Object> substituteResponder);
    void requestRecordCourse(boolean isRecord, LPConstants.LPUserType user,Map<String, Object> substituteResponder);
    void requestMediaPublishReq(LPMediaPublishReqModel mediaModel);
    /**
     * user and targetUser are both LPUserModel, so passing them in the wrong order compiles.
     */
    void requestForbidChat(LPUserModel user, LPUserModel targetUser, long duration);

    /**
     * clientType and status are adjacent ints.
     */
    void requestForbidAll(LPUserModel user,int clientType, int status);
    void requestSwitchPresenter(String userId);
    void sendSpeakInviteReq(LPSpeakInviteModel model);
    void sendSpeakInviteRes(int ret);

    void requestForbidList();
    /**
     * The two requestUserUpdate overloads differ in arity: one takes four arguments with
     * MediaState values, the other three arguments with a String type. A call cannot match both.
     */
    void requestUserUpdate(String userId, String mediaId, LPConstants.MediaState audio, LPConstants.MediaState video);
    void requestUserUpdate(String userId, String mediaId, String type);
    void requestMediaSubscribe(LPResRoomMediaSubscribeModel model);
    void responseRollCall();
    void requestBlockedUserFree(String userId);
    void requestBlockUserFreeAll();
    void requestBlockUserList();
    /**
     * This is the one method here that returns a plain value rather than a stream or nothing.
     */
    String getCurrentIpAddress();


    /**
     * start and count are both int, so swapping them compiles.
     */
    void requestUserMore(int start, int count);
    void requestHomeworkAdd(LPHomeworkModel homeworkModel);
    void requestHomeworkDel(String homeworkId,LPConstants.LPUserType userType);
    void requestHomeworkAll(LPReqHomeworkAllModel model);
    void requestThrowScreenStop(String deleteId, String mediaId);
    /**
     * The Single and Multiple shape overloads are unrelated parameter types. Calling
     * requestShapeUpdate(null) with an untyped null is therefore ambiguous and does not compile.
     */
    void requestShapeUpdate(LPResRoomShapeSingleModel shape);
    void requestShapeUpdate(LPResRoomShapeMultipleModel shapeGroup);
    void requestShapeLaserUpdate(LPResRoomShapeSingleModel shape);
    void requestShapeAppendAdd(LPResRoomShapeSingleModel shape);
    /**
     * page sits between the shape and, in the overload below, the isSave flag.
     */
    void requestShapeAdd(LPResRoomShapeSingleModel shape, int page);
    void requestShapeDel(LPResRoomShapeDelModel id);
    void requestShapeAll(String docId, int page);

    void requestAttentionReport(boolean studentIsFocused, LPUserModel teacherUser);
    void requestAttentionDetection(long cycSec);
    void requestAttendtionAlert(LPAttentionAlertModel model);
    void requestStudyTimeRank();
    void requestStudyRoomStatus();
    void requestStudyActiveUserStauts();
    void requestStudyRoomChange(LPConstants.StudyRoomMode mode);
    void requestHangUp(boolean isHangUp, String userId);
    void requestH5RecordCache(String userId);
    void requestCheckSupport();

    /**
     * Each shape request has a twin with a trailing isSave flag. Both are abstract, so every
     * implementer writes both bodies, and nothing in this interface ties their behaviour together.
     */
    void requestShapeUpdate(LPResRoomShapeMultipleModel shapeGroup, boolean isSave);
    void requestShapeUpdate(LPResRoomShapeSingleModel shape, boolean isSave);
    void requestShapeLaserUpdate(LPResRoomShapeSingleModel shape, boolean isSave);
    void requestShapeAppendAdd(LPResRoomShapeSingleModel shape, boolean isSave);
    void requestShapeAdd(LPResRoomShapeSingleModel shape, int page, boolean isSave);
    void requestShapeDel(LPResRoomShapeDelModel id, boolean isSave);
    /**
     * This longer overload adds scale as a String and a boolean pre, and it shares its name with
     * the two-argument requestShapeAll above.
     */
    void requestShapeAll(String docId, int page, String scale, boolean pre);
    void sendClassTime(long startTime,long endTime);

    void requestStudentPPTAuth(boolean isAuth, LPResRoomStudentPPTAuthModel authModel);

    void requestCustomCastCache(String key);
    void requestBroadcastCache(String key);
    /**
     * isCache and isLocalCache are adjacent booleans, so swapping them compiles.
     */
    void requestCustomCastSend(String event, JsonElement msg, boolean isCache, boolean isLocalCache);
    void requestPreviousSurvey(String id);
    /**
     * The requestNotice overloads are resolved by argument type. For example, requestNotice(1)
     * binds to the int form, requestNotice(true) to the boolean form, and an Integer argument is
     * unboxed to the int form.
     */
    void requestNotice();
    void requestNotice(int type);
    void requestNotice(boolean isOn);
    /**
     * content and title are both Strings, so swapping them compiles. The three-argument overload
     * below puts an int type in front of them.
     */
    void requestNoticeChange(String content, String title);
    void requestNoticeChange(int type, String content, String title);
    void sendQuizSubmit(String quizId);
    /**
     * Takes a List of IMessageModel, so several messages travel in one call.
     */
    void requestChatSticky(List<IMessageModel> model);
    /**
     * Typed as PublishSubject, so a subscriber receives only notifications emitted after it
     * subscribes. Any holder of the reference can also call onNext on it.
     */
    PublishSubject<String> getObservableOfJSCommandNotifier();
    /**
     * isGranted and fromMe are adjacent booleans, so swapping them compiles.
     */
    void sendRemoteControl(String grantUserId, boolean isGranted, boolean fromMe);
    void sendCommonRequest(String command);
    /**
     * Accepts an arbitrary JsonObject, so no field is checked at compile time, unlike the typed
     * request methods.
     */
    void sendRequest(JsonObject json);
    void requestAddActiveUser(IUserModel userModel);
    void requestRemoveActiveUser(IUserModel userModel);
    /**
     * needBlock and isBlock are adjacent booleans, so swapping them compiles.
     */
    void requestKickOutUser(String userId, boolean needBlock, boolean isBlock);
    void requestMediaRepublish(LPMediaModel mediaModel);
    /**
     * Three String ids in the order video, audio, user. This differs from the audio-then-video
     * order of requestMixScreenChange.
     */
    void requestMediaUnPublish(String videoId, String audioId, String userId);
}
