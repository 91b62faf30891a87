/*
 * Adapts the room server's survey streams to the SurveyVM interfaces and sends survey answers and
 * history requests back through the same server. Incoming messages are cast or unwrapped to
 * interface types on the way out. The previous-survey stream is built once per view model and
 * cached in a field, while each history request triggers a new server request. destroy clears that
 * cache so the next request rebuilds it.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPSurveyAnswerModel;
import com.baijiayun.livecore.models.imodels.IPreviousSurveyModel;
import com.baijiayun.livecore.models.imodels.ISurveyReceiveModel;
import com.baijiayun.livecore.models.imodels.ISurveyStatisticModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPreviousSurveyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomSurveyReceiveModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomSurveyStatisticWrapModel;
import com.baijiayun.livecore.viewmodels.SurveyVM;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

public class LPSurveyViewModel extends LPBaseViewModel implements SurveyVM {

    /**
     * Lazily created by requestPreviousSurvey and reset to null by destroy; until then, every
     * caller gets this single instance.
     */
    private Observable<IPreviousSurveyModel> previousSurveyObservable;

    public LPSurveyViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);
    }

    private static IPreviousSurveyModel toPreviousSurveyModel(final LPResRoomPreviousSurveyModel model) throws Exception {
        return model;
    }

    /*
    * 接收老师答案统计
    * */
    @Override
    public Observable<ISurveyStatisticModel> getObservableOfAnswerStatistic() {
        // Each wrapper is unwrapped to its statisticModel field. Because the Function is raw, the
        // cast happens at runtime, and a ClassCastException would end the stream with an error.
        return getLPSDKContext().getRoomServer().getObservableOfSurveyStatistic()
                .map(new Function() {
                    @Override
                    public Object apply(Object t) throws Exception {
                        return ((LPResRoomSurveyStatisticWrapModel) t).statisticModel;
                    }
                });
    }

    @Override
    public Observable<ISurveyReceiveModel> getObservableOfSurveyReceive() {
        return getLPSDKContext().getRoomServer().getObservableOfSurveyReceived()
                .map(new Function() {
                    @Override
                    public Object apply(Object surveyReceiveModel) throws Exception {
                        // Each received model is passed on unchanged; it is only cast so it can be
                        // typed as ISurveyReceiveModel.
                        return (ISurveyReceiveModel) (LPResRoomSurveyReceiveModel) surveyReceiveModel;
                    }
                });
    }

    @Override
    public Observable<Integer> getObservableOfSurveyClose() {
        return getLPSDKContext().getRoomServer().getObservableOfSurveyClose();
    }

    @Override
    public void sendAnswer(int surveyId, String userNumber, String textAnswer, List<String> choiceAnswer, int score) {
        // All answer parts go into one LPSurveyAnswerModel, so the text answer, the choice answers
        // and the score are sent together in a single message.
        getLPSDKContext().getRoomServer().sendSurveyAnswer(new LPSurveyAnswerModel(surveyId, userNumber, textAnswer,
                choiceAnswer, score));
    }

    @Override
    public Observable<IPreviousSurveyModel> requestPreviousSurvey(String userNumber) {
        // Built only on the first call, so repeated calls return the same observable instead of
        // stacking new mapped streams.
        if (previousSurveyObservable == null) {
            previousSurveyObservable = getLPSDKContext().getRoomServer()
                    .getObservableOfPreviousSurvey().map(model -> {
                        toPreviousSurveyModel(model);
                        return model;
                    });
        }
        // The request is sent on every call, before the caller has a chance to subscribe to the
        // returned stream.
        getLPSDKContext().getRoomServer().requestPreviousSurvey(userNumber);
        return previousSurveyObservable;
    }

    @Override
    public void destroy() {
        previousSurveyObservable = null;
    }
}
