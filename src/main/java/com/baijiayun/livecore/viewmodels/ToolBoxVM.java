/*
 * Declares the classroom tool-box contract as paired halves: request methods that send answer
 * sheets, timed answers, answer racers, quick questions, snippets, timers, group awards, command
 * lotteries, web pages, attention checks and component teardown, and getters that expose RxJava
 * Observables for the matching incoming events. A caller issues a request, then reads its outcome
 * from the paired getter; for example, requestAnswerPullReq goes out and its reply arrives as a
 * map on getObservableOfAnswerPullRes. A few members answer directly instead: submitAnswers
 * returns a boolean, two quick-question requests return LPError, and getWebPageInfo and
 * getAwardGroupMap return plain values.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRacerEndModel;
import com.baijiayun.livecore.models.LPAnswerRacerStartModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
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

import io.reactivex.Observable;

import java.util.Map;

/**
 * The interface has no state of its own, so any ordering between start, the requests, the
 * subscriptions and destroy is left to the implementing class.
 */
public interface ToolBoxVM {

    /**
     * Takes no arguments and returns nothing, so a caller gets no result from this call itself; it
     * is declared as the counterpart of destroy.
     */
    void start();

    /**
     * Returns nothing, so a caller cannot tell from this call whether teardown succeeded.
     */
    void destroy();

    // 应答器
    boolean submitAnswers(LPAnswerModel answers);

    // 限时应答器
    boolean submitAnswers(LPAnswerModel answers, long elapsedTime);

    // 限时应答器推送
    void requestAnswerStart(LPAnswerModel answer);

    // 限时应答器展示答案
    void requestAnswerEnd(boolean isCorrectDisplay, long correctWhenDisplay);

    // 限时应答器获取结果请求
    void requestAnswerPullReq(String answerId);

    // 抢答器推送
    void requestAnswerRacerStart(int time);

    // 抢答器获取结果
    void requestAnswerRacerEnd(boolean isAnswerValid);

    // 抢答器抢答请求
    void requestAnswerRacerParticipate(IUserModel user);

    // 快问快答推送
    void requestQuestionPub(LPQuestionPubTriggerModel questionSend);

    // 快问快答答案发送
    LPError requestQuestionSend(String content);

    // 快问快答获取快问快答
    LPError requestQuestionPullReq(LPQuestionPullReqModel questionPullReq);

    // 白板上传
    void requestSnippetSubmit(LPSnippetSubmitModel snippetSubmit);

    // 白板列表请求
    void requestSnippetPullReq(LPSnippetPullReqModel pullReqModel);

    /**
     * Deprecated overload that takes a raw String instead of an LPSnippetPullReqModel; both
     * overloads are declared with no result, and the snippet list comes back on
     * getObservableOfSnippetPullRes.
     */
    @Deprecated
    void requestSnippetPullReq(String requestSnippet);

    // 白板推送
    void requestSnippetPublish(LPSnippetPublishModel snippetPublish);

    // 白板报名
    void requestSnippetParticipate(LPSnippetSubmitModel snippetPublishCache);

    // 白板发送数据
    void requestSnippetViewUpdate(LPDocViewUpdateModel docViewUpdate);

    // 白板数据缓存
    void requestSnippetViewUpdateCache();

    // BJTimer
    void requestBJTimerStart(long remainTime, long duration, boolean needToast);

    /**
     * Takes the same three arguments as requestBJTimerStart, so the caller supplies the remaining
     * time and total duration as they stand at the pause; received pauses come back as
     * LPBJTimerModel on getObservableOfBJTimerPause.
     */
    void requestBJTimerPause(long remainTime, long duration, boolean needToast);

    /**
     * Takes no arguments, and its paired getObservableOfBJTimerEnd emits only a Boolean rather
     * than an LPBJTimerModel.
     */
    void requestBJTimerEnd();

    // 倒计时提示
    void requestTimerStart(LPTimerModel timerModel);

    /**
     * Takes no arguments, unlike requestTimerStart, and the matching getObservableOfTimerRevoke
     * emits LPDataUserModel rather than LPTimerModel.
     */
    void requestTimerRevoke();

    // 组信息奖励请求
    void requestGroupInfoAward();

    // 组奖励
    void requestGroupAward(int status, String webKey);

    // 自定义口令抽奖
    void requestCommandLottery(String command);

    // 打开 H5 页面
    void requestOpenWebPage(LPWebPageInfoModel webPageInfo);

    // 请求注意力检测
    void requestAttentionDetection(long alertTimeInterval);

    /**
     * 请求举报，主要配合注意力检测使用
     *
     * @param lpUserModel 当前用户
     * @param inRoom      当前用户是否在听课中
     */
    void requestAttentionReport(boolean inRoom, LPUserModel lpUserModel);

    // 注意力提醒
    void requestAttendtionAlert(LPAttentionAlertModel lpAttentionAlertModel);

    // 销毁 LPComponent
    void requestComponentDestroy(LPConstants.ComponentType componentType);

    // ======================= Listener ================================

    // 收到限时应答器推送
    Observable<LPAnswerModel> getObservableOfAnswerStart();

    // 收到限时应答器展示答案
    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();

    // 收到限时应答器选择实时更新
    Observable<LPAnswerModel> getObservableOfAnswerUpdate();

    // 收到抢答器开始
    Observable<LPAnswerRacerStartModel> getObservableOfAnswerRacerStart();

    // 收到抢答器截止
    Observable<LPAnswerRacerEndModel> getObservableOfAnswerRacerEnd();

    // 收到限时应答器获取结果返回
    Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes();

    // 收到快问快答推送
    Observable<LPQuestionPubModel> getObservableOfQuestionPub();

    // 收到快问快答获取返回
    Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes();

    // 收到快问快答发送返回
    Observable<LPQuestionSendModel> getObservableOfQuestionSendRes();

    // 收到快问快答是否被禁言
    Observable<Boolean> getObservableOfQuestionForbidStatus();

    // 收到白板上传
    Observable<LPSnippetSubmitModel> getObservableOfSnippetSubmit();

    // 收到白板推送
    Observable<LPSnippetPublishModel> getObservableOfSnippetPublish();

    // 收到白板报名
    Observable<LPSnippetSubmitModel> getObservableOfSnippetParticipate();

    // 收到白板获取列表返回
    Observable<LPSnippetPullResModel> getObservableOfSnippetPullRes();

    // 收到白板视图更新
    Observable<LPDocViewUpdateModel> getObservableOfSnippetViewUpdate();

    // 收到白板视图更新缓存
    Observable<LPDocViewUpdateModel> getObservableOfSnippetViewUpdateCache();

    // 收到组信息奖励
    Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward();

    // 收到组奖励
    Observable<LPGroupAwardModel> getObservableOfGroupAward();

    // 收到 BJTimerStart
    Observable<LPBJTimerModel> getObservableOfBJTimerStart();

    // 收到 BJTimerPause
    Observable<LPBJTimerModel> getObservableOfBJTimerPause();

    // 收到 BJTimerEnd
    Observable<Boolean> getObservableOfBJTimerEnd();

    // 收到 TimerStart
    Observable<LPTimerModel> getObservableOfTimerStart();

    // 收到 TimerRevoke
    Observable<LPDataUserModel> getObservableOfTimerRevoke();

    // 获取 H5 页面信息
    LPWebPageInfoModel getWebPageInfo();

    // 收到 H5 页面信息
    Observable<LPWebPageInfoModel> getObservableOfWebPageInfo();

    // 注意力检测回复
    Observable<LPJsonModel> getObservableOfAttentionDetection();

    // 注意力检测截止
    Observable<LPAttentionEndModel> getObservableOfAttentionEnd();

    // 注意力检测提醒
    Observable<String> getObservableOfAttentionAlert();

    // 收到 LPComponent 通知销毁
    Observable<LPComponentDestroyModel> getObservableOfComponentDestroy();

    // 收到口令抽奖开始
    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart();

    /**
     * Emits LPLotteryResultModel and is kept apart from getObservableOfCommandLotteryStart, which
     * carries the start of a command lottery rather than its result.
     */
    Observable<LPLotteryResultModel> getObservableOfLottery();
    /**
     * Returned directly rather than through an Observable, so a caller sees whatever the
     * implementation holds at the moment of the call and gets no notice of later changes through
     * this method; the declaration fixes only the Integer key and value types.
     */
    Map<Integer, Integer> getAwardGroupMap();

    /**
     * Unlike the request methods, which return void or LPError, this returns an Observable of
     * LPShortResult, so the caller gets the result of this send back.
     */
    Observable<LPShortResult> sendLotteryResult(long uid, String lotteryId, String lotteryName);
}
