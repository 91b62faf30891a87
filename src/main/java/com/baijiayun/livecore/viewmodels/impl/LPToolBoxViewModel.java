/*
 * Acts as the live room's toolbox view model, giving one place to start and watch answer sheets,
 * answer racers, code snippets, timers, attention checks, lotteries, questions and an in-room web
 * page. Most getters and request methods forward to the global view model or the room server taken
 * from the SDK context. Some reshape a shared stream with a filter or map first. Snippet and
 * answer-racer events are decoded from room-server websocket messages in start(), moved to the
 * Android main thread and re-emitted through PublishSubject fields, which destroy() completes. The
 * constructor runs start(), so those subjects exist before any getter is called, and
 * isLegacyRoomMode() picks which path the answer-sheet calls take.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRacerEndModel;
import com.baijiayun.livecore.models.LPAnswerRacerStartModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPAnswerSheetModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAttentionEndModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPubTriggerModel;
import com.baijiayun.livecore.models.LPQuestionPullReqModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.network.LPWSServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPObservable;
import com.baijiayun.livecore.utils.LPWSResponseEmitter;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.google.gson.JsonObject;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 实现工具箱模块的ViewModel
 */
public class LPToolBoxViewModel extends LPBaseViewModel implements ToolBoxVM {

    /**
     * JSON key that holds the message type in every request body built here; it is also
     * overwritten onto serialized models before they are sent.
     */
    protected final static String LP_WS_KEY_MESSAGE_TYPE = "message_type";

    /**
     * Snippet message types: the "_trigger" names go out in requests, and the plain names are the
     * ones start() listens for, so each outgoing trigger is answered by a message of the paired
     * name (pull_req is answered by pull_res).
     */
    private final static String SNIPPET_PUBLISH_TRIGGER = "snippet_publish_trigger";
    private final static String SNIPPET_PUBLISH = "snippet_publish";
    private final static String SNIPPET_PARTICIPATE_TRIGGER = "snippet_participate_trigger";
    private final static String SNIPPET_PARTICIPATE = "snippet_participate";
    private final static String SNIPPET_SUBMIT_TRIGGER = "snippet_submit_trigger";
    private final static String SNIPPET_SUBMIT = "snippet_submit";
    private final static String SNIPPET_PULL_REQ = "snippet_pull_req";
    private final static String SNIPPET_PULL_RES = "snippet_pull_res";

    private final static String ANSWER_RACER_END = "answer_racer_end";
    /**
     * Action values written into LPBJTimerModel.action by the request methods and matched by the
     * filter predicates, which split the single timer stream from the global view model into
     * start, pause and stop streams.
     */
    private final static String BJ_TIMER_START_ACTION = "start";
    private final static String BJ_TIMER_PAUSE_ACTION = "pause";
    private final static String BJ_TIMER_STOP_ACTION = "stop";
    /**
     * Broadcast key for snippet view updates, shared by the broadcast send and the cache request
     * so both refer to the same channel.
     */
    private final static String SNIPPET_VIEW_UPDATE = "snippet_view_update";
    private final static String ANSWER_RACER_START_TRIGGER = "answer_racer_start_trigger";
    private final static String ANSWER_RACER_START = "answer_racer_start";
    private final static String ANSWER_RACER_PARTICIPATE_TRIGGER = "answer_racer_participate_trigger";
    private final static String ANSWER_RACER_END_TRIGGER = "answer_racer_end_trigger";

    /**
     * Subjects created in start(), fed from websocket emitters on the main thread and completed in
     * destroy(); a PublishSubject keeps no history, so a subscriber sees only events that arrive
     * after it subscribes.
     */
    private PublishSubject<LPSnippetPublishModel> publishSnippetSubject;
    // LPSnippetSubmitModel对应participate_trigger的request_body，而LPSnippetPublishModel对应publish_trigger的request_body
    private PublishSubject<LPSnippetSubmitModel> participateSnippetSubject;
    private PublishSubject<LPSnippetSubmitModel> submitSnippetSubject;
    /**
     * Carries the server's snippet_pull_res replies, which answer either overload of
     * requestSnippetPullReq.
     */
    private PublishSubject<LPSnippetPullResModel> snippetPullResSubject;
    /**
     * Answer-racer start and end events from the room server; there is no subject for
     * participation, which is only ever sent.
     */
    private PublishSubject<LPAnswerRacerStartModel> answerRacerStartSubject;
    private PublishSubject<LPAnswerRacerEndModel> answerRacerEndSubject;

    /**
     * start() runs here, so every subject field is non-null once construction returns.
     */
    public LPToolBoxViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
        start();
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then each subject is completed so its subscribers get
        // onComplete; any onNext on a completed PublishSubject is ignored.
        super.destroy();
        publishSnippetSubject.onComplete();
        participateSnippetSubject.onComplete();
        submitSnippetSubject.onComplete();
        snippetPullResSubject.onComplete();
        answerRacerStartSubject.onComplete();
        answerRacerEndSubject.onComplete();
    }

    @Override
    public Map<Integer, Integer> getAwardGroupMap() {
        return getLPSDKContext().getGlobalVM().getAwardGroupMap();
    }

    @Override
    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        // Legacy mode listens on the global view model's answer-sheet subject, which
        // requestAnswerStart feeds in that mode; otherwise the general answer-start stream is
        // used.
        if (isLegacyRoomMode()) {
            return getLPSDKContext().getGlobalVM().getPublishSubjectOfAnswerEnd();
        } else {
            return getLPSDKContext().getGlobalVM().getObservableOfAnswerEnd();
        }
    }

    @Override
    public Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes() {
        return getLPSDKContext().getGlobalVM().getObservableOfAnswerPullRes();
    }

    @Override
    public Observable<LPAnswerRacerEndModel> getObservableOfAnswerRacerEnd() {
        // Hands out the subject itself; its events come from the answer_racer_end websocket
        // subscription set up in start().
        return answerRacerEndSubject;
    }

    @Override
    public Observable<LPAnswerRacerStartModel> getObservableOfAnswerRacerStart() {
        return answerRacerStartSubject;
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        // Same legacy switch as the answer-end getter, so a subscriber and requestAnswerStart
        // always use the same path.
        if (isLegacyRoomMode()) {
            return getLPSDKContext().getGlobalVM().getPublishSubjectOfAnswerStart();
        } else {
            return getLPSDKContext().getGlobalVM().getObservableOfAnswerStart();
        }
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        return getLPSDKContext().getGlobalVM().getObservableOfAnswerUpdate();
    }

    @Override
    public Observable<String> getObservableOfAttentionAlert() {
        // Keeps an alert only when its "to" list contains the current user's number, then emits
        // just its text; for example to = ["1001", "1002"] passes for user "1002" and is dropped
        // for "1003", and a null list is always dropped.
        return getLPSDKContext().getRoomServer().getObservableOfAttentionAlert()
                .filter(this::isAlertForCurrentUser)
                .map(LPToolBoxViewModel::getAlertContent);
    }

    @Override
    public Observable<LPJsonModel> getObservableOfAttentionDetection() {
        // Passes only detection messages whose data has a "status" equal to 0; one without
        // "status" is dropped, and a non-numeric status makes getAsInt throw, which RxJava
        // delivers as onError and ends the stream.
        return getLPSDKContext().getRoomServer().getObservableOfAttentionDetection()
                .filter(LPToolBoxViewModel::isAttentionDetected);
    }

    @Override
    public Observable<LPAttentionEndModel> getObservableOfAttentionEnd() {
        return getLPSDKContext().getRoomServer().getObservableOfAttentionEnd();
    }

    @Override
    public Observable<Boolean> getObservableOfBJTimerEnd() {
        // Only "stop" actions pass, and each becomes true, so this stream never emits false.
        return getLPSDKContext().getGlobalVM().getObservableOfBJTimer()
                .filter(LPToolBoxViewModel::isBJTimerStop)
                .map(LPToolBoxViewModel::toTimerEndSignal);
    }

    @Override
    public Observable<LPBJTimerModel> getObservableOfBJTimerPause() {
        // Same shared timer stream, narrowed to "pause" actions.
        return getLPSDKContext().getGlobalVM().getObservableOfBJTimer().filter(LPToolBoxViewModel::isBJTimerPause);
    }

    @Override
    public Observable<LPBJTimerModel> getObservableOfBJTimerStart() {
        // Same shared timer stream, narrowed to "start" actions.
        return getLPSDKContext().getGlobalVM().getObservableOfBJTimer().filter(LPToolBoxViewModel::isBJTimerStart);
    }

    @Override
    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        return getLPSDKContext().getGlobalVM().getObservableOfCommandLotteryStart();
    }

    @Override
    public Observable<LPComponentDestroyModel> getObservableOfComponentDestroy() {
        return getLPSDKContext().getGlobalVM().getObservableOfComponentDestroy();
    }

    @Override
    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        return getLPSDKContext().getGlobalVM().getObservableOfGroupAward();
    }

    @Override
    public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
        return getLPSDKContext().getGlobalVM().getObservableOfGroupInfoAward();
    }

    @Override
    public Observable<LPLotteryResultModel> getObservableOfLottery() {
        // Standard and command lotteries both come out on this one stream, so a subscriber cannot
        // tell them apart from the stream alone.
        return getLPSDKContext().getRoomServer().getObservableOfStandardLottery()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfCommandLottery());
    }

    @Override
    public Observable<Boolean> getObservableOfQuestionForbidStatus() {
        return getLPSDKContext().getGlobalVM().getQuestionForbidStatus();
    }

    @Override
    public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
        return getLPSDKContext().getRoomServer().getObservableOfQuestionPub();
    }

    @Override
    public Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        return getLPSDKContext().getRoomServer().getObservableOfQuestionPullRes();
    }

    @Override
    public Observable<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        return getLPSDKContext().getRoomServer().getObservableOfQuestionSendRes();
    }

    @Override
    public Observable<LPSnippetSubmitModel> getObservableOfSnippetParticipate() {
        return participateSnippetSubject;
    }

    @Override
    public Observable<LPSnippetPublishModel> getObservableOfSnippetPublish() {
        return publishSnippetSubject;
    }

    @Override
    public Observable<LPSnippetPullResModel> getObservableOfSnippetPullRes() {
        return snippetPullResSubject;
    }

    @Override
    public Observable<LPSnippetSubmitModel> getObservableOfSnippetSubmit() {
        return submitSnippetSubject;
    }

    @Override
    public Observable<LPDocViewUpdateModel> getObservableOfSnippetViewUpdate() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfSnippetViewUpdate();
    }

    @Override
    public Observable<LPDocViewUpdateModel> getObservableOfSnippetViewUpdateCache() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfSnippetViewUpdateCache();
    }

    @Override
    public Observable<LPDataUserModel> getObservableOfTimerRevoke() {
        return getLPSDKContext().getGlobalVM().getObservableOfTimerRevoke();
    }

    @Override
    public Observable<LPTimerModel> getObservableOfTimerStart() {
        return getLPSDKContext().getGlobalVM().getObservableOfTimerStart();
    }

    @Override
    public Observable<LPWebPageInfoModel> getObservableOfWebPageInfo() {
        return getLPSDKContext().getGlobalVM().getObservableOfWebPageInfo();
    }

    @Override
    public LPWebPageInfoModel getWebPageInfo() {
        return getLPSDKContext().getGlobalVM().getWebPageInfo();
    }

    @Override
    public void requestAnswerEnd(final boolean revoke, final long answerId) {
        // In legacy mode the global view model ends the answer sheet, and revoke and answerId are
        // not used; otherwise both go to the room server.
        if (isLegacyRoomMode()) {
            getLPSDKContext().getGlobalVM().requestAnswerSheetEnd();
        } else {
            getLPSDKContext().getRoomServer().requestAnswerEnd(revoke, answerId);
        }
    }

    @Override
    public void requestAnswerPullReq(final String id) {
        getLPSDKContext().getRoomServer().requestAnswerPullReq(id);
    }

    @Override
    public void requestAnswerRacerEnd(boolean sendResultToWebPage) {
        // Only a teacher or assistant sends; for any other role the call does nothing. The boolean
        // argument goes out under the "is_revoke" key.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            JsonObject request_body = new JsonObject();
            request_body.addProperty(LP_WS_KEY_MESSAGE_TYPE, ANSWER_RACER_END_TRIGGER);
            request_body.addProperty("is_revoke", sendResultToWebPage);
            getLPSDKContext().getRoomServer().sendRequest(request_body);
        }
    }

    @Override
    public void requestAnswerRacerParticipate(IUserModel from) {
        // No role check here, unlike the start and end calls; the user model is serialized whole
        // into "user".
        JsonObject request_body = new JsonObject();
        request_body.addProperty(LP_WS_KEY_MESSAGE_TYPE, ANSWER_RACER_PARTICIPATE_TRIGGER);
        request_body.add("user", LPJsonUtils.toJsonObject(from));
        getLPSDKContext().getRoomServer().sendRequest(request_body);
    }

    @Override
    public void requestAnswerRacerStart(int prepareTime) {
        // Teacher or assistant only; prepareTime is sent unchanged as "prepare_time".
        if (getLPSDKContext().isTeacherOrAssistant()) {
            JsonObject request_body = new JsonObject();
            request_body.addProperty(LP_WS_KEY_MESSAGE_TYPE, ANSWER_RACER_START_TRIGGER);
            request_body.addProperty("prepare_time", prepareTime);
            getLPSDKContext().getRoomServer().sendRequest(request_body);
        }
    }

    @Override
    public void requestAnswerStart(final LPAnswerModel answerModel) {
        // Legacy mode turns the answer model into an answer sheet, copying judgement, description
        // and options, using duration as the countdown and stamping the start with the current
        // time in milliseconds.
        if (isLegacyRoomMode()) {
            LPAnswerSheetModel answerSheetModel = new LPAnswerSheetModel();
            answerSheetModel.isJudgement = answerModel.isJudgement();
            answerSheetModel.startCountDownTime = System.currentTimeMillis();
            answerSheetModel.countDownTime = answerModel.duration;
            answerSheetModel.desc = answerModel.getDescription();
            answerSheetModel.options = answerModel.options;
            getLPSDKContext().getGlobalVM().requestAnswerSheetStart(answerSheetModel);
        } else {
            getLPSDKContext().getRoomServer().requestAnswerStart(answerModel);
        }
    }

    @Override
    public void requestAttendtionAlert(final LPAttentionAlertModel attentionAlertModel) {
        getLPSDKContext().getRoomServer().requestAttendtionAlert(attentionAlertModel);
    }

    @Override
    public void requestAttentionDetection(final long timeLength) {
        getLPSDKContext().getRoomServer().requestAttentionDetection(timeLength);
    }

    @Override
    public void requestAttentionReport(final boolean online, final LPUserModel userModel) {
        // Overwrites the caller's model ip with the master info's user IP before sending, so the
        // passed object is changed.
        userModel.ip = getLPSDKContext().getMasterInfo().userIp;
        getLPSDKContext().getRoomServer().requestAttentionReport(online, userModel);
    }

    @Override
    public void requestBJTimerEnd() {
        // Only the action is set; current, total, type and startTimer keep their defaults.
        final LPBJTimerModel bjTimerModel = new LPBJTimerModel();
        bjTimerModel.action = BJ_TIMER_STOP_ACTION;
        getLPSDKContext().getGlobalVM().requestBJTimer(bjTimerModel);
    }

    @Override
    public void requestBJTimerPause(final long current, final long total, final boolean isTeacher) {
        // type is "1" for a teacher and "0" otherwise; startTimer is not set on pause, unlike on
        // start.
        final LPBJTimerModel bjTimerModel = new LPBJTimerModel();
        bjTimerModel.current = current;
        bjTimerModel.total = total;
        bjTimerModel.type = isTeacher ? "1" : "0";
        bjTimerModel.action = BJ_TIMER_PAUSE_ACTION;
        getLPSDKContext().getGlobalVM().requestBJTimer(bjTimerModel);
    }

    @Override
    public void requestBJTimerStart(final long current, final long total, final boolean isTeacher) {
        final LPBJTimerModel bjTimerModel = new LPBJTimerModel();
        // startTimer is in whole seconds: 12,345 ms becomes 12 by integer division.
        bjTimerModel.startTimer = System.currentTimeMillis() / 1000;
        bjTimerModel.current = current;
        bjTimerModel.total = total;
        bjTimerModel.type = isTeacher ? "1" : "0";
        bjTimerModel.action = BJ_TIMER_START_ACTION;
        getLPSDKContext().getGlobalVM().requestBJTimer(bjTimerModel);
    }

    @Override
    public void requestCommandLottery(final String command) {
        getLPSDKContext().getRoomServer().requestCommandLottery(command);
    }

    @Override
    public void requestComponentDestroy(LPConstants.ComponentType componentType) {
        getLPSDKContext().getGlobalVM().requestComponentDestroy(componentType);
    }

    @Override
    public void requestGroupAward(int group, final String user) {
        getLPSDKContext().getRoomServer().requestGroupAward(group, user);
    }

    @Override
    public void requestGroupInfoAward() {
        getLPSDKContext().getRoomServer().requestGroupInfoAward();
    }

    @Override
    public void requestOpenWebPage(LPWebPageInfoModel webPageModel) {
        getLPSDKContext().getGlobalVM().requestOpenWebPage(webPageModel);
    }

    @Override
    public void requestQuestionPub(final LPQuestionPubTriggerModel pubTriggerModel) {
        getLPSDKContext().getRoomServer().requestQuestionPub(pubTriggerModel);
    }

    @Override
    public LPError requestQuestionPullReq(final LPQuestionPullReqModel pullReqModel) {
        // Returns error code -29 ("no more question info") unless the partner config flag is
        // exactly 1; in that case nothing is sent.
        if (getLPSDKContext().getPartnerConfig().enableLiveQuestionAnswer != 1) {
            return new LPError(-29, "没有更多问题信息");
        }
        // Overwrites the caller's number with the current user's before sending, and then returns
        // null after the request is handed off.
        pullReqModel.number = getLPSDKContext().getCurrentUser().getNumber();
        getLPSDKContext().getRoomServer().requestQuestionPullReq(pullReqModel);
        return null;
    }

    @Override
    public LPError requestQuestionSend(final String content) {
        // The global view model both sends the question and decides the returned error.
        return getLPSDKContext().getGlobalVM().sendQuestion(content);
    }

    @Override
    public void requestSnippetParticipate(LPSnippetSubmitModel lpSnippetSubmitModel) {
        // Sets the type on the caller's model, serializes it and strips "webrtc_info" from the
        // "from" object; if "from" is absent or not an object, the call throws, the exception is
        // swallowed and nothing is sent.
        lpSnippetSubmitModel.messageType = SNIPPET_PARTICIPATE_TRIGGER;
        try {
            JsonObject msg = LPJsonUtils.toJsonObject(lpSnippetSubmitModel);
            msg.getAsJsonObject("from").remove("webrtc_info");
            getLPSDKContext().getRoomServer().sendRequest(msg);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void requestSnippetPublish(LPSnippetPublishModel lpSnippetPublishModel) {
        // Same steps as requestSnippetParticipate, with the publish trigger type.
        lpSnippetPublishModel.messageType = SNIPPET_PUBLISH_TRIGGER;
        try {
            JsonObject msg = LPJsonUtils.toJsonObject(lpSnippetPublishModel);
            msg.getAsJsonObject("from").remove("webrtc_info");
            getLPSDKContext().getRoomServer().sendRequest(msg);
        } catch (Exception ignored) {
        }
    }

    @Override
    @Deprecated
    public void requestSnippetPullReq(final String id) {
        // Builds the body by hand with only the id, while the model overload further down
        // serializes every field of its model.
        JsonObject request_body = new JsonObject();
        request_body.addProperty(LP_WS_KEY_MESSAGE_TYPE, SNIPPET_PULL_REQ);
        request_body.addProperty("id", id);
        getLPSDKContext().getRoomServer().sendRequest(request_body);
    }

    @Override
    public void requestSnippetSubmit(LPSnippetSubmitModel lpSnippetSubmitModel) {
        // Same steps as requestSnippetParticipate, with the submit trigger type.
        lpSnippetSubmitModel.messageType = SNIPPET_SUBMIT_TRIGGER;
        try {
            JsonObject msg = LPJsonUtils.toJsonObject(lpSnippetSubmitModel);
            msg.getAsJsonObject("from").remove("webrtc_info");
            getLPSDKContext().getRoomServer().sendRequest(msg);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void requestSnippetViewUpdate(LPDocViewUpdateModel lpDocViewUpdateModel) {
        // Teacher or assistant only; the model is broadcast under the snippet view update key.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getRoomServer().requestBroadcastSend(SNIPPET_VIEW_UPDATE, LPJsonUtils.toJsonObject(lpDocViewUpdateModel), true, true);
        }
    }

    @Override
    public void requestSnippetViewUpdateCache() {
        // Asks the room server for the cached broadcast under the same key used by
        // requestSnippetViewUpdate.
        getLPSDKContext().getRoomServer().requestBroadcastCache(SNIPPET_VIEW_UPDATE);
    }

    @Override
    public void requestTimerRevoke() {
        getLPSDKContext().getGlobalVM().requestTimerRevoke();
    }

    @Override
    public void requestTimerStart(LPTimerModel lpTimerModel) {
        getLPSDKContext().getGlobalVM().requestTimerStart(lpTimerModel);
    }

    @Override
    public Observable<LPShortResult> sendLotteryResult(long lotteryId, String formId, String prize) {
        // Room id, room token and the current user's number (as openId) come from the context;
        // note the web call takes prize, formId and lotteryId in a different order from this
        // method's parameters.
        final long roomID = getLPSDKContext().getRoomInfo().roomId;
        final String sessionToken = getLPSDKContext().getRoomToken();
        final String openId = getLPSDKContext().getCurrentUser().number;
        return getLPSDKContext().getWebServer().saveAwardContact(roomID, sessionToken, openId, prize, formId, lotteryId);
    }

    @Override
    public boolean submitAnswers(LPAnswerModel answer) {
        // Single-argument form passes 0 as the answer id.
        return getLPSDKContext().getGlobalVM().submitAnswers(answer, 0);
    }

    @Override
    public boolean submitAnswers(LPAnswerModel answer, long answerId) {
        return getLPSDKContext().getGlobalVM().submitAnswers(answer, answerId);
    }

    @Override
    public void start() {
        // Subjects are created before the websocket subscriptions below, so the emit methods never
        // find a null field.
        publishSnippetSubject = PublishSubject.create();
        participateSnippetSubject = PublishSubject.create();
        submitSnippetSubject = PublishSubject.create();
        snippetPullResSubject = PublishSubject.create();

        answerRacerStartSubject = PublishSubject.create();
        answerRacerEndSubject = PublishSubject.create();

        // Each emitter watches the room server, cast to LPWSServer, for one message type and
        // decodes it into the given model class; the cast throws if the room server is another
        // implementation.
        Observable<LPSnippetPublishModel> snippetPublish = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPSnippetPublishModel.class, SNIPPET_PUBLISH));
        Observable<LPSnippetSubmitModel> snippetParticipate = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPSnippetSubmitModel.class, SNIPPET_PARTICIPATE));
        Observable<LPSnippetSubmitModel> snippetSubmit = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPSnippetSubmitModel.class, SNIPPET_SUBMIT));
        Observable<LPSnippetPullResModel> snippetPullRes = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPSnippetPullResModel.class, SNIPPET_PULL_RES));

        // observeOn makes every subject emit on the Android main thread, and each subscription
        // goes into compositeDisposable from the base class.
        compositeDisposable.add(snippetPublish.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::emitSnippetPublish));
        compositeDisposable.add(snippetParticipate.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::emitSnippetParticipate));
        compositeDisposable.add(snippetSubmit.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::emitSnippetSubmit));
        compositeDisposable.add(snippetPullRes.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::emitSnippetPullRes));

        // Answer-racer start and end are wired the same way as the snippet streams above.
        Observable<LPAnswerRacerStartModel> answerRacerStart = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPAnswerRacerStartModel.class, ANSWER_RACER_START));
        Observable<LPAnswerRacerEndModel> answerRacerEnd = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPAnswerRacerEndModel.class, ANSWER_RACER_END));

        compositeDisposable.add(answerRacerStart.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::emitAnswerRacerStart));
        compositeDisposable.add(answerRacerEnd.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::emitAnswerRacerEnd));
    }

    /**
     * These emit methods exist as Consumer method references; the throws clause matches
     * Consumer.accept, and each one only forwards to its subject.
     */
    private void emitSnippetPublish(LPSnippetPublishModel lpSnippetPublishModel) throws Exception {
        publishSnippetSubject.onNext(lpSnippetPublishModel);
    }

    private void emitSnippetParticipate(LPSnippetSubmitModel lpSnippetSubmitModel) throws Exception {
        participateSnippetSubject.onNext(lpSnippetSubmitModel);
    }

    private void emitSnippetSubmit(LPSnippetSubmitModel lpSnippetSubmitModel) throws Exception {
        submitSnippetSubject.onNext(lpSnippetSubmitModel);
    }

    private void emitSnippetPullRes(LPSnippetPullResModel lpSnippetPullResModel) throws Exception {
        snippetPullResSubject.onNext(lpSnippetPullResModel);
    }

    /**
     * Both conditions are needed: get("status") would return null on a missing key and getAsInt
     * would then fail.
     */
    private static boolean isAttentionDetected(LPJsonModel jsonModel) throws Exception {
        return jsonModel.data.has("status") && jsonModel.data.get("status").getAsInt() == 0;
    }

    /**
     * Compares the recipient list against the current user's number, read fresh on each alert.
     */
    private boolean isAlertForCurrentUser(LPAttentionAlertModel alertModel) throws Exception {
        List<String> to = alertModel.to;
        return to != null && to.contains(getLPSDKContext().getCurrentUser().number);
    }

    private static boolean isBJTimerPause(LPBJTimerModel bjTimerModel) throws Exception {
        return BJ_TIMER_PAUSE_ACTION.equals(bjTimerModel.action);
    }

    private static boolean isBJTimerStart(LPBJTimerModel bjTimerModel) throws Exception {
        return BJ_TIMER_START_ACTION.equals(bjTimerModel.action);
    }

    private void emitAnswerRacerStart(LPAnswerRacerStartModel lpAnswerRacerStartModel) throws Exception {
        answerRacerStartSubject.onNext(lpAnswerRacerStartModel);
    }

    private void emitAnswerRacerEnd(LPAnswerRacerEndModel lpAnswerRacerEndModel) throws Exception {
        answerRacerEndSubject.onNext(lpAnswerRacerEndModel);
    }

    private static boolean isBJTimerStop(LPBJTimerModel bjTimerModel) throws Exception {
        return BJ_TIMER_STOP_ACTION.equals(bjTimerModel.action);
    }

    /**
     * Ignores its argument; any stop event becomes the constant true.
     */
    private static Boolean toTimerEndSignal(LPBJTimerModel bjTimerModel) throws Exception {
        return true;
    }

    private static String getAlertContent(LPAttentionAlertModel alertModel) throws Exception {
        return alertModel.content;
    }

    private boolean isLegacyRoomMode() {
        // Equivalent to "room type is not NewSmallGroup and environment is www": a NewSmallGroup
        // room is never legacy, and another room type is legacy with an empty special environment
        // but not with "test".
        return !(LPConstants.LPRoomType.NewSmallGroup == getLPSDKContext().getRoomInfo().roomType || !isWWWEnvironment());
    }

    @Override
    public void requestSnippetPullReq(LPSnippetPullReqModel lpSnippetPullReqModel) {
        // Serializes every field of the model, then sets message_type, replacing any value the
        // model already had under that key.
        JsonObject request_body = LPJsonUtils.toJsonObject(lpSnippetPullReqModel);
        request_body.addProperty(LP_WS_KEY_MESSAGE_TYPE, SNIPPET_PULL_REQ);
        getLPSDKContext().getRoomServer().sendRequest(request_body);
    }

    private boolean isWWWEnvironment() {
        // A null or empty special environment counts as www, and the comparison ignores case, so
        // "WWW" also matches.
        return TextUtils.isEmpty(getLPSDKContext().getEnterRoomConfig().specialEnvironment) ||
                "www".equals(getLPSDKContext().getEnterRoomConfig().specialEnvironment.toLowerCase());
    }
}
