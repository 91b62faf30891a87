/*
 * Declares the contract a live-class room exposes to its callers, written against RxJava 2
 * (io.reactivex) types. It mixes four kinds of members: synchronous getters for current room
 * state, Observable streams for changes, request or send methods, and accessors for per-feature
 * view models such as chat, quiz and documents. Much room state comes as a getter for the current
 * value plus an Observable for updates, and often a request method to change it, as with
 * forbid-all-chat, forbid-all-audio, layout mode and paint colours. Request methods differ in how
 * they report back: some return void, some an LPError, and some an Observable of a response model.
 */
package com.baijiayun.livecore.context;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.listener.OnWebrtcStreamStatsListener;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPCheckRecordStatusModel;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.models.LPDisableOtherStuVideoModel;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDualTeacherInteractionModel;
import com.baijiayun.livecore.models.LPDualTeacherStarChangeModel;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPPresenterLossRateModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPubTriggerModel;
import com.baijiayun.livecore.models.LPQuestionPullResItem;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPUploadScreenshotResult;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.imodels.IForbidChatModel;
import com.baijiayun.livecore.models.imodels.IFreeCallResultModel;
import com.baijiayun.livecore.models.imodels.IGiftModel;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;
import com.baijiayun.livecore.models.imodels.IUserInModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.CustomColor;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPFeatureConfig;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportProgressModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportTaskModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.QuizVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.StudyRoomVM;
import com.baijiayun.livecore.viewmodels.SurveyVM;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.baijiayun.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LiveRoom interface
 * 直播间接口
 */
public interface LiveRoom {

    /**
     * Three separate boolean role checks are declared (this one, the group variant and isTeacher),
     * and the interface states no relation between them, so gate a teacher-only action on
     * isTeacher rather than infer it from the other two.
     */
    boolean isTeacherOrAssistant();

    boolean isGroupTeacherOrAssistant();

    boolean isTeacher();

    /**
     * Current, presenter and teacher users are all returned as the IUserModel interface type, so
     * callers see only that interface and not a concrete model class.
     */
    IUserModel getCurrentUser();

    String getCustomerSupportDefaultExceptionMessage();

    IUserModel getPresenterUser();

    IUserModel getTeacherUser();

    Observable<LPAdminAuthModel> getObservableOfAdminAuth();

    Observable<ILoginConflictModel> getObservableOfLoginConflict();

    @Deprecated
    Observable<Boolean> getObservableOfShareDesktop();

    /**
     * Emits the full IUserModel of a leaving user, whereas the deprecated getObservableOfUserOut
     * carries only a String.
     */
    Observable<IUserModel> getObservableOfUserOutWithUserModel();

    /**
     * Uses the single-setter style also used by setOnLiveRoomListener and setOnRollCallListener;
     * the interface declares no matching remove method for any of these listeners.
     */
    void setRoomStatusListener(LPRoomStatusListener roomStatusListener);

    /**
     * The generic getRecorder on the following line infers T from the assignment target. Because
     * generics are erased, that cast is unchecked, so assigning the result to the wrong LPRecorder
     * subtype fails with a ClassCastException at the caller, not inside the room.
     */
    LPPlayer getPlayer();

    <T extends LPRecorder> T getRecorder();

    boolean isPushLive();

    void setIsShowSettingWindow(boolean show);

    boolean isShowSettingWindow();

    /**
     * Recording state is exposed three ways: this boolean, the deprecated boolean Observable, and
     * the richer LPRecordValueModel from getCloudRecordStatus2 with its own Observable. Callers
     * that need more than on or off must use the second pair.
     */
    boolean getCloudRecordStatus();

    boolean isCloudRecord();

    @Deprecated
    Observable<Boolean> getObservableOfCloudRecordStatus();

    @Deprecated
    Observable<LPUserModel> getObservableOfVideoCloseBackgroundUrl();

    boolean hasH5PPTAuth();

    /**
     * Unlike the argument-free get...VM accessors, this one is prefixed new and takes a receiver
     * listener, so the listener is supplied per call rather than set on the room.
     */
    ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener receiverListener);

    CloudFileVM getCloudFileVM();

    SpeakQueueVM getSpeakQueueVM();

    SurveyVM getSurveyVM();

    LPConstants.LPRoomType getRoomType();

    boolean autoOnStage();

    String getSmallClassUserPosition();

    // ppt画质类型获取
    boolean isPPTDefinitionOriginal();

    /**
     * Both this and getRoomStartTimeTs return long, and getObservableOfRealStartTime emits Long;
     * the interface gives no unit for any of them, so check the implementation before mixing them.
     */
    long getRoomStartTime();

    Observable<Long> getObservableOfRealStartTime();

    List<LPExpressionModel> getExpressions();

    LPMediaViewModel getMediaViewModel();

    // 在线人数
    int getCurrentUserCount();

    Observable<Integer> getObservableOfUserNumberChange();

    /**
     * Plain int getters with no declared range or empty-value convention.
     */
    int getMaxActiveUsers();
    int getGroupId();

    int getMaxBackUpUsers();
    //----------------------------------------------------------------------------------------------
    //--------------------------------------Observable Start--------------------------------------
    //----------------------------------------------------------------------------------------------
    Observable<IGiftModel> getObservableOfGift();

    /**
     * Class start and end emit Integer payloads; isClassStarted gives the current state
     * synchronously without subscribing.
     */
    Observable<Integer> getObservableOfClassStart();

    Observable<Integer> getObservableOfClassEnd();

    /**
     * Replaced in practice by getObservableOfKickOutWithError, which carries an LPError instead of
     * a bare String.
     */
    @Deprecated
    Observable<String> getObservableOfKickOut();

    Observable<LPError> getObservableOfKickOutWithError();

    Observable<IUserInModel> getObservableOfUserIn();

    Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes();

    Observable<Integer> getObservableOfReconnected();

    Observable<String> getObservableOfRedPacketFinish();

    Observable<LPResRoomReloadModel> getObservableOfRoomReload();

    //----------------------------------------------------------------------------------------------
    //--------------------------------------Observable End--------------------------------------
    //----------------------------------------------------------------------------------------------

    void requestAnnouncement();

    /**
     * Three overloads exist (no argument, int id, boolean isPre), chosen purely by argument type:
     * requestAnnouncement(5) binds to the id form and requestAnnouncement(true) to the boolean
     * form. All are void, so any result has to come from an Observable such as
     * getObservableOfAnnouncementChange.
     */
    void requestAnnouncement(int id);

    void requestAnnouncement(boolean isPre);

    /**
     * After this call, isQuit is the declared way to ask whether the room has been left.
     */
    void quitRoom();

    void requestClassStart();

    void requestClassEnd();

    /**
     * The two-argument form adds an enable flag; the one-argument overload below takes only the
     * user id.
     */
    void requestKickOutUser(String userId, boolean enable);

    void requestKickOutUser(String userId);

    /**
     * Takes a long duration and reports through the returned LPError rather than by throwing; the
     * interface does not state the unit of time.
     */
    LPError forbidChat(IUserModel userModel, long time);

    /**
     * Part of a trio with getForbidAllChatStatus (current value) and
     * getObservableOfForbidAllChatStatus (change results as LPRoomForbidChatResult).
     */
    LPError requestForbidAllChat(boolean forbidden);

    Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus();

    Observable<IForbidChatModel> getObservableOfForbidChat();

    /**
     * Per-type lookup keyed by LPConstants.LPForbidChatType, separate from the all-chat boolean
     * below.
     */
    boolean getForbidStatus(LPConstants.LPForbidChatType type);

    boolean getForbidAllChatStatus();

    /**
     * The count is a float, so fractional values compile; the interface does not restrict them.
     */
    void sendGift(float count, int giftId);

    ChatVM getChatVM();

    LiveShowVM getLiveShowVM();

    boolean isParentRoom();

    LPConstants.LPMediaType getRoomMediaType();

    Observable<Integer> getObservableOfClassSwitch();

    OnlineUserVM getOnlineUserVM();

    Observable<LPUserModel> getObservableOfUserUpdate();

    DocListVM getDocListVM();

    StudyRoomVM getStudyRoomVM();

    LPPlayerViewUpdateModel getPlayerViewUpdate();

    Observable<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate();

    void requestPlayerViewUpdate(LPPlayerViewUpdateModel lpPlayerViewUpdateModel);

    /**
     * The overload with an int id targets a given announcement; the two-argument overload below
     * has no id.
     */
    LPError changeRoomAnnouncement(int id, String content, String link);

    LPError changeRoomAnnouncement(String content, String link);

    void requestDivideGroup(LPDivideGroupModel model);

    ToolBoxVM getToolBoxVM();

    QuizVM getQuizVM();

    Observable<LPDivideGroupModel> getObservableOfDivideGroup();

    /**
     * Despite the Subscribe suffix, this returns the current LPConstants.RoomLayoutMode directly;
     * updates come from the Observable below and changes are sent through requestRoomLayoutSwitch.
     */
    LPConstants.RoomLayoutMode getRoomLayoutSwitchSubscribe();

    Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch();

    /**
     * Emits LPResRoomReloadModel, the same payload type as getObservableOfRoomReload, so
     * subscribers cannot tell the two streams apart by type alone.
     */
    Observable<LPResRoomReloadModel> getObservableOfWebrtcChange();

    void requestRoomLayoutSwitch(LPConstants.RoomLayoutMode mode);

    LPFeatureConfig getFeatureConfig();

    String getWhiteboardBackgroundUrl();

    boolean getIsDefaultWhiteBoard();

    String getRoomBackgroundUrl();

    boolean isOrgUser();

    String getWebRTCToken();

    boolean isHasMoreQuestions();

    @Deprecated
    LPError loadMoreQuestions();

    @Deprecated
    Observable<Boolean> getObservableOfQuestionForbidStatus();

    @Deprecated
    Observable<LPQuestionPubModel> getObservableOfQuestionPublish();

    @Deprecated
    Observable<List<LPQuestionPullResItem>> getObservableOfQuestionQueue();

    /**
     * Two audio controls are declared side by side: quick mute of student mics and
     * forbid-all-audio, each with its own Observable and request method; the quick-mute pair has
     * no synchronous getter.
     */
    Observable<Boolean> getObservableOfQuickMuteAllStudentMic();

    Observable<Boolean> getObservableOfForbidAllAudioStatus();

    boolean getForbidAllAudioStatus();

    void requestForbidAllAudio(boolean forbidAllAudio);

    void quickMuteAllStudentMic(boolean mute);

    boolean isProEnvironment();

    boolean isWWWEnvironment();

    boolean isClassStarted();

    boolean isUseWebRTC();

    //----------------------------------------------------------------------------------------------
    //------------------------------------BroadCastKey--------------------------------------
    //----------------------------------------------------------------------------------------------

    boolean isAudition();

    /**
     * The value is Object, so any type compiles here. Cached values are asked for with
     * requestBroadcastCache(key) and arrive on getObservableOfBroadcastCache, separate from the
     * live getObservableOfBroadcast stream.
     */
    LPError sendBroadcast(String key, Object value, boolean isCache);

    Observable<LPKVModel> getObservableOfBroadcast();

    Observable<LPKVModel> getObservableOfBroadcastCache();

    LPError requestBroadcastCache(String key);

    @Deprecated
    void requestQuestionPub(LPQuestionPubTriggerModel model);

    @Deprecated
    LPError sendQuestion(String question);

    //----------------------------------------------------------------------------------------------
    //-------------------------------------直播相关回调监听-------------------------------------
    //----------------------------------------------------------------------------------------------

    void setOnLiveRoomListener(OnLiveRoomListener listener);

    /**
     * Takes an int interval alongside the listener; the interface gives no unit for the interval.
     */
    void setOnWebrtcStreamStats(int interval, OnWebrtcStreamStatsListener listener);

    //----------------------------------------------------------------------------------------------
    //-------------------------------------日志路径-------------------------------------
    //----------------------------------------------------------------------------------------------

    String getAVLogFilePath();

    Observable<LPResRoomForbidListModel> getObservableOfForbidList();

    void requestForbidList();

    //----------------------------------------------------------------------------------------------
    //-------------------------------------话题抽选-------------------------------------
    //----------------------------------------------------------------------------------------------

    Observable<LPRandomSelectValueModel> getObservableOfRandomSelect();

    @Deprecated
    void sendSpeakInviteReq(String targetId, boolean isCancel);

    @Deprecated
    void sendSpeakInvite(int type);

    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();

    /**
     * Current data as LPDisableOtherStuVideoModel, with updates on
     * getObservableOfDisableOtherStudentVideoData; a Boolean-only stream exists as
     * getObservableOfDisableOtherStudentVideo.
     */
    LPDisableOtherStuVideoModel getDisableOtherStudentVideoData();

    @Deprecated
    boolean disableOtherStudentVideo();

    Observable<LPDisableOtherStuVideoModel> getObservableOfDisableOtherStudentVideoData();

    Observable<Boolean> getObservableOfForbidRaiseHand();

    boolean getForbidRaiseHandStatus();

    void requestForbidRaiseHand(boolean isForbid);

    // 白板相关
    Observable<LPDocViewUpdateModel> getObservableOfDocViewUpdate();

    Observable<Boolean> getObservableOfIsSelfChatForbid();

    @Deprecated
    Observable<LPPresenterLossRateModel> getObservableOfLPPresenterLossRate();

    CustomColor getCustomColor();

    LPConstants.TemplateType getTemplateType();

    Observable<String> getObservableOfMuteAllMicInDualTeacher();

    Observable<LPDualTeacherInteractionModel> getDualTeacherInteractionEffect();

    void requestDualTeacherInteractionEffect(LPConstants.LPDualTeacherInteractionEffect interactionEffect, String fromUserId, String appId);

    void requestDualTeacherUserStarChange(LPDualTeacherStarChangeModel.InterfaceType interfaceType, String targetId);

    void setOnRollCallListener(OnPhoneRollCallListener onRollCallListener);

    // 只在双师使用
    void requestDualTeacherKickOutUser(String targetId);

    /**
     * The plain overload above takes only the target id; this one adds isTip.
     */
    void requestDualTeacherKickOutUser(String targetId, boolean isTip);

    Observable<LPDualTeacherStarChangeModel> getDualTeacherUserStarChange();

    /**
     * Both reconnect and switchRoom report their outcome through the LPLaunchListener passed in,
     * not through a return value.
     */
    void reconnect(LPLaunchListener listener);

    void switchRoom(LPLaunchListener listener);

    String getCustomizeAssistantLabel();

    int getAutoStartCloudRecordStatus();

    // 红包相关
    Observable<LPRedPacketModel> getObservableOfRedPacket();

    Observable<RedPacketTopList> getObservableOfRedPacketRankList();

    /**
     * Award state uses the getter, Observable and request pattern; getAwardConfigs returns an
     * array, so callers should handle an empty one.
     */
    LPInteractionAwardModel getAwardValue();

    LPAwardConfig[] getAwardConfigs();

    Observable<LPInteractionAwardModel> getObservableOfAward();

    /**
     * Requires a HashMap, not any Map, so a caller holding another Map type must copy it first.
     * The two-argument overload below omits rewardValue.
     */
    void requestAward(String rewardType, String rewardValue, HashMap<String, LPAwardUserInfo> userinfo);

    void requestAward(String rewardType, HashMap<String, LPAwardUserInfo> userinfo);

    LPEnterRoomNative.LPPartnerConfig getPartnerConfig();

    boolean getAutoOpenCameraStatus();

    /**
     * Takes the RTC engine's BJYRtcCommon.DualStreamType directly, tying callers of this method to
     * that engine type.
     */
    void setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType dualStreamType);

    /**
     * Current colour map, its update stream and its request method all use Map<String, String>
     * keyed by String.
     */
    Map<String, String> getAuthPaintColor();

    Observable<Map<String, String>> getObservableOfAuthPaintColor();

    void requestAuthPaintColor(Map<String, String> colorMap);

    boolean enablePullAudioOnly();

    @Deprecated
    boolean isMixModeOn();

    void sendJSCommonRoomRequest(String jsonString);

    // 公告变更
    Observable<IAnnouncementModel> getObservableOfAnnouncementChange();

    String getCustomizeTeacherLabel();

    String[] getAuditionTip();

    LPConstants.SmallClassTemplateType getSmallClassTemplateType();

    boolean isQuit();

    boolean isShowEvaluation();

    boolean isGenerateCourseReport();

    /**
     * These request methods return an Observable of the response model instead of void, so the
     * result is obtained by subscribing.
     */
    Observable<LPCheckRecordStatusModel> requestIsCloudRecordAllowed();

    Observable<LPExpReportProgressModel> requestExpReportProgress();

    Observable<LPExpReportTaskModel> requestExpReportTask();

    LPCloudRecordModel.LPRecordValueModel getCloudRecordStatus2();

    LPError requestCloudRecord(LPConstants.CloudRecordStatus status);

    @Deprecated
    LPError requestCloudRecord(boolean start);

    Observable<LPResRoomCloudRecordStartProcessingModel> requestCloudRecordStartProcessing();

    void requestMirrorMode(int mode);

    void requestPPTVideoSwitch(boolean value);

    Observable<Boolean> getObservableOfPPTVideoSwitch();

    boolean getStudentSwitchPPTState();

    void setPPTDefinition(boolean isOriginal);

    Observable<LPCloudRecordModel.LPRecordValueModel> getObservableOfCloudRecordStatus2();

    Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser();

    Observable<LPPlaybackProcessStatusModel> requestPlaybackProcessStatus();

    void requestH5PPTAuth(boolean on);

    Observable<Boolean> getObservableOfH5PPTAuth();

    boolean isMockLive();

    boolean isSyncPPTVideo();

    Observable<LPResRoomDebugModel> getObservableOfDebug();

    Observable<Boolean> getObservableOfDisableOtherStudentVideo();

    Observable<Boolean> getObservableOfPlayMedia();

    /**
     * Declared as BehaviorSubject rather than Observable. In RxJava a BehaviorSubject replays its
     * latest value to each new subscriber, and callers can also push values into it.
     */
    BehaviorSubject<LPResH5PlayModeChangeModel> getObservableOfH5PlayModeChange();

    List<LPDualTeacherStarChangeModel.InterfaceType> getDualTeacherSupportInterfaceType();

    @Deprecated
    Observable<String> getObservableOfUserOut();

    String getRoomTitle();

    long getRoomStartTimeTs();

    LPAdminAuthModel getAdminAuth();

    void sendPresenterUplinkLossRate(LPPresenterLossRateModel model);

    // 云端红包排行榜
    @Deprecated
    Observable<LPShortResult> requestCloudRedPacketRankList(int redPacketId);

    // 云端抢红包
    Observable<LPShortResult> requestCloudRobRedPacket(int redPacketId);

    // 普通学生请求抢红包
    Observable<LPShortResult> requestRedPacketStudent();

    /**
     * Results are delivered as IFreeCallResultModel through the returned Observable.
     */
    Observable<IFreeCallResultModel> requestFreeCall();

    /**
     * Ten positional parameters, eight of them adjacent Strings, so swapped arguments still
     * compile; the three thumbnail size values are ints.
     */
    Observable<LPUploadScreenshotResult> uploadScreenshot(String roomName, String filename, String filetype,
                                                 String md5, String url, String pusher, int thumbnail_width,
                                                 int thumbnail_height, int thumbnail_size, String thumbnail);

    /**
     * Room id is a long, while getGroupId returns an int.
     */
    long getRoomId();
}
