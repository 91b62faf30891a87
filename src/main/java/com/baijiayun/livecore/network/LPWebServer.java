/*
 * Wraps the room's HTTP API behind one object whose methods each build a request, post it and turn
 * the reply into a model, a URL, a flag or a callback event. Each call sends the same three
 * headers from addCommonHeaders. Most reactive calls go through postForResult, which parses the
 * reply as an LPShortResult, turns any non-zero errNo into an error, runs the request on the io
 * scheduler and delivers on the Android main thread. A per-endpoint static parser then casts the
 * result's data to a JsonObject and maps it to a model. The void upload and list methods instead
 * hand the call to the requester with a BJProgressCallback or BJNetCallback and a tag, and
 * cancelCalls cancels by that tag.
 */
package com.baijiayun.livecore.network;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.LPHttpRequester;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPException;
import com.baijiayun.livecore.models.LPCheckRecordStatusModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPQuizListModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPQuizUrlModel;
import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyRoomNote;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.LPUploadScreenshotResult;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.file.cloudfile.LPReqCloudDeleteModel;
import com.baijiayun.livecore.models.file.cloudfile.LPReqCloudFileAllModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportProgressModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportTaskModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPSdkVersionUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One instance holds a base host, the derived appapi base URL and the version header value; it
 * keeps no per-request state apart from the dualTeacher flag.
 */
public class LPWebServer {

    /**
     * Zero serves twice: it is the errNo value every success check compares against, and it is the
     * starting value of dualTeacher.
     */
    private static final int defaultFlag = 0;

    /**
     * Shared by every request method; it parses replies with the short-result type adapter given
     * in the constructor.
     */
    public LPHttpRequester requester;
    private String host;
    private String apiBaseUrl;
    private String version;
    /**
     * Read each time enterRoom or quickEnterRoom builds its form, so a change only affects
     * requests built after it.
     */
    public int dualTeacher = defaultFlag;

    /**
     * host is used as a prefix with no separator added, so it must end with a slash; for example a
     * host ending in ".com/" gives an apiBaseUrl ending in ".com/appapi/". A null host throws
     * here, because concat is called on it.
     */
    public LPWebServer(BJNetworkClient networkClient, String host, String version) {
        requester = new LPHttpRequester(networkClient, new LPJsonUtils.LPShortResultTypeAdapter());
        this.host = host;
        this.apiBaseUrl = host.concat("appapi/");
        this.version = version;
    }

    /**
     * Builds a client with the app cache directory, HTTP/2 off, 30-second connect, read and write
     * timeouts, body logs capped at 10000 and logging tied to LPLogger.enable.
     */
    public static LPWebServer getNewInstance(Context context, String host, String version) {
        BJNetworkClient networkClient = new BJNetworkClient.Builder()
                .setCacheDir(context.getCacheDir())
                .setEnableHttp2x(false)
                .setEnableLog(LPLogger.enable)
                .setBodyLogMaxSize(10000)
                .setConnectTimeoutAtSeconds(30)
                .setReadTimeoutAtSeconds(30)
                .setWriteTimeoutAtSeconds(30)
                .setUnCheckCertificate(false)
                .build();
        return new LPWebServer(networkClient, host, version);
    }

    /**
     * Emits the room data object with an added special_environment field when the reply carries a
     * "special-env" header. A non-zero errNo arrives as an LPException in onError.
     */
    public Observable<JsonObject> enterRoom(long roomId, int groupId, String userNumber, String userName,
                                   LPConstants.LPUserType userType, String userAvatar, String sign, boolean isOnline, String replaceUserRole) {

        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("room_id", String.valueOf(roomId));
        paramsRaw.put("user_number", userNumber);
        paramsRaw.put("user_name", userName);
        paramsRaw.put("user_role", String.valueOf(userType.getType()));
        paramsRaw.put("user_avatar", userAvatar);
        paramsRaw.put("sign", sign);
        // -1 means no group, so group_id is left out of the form instead of being sent as "-1".
        if (groupId != -1) {
            paramsRaw.put("group_id", String.valueOf(groupId));
        }
        // These fixed "1" values advertise client features to the server and are sent on every
        // enter request, together with the current dualTeacher value.
        paramsRaw.put("supports_audition", "1");
        paramsRaw.put("support_tencent_webrtc", "1");
        paramsRaw.put("dual_teacher", String.valueOf(dualTeacher));
        paramsRaw.put("support_live_sell", "1");
        paramsRaw.put("support_brtc", "1");
        // true sends "1" and false sends "0".
        paramsRaw.put("user_status", isOnline ? "1" : "0");
        // Only sent when non-null and non-empty; TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(replaceUserRole)) {
            paramsRaw.put("replace_user_role", replaceUserRole);
        }

        // Uses postRaw rather than postForResult so that extractResponseData can still read the
        // response headers. This URL is not passed through getTransFormUrl, unlike most doc
        // endpoints.
        return postRaw(
                apiBaseUrl + "room/enter",
                BJRequestBody.createWithFormEncode(paramsRaw)
        ).map(response -> extractResponseData(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Enters a room with a verification code instead of a room id and signature, and sends the
     * same feature flags as enterRoom. The avatar field is omitted when the URL is null or empty.
     */
    public Observable<JsonObject> quickEnterRoom(String verifyCode, String userName, String userAvatarUrl) {
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("code", verifyCode);
        paramsRaw.put("user_name", userName);
        if (!TextUtils.isEmpty(userAvatarUrl)) {
            paramsRaw.put("user_avatar", userAvatarUrl);
        }
        paramsRaw.put("supports_audition", "1");
        paramsRaw.put("support_tencent_webrtc", "1");
        paramsRaw.put("dual_teacher", String.valueOf(dualTeacher));
        paramsRaw.put("support_live_sell", "1");
        paramsRaw.put("support_brtc", "1");
        return postRaw(
                apiBaseUrl + "room/quickenter",
                BJRequestBody.createWithFormEncode(paramsRaw)
        )
                .map(this::extractResponseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * fileId is sent under the plural key fids; the raw LPShortResult is returned without parsing
     * its data.
     */
    public Observable<LPShortResult> fetchDocImages(String roomId, String token, String fileId) {
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("room_id", roomId);
        paramsRaw.put("token", token);
        paramsRaw.put("fids", fileId);
        return postForResult(apiBaseUrl + "doc/getImage", BJRequestBody.createWithFormEncode(paramsRaw));
    }

    /**
     * Unlike fetchDocImages, this URL goes through CommonUtils.getTransFormUrl before posting.
     */
    public Observable<LPShortResult> fetchPptRemark(String fileId, String roomId, String token) {
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("fid", fileId);
        paramsRaw.put("room_id", roomId);
        paramsRaw.put("token", token);
        return postForResult(CommonUtils.getTransFormUrl(apiBaseUrl + "doc/getPPTRemark"), BJRequestBody.createWithFormEncode(paramsRaw));
    }

    public Observable<LPShortResult> fetchDocProgress(String roomId, String token, String fileId) {
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("token", token);
        paramsRaw.put("fids", fileId);
        paramsRaw.put("room_id", roomId);
        return postForResult(apiBaseUrl + "doc/getProgress", BJRequestBody.createWithFormEncode(paramsRaw));
    }

    /**
     * Gives callers the same transformed appapi URL that the callback-based doc methods build
     * internally.
     */
    public String buildApiUrl(String path) {
        return CommonUtils.getTransFormUrl(apiBaseUrl + path);
    }

    /**
     * A reply with non-zero errNo errors out in postForResult before parseCheckRecordStatus runs;
     * a successful reply whose data is not a JSON object fails the cast in the parser and also
     * reaches onError.
     */
    public Observable<LPCheckRecordStatusModel> checkRecordStatus(String roomId) {
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("room_id", String.valueOf(roomId));
        return postForResult(apiBaseUrl + "room/checkRecordStatus", BJRequestBody.createWithFormEncode(paramsRaw))
                .map(LPWebServer::parseCheckRecordStatus);
    }

    public Observable<LPPlaybackProcessStatusModel> getPlaybackStatus(String roomId) {
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("room_id", String.valueOf(roomId));
        return postForResult(apiBaseUrl + "room/getPlaybackStatus", BJRequestBody.createWithFormEncode(paramsRaw))
                .map(LPWebServer::parsePlaybackStatus);
    }

    /**
     * This endpoint lives under host plus "web/", not under the appapi base.
     */
    public Observable<LPExpReportProgressModel> fetchExpReportProgress(long roomId, String token) {
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("room_id", String.valueOf(roomId));
        paramsRaw.put("token", token);
        return postForResult(host.concat("web/course/getExpReportProgress"), BJRequestBody.createWithFormEncode(paramsRaw))
                .map(LPWebServer::parseExpReportProgress);
    }

    /**
     * The caller supplies the full endpoint URL. The emitted value is the downloadUrl field of the
     * data parsed as an LPQuizUrlModel, and it may be null if that field is absent.
     */
    public Observable<String> fetchQuizDownloadUrl(String url, String userNumber, long quizId, LPConstants.LPExamQuizType quizType, long roomId, String token) {
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("user_number", userNumber);
        paramsRaw.put("quiz_id", String.valueOf(quizId));
        paramsRaw.put("type", String.valueOf(quizType.getType()));
        paramsRaw.put("room_id", String.valueOf(roomId));
        paramsRaw.put("token", token);
        return postForResult(url, BJRequestBody.createWithFormEncode(paramsRaw))
                .map(LPWebServer::extractDownloadUrl);
    }

    /**
     * Sends the file as multipart field Filedata with the image media type next to a token form
     * field; the reply data is parsed into an LPUploadDocModel.
     */
    public Observable<LPUploadDocModel> uploadDocument(String token, String filePath) {
        File file = new File(filePath);
        String url = apiBaseUrl + "doc/upload";

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(params,
                "Filedata",
                file,
                BJRequestBody.MEDIA_TYPE_IMAGE);
        // postForResult has already set the io and main-thread schedulers, so the calls chained
        // here repeat that scheduling.
        return postForResult(url, requestBody)
                .map(LPWebServer::parseUploadDoc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same form as fetchQuizDownloadUrl minus the type field; the data object is parsed whole into
     * an LPQuizModel.
     */
    public Observable<LPQuizModel> fetchQuizModel(String url, String userNumber, long quizId, long roomId, String token) {
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("user_number", userNumber);
        paramsRaw.put("quiz_id", String.valueOf(quizId));
        paramsRaw.put("room_id", String.valueOf(roomId));
        paramsRaw.put("token", token);
        return postForResult(url, BJRequestBody.createWithFormEncode(paramsRaw))
                .map(LPWebServer::parseQuiz);
    }

    /**
     * Fire-and-forget upload: progress and the result arrive only through progressCallback, and
     * nothing is returned to the caller.
     */
    public void uploadDocFile(String token, String filePath, Object tag, BJProgressCallback progressCallback) {
        File file = new File(filePath);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(params,
                "Filedata",
                file,
                BJRequestBody.MEDIA_TYPE_IMAGE);
        // Headers go in a separate map from the form fields, because the requester's post call
        // takes them as a distinct argument.
        Map<String, String> mParams = new HashMap<>();
        addCommonHeaders(mParams);
        String url = CommonUtils.getTransFormUrl(apiBaseUrl + "doc/upload");
        // The call is tagged with the File object built above, not with the tag argument.
        requester.newPostCall(url, requestBody, mParams)
                .executeAsync(file, progressCallback);
    }

    public Observable<LPStudyRoomNote> fetchSelfStudyTip(long roomId, String token) {
        String url = host.concat("appapi/room/getSelfStudyTip");
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("room_id", String.valueOf(roomId));
        paramsRaw.put("token", token);
        return postForResult(url, BJRequestBody.createWithFormEncode(paramsRaw))
                .map(LPWebServer::parseStudyRoomNote);
    }

    /**
     * Set this before calling enterRoom or quickEnterRoom; requests already built keep the value
     * that was current when they were built.
     */
    public void setDualTeacher(int dualTeacher) {
        this.dualTeacher = dualTeacher;
    }

    /**
     * The only multipart upload here that also sends room_id and that tags its call with the
     * caller's tag, so cancelCalls(tag) can stop it.
     */
    public void uploadChatFile(String roomId, String token, String filePath, Object tag, BJProgressCallback progressCallback) {
        File file = new File(filePath);
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("token", token);
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(params,
                "Filedata",
                file,
                BJRequestBody.MEDIA_TYPE_IMAGE);
        Map<String, String> mParams = new HashMap<>();
        addCommonHeaders(mParams);
        String url = CommonUtils.getTransFormUrl(apiBaseUrl + "doc/uploadChatFile");
        requester.newPostCall(url, requestBody, mParams)
                .executeAsync(tag, progressCallback);
    }

    /**
     * Sends ppt_animation=1 only when the flag is true and omits the field otherwise. Unlike
     * uploadDocument, the file goes as a generic stream.
     */
    public void uploadPpt(String token, String filePath, boolean isFlashPptBoolean, Object tag, BJProgressCallback progressCallback) {
        File file = new File(filePath);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        if (isFlashPptBoolean) {
            params.put("ppt_animation", "1");
        }
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(params,
                "Filedata",
                file,
                BJRequestBody.MEDIA_TYPE_STREAM);
        Map<String, String> mParams = new HashMap<>();
        addCommonHeaders(mParams);
        String url = CommonUtils.getTransFormUrl(apiBaseUrl + "doc/upload");
        requester.newPostCall(url, requestBody, mParams)
                .executeAsync(file, progressCallback);
    }

    /**
     * self must not be null, because its number, name and role type are read unconditionally to
     * identify the uploader.
     */
    public void uploadHomework(String token, String roomId, String filePath, LPUploadHomeworkUserModel self, BJProgressCallback progressCallback) {
        File file = new File(filePath);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("room_id", roomId);
        params.put("user_number", self.getUserNumber());
        params.put("user_name", self.getUserName());
        params.put("user_role", String.valueOf(self.getUserType().getType()));
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(params,
                "Filedata",
                file,
                BJRequestBody.MEDIA_TYPE_STREAM);
        Map<String, String> mParams = new HashMap<>();
        addCommonHeaders(mParams);
        String url = CommonUtils.getTransFormUrl(apiBaseUrl + "doc/uploadHomework");
        requester.newPostCall(url, requestBody, mParams)
                .executeAsync(file, progressCallback);
    }

    // Uploads a file to the cloud drive
    public void uploadCloudFile(String token, String roomId, LPUploadingDocumentModel uploadingDocumentModel,
                                BJProgressCallback progressCallback) {
        // Returns without posting when the model or its user is null, so progressCallback then
        // receives nothing at all.
        if (uploadingDocumentModel == null || uploadingDocumentModel.getSelf() == null) {
            return;
        }
        File file = new File(uploadingDocumentModel.getFilePath());
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("room_id", roomId);
        params.put("user_number", uploadingDocumentModel.getSelf().getNumber());
        // Unlike uploadPpt, this sends the animation flag both ways, as "1" or "0".
        params.put("ppt_animation", uploadingDocumentModel.isAnimPPT() ? "1" : "0");
        // The file part is named attachment here, while the doc and homework uploads use Filedata.
        BJRequestBody requestBody = BJRequestBody.createWithMultiForm(params,
                "attachment",
                file,
                BJRequestBody.MEDIA_TYPE_STREAM);
        Map<String, String> mParams = new HashMap<>();
        addCommonHeaders(mParams);
        String url = CommonUtils.getTransFormUrl(apiBaseUrl + "doc/uploadCloudFile");
        requester.newPostCall(url, requestBody, mParams)
                .executeAsync(file, progressCallback);
    }

    // Lists cloud files, either by folder or by search key
    public void listCloudFiles(LPReqCloudFileAllModel reqCloudFileAllModel,
                               Object tag, BJNetCallback callback) {
        // With no callback the request is never made, since nothing could receive the result.
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", reqCloudFileAllModel.getRoomToken());
        params.put("room_id", reqCloudFileAllModel.getRoomId());
        params.put("user_number", reqCloudFileAllModel.getUserNumber());

        // The two modes exclude each other: an empty or null search key lists the folder given by
        // parent_finder_id; otherwise only query is sent and the folder id is left out.
        if (TextUtils.isEmpty(reqCloudFileAllModel.getSearchKey())) {
            params.put("parent_finder_id", reqCloudFileAllModel.getParentFinderId());
        } else {
            params.put("query", reqCloudFileAllModel.getSearchKey());
        }

        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(params);
        Map<String, String> mParams = new HashMap<>();
        addCommonHeaders(mParams);
        String url = CommonUtils.getTransFormUrl(apiBaseUrl + "doc/cloudFileListV2");
        requester.newPostCall(url, requestBody, mParams)
                .executeAsync(tag, callback);
    }

    // Deletes a cloud file
    public void deleteCloudFile(LPReqCloudDeleteModel reqCloudDeleteModel,
                                Object tag, BJNetCallback callback) {
        // Skips the request entirely when there is no callback.
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", reqCloudDeleteModel.getToken());
        params.put("room_id", reqCloudDeleteModel.getRoomId());
        params.put("user_number", reqCloudDeleteModel.getUserNumber());
        params.put("fid", reqCloudDeleteModel.getFileId());
        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(params);
        Map<String, String> mParams = new HashMap<>();
        addCommonHeaders(mParams);
        String url = CommonUtils.getTransFormUrl(apiBaseUrl + "doc/deleteCloudFile");
        requester.newPostCall(url, requestBody, mParams)
                .executeAsync(tag, callback);
    }

    /**
     * fileId is sent as homework_id, and self identifies the deleting user by number, name and
     * role in the same way as uploadHomework.
     */
    public void deleteHomework(String roomId, String token, String fileId, LPUploadHomeworkUserModel
            self, Object tag, BJNetCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("room_id", roomId);
        params.put("homework_id", fileId);
        params.put("user_number", self.getUserNumber());
        params.put("user_name", self.getUserName());
        params.put("user_role", String.valueOf(self.getUserType().getType()));
        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(params);
        Map<String, String> mParams = new HashMap<>();
        addCommonHeaders(mParams);
        String url = CommonUtils.getTransFormUrl(apiBaseUrl + "doc/deleteHomework");
        requester.newPostCall(url, requestBody, mParams)
                .executeAsync(tag, callback);
    }

    /**
     * The caller's map is form-encoded exactly as given; no token or room id is added here.
     */
    public void downloadHomework(Map<String, String> params, Object tag, BJNetCallback callback) {
        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(params);
        Map<String, String> mParams = new HashMap<>();
        addCommonHeaders(mParams);
        String url = CommonUtils.getTransFormUrl(apiBaseUrl + "doc/downloadHomework");
        requester.newPostCall(url, requestBody, mParams)
                .executeAsync(tag, callback);
    }

    /**
     * Cancels only calls started with this exact tag object; the null check lets it be called at
     * any time without throwing.
     */
    public void cancelCalls(Object tag) {
        if (requester != null) {
            requester.cancelCalls(tag);
        }
    }

    /**
     * Sends only room_id; the refreshed list reaches callback, and the call carries the given tag.
     */
    public void refreshDocList(String roomId, Object tag, BJNetCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(params);
        Map<String, String> mParams = new HashMap<>();
        addCommonHeaders(mParams);
        String url = CommonUtils.getTransFormUrl(apiBaseUrl + "doc/refreshDocList");
        requester.newPostCall(url, requestBody, mParams)
                .executeAsync(tag, callback);
    }

    // Uploads a class screenshot as a base64 PNG inside a JSON body
    public Observable<LPUploadScreenshotResult> uploadScreenshot(String url, String token, String courseId, String userId, String userName, String userNumber, int userType, int triggerId, int triggerType, String triggerMsg) {
        // Headers are built before the URL check, so an empty URL still costs this work but sends
        // nothing.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Token " + token);
        addCommonHeaders(headers);
        // A null or empty URL yields an Observable that completes without emitting and without any
        // error.
        if (TextUtils.isEmpty(url)) {
            return Observable.empty();
        }
        // The body is JSON, not a form. userType is a JSON number while triggerId and triggerType
        // are sent as strings under position and type.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("courseId", courseId);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("userName", userName);
        jsonObject.addProperty("userNumber", userNumber);
        jsonObject.addProperty("userType", userType);
        jsonObject.addProperty("position", String.valueOf(triggerId));
        jsonObject.addProperty("type", String.valueOf(triggerType));
        // triggerMsg must already be base64 PNG data; only the data-URI prefix is added, so a
        // payload "abc" becomes "data:image/png;base64,abc".
        jsonObject.addProperty("blob", "data:image/png;base64," + triggerMsg);

        RequestBody requestBody = RequestBody.create(BJRequestBody.MEDIA_TYPE_JSON, jsonObject.toString());
        BJRequestBody bjRequestBody = new BJRequestBody(requestBody);
        LPLogger.d("requestUploadScreenshot", "requestUploadScreenshot: " + url);
        // Uses the requester directly instead of postForResult, because this endpoint reports
        // success with errNo 201, not 0.
        return requester
                .postObservable(url, bjRequestBody, headers, LPUploadScreenshotResult.class)
                .filter(LPWebServer::checkScreenshotResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // The screenshot service reports success with 201
    private static boolean checkScreenshotResult(LPUploadScreenshotResult result) throws Exception {
        // Never returns false: a null result throws a NullPointerException and any errNo other
        // than 201, including 0, throws an LPException that carries the server message.
        RuntimeException error = null;
        if (result == null) {
            error = new NullPointerException("response is null.");
        } else if (result.errNo != 201) {
            error = new LPException(result.errNo, result.message);
        }
        if (error != null) {
            throw error;
        }
        return true;
    }

    /**
     * Returns the raw response with status and headers, leaving parsing to the caller; used where
     * headers or the HTTP status matter.
     */
    private Observable<BJResponse> postRaw(String url, BJRequestBody requestBody) {
        Map<String, String> headers = new HashMap<>();
        addCommonHeaders(headers);
        return requester.postObservable(url, requestBody, headers, BJResponse.class);
    }

    /**
     * Mutates the given map in place. VERSION-CODE is a fixed constant, and if the http.agent
     * property is unset the User-Agent starts with the text null, because of string concatenation.
     */
    private void addCommonHeaders(Map<String, String> headers) {
        headers.put("version", version);
        headers.put("VERSION-CODE", String.valueOf(20210105));
        headers.put("User-Agent", System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion());
    }

    /**
     * Posts under host plus "web/" and checks errNo with the same rule as postForResult, so a
     * non-zero code reaches onError as an LPException.
     */
    public Observable<LPShortResult> saveAwardContact(long roomId, String token, String userNumber, String phone, String trueName, long beginTime) {
        String url = host.concat("web/award/saveAwardContact");
        Map<String, String> mHeader = new HashMap<>();
        addCommonHeaders(mHeader);

        Map<String, String> accountParams = new HashMap<>();
        accountParams.put("room_id", String.valueOf(roomId));
        accountParams.put("token", token);
        accountParams.put("user_number", userNumber);
        accountParams.put("begin_time", String.valueOf(beginTime));
        accountParams.put("name", trueName);
        accountParams.put("mobile", phone);
        return requester.postObservable(url, BJRequestBody.createWithFormEncode(accountParams), mHeader, LPShortResult.class)
                .filter(this::assertAwardContactOk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // Optional varargs: page, then page size
    public Observable<LPResSellProductModel> fetchRoomGoodsList(String roomId, int... pages) {
        // pages is optional: none sends only room_id, one value sends page, and two send page and
        // page_size. For example fetchRoomGoodsList("7", 2, 20) sends page=2 and page_size=20,
        // while any further values are ignored.
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("room_id", String.valueOf(roomId));
        if (pages.length > 0) {
            paramsRaw.put("page", String.valueOf(pages[0]));
        }
        if (pages.length > 1) {
            paramsRaw.put("page_size", String.valueOf(pages[1]));
        }
        return postForResult(apiBaseUrl + "room/getRoomGoodsList",
                BJRequestBody.createWithFormEncode(paramsRaw)
        ).map(LPWebServer::parseSellProducts);
    }

    /**
     * extra is serialised to its JSON text and sent as the form field user, so a null extra throws
     * before any request is made.
     */
    public Observable<LPShortResult> addPackageRecord(long roomId, String token, int redPackageId, JsonObject extra) {
        String url = host.concat("web/red_package/addPackageRecord");
        Map<String, String> mHeader = new HashMap<>();
        addCommonHeaders(mHeader);

        Map<String, String> accountParams = new HashMap<>();
        accountParams.put("room_id", String.valueOf(roomId));
        accountParams.put("token", token);
        accountParams.put("red_package_id", String.valueOf(redPackageId));
        accountParams.put("user", extra.toString());
        return requester.postObservable(url, BJRequestBody.createWithFormEncode(accountParams), mHeader, LPShortResult.class)
                .filter(this::assertPackageRecordOk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * subjectId is sent under partner_id.
     */
    public Observable<LPShortResult> getPackageRankList(long roomId, String token, int redPackageId, String subjectId) {
        String url = host.concat("web/red_package/getPackageRankList");
        Map<String, String> mHeader = new HashMap<>();
        addCommonHeaders(mHeader);

        Map<String, String> accountParams = new HashMap<>();
        accountParams.put("room_id", String.valueOf(roomId));
        accountParams.put("token", token);
        accountParams.put("red_package_id", String.valueOf(redPackageId));
        accountParams.put("partner_id", String.valueOf(subjectId));
        return requester.postObservable(url, BJRequestBody.createWithFormEncode(accountParams), mHeader, LPShortResult.class)
                .filter(this::assertRankListOk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same checks and threading as getPackageRankList; here the user number is sent in place of a
     * package id.
     */
    public Observable<LPShortResult> exportStudentScore(long roomId, String token, String userNumber, String subjectId) {
        String url = host.concat("web/red_package/exportStudentScore");
        Map<String, String> mHeader = new HashMap<>();
        addCommonHeaders(mHeader);
        Map<String, String> accountParams = new HashMap<>();
        accountParams.put("room_id", String.valueOf(roomId));
        accountParams.put("token", token);
        accountParams.put("user_number", userNumber);
        accountParams.put("partner_id", String.valueOf(subjectId));
        return requester.postObservable(url, BJRequestBody.createWithFormEncode(accountParams), mHeader, LPShortResult.class)
                .filter(this::assertExportScoreOk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The emitted list is the quizModelList field of the data parsed as an LPQuizListModel, and it
     * may be null if that field is absent.
     */
    public Observable<List<LPQuizModel>> fetchQuizList(String url, String userNumber, long roomId, String token) {
        Map<String, String> accountParams = new HashMap<>();
        accountParams.put("user_number", userNumber);
        accountParams.put("room_id", String.valueOf(roomId));
        accountParams.put("token", token);

        return postForResult(url, BJRequestBody.createWithFormEncode(accountParams))
                .map(LPWebServer::parseQuizList);
    }

    // On any error the observer receives an empty quiz id
    public Observable<String> submitQuiz(String url, String userNumber, long roomId, String token, LPQuizModel quizModel) {
        // The quiz model is serialised to JSON text and sent as the form field quiz.
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("user_number", userNumber);
        paramsRaw.put("room_id", String.valueOf(roomId));
        paramsRaw.put("token", token);
        paramsRaw.put("quiz", LPJsonUtils.toString(quizModel));
        // After postForResult only errNo 0 gets through, so extractQuizId reads quiz_id from the
        // data. A missing quiz_id makes Gson's get return null, and getAsString then throws.
        return postForResult(url, BJRequestBody.createWithFormEncode(paramsRaw))
                .filter(LPWebServer::isSuccess)
                .map(LPWebServer::extractQuizId)
                .onErrorResumeNext(emitter -> {
                    emitEmptyString(emitter);
                });
    }

    /**
     * Raw Observer type so the same helper can push a String into the resumed stream.
     */
    private static void emitEmptyString(Observer emitter) {
        emitter.onNext("");
    }

    /**
     * Emits true for errNo 0; a non-zero errNo is turned into onError by postForResult before
     * toSuccessFlag runs, so false never reaches the subscriber through this path.
     */
    public Observable<Boolean> isQuizSubmitted(String url, String userNumber, long quizid, long roomId, String token) {
        Map<String, String> accountParams = new HashMap<>();
        accountParams.put("user_number", userNumber);
        accountParams.put("quiz_id", String.valueOf(quizid));
        accountParams.put("room_id", String.valueOf(roomId));
        accountParams.put("token", token);
        return postForResult(url, BJRequestBody.createWithFormEncode(accountParams))
                .map(LPWebServer::toSuccessFlag);
    }

    /**
     * Identical in form to fetchQuizDownloadUrl, but the data object is parsed as a full
     * LPQuizModel instead of a URL.
     */
    public Observable<LPQuizModel> fetchExamQuiz(String url, String userNumber, long quizid, LPConstants.LPExamQuizType quizType, long roomId, String token) {
        Map<String, String> accountParams = new HashMap<>();
        accountParams.put("user_number", userNumber);
        accountParams.put("quiz_id", String.valueOf(quizid));
        accountParams.put("type", String.valueOf(quizType.getType()));
        accountParams.put("room_id", String.valueOf(roomId));
        accountParams.put("token", token);
        return postForResult(url, BJRequestBody.createWithFormEncode(accountParams))
                .map(LPWebServer::parseQuizDetail);
    }

    /**
     * Skips the errNo check: the emitted Boolean is only the HTTP success status from
     * BJResponse.isSuccessful, so a 2xx reply that carries a server error still emits true.
     */
    public Observable<Boolean> uploadAttachment(String url, String filePath, String userNumber, long roomId, String token) {
        File file = new File(filePath);
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("user_number", userNumber);
        paramsRaw.put("room_id", String.valueOf(roomId));
        paramsRaw.put("token", token);

        // The file part is named attachment with a multipart/form-data media type.
        return postRaw(url, BJRequestBody.createWithMultiForm(paramsRaw, "attachment", file, MediaType.parse("multipart/form-data")))
                .map(BJResponse::isSuccessful)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Logs the room id, then posts under host plus "web/course/"; the data is parsed into an
     * LPExpReportTaskModel.
     */
    public Observable<LPExpReportTaskModel> fetchExpReportTask(long roomId, String token) {
        LPLogger.d("******LPWebServer", "requestExpReportTask : " + roomId);
        String url = host.concat("web/course/getExpReportTask");
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("room_id", String.valueOf(roomId));
        paramsRaw.put("token", token);
        return postForResult(url, BJRequestBody.createWithFormEncode(paramsRaw))
                .map(LPWebServer::parseExpReportTask);
    }

    /**
     * Returns the error rather than throwing it, so each filter predicate decides to throw. The
     * result is null only for a non-null result with errNo 0.
     */
    private RuntimeException checkError(LPShortResult result) {
        if (result == null) {
            return new NullPointerException("response is null.");
        }
        if (defaultFlag == result.errNo) {
            return null;
        } else {
            return new LPException(result.errNo, result.message);
        }
    }

    /**
     * All filters built on checkError either return true or throw, so no reply is ever silently
     * dropped; every failure arrives in onError.
     */
    private Observable<LPShortResult> postForResult(String url, BJRequestBody body) {
        Map<String, String> headers = new HashMap<>();
        addCommonHeaders(headers);
        return requester.postObservable(url, body, headers, LPShortResult.class)
                .filter(this::assertDocRequestOk)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every parser below casts data straight to JsonObject; a null data field or a JSON array
     * there gives a ClassCastException or NullPointerException, which Rx delivers to onError.
     */
    private static LPQuizModel parseQuiz(LPShortResult response) throws Exception {
        return LPJsonUtils.parseJsonObject((JsonObject) response.data, LPQuizModel.class);
    }

    /**
     * Returns a raw List so the method reference fits Observable<List<LPQuizModel>>.
     */
    private static List parseQuizList(LPShortResult response) throws Exception {
        LPQuizListModel model = LPJsonUtils.parseJsonObject((JsonObject) response.data, LPQuizListModel.class);
        return model.quizModelList;
    }

    private static LPQuizModel parseQuizDetail(LPShortResult response) throws Exception {
        return LPJsonUtils.parseJsonObject((JsonObject) response.data, LPQuizModel.class);
    }

    /**
     * Expects data to hold a quiz_id member; a number there is also accepted, because getAsString
     * converts it.
     */
    private static String extractQuizId(LPShortResult response) throws Exception {
        String quizId = ((JsonObject) response.data).get("quiz_id").getAsString();
        return quizId;
    }

    /**
     * Upstream filtering has already removed every non-zero errNo, so any response that reaches
     * here yields true.
     */
    private static Boolean toSuccessFlag(LPShortResult response) throws Exception {
        return response.errNo == defaultFlag;
    }

    private static String extractDownloadUrl(LPShortResult response) throws Exception {
        String downloadUrl = LPJsonUtils.parseJsonObject((JsonObject) response.data, LPQuizUrlModel.class).downloadUrl;
        return downloadUrl;
    }

    private static boolean isSuccess(LPShortResult response) throws Exception {
        return response.errNo == defaultFlag;
    }

    private static LPPlaybackProcessStatusModel parsePlaybackStatus(LPShortResult response) throws Exception {
        LPPlaybackProcessStatusModel statusModel = LPJsonUtils.parseJsonObject((JsonObject) response.data, LPPlaybackProcessStatusModel.class);
        return statusModel;
    }

    private static LPCheckRecordStatusModel parseCheckRecordStatus(LPShortResult response) throws
            Exception {
        LPCheckRecordStatusModel checkRecordStatusModel = LPJsonUtils.parseJsonObject((JsonObject) response.data, LPCheckRecordStatusModel.class);
        return checkRecordStatusModel;
    }

    private static LPExpReportTaskModel parseExpReportTask(LPShortResult response) throws Exception {
        LPExpReportTaskModel expReportTaskModel = LPJsonUtils.parseJsonObject((JsonObject) response.data, LPExpReportTaskModel.class);
        return expReportTaskModel;
    }

    private static LPExpReportProgressModel parseExpReportProgress(LPShortResult response) throws Exception {
        LPExpReportProgressModel expReportProgressModel = LPJsonUtils.parseJsonObject((JsonObject) response.data, LPExpReportProgressModel.class);
        return expReportProgressModel;
    }

    /**
     * The note is nested under a tip key inside data rather than being the data object itself.
     */
    private static LPStudyRoomNote parseStudyRoomNote(LPShortResult response) throws Exception {
        JsonObject data = (JsonObject) response.data;
        return LPJsonUtils.parseJsonObject(data.getAsJsonObject("tip"), LPStudyRoomNote.class);
    }

    private static LPUploadDocModel parseUploadDoc(LPShortResult response) throws
            Exception {
        return LPJsonUtils.parseJsonObject((JsonObject) response.data, LPUploadDocModel.class);
    }

    private static LPResSellProductModel parseSellProducts(LPShortResult response) throws Exception {
        return LPJsonUtils.parseJsonObject((JsonObject) response.data, LPResSellProductModel.class);
    }

    // Copies the first "special-env" response header into the returned data
    private JsonObject extractResponseData(BJResponse response) throws IOException {
        LPShortResult result = new LPJsonUtils.LPShortResultTypeAdapter()
                .jsonStringToModel(LPShortResult.class, response.getResponseString());
        if (result.errNo != defaultFlag) {
            throw new LPException(result.errNo, result.message);
        }
        // The data object is mutated in place and returned, so the header value becomes an
        // ordinary field for callers.
        JsonObject data = (JsonObject) result.data;
        List<String> environments = response.headers().get("special-env");
        // Only the first header value is used; if the header is absent or empty the data is
        // returned unchanged.
        if (environments != null && environments.size() > 0) {
            data.addProperty("special_environment", environments.get(0));
        }
        return data;
    }

    /**
     * Falls back to "" when data is not a JSON object or has no enter_url, so callers get an empty
     * string instead of an error.
     */
    private static String extractEnterUrl(LPShortResult response) throws Exception {
        String enterUrl = "";
        if (response.data instanceof JsonObject) {
            JsonObject data = (JsonObject) response.data;
            if (data.has("enter_url")) {
                enterUrl = data.get("enter_url").getAsString();
            }
        }
        return enterUrl;
    }

    /**
     * Used by postForResult for every endpoint routed through it, not only for doc requests.
     */
    private boolean assertDocRequestOk(LPShortResult result) throws Exception {
        RuntimeException error = checkError(result);
        if (error != null) {
            throw error;
        }
        return true;
    }

    private boolean assertPackageRecordOk(LPShortResult result) throws Exception {

        RuntimeException error = checkError(result);
        if (error != null) {
            throw error;
        }
        return true;
    }

    private boolean assertRankListOk(LPShortResult result) throws Exception {

        RuntimeException error = checkError(result);
        if (error != null) {
            throw error;
        }
        return true;
    }

    private boolean assertExportScoreOk(LPShortResult result) throws Exception {
        RuntimeException error = checkError(result);
        if (error != null) {
            throw error;
        }
        return true;
    }

    private boolean assertAwardContactOk(LPShortResult result) throws Exception {

        RuntimeException error = checkError(result);
        if (error != null) {
            throw error;
        }
        return true;
    }

    private boolean assertEnterUrlOk(LPShortResult result) throws Exception {

        RuntimeException error = checkError(result);
        if (error != null) {
            throw error;
        }
        return true;
    }

    /**
     * Asks for an entry URL that enters as another user. subjectId, bizId and flag go to the
     * replace_user_number, replace_media_type and replace_user_role fields, and the static domain
     * settings on LiveSDK are read at call time.
     */
    public Observable<String> fetchRoomEnterUrl(long roomId, String token, String subjectId, int bizId, int flag) {
        String url = host.concat("web/room/getRoomEnterUrl");
        Map<String, String> mHeader = new HashMap<>();
        addCommonHeaders(mHeader);

        Map<String, String> accountParams = new HashMap<>();
        accountParams.put("room_id", String.valueOf(roomId));
        accountParams.put("token", token);
        accountParams.put("replace_user_number", subjectId);
        accountParams.put("replace_media_type", String.valueOf(bizId));
        accountParams.put("replace_user_role", String.valueOf(flag));
        // Sends an empty avatar and enter_type 1 on every call.
        accountParams.put("user_avatar", "");
        accountParams.put("enter_type", "1");
        accountParams.put("private_domain_prefix", LiveSDK.customEnvironmentPrefix);
        accountParams.put("private_domain_suffix", LiveSDK.customEnvironmentSuffix);
        accountParams.put("api_domain_prefix", LiveSDK.customAPIPrefix);
        return requester.postObservable(url, BJRequestBody.createWithFormEncode(accountParams), mHeader, LPShortResult.class)
                .filter(this::assertEnterUrlOk)
                .map(LPWebServer::extractEnterUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isAdmin is captured by the lambda and picks which sub-object of the reply is parsed.
     */
    public Observable<LPStudyReEnterInfo> fetchEntranceInfo(long roomId, boolean isAdmin) {
        String url = host.concat("appapi/room/getEntranceInfo");
        Map<String, String> paramsRaw = new HashMap<>();
        paramsRaw.put("room_id", String.valueOf(roomId));
        return postForResult(url, BJRequestBody.createWithFormEncode(paramsRaw))
                .map(result -> parseEntranceInfo(isAdmin, result));
    }

    /**
     * data must contain the chosen admin or teacher member; a missing one makes Gson's get return
     * null, and getAsJsonObject then throws a NullPointerException that reaches onError.
     */
    private static LPStudyReEnterInfo parseEntranceInfo(boolean isAdmin, LPShortResult response) throws Exception {
        JsonObject data = (JsonObject) response.data;
        return LPJsonUtils.parseJsonObject(isAdmin ? data.get("admin").getAsJsonObject() : data.get("teacher").getAsJsonObject(), LPStudyReEnterInfo.class);
    }
}
