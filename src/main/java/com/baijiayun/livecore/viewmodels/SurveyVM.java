/*
 * A survey view model as a set of RxJava streams: statistics of answers, surveys as they arrive,
 * and survey closes carrying an Integer. A caller sends one answer per survey id and asks for the
 * previous survey of a user as an Observable. destroy() ends the view model's use.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPSurveyAnswerModel;
import com.baijiayun.livecore.models.imodels.IPreviousSurveyModel;
import com.baijiayun.livecore.models.imodels.ISurveyReceiveModel;
import com.baijiayun.livecore.models.imodels.ISurveyStatisticModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPreviousSurveyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomSurveyReceiveModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomSurveyStatisticWrapModel;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import java.util.List;

public interface SurveyVM {
    Observable<ISurveyStatisticModel> getObservableOfAnswerStatistic();

    Observable<ISurveyReceiveModel> getObservableOfSurveyReceive();

    Observable<Integer> getObservableOfSurveyClose();

    /**
     * A single call carries both a free-text answer and a list of chosen options, together with a
     * score.
     */
    void sendAnswer(int surveyId, String userNumber, String textAnswer, List<String> choiceAnswer, int score);

    Observable<IPreviousSurveyModel> requestPreviousSurvey(String userNumber);

    void destroy();
}
