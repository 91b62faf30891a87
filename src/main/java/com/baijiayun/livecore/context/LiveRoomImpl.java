/*
 * A live-room facade that implements LiveRoom mostly by forwarding to one LPSDKContextImpl built
 * in the constructor, through its global view model, room server, web server and AV manager. A
 * room is entered with enterRoomById, enterRoomByIdWithExtras or enterRoomByCode. Each of these
 * sets the room info and current user, then runs the initial task queue, which retries failed
 * steps with a growing delay. When a launch queue finishes, the launch listener is told of success
 * and a kick-out subscription is set up that calls quitRoom. reconnect and switchRoom first drop
 * the cached view models, then run their own queues. quitRoom tears down the view models, the
 * context, the subscriptions and the log and crash helpers.
 */
package com.baijiayun.livecore.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.LPSDKContextImpl;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.hubble.LPHubbleManager;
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
import com.baijiayun.livecore.models.LPGiftModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPLoginModel;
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
import com.baijiayun.livecore.models.LPTSModel;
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
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportProgressModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportTaskModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCodeOnlyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGiftReceiveModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.CrashHandler;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.utils.LPSdkVersionUtils;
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
import com.baijiayun.livecore.viewmodels.impl.LPChatViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPCloudFileViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPLiveShowViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPPPTViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPQuizViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPStudyRoomViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPSurveyViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPToolBoxViewModel;
import com.baijiayun.livecore.viewmodels.impl.PPTVM;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 直播间
 */
public class LiveRoomImpl implements LiveRoom {
    /**
     * These nine view model fields are filled on first use, by their getters or by newShapeVM.
     * destroyViewModels destroys each one and resets it to null, so the next call builds a fresh
     * one against the current context.
     */
    private ChatVM chatVM;
    private DocListVM docListVM;
    private CloudFileVM cloudFileVM;
    /**
     * Almost every method dereferences this without a null check. Only getCloudRecordStatus,
     * getCloudRecordStatus2, getCustomerSupportDefaultExceptionMessage, getOnlineUserVM,
     * getSpeakQueueVM and quitRoom test it first.
     */
    private LPSDKContextImpl roomSdk;
    /**
     * Receives the permission and state errors raised by requestClassStart and requestClassEnd.
     * setOnLiveRoomListener also installs it as the context's error listener, and quitRoom clears
     * both.
     */
    private OnLiveRoomListener liveRoomListener;
    /**
     * This flag and pptDefinitionOriginal are only written by their setters and read back by their
     * getters. Nothing else in this class consults them.
     */
    private boolean showSettingWindow;
    private boolean pptDefinitionOriginal;
    private SurveyVM surveyVM;
    private QuizVM quizVM;
    private ToolBoxVM toolBoxVM;
    private LiveShowVM liveShowVM;
    private StudyRoomVM studyRoomVM;
    private ShapeVM shapeVM;
    /**
     * Set to false by the constructor and to true by quitRoom. No other code here writes it, so
     * once an instance has quit, isQuit keeps returning true.
     */
    private boolean quit = false;
    /**
     * Holds the initial launch queue so that the delayed retry callback can call retry on the same
     * queue instance.
     */
    private LPSDKTaskQueue taskQueue;
    /**
     * The pending retry timer of the initial launch queue. It is disposed when the launch gives up
     * and again in quitRoom, so a late timer cannot restart a dead queue.
     */
    private io.reactivex.disposables.Disposable reconnectSubscription;
    /**
     * Counts consecutive failed steps of the initial queue. Any step that succeeds resets it to 0,
     * and the fourth straight failure ends the launch.
     */
    private int reconnectCount = 0;
    /**
     * At most one live kick-out subscription is kept. subscribeKickOut disposes the old one before
     * storing the new one.
     */
    private Disposable kickOutSubscription;
    /**
     * Source of the random draw that requestCloudRobRedPacket compares with the packet's
     * sensitivity.
     */
    private final Random random = new Random();

    /**
     * Resolves localized error text through the context's Android Context, so roomSdk must be set
     * before requestClassStart or requestClassEnd builds a message.
     */
    private Resources getResources() {
        return roomSdk.getContext().getResources();
    }

    /**
     * roomSdk is always null at this point because fields start out null, so every new instance
     * creates its own LPSDKContextImpl for the current deploy type.
     */
    @SuppressLint("WrongConstant")
    public LiveRoomImpl(Context context) {
        if (roomSdk == null) {
            roomSdk = new LPSDKContextImpl(context, LiveSDK.getDeployType());
            quit = false;
        }
        // Registers this room with the hubble manager and stores the current time in milliseconds
        // as the page-open mark of the enter-room payload. Later steps add the client-ready mark
        // to the same payload.
        LPHubbleManager lpHubbleManager = roomSdk.getHubbleManager();
        lpHubbleManager.initLiveRoom(this);
        lpHubbleManager.enterRoomPayloadPut("time_page_open", String.valueOf(System.currentTimeMillis()));
        // Sets the topic of the shared log helper singleton before any room is entered.
        AliYunLogHelper.getInstance().setTopic("直播");
        // Publishes the host app's package name and version name as the SDK version string. For
        // example, package com.example.app at version 1.2 gives "APP_com.example.app_1.2".
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo pkg;
            pkg = manager.getPackageInfo(context.getPackageName(), 0);
            LPSdkVersionUtils.setSdkVersion("APP_" + pkg.packageName + "_" + pkg.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after each successful launch, initial, reconnect or switch. Disposing first keeps
     * repeated launches from stacking several kick-out handlers that would each call quitRoom.
     */
    private void subscribeKickOut() {
        LPRxUtils.dispose(kickOutSubscription);
        kickOutSubscription = getObservableOfKickOutWithError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onKickOut);
    }

    /**
     * Each kick-out error is written to the debug log and then ends the session through quitRoom
     * on the main thread. quitRoom in turn disposes this very subscription.
     */
    private void onKickOut(LPError error) throws Exception {
        AliYunLogHelper.getInstance().addDebugLog("getObservableOfKickOutWithError code=" + error.getCode() + ", message=" + error.getMessage());
        quitRoom();
    }

    /**
     * Destroys the cached view models in a fixed order and nulls each field. The media,
     * online-user and speak-queue view models live in the context, not here, so they are not
     * touched.
     */
    private void destroyViewModels() {
        if (chatVM != null) {
            chatVM.destroy();
            chatVM = null;
        }
        if (docListVM != null) {
            docListVM.destroy();
            docListVM = null;
        }
        if (cloudFileVM != null) {
            cloudFileVM.destroy();
            cloudFileVM = null;
        }
        if (surveyVM != null) {
            surveyVM.destroy();
            surveyVM = null;
        }
        if (quizVM != null) {
            quizVM.destroy();
            quizVM = null;
        }
        if (toolBoxVM != null) {
            toolBoxVM.destroy();
            toolBoxVM = null;
        }
        if (liveShowVM != null) {
            liveShowVM.destroy();
            liveShowVM = null;
        }
        if (studyRoomVM != null) {
            studyRoomVM.destroy();
            studyRoomVM = null;
        }
        if (shapeVM != null) {
            shapeVM.destroy();
            shapeVM = null;
        }
    }

    @Override
    public boolean autoOnStage() {
        // True only when the room info flag equals 1 and the current user is a Teacher. Any other
        // flag value or role gives false.
        return roomSdk.getRoomInfo().autoOnStage == 1 && roomSdk.getCurrentUser().getType() == LPConstants.LPUserType.Teacher;
    }

    @Override
    public LPError changeRoomAnnouncement(String title, String content) {
        // Only assistants are checked here. An assistant whose admin auth lacks the notice right
        // gets error -13 and no request is sent. Every other role, and an assistant with a null
        // admin auth, goes straight to the request.
        if (isAssistant() && getAdminAuth() != null) {
            if (!getAdminAuth().notice) {
                return LPError.getNewError(-13);
            }
        }
        roomSdk.getRoomServer().requestNoticeChange(title, content);
        return null;
    }

    @Override
    public boolean disableOtherStudentVideo() {
        return roomSdk.getGlobalVM().getDisableOtherStudentVideo().isDisable();
    }

    @Override
    public boolean enablePullAudioOnly() {
        // Audio-only pulling is offered only to Students, and only when the room info flag equals
        // 1.
        return roomSdk.getRoomInfo().enablePullAudioOnly == 1 && roomSdk.getCurrentUser().getType() == LPConstants.LPUserType.Student;
    }

    @Override
    public LPError forbidChat(IUserModel chatUser, long forbiddenTime) {
        // Uses the same gate as the announcement change, but on the forbidAndKick right. A null
        // return means the request was handed to the global view model.
        if (this.isAssistant() && this.getAdminAuth() != null) {
            if (!this.getAdminAuth().forbidAndKick) {
                return LPError.getNewError(-13);
            }
        }
        roomSdk.getGlobalVM().forbidSingleChat(chatUser, forbiddenTime);
        return null;
    }

    @Override
    public String getAVLogFilePath() {
        // Reaches through the AV manager to the live player, so the AV manager must already exist
        // when this is called.
        return roomSdk.getAVManager().getLivePlayer().getLogFilePath();
    }

    @Override
    public LPAdminAuthModel getAdminAuth() {
        return roomSdk.getGlobalVM().getAdminAuth();
    }

    @Override
    public String[] getAuditionTip() {
        return roomSdk.getAuditionEndInfo();
    }

    @Override
    public Map<String, String> getAuthPaintColor() {
        return roomSdk.getGlobalVM().getAuthPaintColor();
    }

    @Override
    public boolean getAutoOpenCameraStatus() {
        // Only the value 1 turns the camera on automatically. Zero or any other value gives false.
        return roomSdk.getRoomInfo().speakCameraTurnOn == 1;
    }

    @Override
    public int getAutoStartCloudRecordStatus() {
        return roomSdk.getRoomInfo().autoStartCloudRecord;
    }

    @Override
    public LPAwardConfig[] getAwardConfigs() {
        return roomSdk.getAwardConfigs();
    }

    @Override
    public LPInteractionAwardModel getAwardValue() {
        return roomSdk.getGlobalVM().getSubjectValueOfAward();
    }

    public List<String> getBackupPicHosts() {
        return roomSdk.getBackupPicHosts();
    }

    @Override
    public ChatVM getChatVM() {
        // Built lazily and reused until destroyViewModels runs. Repeated calls in one session
        // return the same instance.
        if (chatVM == null) {
            chatVM = new LPChatViewModel(roomSdk);
        }
        return chatVM;
    }

    @Override
    public CloudFileVM getCloudFileVM() {
        if (cloudFileVM == null) {
            cloudFileVM = new LPCloudFileViewModel(roomSdk);
        }
        return cloudFileVM;
    }

    @Override
    public boolean getCloudRecordStatus() {
        // Each link is null-checked, so this returns false before a context or global view model
        // exists instead of throwing.
        return roomSdk != null && roomSdk.getGlobalVM() != null && roomSdk.getGlobalVM().getCloudRecordStatus();
    }

    @Override
    public LPCloudRecordModel.LPRecordValueModel getCloudRecordStatus2() {
        // Falls back to a fresh record value built with false when the context or its global view
        // model is missing.
        return roomSdk != null && roomSdk.getGlobalVM() != null ? roomSdk.getGlobalVM().getCloudRecordStatus2() : new LPCloudRecordModel.LPRecordValueModel(false);
    }

    @Override
    public IUserModel getCurrentUser() {
        return roomSdk.getCurrentUser();
    }

    @Override
    public int getCurrentUserCount() {
        return roomSdk.getGlobalVM().getCurrentUserCount();
    }

    @Override
    public CustomColor getCustomColor() {
        return roomSdk.getRoomInfo().customColor;
    }

    @Override
    public String getCustomerSupportDefaultExceptionMessage() {
        // The message is returned only when both the enter-room config and the partner config are
        // present. Otherwise the result is null.
        if (roomSdk != null && roomSdk.getEnterRoomConfig() != null && roomSdk.getPartnerConfig() != null) {
            return roomSdk.getPartnerConfig().customerDefaultExceptionMessage;
        }
        return null;
    }

    @Override
    public String getCustomizeAssistantLabel() {
        return roomSdk.getPartnerConfig().assistantLabel;
    }

    @Override
    public String getCustomizeTeacherLabel() {
        return roomSdk.getPartnerConfig().teacherLabel;
    }

    public String getDefaultPicHost() {
        return roomSdk.getDefaultPicHost();
    }

    @Override
    public LPDisableOtherStuVideoModel getDisableOtherStudentVideoData() {
        return roomSdk.getGlobalVM().getDisableOtherStudentVideo();
    }

    @Override
    public DocListVM getDocListVM() {
        if (docListVM == null) {
            docListVM = new LPDocListViewModel(roomSdk);
        }
        return docListVM;
    }

    @Override
    public Observable<LPDualTeacherInteractionModel> getDualTeacherInteractionEffect() {
        return roomSdk.getGlobalVM().getObservableOfDualTeacherInteractionEffect();
    }

    @Override
    public List<LPDualTeacherStarChangeModel.InterfaceType> getDualTeacherSupportInterfaceType() {
        // The comma-separated partner setting becomes one InterfaceType per piece, in order. For
        // example, "a,b" yields from("a") then from("b"). An empty setting still yields one
        // element, because splitting "" gives [""].
        String[] supportNotStarStuInterfaceString = roomSdk.getPartnerConfig().notStarStudentInterfaceType.split(",");
        List<LPDualTeacherStarChangeModel.InterfaceType> interfaceTypeList = new ArrayList<>();
        for (String astring : supportNotStarStuInterfaceString) {
            interfaceTypeList.add(LPDualTeacherStarChangeModel.InterfaceType.from(astring));
        }
        return interfaceTypeList;
    }

    @Override
    public Observable<LPDualTeacherStarChangeModel> getDualTeacherUserStarChange() {
        return roomSdk.getGlobalVM().getDualTeacherInteraction();
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        return roomSdk.getExpressions();
    }

    @Override
    public LPFeatureConfig getFeatureConfig() {
        return roomSdk.getFeatureConfig();
    }

    @Override
    public boolean getForbidAllAudioStatus() {
        return roomSdk.getGlobalVM().getForbidAllAudioStatus();
    }

    @Override
    public boolean getForbidAllChatStatus() {
        return roomSdk.getGlobalVM().getForbidAllStatus(LPConstants.LPForbidChatType.TYPE_GROUP);
    }

    @Override
    public boolean getForbidRaiseHandStatus() {
        // Teachers, assistants and their group counterparts see the raw server flag. For anyone
        // else the partner switch can also forbid raising hands, except in NewSmallGroup rooms.
        if (isTeacherOrAssistant() || isGroupTeacherOrAssistant()) {
            return roomSdk.getGlobalVM().getForbidRaiseHandStatus();
        }
        boolean baseStatus = roomSdk.getGlobalVM().getForbidRaiseHandStatus();
        // In NewSmallGroup rooms a student sees only the server flag, and disableLiveSpeakRequest
        // is ignored.
        if (roomSdk.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            return baseStatus;
        }
        // Example: a student in a normal room with the server flag false and
        // disableLiveSpeakRequest equal to 1 gets true. With the switch at 0, the result is false.
        return baseStatus || roomSdk.getPartnerConfig().disableLiveSpeakRequest == 1;
    }

    @Override
    public boolean getForbidStatus(LPConstants.LPForbidChatType type) {
        return roomSdk.getGlobalVM().getForbidAllStatus(type);
    }

    @Override
    public int getGroupId() {
        return roomSdk.getGroupId();
    }

    @Override
    public boolean getIsDefaultWhiteBoard() {
        return roomSdk.getRoomInfo().isDefaultWhiteboard;
    }

    @Override
    public LiveShowVM getLiveShowVM() {
        if (liveShowVM == null) {
            liveShowVM = new LPLiveShowViewModel(roomSdk);
        }
        return liveShowVM;
    }

    @Override
    public int getMaxActiveUsers() {
        return roomSdk.getRoomInfo().maxActiveUsers;
    }

    @Override
    public int getMaxBackUpUsers() {
        return roomSdk.getRoomInfo().maxBackupUsers;
    }

    @Override
    public LPMediaViewModel getMediaViewModel() {
        return roomSdk.getMediaVM();
    }

    @Override
    public Observable<LPAdminAuthModel> getObservableOfAdminAuth() {
        return roomSdk.getGlobalVM().getObservableOfAdminAuth();
    }

    @Override
    public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
        return roomSdk.getGlobalVM().getPublishSubjectAnnouncement();
    }

    @Override
    public Observable<Map<String, String>> getObservableOfAuthPaintColor() {
        return roomSdk.getGlobalVM().getObservableOfAuthPaintColor();
    }

    @Override
    public Observable<LPInteractionAwardModel> getObservableOfAward() {
        return roomSdk.getGlobalVM().getPublishSubjectOfAward();
    }

    @Override
    public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
        return roomSdk.getGlobalVM().getObservableOfBlockedUser();
    }

    @Override
    public Observable<LPKVModel> getObservableOfBroadcast() {
        return roomSdk.getGlobalVM().getPublishSubjectForBroadcastRev();
    }

    @Override
    public Observable<LPKVModel> getObservableOfBroadcastCache() {
        return roomSdk.getGlobalVM().getPublishSubjectForBroadcastCacheRev();
    }

    @Override
    public Observable<Integer> getObservableOfClassEnd() {
        return roomSdk.getGlobalVM().getPublishSubjectClassEnd();
    }

    @Override
    public Observable<Integer> getObservableOfClassStart() {
        return roomSdk.getGlobalVM().getPublishSubjectClassStart();
    }

    @Override
    public Observable<Integer> getObservableOfClassSwitch() {
        return roomSdk.getGlobalVM().getPublishSubjectClassSwitch();
    }

    @Override
    @Deprecated()
    public Observable<Boolean> getObservableOfCloudRecordStatus() {
        // The filter ignores the emitted value and asks isCloudRecord at emission time. In a room
        // that cannot cloud record, no status ever reaches the subscriber.
        return roomSdk.getGlobalVM().getObservableOfCloudRecordStatus().filter(this::isCloudRecordOn);
    }

    @Override
    public Observable<LPCloudRecordModel.LPRecordValueModel> getObservableOfCloudRecordStatus2() {
        return roomSdk.getGlobalVM().getObservableOfCloudRecordStatus2().filter(this::isCloudRecordOn);
    }

    @Override
    public Observable<LPResRoomDebugModel> getObservableOfDebug() {
        return roomSdk.getGlobalVM().getPublishSubjectDebug();
    }

    @Override
    public Observable<Boolean> getObservableOfDisableOtherStudentVideo() {
        // Reduces the full model to its disable flag. Callers that need the other fields use the
        // Data variant below.
        return roomSdk.getGlobalVM().getObservableOfDisableOtherStudentVideo().map(LPDisableOtherStuVideoModel::isDisable);
    }

    @Override
    public Observable<LPDisableOtherStuVideoModel> getObservableOfDisableOtherStudentVideoData() {
        return roomSdk.getGlobalVM().getObservableOfDisableOtherStudentVideo();
    }

    @Override
    public Observable<LPDivideGroupModel> getObservableOfDivideGroup() {
        // Moves delivery to the Android main thread, so subscribers may touch views directly.
        return roomSdk.getGlobalVM().getObservableOfDivideGroup().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LPDocViewUpdateModel> getObservableOfDocViewUpdate() {
        return roomSdk.getGlobalVM().getPublishSubjectOfDocViewUpdate();
    }

    @Override
    public Observable<Boolean> getObservableOfForbidAllAudioStatus() {
        return roomSdk.getGlobalVM().getObservableOfForbidAllAudioSubscribe().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() {
        return roomSdk.getGlobalVM().getObservableOfForbidAllChatStatus();
    }

    @Override
    public Observable<IForbidChatModel> getObservableOfForbidChat() {
        // The map only widens the concrete forbid model to its interface type, and the same object
        // is passed on.
        return roomSdk.getGlobalVM().getPublishSubjectForbidChatUser().map(LiveRoomImpl::toForbidChatModel);
    }

    @Override
    public Observable<LPResRoomForbidListModel> getObservableOfForbidList() {
        return roomSdk.getGlobalVM().getPublishSubjectForbidList();
    }

    @Override
    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return roomSdk.getGlobalVM().getObservableOfForbidRaiseHand();
    }

    @Override
    public Observable<IGiftModel> getObservableOfGift() {
        // Gift events come from the room server rather than the global view model. Each one is
        // widened to IGiftModel unchanged.
        return roomSdk.getRoomServer().getObservableOfGiftReceive().map(LiveRoomImpl::toGiftModel);
    }

    @Override
    public Observable<Boolean> getObservableOfH5PPTAuth() {
        return roomSdk.getGlobalVM().getObservableOfH5PPTAuth();
    }

    @Override
    public BehaviorSubject<LPResH5PlayModeChangeModel> getObservableOfH5PlayModeChange() {
        return roomSdk.getRoomServer().getObservableOfPlayMode();
    }

    @Override
    public Observable<Boolean> getObservableOfIsSelfChatForbid() {
        return roomSdk.getGlobalVM().getPublishSubjectForbidChatSelf().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    @Deprecated()
    public Observable<String> getObservableOfKickOut() {
        // Kept for older callers. It delivers just the message of each kick-out error, while the
        // WithError variant keeps the code too.
        return roomSdk.getGlobalVM().getObservableOfKickOut().map(LPError::getMessage);
    }

    @Override
    public Observable<LPError> getObservableOfKickOutWithError() {
        return roomSdk.getGlobalVM().getObservableOfKickOut();
    }

    @Override
    @Deprecated()
    public Observable<LPPresenterLossRateModel> getObservableOfLPPresenterLossRate() {
        return roomSdk.getGlobalVM().getObservableOfPresenterLossRate();
    }

    @Override
    public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
        // Because map runs per subscription, each subscriber writes its own login-conflict debug
        // line for every conflict event.
        return roomSdk.getGlobalVM().getPublishSubjectOfLoginConflict().map(m -> onLoginConflict(m));
    }

    @Override
    public Observable<String> getObservableOfMuteAllMicInDualTeacher() {
        return roomSdk.getGlobalVM().getPublishSubjectMuteAllMic();
    }

    @Override
    public Observable<Boolean> getObservableOfPPTVideoSwitch() {
        return roomSdk.getGlobalVM().getObservableOfPPTSwitch();
    }

    @Override
    public Observable<Boolean> getObservableOfPlayMedia() {
        return roomSdk.getGlobalVM().getObservableOfPlayMedia();
    }

    @Override
    public Observable<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate() {
        return roomSdk.getGlobalVM().getObservableOfPlayerViewUpdate();
    }

    @Override
    public Observable<Boolean> getObservableOfQuestionForbidStatus() {
        return roomSdk.getGlobalVM().getQuestionForbidStatus();
    }

    @Override
    public Observable<LPQuestionPubModel> getObservableOfQuestionPublish() {
        return roomSdk.getGlobalVM().getObservableOfQuestionPublish();
    }

    @Override
    public Observable<List<LPQuestionPullResItem>> getObservableOfQuestionQueue() {
        return roomSdk.getGlobalVM().getObservableOfQuestionQueue();
    }

    @Override
    public Observable<Boolean> getObservableOfQuickMuteAllStudentMic() {
        return roomSdk.getGlobalVM().getObservableOfQuickMute();
    }

    @Override
    public Observable<LPRandomSelectValueModel> getObservableOfRandomSelect() {
        return roomSdk.getRoomServer().getObservableOfRandomSelect();
    }

    @Override
    public Observable<Long> getObservableOfRealStartTime() {
        return roomSdk.getGlobalVM().getPublishSubjectOfRealStartTime();
    }

    @Override
    public Observable<Integer> getObservableOfReconnected() {
        // Each relogin event is collapsed to the value 0, so subscribers learn only that a
        // reconnect happened.
        return roomSdk.getReLoginPublishSubject().map(LiveRoomImpl::returnZero);
    }

    @Override
    public Observable<LPRedPacketModel> getObservableOfRedPacket() {
        return roomSdk.getGlobalVM().getObservableOfRedPacket();
    }

    @Override
    public Observable<String> getObservableOfRedPacketFinish() {
        return roomSdk.getGlobalVM().getObservableOfRedPacketFinish();
    }

    @Override
    public Observable<RedPacketTopList> getObservableOfRedPacketRankList() {
        return roomSdk.getGlobalVM().getObservableOfRedPacketRankList();
    }

    @Override
    public Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch() {
        return roomSdk.getGlobalVM().getObservableOfRoomLayoutSwitch();
    }

    @Override
    public Observable<LPResRoomReloadModel> getObservableOfRoomReload() {
        return roomSdk.getRoomServer().getObservableOfRoomReload();
    }

    @Override
    public Observable<Boolean> getObservableOfShareDesktop() {
        return roomSdk.getGlobalVM().getObservableOfShareDesktop();
    }

    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        return roomSdk.getGlobalVM().getPublishSubjectOfSpeakInvite();
    }

    @Override
    public Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes() {
        return roomSdk.getRoomServer().getObservableOfSpeakInviteRes();
    }

    @Override
    public Observable<IUserInModel> getObservableOfUserIn() {
        return roomSdk.getGlobalVM().getPublishSubjectUserIn().map(LiveRoomImpl::toUserInModel);
    }

    @Override
    public Observable<Integer> getObservableOfUserNumberChange() {
        return roomSdk.getGlobalVM().getPublishSubjectUserCount();
    }

    @Override
    public Observable<String> getObservableOfUserOut() {
        // Delivers just the leaving user's id string. The WithUserModel variant below comes from
        // the online user view model instead.
        return roomSdk.getGlobalVM().getPublishSubjectUserOut().map(LiveRoomImpl::getUserOutId);
    }

    @Override
    public Observable<IUserModel> getObservableOfUserOutWithUserModel() {
        // Dereferences getOnlineUserVM directly, so this must not be called before a context
        // exists.
        return getOnlineUserVM().getObservableOfUserOut();
    }

    @Override
    public Observable<LPUserModel> getObservableOfUserUpdate() {
        return getOnlineUserVM().getObservableOfUserUpdate();
    }

    @Override
    public Observable<LPUserModel> getObservableOfVideoCloseBackgroundUrl() {
        // Passes on only those user updates whose type is Teacher or Assistant.
        return getOnlineUserVM().getObservableOfUserUpdate().filter(it -> isTeacherOrAssistantUser(it));
    }

    @Override
    public Observable<LPResRoomReloadModel> getObservableOfWebrtcChange() {
        return roomSdk.getRoomServer().getObservableOfWebrtcTypeChange();
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        // Null-safe: returns null when no context exists, instead of throwing.
        return roomSdk == null ? null : roomSdk.getOnlineUserVM();
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return roomSdk.getPartnerConfig();
    }

    @Override
    public LPPlayer getPlayer() {
        return roomSdk.getAVManager().getPlayer();
    }

    @Override
    public LPPlayerViewUpdateModel getPlayerViewUpdate() {
        return roomSdk.getGlobalVM().getPlayerViewUpdate();
    }

    @Override
    public IUserModel getPresenterUser() {
        return roomSdk.getPresenterUser();
    }

    public io.reactivex.subjects.PublishSubject<String> getPublishSubjectOfDebugVideo() {
        return roomSdk.getGlobalVM().getPublishSubjectOfDebugVideo();
    }

    @Override
    public QuizVM getQuizVM() {
        if (quizVM == null) {
            quizVM = new LPQuizViewModel(roomSdk);
        }
        return quizVM;
    }

    @Override
    public LPRecorder getRecorder() {
        return roomSdk.getAVManager().getRecorder();
    }

    @Override
    public String getRoomBackgroundUrl() {
        return roomSdk.getRoomInfo().roomBackgroundUrl;
    }

    @Override
    public long getRoomId() {
        return roomSdk.getRoomInfo().roomId;
    }

    @Override
    public LPConstants.RoomLayoutMode getRoomLayoutSwitchSubscribe() {
        return roomSdk.getGlobalVM().getRoomLayoutSwitchSubscribe();
    }

    public LPResRoomLoginModel getRoomLoginModel() {
        return roomSdk.getRoomLoginModel();
    }

    @Override
    public LPConstants.LPMediaType getRoomMediaType() {
        return roomSdk.getRoomInfo().mediaType;
    }

    @Override
    public long getRoomStartTime() {
        return roomSdk.getRoomInfo().startTime;
    }

    @Override
    public long getRoomStartTimeTs() {
        return roomSdk.getRoomInfo().startTimets;
    }

    @Override
    public String getRoomTitle() {
        return roomSdk.getRoomInfo().title;
    }

    @Override
    public LPConstants.LPRoomType getRoomType() {
        return roomSdk.getRoomInfo().roomType;
    }

    @Override
    public LPConstants.SmallClassTemplateType getSmallClassTemplateType() {
        // Returns DEFAULT when the room info or its template type is missing.
        return roomSdk.getRoomInfo() != null && roomSdk.getRoomInfo().templateType != null ? roomSdk.getRoomInfo().templateType : LPConstants.SmallClassTemplateType.DEFAULT;
    }

    @Override
    public String getSmallClassUserPosition() {
        return roomSdk.getPartnerConfig().smallClassUserPosition;
    }

    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        // Null-safe in the same way as getOnlineUserVM.
        return roomSdk == null ? null : roomSdk.getSpeakQueueVM();
    }

    @Override
    public boolean getStudentSwitchPPTState() {
        return roomSdk.getGlobalVM().getForbidStudentSwitchPPTState();
    }

    @Override
    public StudyRoomVM getStudyRoomVM() {
        if (studyRoomVM == null) {
            studyRoomVM = new LPStudyRoomViewModel(roomSdk);
        }
        return studyRoomVM;
    }

    @Override
    public SurveyVM getSurveyVM() {
        if (surveyVM == null) {
            surveyVM = new LPSurveyViewModel(roomSdk);
        }
        return surveyVM;
    }

    @Override
    public IUserModel getTeacherUser() {
        return roomSdk.getTeacherUser();
    }

    @Override
    public LPConstants.TemplateType getTemplateType() {
        return roomSdk.getTemplateType();
    }

    @Override
    public ToolBoxVM getToolBoxVM() {
        if (toolBoxVM == null) {
            toolBoxVM = new LPToolBoxViewModel(roomSdk);
        }
        return toolBoxVM;
    }

    @Override
    public String getWebRTCToken() {
        // Converts whatever is stored under "token" with String.valueOf. If the lookup returns
        // null, the result is the four-letter text "null" rather than a null reference.
        return String.valueOf(roomSdk.getMasterInfo().webRTCInfo.get("token"));
    }

    @Override
    public String getWhiteboardBackgroundUrl() {
        return roomSdk.getRoomInfo().whiteboardUrl;
    }

    @Override
    public boolean hasH5PPTAuth() {
        // The behavior subject holds no value until the first auth event arrives. That null case
        // is reported as false.
        Boolean hasAuth = roomSdk.getGlobalVM().getObservableOfH5PPTAuth().getValue();
        return hasAuth == null ? false : hasAuth;
    }

    public boolean isAssistant() {
        return roomSdk.getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
    }

    @Override
    public boolean isAudition() {
        return roomSdk.isAudition();
    }

    @Override
    public boolean isClassStarted() {
        return roomSdk.getGlobalVM().isClassStarted();
    }

    @Override
    public boolean isCloudRecord() {
        return roomSdk.getGlobalVM().canCloudRecord();
    }

    @Override
    public boolean isGenerateCourseReport() {
        return roomSdk.isGenerateCourseReport();
    }

    @Override
    public boolean isGroupTeacherOrAssistant() {
        return roomSdk.isGroupTeacherOrAssistant();
    }

    @Override
    public boolean isHasMoreQuestions() {
        return roomSdk.getGlobalVM().isHasMoreQuestions();
    }

    @Override
    public boolean isMixModeOn() {
        return roomSdk.getSpeakQueueVM().isMixModeOn();
    }

    @Override
    public boolean isMockLive() {
        return roomSdk.isMockLive();
    }

    @Override
    public boolean isOrgUser() {
        return roomSdk.getEnterRoomConfig().userData.isOrgUser;
    }

    @Override
    public boolean isPPTDefinitionOriginal() {
        return pptDefinitionOriginal;
    }

    @Override
    public boolean isParentRoom() {
        return roomSdk.isParentRoom();
    }

    @Override
    public boolean isProEnvironment() {
        // Matches "pro" exactly, with case-sensitive comparison.
        return "pro".equals(roomSdk.getEnterRoomConfig().specialEnvironment);
    }

    @Override
    public boolean isPushLive() {
        return roomSdk.isPushLive();
    }

    @Override
    public boolean isQuit() {
        return quit;
    }

    @Override
    public boolean isShowEvaluation() {
        return roomSdk.getRoomInfo().hasClassEndEvaluation == 1 && roomSdk.getPartnerConfig().classEndEvalutionSwitch == 1;
    }

    @Override
    public boolean isShowSettingWindow() {
        return showSettingWindow;
    }

    @Override
    public boolean isSyncPPTVideo() {
        return roomSdk.getPartnerConfig() != null && roomSdk.getPartnerConfig().liveSyncPPTVideoSwitch == 1;
    }

    @Override
    public boolean isTeacher() {
        return roomSdk.isTeacher();
    }

    @Override
    public boolean isTeacherOrAssistant() {
        return roomSdk.isTeacherOrAssistant();
    }

    @Override
    public boolean isUseWebRTC() {
        return roomSdk.getAVManager().isUseWebRTC();
    }

    @Override
    public boolean isWWWEnvironment() {
        return TextUtils.isEmpty(roomSdk.getEnterRoomConfig().specialEnvironment) || "www".equals(roomSdk.getEnterRoomConfig().specialEnvironment.toLowerCase());
    }

    public String getRoomToken() {
        return roomSdk.getRoomToken();
    }

    public io.reactivex.subjects.PublishSubject<String> getObservableOfJSCommand() {
        return roomSdk.getRoomServer().getObservableOfJSCommandNotifier();
    }

    @Override
    public LPError loadMoreQuestions() {
        return roomSdk.getGlobalVM().requestPullQuestions();
    }

    public LPLoginModel getMasterInfo() {
        return roomSdk.getMasterInfo();
    }

    @Override
    public ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener shapeReceiverListener) {
        // The first call builds the shape view model on the shared doc list view model, creating
        // that too if needed. Later calls only register the extra receiver on the existing
        // instance. The cast holds because this field is only ever assigned an LPShapeViewModel.
        if (shapeVM == null) {
            shapeVM = new LPShapeViewModel(roomSdk, getDocListVM(), shapeReceiverListener);
        } else {
            ((LPShapeViewModel) shapeVM).addShapeReceiver(shapeReceiverListener);
        }
        return shapeVM;
    }

    @Override
    public void quickMuteAllStudentMic(boolean mute) {
        roomSdk.getGlobalVM().requestQuickMuteAllStudentMic(mute);
    }

    @Override
    public void quitRoom() {
        // The flag is raised first, so isQuit reports true while the rest of teardown runs.
        quit = true;
        destroyViewModels();
        if (roomSdk != null) {
            // The error listener is detached before onDestroy runs, so the listener is no longer
            // attached while the context tears down.
            roomSdk.setErrorListener(null);
            // Room info is null when quit is called before any enter method has set it. The
            // shorter log line avoids reading the room id and user in that case.
            if (roomSdk.getRoomInfo() != null) {
                roomSdk.updateDebugLog(System.currentTimeMillis() + "#" + roomSdk.getRoomInfo().roomId + "-" + roomSdk.getCurrentUser().getUserId() + "-离开教室");
            } else {
                roomSdk.updateDebugLog(System.currentTimeMillis() + "#离开教室");
            }
            roomSdk.onDestroy();
        }
        // After this, requestClassStart and requestClassEnd still return early on errors but
        // report nothing.
        liveRoomListener = null;
        // Disposing the retry timer stops a pending initial-queue retry from firing after the room
        // is gone.
        LPRxUtils.dispose(kickOutSubscription);
        LPRxUtils.dispose(reconnectSubscription);
        AliYunLogHelper.getInstance().addDebugLog("quitRoom");
        // Shuts down the process-wide log helper and crash handler that the enter methods set up,
        // so they are not left active after quitting.
        AliYunLogHelper.getInstance().onDestroy();
        CrashHandler.getInstance().destroy();
    }

    @Override
    public void reconnect(LPLaunchListener l) {
        // View models are dropped before the context reconnects, so the lazy getters rebuild them
        // against the new session.
        destroyViewModels();
        roomSdk.reconnect();
        roomSdk.setLaunchListener(l);
        AliYunLogHelper.getInstance().addDebugLog("reconnect");
        roomSdk.createReconnectTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue lpTaskQueue, LPSDKTaskQueue.TaskItem currentTask) {
                // Reports progress for each task as its index out of the queue's task count.
                roomSdk.onLaunchSteps(lpTaskQueue.getIndexOfTask(currentTask), lpTaskQueue.getTaskCount());
                boolean hasError = currentTask.getError() != null;
                AliYunLogHelper.getInstance().addDebugLog("currentTaskName=" + currentTask.getTaskName() + ". onLaunchSteps " + lpTaskQueue.getIndexOfTask(currentTask) + "/" + lpTaskQueue.getTaskCount());
                if (hasError) {
                    // Failures are reported to the hubble manager by stage. The code or sign enter
                    // tasks report 0, the master server task reports 1, and the room server task
                    // reports 2. Other task types report nothing.
                    if (currentTask instanceof LPSDKContextImpl.EnterRoomWithCodeTask || currentTask instanceof LPSDKContextImpl.EnterRoomWithSignTask) {
                        roomSdk.getHubbleManager().onUpLoadFail(0);
                    } else if (currentTask instanceof LPSDKContextImpl.MasterServerTask) {
                        roomSdk.getHubbleManager().onUpLoadFail(1);
                    } else if (currentTask instanceof LPSDKContextImpl.RoomServerTask) {
                        roomSdk.getHubbleManager().onUpLoadFail(2);
                    }
                    AliYunLogHelper.getInstance().addErrorLog("CurrentTaskName=" + currentTask.getTaskName() + ", code=" + currentTask.getError().getCode() + ", errorMsg=" + currentTask.getError().getMessage());
                    // The caller learns of the error and the queue stops only when a listener was
                    // passed. With a null listener, returning true merely pauses the queue, and no
                    // retry is scheduled here.
                    if (l != null) {
                        l.onLaunchError(currentTask.getError());
                        roomSdk.setLaunchListener(null);
                        lpTaskQueue.stop();
                    }
                }
                return hasError;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue lpTaskQueue) {
                // On success the queue is stopped, the hubble payload gets its client-ready time
                // and the enter is reported, then the global view model and the launch listener
                // are told. The listener is cleared before the post-launch hook and the kick-out
                // subscription run.
                lpTaskQueue.stop();
                roomSdk.getHubbleManager().enterRoomPayloadPut("time_client_ready", String.valueOf(System.currentTimeMillis()));
                roomSdk.getHubbleManager().enterRoom();
                // The returned view model is discarded, so any effect comes from the context's
                // getOnlineUserVM itself.
                LiveRoomImpl.this.getOnlineUserVM();
                roomSdk.getGlobalVM().onRoomLaunchSuccess();
                roomSdk.onLaunchSuccess(LiveRoomImpl.this);
                roomSdk.setLaunchListener(null);
                roomSdk.getGlobalVM().onPostRoomLaunchSuccess();
                subscribeKickOut();
                AliYunLogHelper.getInstance().addDebugLog("reconnect onTaskQueueFinished");
            }

            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue lpTaskQueue) {
                roomSdk.updateDebugLog(System.currentTimeMillis() + "#尝试进入教室");
            }
        }).start();
    }

    @Override
    public void requestAnnouncement() {
        roomSdk.getRoomServer().requestNotice();
    }

    @Override
    public void requestAuthPaintColor(Map<String, String> userIds) {
        roomSdk.getGlobalVM().requestAuthPaintColor(userIds);
    }

    @Override
    public void requestAward(String id, HashMap<String, LPAwardUserInfo> winners) {
        // This overload passes null in the third slot of requestAward, while the three-argument
        // overload puts its number and id there. The current user's number is sent first in both.
        roomSdk.getRoomServer().requestAward(getCurrentUser().getNumber(), id, null, winners);
    }

    @Override
    public LPError requestBroadcastCache(String cache) {
        return roomSdk.getGlobalVM().requestBroadcastCache(cache);
    }

    @Override
    public void requestClassEnd() {
        // Any role other than Teacher or Assistant is refused with -13 and a localized hint, and
        // no request is sent.
        if (roomSdk.getCurrentUser().type != LPConstants.LPUserType.Teacher && roomSdk.getCurrentUser().type != LPConstants.LPUserType.Assistant) {
            if (liveRoomListener != null) {
                liveRoomListener.onError(new LPError(-13, getResources().getString(R.string.lp_class_end_hint, getResources().getString(R.string.lp_override_role_teacher_or_assistant), getResources().getString(R.string.lp_override_class_end))));
            }
            return;
        } else if (roomSdk.getCurrentUser().type == LPConstants.LPUserType.Assistant && getAdminAuth() != null) {
            if (!getAdminAuth().classStartEnd) {
                if (liveRoomListener != null) {
                    liveRoomListener.onError(LPError.getNewError(-13, getResources().getString(R.string.lp_class_start_deny)));
                }
                return;
            }
        }
        roomSdk.getRoomServer().requestClassEnd();
    }

    @Override
    public void requestClassStart() {
        // A second start while class is running is refused with -15, and no start request or
        // broadcast is sent.
        if (roomSdk.getGlobalVM().isClassStarted()) {
            if (liveRoomListener != null) {
                liveRoomListener.onError(LPError.getNewError(-15,
                        getResources().getString(R.string.lp_class_already_start_hint, getResources().getString(R.string.lp_override_class_start))));
            }
            return;
        }
        // Maps the recorder's resolution to a number for the start request: LOW gives 0, HIGH
        // gives 2, _720 gives 4 and _1080 gives 6. For example, a 720p recorder sends 4. Any other
        // resolution leaves the value at -1.
        int definition = -1;
        LPConstants.LPResolutionType type = getRecorder().getVideoDefinition();
        switch (type) {
            case HIGH:
                definition = 2;
                break;
            case LOW:
                definition = 0;
                break;
            case _720:
                definition = 4;
                break;
            case _1080:
                definition = 6;
                break;
            default:
                break;
        }
        // The partner's largeClassDefinition is sent next to the recorder-derived value.
        roomSdk.getRoomServer().requestClassStart(0, definition, roomSdk.getPartnerConfig().largeClassDefinition);
        LPTSModel broadcast = new LPTSModel();
        broadcast.ts = System.currentTimeMillis();
        // Right after the start request, the current time in milliseconds is broadcast as the real
        // start time so other clients can pick it up.
        roomSdk.getRoomServer().requestBroadcastSend("classroom_real_start_time", LPJsonUtils.toJsonObject(broadcast), true, true);
    }

    @Override
    public LPError requestCloudRecord(LPConstants.CloudRecordStatus type) {
        // Rooms that cannot cloud record are refused with -13 before any role check. Assistants
        // then also need the cloudRecord right.
        if (!isCloudRecord()) {
            return LPError.getNewError(-13);
        }
        if (isAssistant() && getAdminAuth() != null) {
            if (!getAdminAuth().cloudRecord) {
                return LPError.getNewError(-13);
            }
        }
        roomSdk.getGlobalVM().requestCloudRecord(type);
        return null;
    }

    @Override
    public Observable<LPResRoomCloudRecordStartProcessingModel> requestCloudRecordStartProcessing() {
        // Processing events are filtered on the room's current cloud-record capability, as the
        // status observables are.
        return roomSdk.getGlobalVM().requestCloudRecordStartProcessing().filter(this::isCloudRecordOn);
    }

    @Override
    public Observable<LPShortResult> requestCloudRedPacketRankList(int redPackageId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("room_id", roomSdk.getRoomInfo().roomId);
        jsonObject.addProperty("partner_id", roomSdk.getPartnerId());
        jsonObject.addProperty("red_package_id", redPackageId);
        jsonObject.addProperty("token", roomSdk.getRoomToken());
        // The call to the web server takes the room id, token, packet id and partner id as
        // separate arguments.
        return roomSdk.getWebServer().getPackageRankList(roomSdk.getRoomInfo().roomId, roomSdk.getRoomToken(), redPackageId, roomSdk.getPartnerId());
    }

    @Override
    public Observable<LPShortResult> requestCloudRobRedPacket(int redPackageId) {
        LPRedPacketModel lpRedPacketModel = roomSdk.getGlobalVM().getRedPacket();
        // A client-side draw applies only when the cached packet's id matches the requested one,
        // compared as text. For other ids the request goes straight out.
        if (lpRedPacketModel != null && lpRedPacketModel.id.equals("" + redPackageId)) {
            // nextFloat lies in [0, 1). With a sensitivity of 0.3, a draw of 0.5 fails with -61,
            // while a draw of 0.2 proceeds. A sensitivity of 1.0 or more never fails this check.
            if (random.nextFloat() > lpRedPacketModel.sensitivity) {
                return Observable.error(new LPException(-61, "大于老师的红包灵敏度"));
            }
        }
        // The grab record carries the current user's id, number, name and numeric type.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", roomSdk.getCurrentUser().userId);
        jsonObject.addProperty("number", roomSdk.getCurrentUser().number);
        jsonObject.addProperty("name", roomSdk.getCurrentUser().name);
        jsonObject.addProperty("type", roomSdk.getCurrentUser().getType().getType());
        return roomSdk.getWebServer().addPackageRecord(roomSdk.getRoomInfo().roomId, roomSdk.getRoomToken(), redPackageId, jsonObject);
    }

    @Override
    public void requestDivideGroup(LPDivideGroupModel data) {
        roomSdk.getGlobalVM().requestDivideGroup(data);
    }

    @Override
    public void requestDualTeacherInteractionEffect(LPConstants.LPDualTeacherInteractionEffect interactionEffect, String forUserId, String triggerUserId) {
        // Only teachers and assistants may broadcast an effect. For other roles the call does
        // nothing.
        if (roomSdk.isTeacherOrAssistant()) {
            LPDualTeacherInteractionModel dualTeacherInteractionModel = new LPDualTeacherInteractionModel();
            dualTeacherInteractionModel.value = interactionEffect;
            dualTeacherInteractionModel.deviceId = triggerUserId;
            // The trigger user id is stored in deviceId and the target user id in name. Receivers
            // of the broadcast read those fields.
            dualTeacherInteractionModel.name = forUserId;
            roomSdk.getRoomServer().requestBroadcastSend("interaction_effect", LPJsonUtils.toJsonObject(dualTeacherInteractionModel), false, true);
        }
    }

    @Override
    public void requestDualTeacherKickOutUser(String userId) {
        // The second flag marks the dual-teacher kind, unlike requestKickOutUser, which passes
        // false. The single-argument forms pass true for the third flag, and the two-argument
        // forms take it from the caller.
        roomSdk.getGlobalVM().requestKickOutUser(userId, true, true);
    }

    @Override
    public void requestDualTeacherUserStarChange(LPDualTeacherStarChangeModel.InterfaceType interfaceType, String userId) {
        if (roomSdk.isTeacherOrAssistant()) {
            LPDualTeacherStarChangeModel starChangeModel = new LPDualTeacherStarChangeModel(interfaceType.getType(), userId);
            roomSdk.getRoomServer().requestBroadcastSend("user_star_change", LPJsonUtils.toJsonObject(starChangeModel), true, true);
        }
    }

    @Override
    public Observable<LPExpReportProgressModel> requestExpReportProgress() {
        // Each progress result goes through buildExpReportUrl, which fills in the report URL only
        // when the status is 1.
        return roomSdk.getWebServer().fetchExpReportProgress(getRoomId(), roomSdk.getRoomToken()).map(this::buildExpReportUrl);
    }

    @Override
    public Observable<LPExpReportTaskModel> requestExpReportTask() {
        return roomSdk.getWebServer().fetchExpReportTask(getRoomId(), roomSdk.getRoomToken());
    }

    @Override
    public void requestForbidAllAudio(boolean mute) {
        roomSdk.getGlobalVM().requestForbidAllAudio(mute);
    }

    @Override
    public LPError requestForbidAllChat(boolean forbidden) {
        if (this.isAssistant() && this.getAdminAuth() != null) {
            if (!this.getAdminAuth().forbidAndKick) {
                return LPError.getNewError(-13);
            }
        }
        roomSdk.getGlobalVM().requestForbidAllChat(forbidden);
        return null;
    }

    @Override
    public void requestForbidList() {
        roomSdk.getGlobalVM().requestForbidList();
    }

    @Override
    public void requestForbidRaiseHand(boolean forbid) {
        roomSdk.getGlobalVM().requestForbidRaiseHand(forbid);
    }

    @Override
    public Observable<IFreeCallResultModel> requestFreeCall() {
        return roomSdk.getRoomServer().getObservableOfCallService().map(LiveRoomImpl::toFreeCallResultModel);
    }

    @Override
    public void requestH5PPTAuth(boolean enable) {
        roomSdk.getGlobalVM().requestH5PPTAuth(enable);
    }

    @Override
    public Observable<LPCheckRecordStatusModel> requestIsCloudRecordAllowed() {
        return roomSdk.getWebServer().checkRecordStatus(String.valueOf(roomSdk.getRoomInfo().roomId));
    }

    @Override
    public void requestKickOutUser(String userId) {
        roomSdk.getGlobalVM().requestKickOutUser(userId, false, true);
    }

    @Override
    public void requestMirrorMode(int mode) {
        roomSdk.getGlobalVM().requestMirrorMode(mode);
    }

    @Override
    public void requestPPTVideoSwitch(boolean isOpen) {
        roomSdk.getGlobalVM().requestPPTVideoSwitch(isOpen);
    }

    @Override
    public Observable<LPPlaybackProcessStatusModel> requestPlaybackProcessStatus() {
        return roomSdk.getWebServer().getPlaybackStatus(String.valueOf(roomSdk.getRoomInfo().roomId));
    }

    @Override
    public void requestPlayerViewUpdate(LPPlayerViewUpdateModel updateModel) {
        roomSdk.getGlobalVM().requestPlayerViewUpdate(updateModel);
    }

    @Override
    public void requestQuestionPub(LPQuestionPubTriggerModel triggerModel) {
        roomSdk.getRoomServer().requestQuestionPub(triggerModel);
    }

    @Override
    public Observable<LPShortResult> requestRedPacketStudent() {
        // Uses the current user's number, not the user id.
        return roomSdk.getWebServer().exportStudentScore(roomSdk.getRoomInfo().roomId, roomSdk.getRoomToken(), roomSdk.getCurrentUser().number, roomSdk.getPartnerId());
    }

    @Override
    public void requestRoomLayoutSwitch(LPConstants.RoomLayoutMode mode) {
        roomSdk.getGlobalVM().requestRoomLayoutSwitch(mode);
    }

    @Override
    public LPError sendBroadcast(String broadcastCache, Object data, boolean save) {
        return roomSdk.getGlobalVM().sendBroadCast(broadcastCache, data, save);
    }

    @Override
    public void sendGift(float num, int type) {
        // Teachers cannot send gifts. Everyone else sends a gift from themselves to the room's
        // teacher user, stamped with the current time.
        if (getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            return;
        }
        LPResRoomGiftReceiveModel giftReceive = new LPResRoomGiftReceiveModel();
        giftReceive.from = roomSdk.getCurrentUser();
        giftReceive.gift = new LPGiftModel();
        giftReceive.gift.amount = num;
        giftReceive.gift.type = type;
        giftReceive.gift.timestamp = System.currentTimeMillis();
        giftReceive.to = roomSdk.getTeacherUser();
        roomSdk.getRoomServer().requestGiftSend(giftReceive);
    }

    @Override
    public void sendJSCommonRoomRequest(String data) {
        roomSdk.getRoomServer().sendCommonRequest(data);
    }

    @Override
    public void sendPresenterUplinkLossRate(LPPresenterLossRateModel lossRateModel) {
        roomSdk.getGlobalVM().sendPresenterUplinkLossRate(lossRateModel);
    }

    @Override
    public LPError sendQuestion(String questionContent) {
        // Blank content is refused with -29 before anything is sent. For example, "   " trims to
        // empty and is refused.
        if (TextUtils.isEmpty(questionContent) || questionContent.trim().isEmpty()) {
            return new LPError(-29, "问答内容不能为空！");
        }
        return roomSdk.getGlobalVM().sendQuestion(questionContent);
    }

    @Override
    public void sendSpeakInvite(int operation) {
        roomSdk.getGlobalVM().sendSpeakInviteRes(operation);
    }

    @Override
    public void sendSpeakInviteReq(String userId, boolean invite) {
        // The media-state check runs only when the user is found online. An id that is not in the
        // online list still gets the invite request.
        IUserModel user = getOnlineUserVM().getUserById(userId);
        if (user != null) {
            LPUserModel userModel = (LPUserModel) user;
            LPError error = CommonUtils.getMediaState(roomSdk.getContext(), userModel);
            if (error != null) {
                // A media-state error goes to the context's room error listener and stops the
                // invite.
                roomSdk.getRoomErrorListener().onError(error);
                return;
            }
        }
        LPSpeakInviteModel data = new LPSpeakInviteModel();
        data.to = userId;
        data.invite = invite ? 1 : 0;
        roomSdk.getRoomServer().sendSpeakInviteReq(data);
    }

    @Override
    public void setIsShowSettingWindow(boolean isShowSettingWindow) {
        this.showSettingWindow = isShowSettingWindow;
    }

    @Override
    public void setOnLiveRoomListener(OnLiveRoomListener listener) {
        // The same listener also becomes the context's error listener, so it hears errors from
        // both this class and the context.
        liveRoomListener = listener;
        roomSdk.setErrorListener(liveRoomListener);
    }

    @Override
    public void setOnRollCallListener(OnPhoneRollCallListener onRollCallListener) {
        roomSdk.getGlobalVM().setOnRollCallListener(onRollCallListener);
    }

    @Override
    public void setOnWebrtcStreamStats(int requestStream, OnWebrtcStreamStatsListener webrtcStreamStatsListener) {
        roomSdk.getAVManager().setOnWebrtcStreamStats(requestStream, webrtcStreamStatsListener);
    }

    @Override
    public void setPPTDefinition(boolean originalDefinition) {
        pptDefinitionOriginal = originalDefinition;
    }

    @Override
    public void setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType dualStreamType) {
        roomSdk.getAVManager().setRemoteDefaultVideoStreamType(dualStreamType);
    }

    @Override
    public void setRoomStatusListener(LPRoomStatusListener statusListener) {
        roomSdk.setRoomStatusListener(statusListener);
    }

    @Override
    public void switchRoom(final LPLaunchListener l) {
        // Unlike the initial queue, switching has no retry logic. Sessions are released and view
        // models dropped before the room queue starts.
        AliYunLogHelper.getInstance().addDebugLog("switchRoom");
        destroyViewModels();
        roomSdk.releaseSessions();
        roomSdk.setLaunchListener(l);
        roomSdk.createRoomTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue lpTaskQueue, LPSDKTaskQueue.TaskItem currentTask) {
                // This log step runs on every callback from the queue, before the task's error
                // state is checked.
                if (roomSdk.getRoomInfo() != null) {
                    roomSdk.updateDebugLog(System.currentTimeMillis() + "#" + roomSdk.getRoomInfo().roomId + "-" + roomSdk.getCurrentUser().getUserId() + "-切换教室失败");
                    AliYunLogHelper.getInstance().addDebugLog(roomSdk.getRoomInfo().roomId + "-" + roomSdk.getCurrentUser().getUserId() + "-切换教室失败");
                } else {
                    roomSdk.updateDebugLog(System.currentTimeMillis() + "#切换教室失败");
                    AliYunLogHelper.getInstance().addErrorLog("切换教室失败");
                }
                // Uses the same stage codes for hubble failures as reconnect. Returning true
                // pauses the queue, and nothing else is done with the error here.
                boolean hasError = currentTask.getError() != null;
                if (hasError) {
                    if (currentTask instanceof LPSDKContextImpl.EnterRoomWithCodeTask || currentTask instanceof LPSDKContextImpl.EnterRoomWithSignTask) {
                        roomSdk.getHubbleManager().onUpLoadFail(0);
                    } else if (currentTask instanceof LPSDKContextImpl.MasterServerTask) {
                        roomSdk.getHubbleManager().onUpLoadFail(1);
                    } else if (currentTask instanceof LPSDKContextImpl.RoomServerTask) {
                        roomSdk.getHubbleManager().onUpLoadFail(2);
                    }
                }
                return hasError;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue lpTaskQueue) {
                lpTaskQueue.stop();
                roomSdk.getHubbleManager().enterRoomPayloadPut("time_client_ready", String.valueOf(System.currentTimeMillis()));
                roomSdk.getHubbleManager().enterRoom();
                LiveRoomImpl.this.getOnlineUserVM();
                roomSdk.getGlobalVM().onRoomLaunchSuccess();
                // Success is reported to the passed listener directly, rather than through the
                // context as in the other launch paths.
                l.onLaunchSuccess(LiveRoomImpl.this);
                roomSdk.setLaunchListener(null);
                if (roomSdk.getRoomInfo() != null) {
                    roomSdk.updateDebugLog(System.currentTimeMillis() + "#" + roomSdk.getRoomInfo().roomId + "-" + roomSdk.getCurrentUser().getUserId() + "-切换教室成功");
                } else {
                    roomSdk.updateDebugLog(System.currentTimeMillis() + "#切换教室成功");
                }
                roomSdk.getGlobalVM().onPostRoomLaunchSuccess();
                subscribeKickOut();
                AliYunLogHelper.getInstance().addDebugLog("switchRoom onTaskQueueFinished");
            }

            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue lpTaskQueue) {
            }
        }).start();
    }

    /**
     * Method-reference target used to reduce user-out events to the user id string.
     */
    private static String getUserOutId(LPResRoomUserOutModel m) throws Exception {
        return m.userId;
    }

    @Override
    public Observable<LPUploadScreenshotResult> uploadScreenshot(
            String url, String aliyunRegion, String aliyunAccessKeyId, String devId, String aliyunAccessKeySecret,
            String aliyunSecurityToken, int aliyunBucket, int aliyunEndPoint, int formDataParamName, String filePath) {
        return roomSdk.getWebServer().uploadScreenshot(url, aliyunRegion, aliyunAccessKeyId, devId, aliyunAccessKeySecret, aliyunSecurityToken,
                aliyunBucket, aliyunEndPoint, formDataParamName, filePath);
    }

    /**
     * These to-model helpers return their argument unchanged. They exist so that map can widen a
     * concrete response model to the interface type in the public signature.
     */
    private static IUserInModel toUserInModel(LPResRoomUserInModel m) throws Exception {
        return m;
    }

    @Override
    public void requestAnnouncement(int limit) {
        roomSdk.getRoomServer().requestNotice(limit);
    }

    /**
     * Logs a timestamped login-conflict line and passes the model on unchanged.
     */
    private ILoginConflictModel onLoginConflict(LPResRoomLoginConflictModel m) throws Exception {
        roomSdk.updateDebugLog(System.currentTimeMillis() + "#登录冲突");
        return m;
    }

    private static IGiftModel toGiftModel(LPResRoomGiftReceiveModel m) throws Exception {
        return m;
    }

    @Override
    public void requestAward(String number, String id, HashMap<String, LPAwardUserInfo> winners) {
        roomSdk.getRoomServer().requestAward(getCurrentUser().getNumber(), number, id, winners);
    }

    @Override
    public void requestAnnouncement(boolean limit) {
        roomSdk.getRoomServer().requestNotice(limit);
    }

    private static IForbidChatModel toForbidChatModel(LPRoomForbidChatModel m) throws Exception {
        return m;
    }

    @Override
    public void requestKickOutUser(String userId, boolean limit) {
        roomSdk.getGlobalVM().requestKickOutUser(userId, false, limit);
    }

    private static IFreeCallResultModel toFreeCallResultModel(LPResRoomCodeOnlyModel m) throws Exception {
        return m;
    }

    @Override
    public void requestDualTeacherKickOutUser(String userId, boolean limit) {
        roomSdk.getGlobalVM().requestKickOutUser(userId, true, limit);
    }

    public void enterRoomByCode(String code, String nickName, LPLaunchListener l) {
        // Enters by code with no user type and no talker.
        enterRoomByCodeAsUser(code, nickName, null, null, l);
    }

    @Override
    public LPError changeRoomAnnouncement(int id, String title, String content) {
        if (isAssistant() && getAdminAuth() != null) {
            if (!getAdminAuth().notice) {
                return LPError.getNewError(-13);
            }
        }
        roomSdk.getRoomServer().requestNoticeChange(id, title, content);
        return null;
    }

    public void enterRoomByCodeAsUser(String code, String nickName, LPConstants.LPUserType userType, String talker, LPLaunchListener l) {
        // The code is trimmed before it is stored, logged or sent, so surrounding spaces do not
        // break entry. A null code throws here.
        code = code.trim();
        LPRoomInfo roomInfo = new LPRoomInfo();
        roomSdk.setRoomInfo(roomInfo);
        // The user is created with partner id -1 and a null token, since code entry takes the
        // place of those.
        roomSdk.initCurrentUser(-1, null, nickName, talker, "", "", userType);
        roomSdk.setEnterCode(code);
        // When entering as Teacher, the current user is also set as the room's teacher user, so
        // getTeacherUser works before launch finishes.
        if (userType == LPConstants.LPUserType.Teacher) {
            roomSdk.setTeacherUser(roomSdk.getCurrentUser());
        }
        AliYunLogHelper.getInstance().setDefaultConfig(roomSdk.getContext());
        AliYunLogHelper.getInstance().addDebugLog("enterRoom code=" + code + ", user=" + roomSdk.getCurrentUser().toString());
        AliYunLogHelper.getInstance().setCode(code);
        // Logging and crash handling are set up before the queue starts, so launch failures are
        // captured. quitRoom later destroys both.
        CrashHandler.getInstance().initCrashHandler(roomSdk.getContext());
        startInitialTaskQueue(l);
    }

    @Override
    public LPError requestCloudRecord(boolean open) {
        if (!isCloudRecord()) {
            return LPError.getNewError(-13);
        }
        if (isAssistant() && getAdminAuth() != null) {
            if (!getAdminAuth().cloudRecord) {
                return LPError.getNewError(-13);
            }
        }
        roomSdk.getGlobalVM().requestCloudRecord(open);
        return null;
    }

    public void enterRoomById(long id, int partnerId, String token, String nickName, LPConstants.LPUserType userType, String talker, String avatar, LPLaunchListener l) {
        enterRoomByIdWithExtras(id, partnerId, token, nickName, userType, talker, avatar, "", "", l);
    }

    public void enterRoomByIdWithExtras(long id, int partnerId, String token,
                                        String nickName, LPConstants.LPUserType userType, String talker, String avatar,
                                        String userNumber, String extra,
                                        LPLaunchListener l) {
        // Only the room id is known at this point. The launch queue fills the rest of the room
        // info.
        LPRoomInfo roomInfo = new LPRoomInfo();
        roomInfo.roomId = id;
        roomSdk.setRoomInfo(roomInfo);
        // The avatar argument is what is passed to setEnterSign, and it is also passed to the log
        // helper's room info.
        roomSdk.setEnterSign(avatar);
        roomSdk.initCurrentUser(partnerId, token, nickName, talker, userNumber, extra, userType);
        if (userType == LPConstants.LPUserType.Teacher) {
            roomSdk.setTeacherUser(roomSdk.getCurrentUser());
        }
        AliYunLogHelper.getInstance().setDefaultConfig(roomSdk.getContext());
        AliYunLogHelper.getInstance().setLiveRoomInfo(String.valueOf(id), avatar, roomSdk.getCurrentUser());
        AliYunLogHelper.getInstance().addDebugLog("enterRoom roomId=" + id + ", user=" + roomSdk.getCurrentUser().toString());
        CrashHandler.getInstance().initCrashHandler(roomSdk.getContext());
        startInitialTaskQueue(l);
    }

    /**
     * Drives the first entry into a room. The launch listener is stored on the context, the
     * initial queue is built and kept in taskQueue for retries, then started. Each step's error
     * decides whether the queue pauses and retries, or gives up and reports through the context.
     */
    private void startInitialTaskQueue(LPLaunchListener l) {
        roomSdk.setLaunchListener(l);
        taskQueue = roomSdk.createInitialTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue lpTaskQueue, LPSDKTaskQueue.TaskItem currentTask) {
                roomSdk.onLaunchSteps(lpTaskQueue.getIndexOfTask(currentTask), lpTaskQueue.getTaskCount());
                boolean hasError = currentTask.getError() != null;
                AliYunLogHelper.getInstance().addDebugLog("currentTaskName=" + currentTask.getTaskName() + ". onLaunchSteps " + lpTaskQueue.getIndexOfTask(currentTask) + "/" + lpTaskQueue.getTaskCount() + ", isError=" + hasError);
                if (hasError) {
                    // Failures are counted across consecutive steps. Any successful step resets
                    // the count to 0.
                    reconnectCount++;
                    // The failing stage is reported to the hubble manager only when the launch
                    // gives up after more than three failures. Early stops caused by error -41
                    // report nothing.
                    if (reconnectCount > 3) {
                        if (currentTask instanceof LPSDKContextImpl.EnterRoomWithCodeTask || currentTask instanceof LPSDKContextImpl.EnterRoomWithSignTask) {
                            roomSdk.getHubbleManager().onUpLoadFail(0);
                        } else if (currentTask instanceof LPSDKContextImpl.MasterServerTask) {
                            roomSdk.getHubbleManager().onUpLoadFail(1);
                        } else if (currentTask instanceof LPSDKContextImpl.RoomServerTask) {
                            roomSdk.getHubbleManager().onUpLoadFail(2);
                        }
                    }
                    AliYunLogHelper.getInstance().addErrorLog("reconnectTime=" + reconnectCount + ". CurrentTaskName=" + currentTask.getTaskName() + ", code=" + currentTask.getError().getCode() + ", errorMsg=" + currentTask.getError().getMessage());
                    // Trace: the first failure waits 1 second, the second 2 seconds, the third 3
                    // seconds, and the fourth makes the count 4, which ends the launch. Error -41
                    // ends it at once, whatever the count. Ending the launch cancels any pending
                    // timer, reports the error, clears the listener and stops the queue.
                    if (reconnectCount > 3 || shouldReconnect(currentTask.getError())) {
                        LPRxUtils.dispose(reconnectSubscription);
                        roomSdk.onLaunchError(currentTask.getError());
                        roomSdk.setLaunchListener(null);
                        lpTaskQueue.stop();
                        return true;
                    }
                    // retry after a delay that grows with each failed attempt
                    reconnectSubscription = Observable.timer(reconnectCount, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::retryQueue);
                    roomSdk.updateDebugLog(System.currentTimeMillis() + "#进入教室出错");
                    // Returning true pauses the queue until the timer fires retryQueue.
                    return hasError;
                } else {
                    // A successful step clears the failure streak, so later failures start again
                    // from a 1-second delay.
                    reconnectCount = 0;
                }
                return hasError;
            }

            // Runs on the main thread when the delay ends and resumes the same queue stored in
            // taskQueue.
            private void retryQueue(Long it) throws Exception {
                taskQueue.retry();
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue lpTaskQueue) {
                // Uses the same success sequence as reconnect. It also refreshes the log helper's
                // room info with the final room id, now that the queue has loaded it.
                lpTaskQueue.stop();
                roomSdk.getHubbleManager().enterRoomPayloadPut("time_client_ready", String.valueOf(System.currentTimeMillis()));
                roomSdk.getHubbleManager().enterRoom();
                LiveRoomImpl.this.getOnlineUserVM();
                roomSdk.getGlobalVM().onRoomLaunchSuccess();
                roomSdk.onLaunchSuccess(LiveRoomImpl.this);
                roomSdk.setLaunchListener(null);
                roomSdk.getGlobalVM().onPostRoomLaunchSuccess();
                subscribeKickOut();
                AliYunLogHelper.getInstance().setLiveRoomInfo(String.valueOf(roomSdk.getRoomInfo().roomId), roomSdk.getCurrentUser());
                AliYunLogHelper.getInstance().addDebugLog("onTaskQueueFinished onRoomLaunchSuccess");
            }

            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue lpTaskQueue) {
                roomSdk.updateDebugLog(System.currentTimeMillis() + "#尝试进入教室");
            }
        });
        taskQueue.start();
    }

    private static Integer returnZero(Integer it) throws Exception {
        return 0;
    }

    /**
     * Only error code -41 qualifies. Any other code keeps the retry path going until the count
     * limit.
     */
    private boolean shouldReconnect(LPError error) {
        return error.getCode() == -41L;
    }

    private LPExpReportProgressModel buildExpReportUrl(LPExpReportProgressModel m) throws Exception {
        // Only status 1 gets a URL. It is built from the web host for the current deploy type,
        // plus the report path with the room id and token as query parameters. Other statuses pass
        // through unchanged.
        if (m.status == 1) {
            m.url = LPConstants.HOSTS_WEB[LiveSDK.getDeployType().getType()]
                    .concat("web/room/emotionReport?room_id=" + getRoomId() + "&token=" + roomSdk.getRoomToken());
        }
        return m;
    }

    /**
     * These three overloads are needed only because filter needs a predicate of the matching
     * element type. Each ignores its argument and returns isCloudRecord.
     */
    private boolean isCloudRecordOn(Boolean h) throws Exception {
        return isCloudRecord();
    }

    private boolean isCloudRecordOn(LPCloudRecordModel.LPRecordValueModel it) throws Exception {
        return isCloudRecord();
    }

    /**
     * Every call returns a new PPT view model sharing the doc list view model. It is not cached,
     * so destroyViewModels does not destroy it.
     */
    public PPTVM createPPTVM(PPTVM.LPPPTFragmentInterface fragmentInterface) {
        return new LPPPTViewModel(fragmentInterface, roomSdk, getDocListVM());
    }

    /**
     * The type field is compared directly, and only Teacher and Assistant pass.
     */
    private static boolean isTeacherOrAssistantUser(LPUserModel it) throws Exception {
        return it.type == LPConstants.LPUserType.Teacher || it.type == LPConstants.LPUserType.Assistant;
    }

    private boolean isCloudRecordOn(LPResRoomCloudRecordStartProcessingModel h) throws Exception {
        return isCloudRecord();
    }
}
