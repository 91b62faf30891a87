/*
 * Contract of the room's quiz view model. Observables deliver room and list quizzes, details,
 * export urls, the quiz cache, and the start, end, result and solution signals. Request methods
 * ask the server for these, and the submit methods send answers as a map keyed by string. Several
 * requests report problems by returning an LPError instead of throwing. destroy ends the model.
 */
package com.baijiayun.livecore.viewmodels;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPQuizCacheModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import io.reactivex.Observable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface QuizVM {
    void destroy();

    Observable<List<LPQuizModel>> getObservableOfRoomQuiz();

    void requestRoomQuiz();

    Observable<List<LPQuizModel>> getObservableOfListQuiz();

    LPError saveQuiz(LPQuizModel quizModel);

    Observable<Boolean> deleteQuiz(long quizId);

    /**
     * Detail and export need the exam quiz type along with the id.
     */
    Observable<LPQuizModel> getObservableOfQuizDetail(long quizId, LPConstants.LPExamQuizType quizType);

    Observable<Boolean> importExcel(String fileUrl);

    Observable<String> getObservableOfExportUrl(long quizId, LPConstants.LPExamQuizType quizType);

    Observable<LPQuizModel> getObservableOfQuizInfo(long quizId);

    Observable<LPQuizCacheModel> getObservableOfQuizCacheList();

    Observable<LPJsonModel> getObservableOfQuizRes();

    Observable<LPJsonModel> getObservableOfQuizStart();

    Observable<LPJsonModel> getObservableOfQuizEnd();

    /**
     * Here quiz ids are strings, while deleteQuiz, detail, export and info take them as longs.
     */
    LPError requestQuizStart(String quizId, boolean isMultiPublish);

    LPError requestQuizEnd(String quizId);

    /**
     * The answers are a map from string keys to arbitrary values. The solution call, the submit
     * call and the call to super all take this same shape.
     */
    LPError requestQuizSolution(String quizId, Map<String, Object> answers);

    void requestQuizCacheList();

    LPQuizCacheModel getQuizCacheList();

    Observable<LPJsonModel> getObservableOfQuizSolution();

    void sendQuizReq();

    String getRoomToken();

    void submitQuiz(String quizId, Map<String, Object> answers);

    void submitQuizToSuper(String quizId, Map<String, Object> answers);

    void sendSubmit(String quizId);
}
