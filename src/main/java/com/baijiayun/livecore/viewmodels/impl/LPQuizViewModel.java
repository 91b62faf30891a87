/*
 * Connects quiz features to the room's socket server, the web API and the shared global state, and
 * checks user roles along the way. Teachers and assistants can list, save, delete, import and
 * export quizzes over HTTP. They also start, end and publish solutions through the room server.
 * Each start, end, solution, add or delete first updates a status map keyed by quiz id, which is
 * read from the global view model and broadcast to the room. Streams of quiz events from the room
 * server and the global view model are filtered so that only non-teacher, non-assistant,
 * non-audition users receive them.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPQuizCacheModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.QuizVM;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LPQuizViewModel extends LPBaseViewModel implements QuizVM {

    /**
     * Web API paths. Each one is appended to the host chosen by getWebHost, so the host entry must
     * end where these paths begin.
     */
    private static final String listQuizPath = "web/quiz/listQuiz";
    private static final String saveQuizPath = "web/quiz/saveQuiz";
    private static final String deleteQuizPath = "web/quiz/deleteQuiz";
    private static final String getQuizDetailPath = "web/quiz/getQuizDetail";
    private static final String importExcelPath = "web/quiz/importExcel";
    private static final String getExportUrlPath = "web/quiz/getExportUrl";
    private static final String getQuizInfoPath = "web/quiz/getQuizInfo";
    /**
     * Broadcast key used both to send the status map and to request the cached copy of it in
     * requestQuizCacheList.
     */
    private static final String quizCacheListType = "quiz_cache_list";

    /**
     * Message used by every permission refusal in this class, whether it is returned as an
     * Observable error or as an LPError.
     */
    private static final String permissionErrorMessage = "权限错误";

    /**
     * Holds the last map that was broadcast. It is replaced from the global view model at the
     * start of every saveQuizCache call, so its value between calls is never read.
     */
    private LPQuizCacheModel quizCacheModel;

    public LPQuizViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);
    }

    // 更新测验状态缓存并广播
    private void saveQuizCache(String quizNumber, LPConstants.LPQuizCacheStauts status) {
        // Starts from the global copy of the cache so that statuses of other quizzes are kept.
        // Only the changed entry is overwritten.
        quizCacheModel = getQuizCacheList();

        // On the first change in a room no cache exists yet, so an empty model with an empty map
        // is created.
        if (quizCacheModel == null) {
            quizCacheModel = new LPQuizCacheModel();
            quizCacheModel.quizStatusList = new HashMap<>();
        }

        // A repeated quiz id replaces its earlier status. For example, starting quiz "7" and then
        // ending it leaves only the end status under "7".
        quizCacheModel.quizStatusList.put(quizNumber, status.getType());
        quizCacheModel.updatedQuizId = quizNumber;
        // Sends the whole map, not just the changed entry, together with updatedQuizId so
        // receivers can tell which quiz changed.
        getLPSDKContext().getRoomServer().requestBroadcastSend(quizCacheListType, LPJsonUtils.toJsonObject(quizCacheModel), true, true);
    }

    @Override
    public void destroy() {
    }

    private String getWebHost() {
        // The deploy type's integer value is used directly as the index into HOSTS_WEB.
        return LPConstants.HOSTS_WEB[getLPSDKContext().getDeployType().getType()];
    }

    private String getCurrentUserNumber() {
        return getLPSDKContext().getCurrentUser().getNumber();
    }

    @Override
    public Observable<List<LPQuizModel>> getObservableOfRoomQuiz() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizInfo();
    }

    @Override
    public void requestRoomQuiz() {
        getLPSDKContext().getRoomServer().requestQuizInfo();
    }

    @Override
    public Observable<List<LPQuizModel>> getObservableOfListQuiz() {
        // Callers who are not teachers or assistants get no request. They get an Observable that
        // fails with the permission message.
        if (getLPSDKContext().isTeacherOrAssistant())
            return getLPSDKContext().getWebServer().fetchQuizList(getWebHost().concat(listQuizPath), getCurrentUserNumber(), getRoomId(), getRoomToken());
        return Observable.error(new RuntimeException(permissionErrorMessage));
    }

    @SuppressLint("CheckResult")
    @Override
    public LPError saveQuiz(LPQuizModel quizModel) {
        // Refusals come back as error code -13. A null return means the request was issued, not
        // that it succeeded.
        if (!getLPSDKContext().isTeacherOrAssistant())
            return LPError.getNewError(-13, permissionErrorMessage);
        // The request runs when it is subscribed here. When it succeeds, the returned quiz id is
        // marked as added in the broadcast cache. Failures are only printed and never reach the
        // caller.
        getLPSDKContext().getWebServer().submitQuiz(getWebHost().concat(saveQuizPath),
                getCurrentUserNumber(),
                getRoomId(),
                getRoomToken(),
                quizModel)
                .subscribe((x) -> cacheAddedQuiz(x), Throwable::printStackTrace);

        // Returns before the server has answered, so success can only be seen through the cache
        // broadcast.
        return null;
    }

    private void cacheAddedQuiz(String quizId) throws Exception {
        // An empty or null id from the server means nothing is cached or broadcast.
        if (!TextUtils.isEmpty(quizId)) {
            saveQuizCache(quizId, LPConstants.LPQuizCacheStauts.QUIZ_ADD);
        }
    }

    @Override
    public Observable<Boolean> deleteQuiz(long quizId) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            // The delete status is broadcast before the HTTP request is even built. It is
            // therefore sent whatever the server replies.
            saveQuizCache(String.valueOf(quizId), LPConstants.LPQuizCacheStauts.QUIZ_DELETE);
            return getLPSDKContext().getWebServer().isQuizSubmitted(getWebHost().concat(deleteQuizPath), getCurrentUserNumber(), quizId, getRoomId(), getRoomToken());
        }
        return Observable.error(new RuntimeException(permissionErrorMessage));
    }

    @Override
    public Observable<LPQuizModel> getObservableOfQuizDetail(long quizId, LPConstants.LPExamQuizType quizType) {
        if (getLPSDKContext().isTeacherOrAssistant())
            return getLPSDKContext().getWebServer().fetchExamQuiz(getWebHost().concat(getQuizDetailPath), getCurrentUserNumber(), quizId, quizType, getRoomId(), getRoomToken());
        return Observable.error(new RuntimeException(permissionErrorMessage));
    }

    @Override
    public Observable<Boolean> importExcel(String fileUrl) {
        // Passes the file URL to the import endpoint. The Boolean result comes from the web
        // server's uploadAttachment.
        if (getLPSDKContext().isTeacherOrAssistant())
            return getLPSDKContext().getWebServer().uploadAttachment(
                    getWebHost().concat(importExcelPath),
                    fileUrl,
                    getCurrentUserNumber(),
                    getRoomId(),
                    getRoomToken());
        return Observable.error(new RuntimeException(permissionErrorMessage));
    }

    @Override
    public Observable<String> getObservableOfExportUrl(long quizId, LPConstants.LPExamQuizType quizType) {
        // Fetches a download URL for the given quiz and type. The file itself is not fetched here.
        if (getLPSDKContext().isTeacherOrAssistant())
            return getLPSDKContext().getWebServer().fetchQuizDownloadUrl(getWebHost().concat(getExportUrlPath), getCurrentUserNumber(), quizId, quizType, getRoomId(), getRoomToken());
        return Observable.error(new RuntimeException(permissionErrorMessage));
    }

    @Override
    public Observable<LPQuizModel> getObservableOfQuizInfo(long quizId) {
        if (!getLPSDKContext().isTeacherOrAssistant())
            return getLPSDKContext().getWebServer().fetchQuizModel(getWebHost().concat(getQuizInfoPath), getCurrentUserNumber(), quizId, getRoomId(), getRoomToken());
        return Observable.error(new RuntimeException(permissionErrorMessage));
    }

    @Override
    public Observable<LPQuizCacheModel> getObservableOfQuizCacheList() {
        // Pushes the cache model held by the global view model. It is the same store that
        // getQuizCacheList reads synchronously.
        return getLPSDKContext().getGlobalVM().getObservableOfLPQuizCacheModel();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        // Both filters read the user's role and audition flag when each event arrives, not when
        // subscribing, so later role changes affect which events pass.
        return getLPSDKContext().getGlobalVM().getObservableOfQuizRes()
                .filter(res -> isNotTeacherOrAssistantForQuizRes(res))
                .filter(res -> isNotAuditionForQuizRes(res));
    }

    private boolean isNotAuditionForQuizRes(LPJsonModel res) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    private boolean isNotTeacherOrAssistantForQuizRes(LPJsonModel res) throws Exception {
        // Only Teacher and Assistant are excluded. Any other user type lets the event through.
        final LPConstants.LPUserType userType = getLPSDKContext().getCurrentUser().getType();
        return userType != LPConstants.LPUserType.Teacher && userType != LPConstants.LPUserType.Assistant;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        // Same role and audition filtering as getObservableOfQuizRes, applied to start events from
        // the room server.
        return getLPSDKContext().getRoomServer().getObservableOfQuizStart()
                .filter(res -> isNotTeacherOrAssistantForQuizStart(res))
                .filter(res -> isNotAuditionForQuizStart(res));
    }

    private boolean isNotAuditionForQuizStart(LPJsonModel res) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    private boolean isNotTeacherOrAssistantForQuizStart(LPJsonModel res) throws Exception {
        final LPConstants.LPUserType userType = getLPSDKContext().getCurrentUser().getType();
        return userType != LPConstants.LPUserType.Teacher && userType != LPConstants.LPUserType.Assistant;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        // Quiz end events pass only for users who are neither teacher, assistant nor audition.
        return getLPSDKContext().getRoomServer().getObservableOfQuizEnd()
                .filter(res -> isNotTeacherOrAssistantForQuizEnd(res))
                .filter(res -> isNotAuditionForQuizEnd(res));
    }

    private boolean isNotAuditionForQuizEnd(LPJsonModel res) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    private boolean isNotTeacherOrAssistantForQuizEnd(LPJsonModel res) throws Exception {
        final LPConstants.LPUserType userType = getLPSDKContext().getCurrentUser().getType();
        return userType != LPConstants.LPUserType.Teacher && userType != LPConstants.LPUserType.Assistant;
    }

    @Override
    public LPError requestQuizStart(String quizId, boolean isMultiPublish) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            // The cache is broadcast before the start request. A listener of the cache can
            // therefore see QUIZ_START before the room server's start message.
            saveQuizCache(quizId, LPConstants.LPQuizCacheStauts.QUIZ_START);
            getLPSDKContext().getRoomServer().requestQuizStart(quizId, isMultiPublish);
            return null;
        }
        // Unlike saveQuiz, this refusal carries only the code -13 and no message.
        return LPError.getNewError(-13);
    }

    @Override
    public LPError requestQuizEnd(String quizId) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            saveQuizCache(quizId, LPConstants.LPQuizCacheStauts.QUIZ_END);
            getLPSDKContext().getRoomServer().requestQuizEnd(quizId);
            return null;
        }
        return LPError.getNewError(-13);
    }

    @Override
    public LPError requestQuizSolution(String quizId, Map<String, Object> answers) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            saveQuizCache(quizId, LPConstants.LPQuizCacheStauts.QUIZ_SOLUTION);
            getLPSDKContext().getRoomServer().requestQuizSolution(quizId, answers);
            return null;
        }
        return LPError.getNewError(-13);
    }

    @Override
    public void requestQuizCacheList() {
        // Asks the room server to resend the cached broadcast stored under quizCacheListType. The
        // reply is expected to reach the global cache read by getQuizCacheList.
        getLPSDKContext().getRoomServer().requestBroadcastCache(quizCacheListType);
    }

    @Override
    public LPQuizCacheModel getQuizCacheList() {
        // May return null when no cache has been received or created yet. saveQuizCache handles
        // that case.
        return getLPSDKContext().getGlobalVM().getLPQuizCacheModel();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizSolution()
                .filter(res -> isNotTeacherOrAssistantForSolution(res))
                .filter(res -> isNotAuditionForSolution(res));
    }

    private boolean isNotAuditionForSolution(LPJsonModel res) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    private boolean isNotTeacherOrAssistantForSolution(LPJsonModel res) throws Exception {
        final LPConstants.LPUserType userType = getLPSDKContext().getCurrentUser().getType();
        return userType != LPConstants.LPUserType.Teacher && userType != LPConstants.LPUserType.Assistant;
    }

    @Override
    public void sendQuizReq() {
        // Sends the current user's number, the same value as getCurrentUserNumber.
        String uid = getLPSDKContext().getCurrentUser().getNumber();
        getLPSDKContext().getRoomServer().sendQuizReq(uid);
    }

    @Override
    public String getRoomToken() {
        return getLPSDKContext().getRoomToken();
    }

    private long getRoomId() {
        // Room id from the room info held by the SDK context. It is sent with every web request in
        // this class.
        return getLPSDKContext().getRoomInfo().roomId;
    }

    @Override
    public void submitQuiz(String quizId, Map<String, Object> answers) {
        // Sends the user's number, name and group with the answers, so the room server receives
        // the identity together with the submission.
        String userNumber = getLPSDKContext().getCurrentUser().getNumber();
        String userName = getLPSDKContext().getCurrentUser().getName();
        int userGroup = getLPSDKContext().getCurrentUser().getGroup();

        getLPSDKContext().getRoomServer().submitQuiz(quizId, userNumber, userName, userGroup, answers);
    }

    @Override
    public void submitQuizToSuper(String quizId, Map<String, Object> answers) {
        // Same as submitQuiz but without the group, and sent through submitQuizToSuper.
        String userNumber = getLPSDKContext().getCurrentUser().getNumber();
        String userName = getLPSDKContext().getCurrentUser().getName();

        getLPSDKContext().getRoomServer().submitQuizToSuper(quizId, userNumber, userName, answers);
    }

    @Override
    public void sendSubmit(String quizId) {
        // Sends only the quiz id with no answers, through the room server's sendQuizSubmit.
        getLPSDKContext().getRoomServer().sendQuizSubmit(quizId);
    }
}
