/*
 * Holds room-wide state as Rx subjects for the other view models. subscribeObservers pipes the
 * room server's streams into those subjects. It also tracks class start, forbid status, question
 * pages and group award counts, and routes every broadcast through onBroadcast, which parses each
 * known key into its model. Request methods go the other way: broadcast turns a value into JSON
 * and sends it under a key, mostly with caching on. BehaviorSubjects keep the latest value for the
 * getters, while PublishSubjects only relay events. onDestroy clears every subscription and drops
 * the debug model.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baijiayun.livecore.ForbidAllModel;
import com.baijiayun.livecore.RoomWSServer;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.*;
import com.baijiayun.livecore.models.imodels.*;
import com.baijiayun.livecore.models.roomresponse.*;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Room-wide state shared by the other view models. subscribeObservers() feeds the subjects from
 * the room server; onDestroy() stops that. State that the room server has no own message for
 * travels as a broadcast (broadcast_send / broadcast_receive, cached by the server) under the
 * keys below, so every client of the room, and a client that comes in later, sees it.
 */
public class LPGlobalViewModel extends LPBaseViewModel {
    /**
     * Each string is both the key broadcast() sends and the case onBroadcast matches, so renaming
     * a constant changes both sides at once.
     */
    static final String KEY_ADMIN_AUTH = "admin_auth";
    static final String KEY_ALLOW_UPLOAD = "homework_allow_upload";
    static final String KEY_AUTH_PAINT_COLOR = "auth_paint_color";
    static final String KEY_BJ_TIMER = "bj_timer";
    static final String KEY_CLASS_TIME = "class_time";
    static final String KEY_CLOUD_RECORD = "cloud_record";
    static final String KEY_COMPONENT_DESTROY = "component_destroy";
    static final String KEY_DISABLE_OTHER_STUDENT_VIDEO = "disable_other_student_video";
    static final String KEY_DIVIDE_GROUP = "divide_group";
    static final String KEY_DOC_VIEW_UPDATE = "doc_view_update";
    static final String KEY_DUAL_TEACHER_EFFECT = "dual_teacher_interaction_effect";
    static final String KEY_DUAL_TEACHER_STAR = "dual_teacher_star_change";
    static final String KEY_FORBID_ALL_AUDIO = "forbid_all_audio";
    static final String KEY_FORBID_RAISE_HAND = "forbid_raise_hand";
    static final String KEY_H5_PPT_AUTH = "h5_ppt_auth";
    static final String KEY_INTERACTION_AWARD = "interaction_award";
    static final String KEY_MIRROR_MODE = "mirror_mode";
    static final String KEY_MUTE_ALL_MIC = "mute_all_mic";
    static final String KEY_PLAY_CLOUD_VIDEO = "play_cloud_video";
    static final String KEY_PLAY_MEDIA = "play_media";
    static final String KEY_PLAYER_VIEW_UPDATE = "player_view_update";
    static final String KEY_PPT_VIDEO_SWITCH = "ppt_video_switch";
    static final String KEY_PRESENTER_LOSS_RATE = "presenter_loss_rate";
    static final String KEY_QUICK_MUTE = "quick_mute_all_student_mic";
    static final String KEY_RED_PACKET = "red_packet";
    static final String KEY_RED_PACKET_FINISH = "red_packet_finish";
    static final String KEY_RED_PACKET_RANK = "red_packet_rank_list";
    static final String KEY_ROOM_LAYOUT = "room_layout_switch";
    static final String KEY_SELL_UPDATE = "sell_update";
    static final String KEY_SHARE_DESKTOP = "share_desktop";
    static final String KEY_STUDENT_SWITCH_PPT = "forbid_student_switch_ppt";
    static final String KEY_SNIPPET_VIEW_UPDATE = "snippet_view_update";
    static final String KEY_TIMER_REVOKE = "timer_revoke";
    static final String KEY_TIMER_START = "timer_start";
    static final String KEY_WEB_PAGE = "custom_webpage";
    static final String KEY_ANSWER_SHEET = "answer_sheet";
    static final String KEY_QUIZ_CACHE = "quiz_cache";

    /** Keys whose cached value is asked for once the room is entered. */
    private static final String[] CACHED_KEYS = {KEY_ADMIN_AUTH, KEY_ALLOW_UPLOAD, KEY_AUTH_PAINT_COLOR, KEY_BJ_TIMER,
            KEY_CLASS_TIME, KEY_CLOUD_RECORD, KEY_DISABLE_OTHER_STUDENT_VIDEO, KEY_DOC_VIEW_UPDATE, KEY_FORBID_ALL_AUDIO,
            KEY_FORBID_RAISE_HAND, KEY_H5_PPT_AUTH, KEY_INTERACTION_AWARD, KEY_MIRROR_MODE, KEY_PLAY_CLOUD_VIDEO, KEY_PLAYER_VIEW_UPDATE,
            KEY_PPT_VIDEO_SWITCH, KEY_RED_PACKET, KEY_ROOM_LAYOUT, KEY_SNIPPET_VIEW_UPDATE, KEY_STUDENT_SWITCH_PPT, KEY_TIMER_START, KEY_WEB_PAGE,
            KEY_QUIZ_CACHE};

    /**
     * A PublishSubject passes on only events that happen after subscribing. A late subscriber
     * misses earlier class starts, answers or user changes.
     */
    private final PublishSubject<Integer> subjectClassEnd = PublishSubject.create();
    private final PublishSubject<Integer> subjectClassStart = PublishSubject.create();
    private final PublishSubject<Integer> subjectClassSwitch = PublishSubject.create();
    private final PublishSubject<LPAnswerEndModel> subjectAnswerEnd = PublishSubject.create();
    private final PublishSubject<LPAnswerModel> subjectAnswerStart = PublishSubject.create();
    private final PublishSubject<LPSpeakInviteModel> subjectSpeakInvite = PublishSubject.create();
    private final PublishSubject<LPResRoomUserInModel> subjectUserIn = PublishSubject.create();
    private final PublishSubject<LPResRoomUserOutModel> subjectUserOut = PublishSubject.create();
    private final PublishSubject<List<LPStudyUserStatus>> subjectStudyActiveUserStatus = PublishSubject.create();
    /**
     * The study-room BehaviorSubjects replay the latest mode and rank list to a new subscriber.
     */
    private final BehaviorSubject<LPConstants.StudyRoomMode> subjectStudyRoomSwitch = BehaviorSubject.create();
    private final BehaviorSubject<List<LPStudyUserStatus>> subjectStudyTimeRank = BehaviorSubject.create();

    /**
     * Every broadcast goes out raw on one of these two subjects, one for live frames and one for
     * cached frames, before any key-specific parsing.
     */
    private final PublishSubject<LPKVModel> subjectBroadcastRev = PublishSubject.create();
    private final PublishSubject<LPKVModel> subjectBroadcastCacheRev = PublishSubject.create();
    /**
     * BehaviorSubjects with no default make getters such as getAdminAuth return null until the
     * first broadcast for their key arrives.
     */
    private final BehaviorSubject<LPAdminAuthModel> subjectAdminAuth = BehaviorSubject.create();
    private final BehaviorSubject<LPAllowUploadHomeworkModel> subjectAllowUpload = BehaviorSubject.create();
    /**
     * The defaults let getters return a value before any broadcast: an empty map, false, or a
     * freshly built model.
     */
    private final BehaviorSubject<Map<String, String>> subjectAuthPaintColor = BehaviorSubject.createDefault(new HashMap<>());
    private final PublishSubject<LPBJTimerModel> subjectBJTimer = PublishSubject.create();
    /**
     * subjectCloudRecord is true only while the record status equals Recording.
     * subjectCloudRecord2 carries the whole record value from the same broadcast.
     */
    private final BehaviorSubject<Boolean> subjectCloudRecord = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<LPCloudRecordModel.LPRecordValueModel> subjectCloudRecord2 = BehaviorSubject.create();
    private final PublishSubject<LPComponentDestroyModel> subjectComponentDestroy = PublishSubject.create();
    private final BehaviorSubject<LPDisableOtherStuVideoModel> subjectDisableOtherStudentVideo = BehaviorSubject.createDefault(new LPDisableOtherStuVideoModel());
    private final PublishSubject<LPDivideGroupModel> subjectDivideGroup = PublishSubject.create();
    private final PublishSubject<LPDocViewUpdateModel> subjectDocViewUpdate = PublishSubject.create();
    private final PublishSubject<LPDualTeacherInteractionModel> subjectDualTeacherEffect = PublishSubject.create();
    private final PublishSubject<LPDualTeacherStarChangeModel> subjectDualTeacherStar = PublishSubject.create();
    private final BehaviorSubject<Boolean> subjectForbidAllAudio = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<LPRoomForbidChatResult> subjectForbidAllChat = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> subjectForbidRaiseHand = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> subjectForbidStudentSwitchPPT = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> subjectForbidChatSelf = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> subjectH5PPTAuth = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<LPInteractionAwardModel> subjectAward = BehaviorSubject.create();
    private final PublishSubject<LPError> subjectKickOut = PublishSubject.create();
    private final BehaviorSubject<LPQuizCacheModel> subjectQuizCache = BehaviorSubject.createDefault(new LPQuizCacheModel());
    private final BehaviorSubject<Integer> subjectMirrorMode = BehaviorSubject.create();
    private final PublishSubject<String> subjectMuteAllMic = PublishSubject.create();
    private final PublishSubject<LPPlayCloudVideoModel> subjectPlayCloudVideo = PublishSubject.create();
    private final PublishSubject<Boolean> subjectPlayMedia = PublishSubject.create();
    private final BehaviorSubject<LPPlayerViewUpdateModel> subjectPlayerViewUpdate = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> subjectPPTSwitch = BehaviorSubject.create();
    private final PublishSubject<LPPresenterLossRateModel> subjectPresenterLossRate = PublishSubject.create();
    /**
     * The question queue starts empty. Each pulled page is appended by emitting a new list.
     */
    private final BehaviorSubject<List<LPQuestionPullResItem>> subjectQuestionQueue = BehaviorSubject.createDefault(new ArrayList<>());
    private final PublishSubject<Boolean> subjectQuickMute = PublishSubject.create();
    private final BehaviorSubject<LPRedPacketModel> subjectRedPacket = BehaviorSubject.create();
    private final PublishSubject<String> subjectRedPacketFinish = PublishSubject.create();
    private final PublishSubject<RedPacketTopList> subjectRedPacketRank = PublishSubject.create();
    private final BehaviorSubject<LPConstants.RoomLayoutMode> subjectRoomLayout = BehaviorSubject.create();
    private final PublishSubject<Boolean> subjectScreenStop = PublishSubject.create();
    private final PublishSubject<Boolean> subjectSellUpdate = PublishSubject.create();
    private final BehaviorSubject<Boolean> subjectShareDesktop = BehaviorSubject.create();
    private final PublishSubject<LPDocViewUpdateModel> subjectSnippetViewUpdate = PublishSubject.create();
    private final PublishSubject<LPDocViewUpdateModel> subjectSnippetViewUpdateCache = PublishSubject.create();
    private final PublishSubject<LPDataUserModel> subjectTimerRevoke = PublishSubject.create();
    private final PublishSubject<LPTimerModel> subjectTimerStart = PublishSubject.create();
    private final BehaviorSubject<LPWebPageInfoModel> subjectWebPage = BehaviorSubject.create();
    private final PublishSubject<Long> subjectRealStartTime = PublishSubject.create();
    /**
     * The default 0 means getCurrentUserCount never unboxes null.
     */
    private final BehaviorSubject<Integer> subjectUserCount = BehaviorSubject.createDefault(0);
    private final LPKVOSubject<String> subjectPresenter = new LPKVOSubject<>("");
    /**
     * Maps group id to award count. Only group awards increase it, and this class never resets it.
     */
    private final Map<Integer, Integer> awardGroupMap = new HashMap<>();

    /**
     * Set from the login model and login reply, then flipped by class start and class end.
     */
    private boolean classStarted;
    /**
     * forbidAll follows the latest forbid-all message. forbidMe changes only through setForbidMe.
     */
    private boolean forbidAll;
    private boolean forbidMe;
    /**
     * Starts true so the first pull is allowed. questionPage is the next page to ask for, counted
     * from 0.
     */
    private boolean hasMoreQuestions = true;
    private int questionPage;
    /**
     * Made lazily by getDebugViewModel and destroyed in onDestroy.
     */
    private LPDebugViewModel debugViewModel;
    private OnPhoneRollCallListener onRollCallListener;

    public LPGlobalViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);
        // Made before the room login (RoomServerTask), so its subjects are fed from the start.
        subscribeObservers();
    }

    /**
     * Each call adds a full new set of subscriptions. Calling it twice relays every event twice
     * until destroy clears them.
     */
    public void subscribeObservers() {
        // Without a login model yet, classStarted stays false until a login reply or a class event
        // arrives.
        if (getLPSDKContext().getRoomLoginModel() != null)
            classStarted = getLPSDKContext().getRoomLoginModel().started;
        // The login reply tells a client that comes in after the start (no class_start of its own)
        // that the class has started.
        if (getLPSDKContext().getRoomServer() instanceof RoomWSServer) {
            // Only a RoomWSServer exposes login replies. Other server types depend on the login
            // model and on class events.
            compositeDisposable.add(((RoomWSServer) getLPSDKContext().getRoomServer()).getObservableOfLoginRes().subscribe(m -> classStarted = m.started));
        }
        // The flag is changed before the subject emits, so subscribers that call isClassStarted
        // already see the new state.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfClassEnd().subscribe(m -> {
            classStarted = false;
            subjectClassEnd.onNext(0);
        }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfClassStart().subscribe(m -> {
            classStarted = true;
            subjectClassStart.onNext(0);
        }));
        // A class switch is only relayed and does not change classStarted.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfClassSwitch().subscribe(m -> subjectClassSwitch.onNext(0)));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfAnswerEnd().subscribe(subjectAnswerEnd::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfAnswerStart().subscribe(subjectAnswerStart::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfSpeakInvite().subscribe(subjectSpeakInvite::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserIn().subscribe(subjectUserIn::onNext));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserOut().subscribe(subjectUserOut::onNext));
        // The study-room list and rank go through parseUserStatusList, so an absent list arrives
        // as an empty one.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfStudyActiveUserStatus()
                .subscribe(m -> subjectStudyActiveUserStatus.onNext(parseUserStatusList(m.data))));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfStudyTimeRank()
                .subscribe(m -> subjectStudyTimeRank.onNext(parseUserStatusList(m.data))));
        // Gson reads the mode field into the StudyRoomMode enum.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfStudyRoomSwitch()
                .subscribe(m -> subjectStudyRoomSwitch.onNext(LPJsonUtils.gson.fromJson(m.data.get("mode"), LPConstants.StudyRoomMode.class))));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserCountChange().subscribe(m -> subjectUserCount.onNext(m.userCount)));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfForbidChat().subscribe(this::onForbidChat));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfForbidAll().subscribe(this::onForbidAll));
        // A roll call reaches only the listener set by setOnRollCallListener. With no listener
        // set, it is dropped.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfRollCall().subscribe(m -> {
            if (onRollCallListener != null)
                onRollCallListener.onRollCall(m.timeout);
        }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfQuestionPullRes().subscribe(this::onQuestionPullRes));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfGroupAward().subscribe(m -> {
            // For example, the first award for group 3 stores 1, and the next one stores 2.
            Integer count = awardGroupMap.get(m.groupId);
            awardGroupMap.put(m.groupId, count == null ? 1 : count + 1);
        }));
        // Live broadcasts and cache replies share onBroadcast. The subject passed in tells the
        // cases which kind the frame is.
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfBroadcastReceive()
                .subscribe(m -> onBroadcast(m.data, subjectBroadcastRev)));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfBroadcastCache()
                .subscribe(m -> onBroadcast(m.data, subjectBroadcastCacheRev)));
        // requestKickOutUser reaches its user as the command "logout": with not_block 1 the user
        // may come back (-62), else the room refuses the user's next login (-21).
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfCommandReceive()
                .filter(m -> m.data != null && m.data.has("command_type") && "logout".equals(m.data.get("command_type").getAsString()))
                .subscribe(m -> subjectKickOut.onNext(LPError.getNewError(
                        m.data.has("not_block") && m.data.get("not_block").getAsInt() == 1 ? LPError.CODE_ERROR_LOGIN_KICK_OUT_WITHOUT_BLOCK : LPError.CODE_ERROR_LOGIN_KICK_OUT,
                        getLPSDKContext().getContext().getString(com.baijiayun.livecore.R.string.bjy_live_logout_kick_out)))));
    }

    /**
     * The list is taken from user_list when present, otherwise from list. A missing or non-array
     * value gives an empty list, so the subjects never get null.
     */
    private static List<LPStudyUserStatus> parseUserStatusList(JsonObject data) {
        JsonElement list = data.has("user_list") ? data.get("user_list") : data.get("list");
        if (list == null || !list.isJsonArray())
            return new ArrayList<>();
        return LPJsonUtils.gson.fromJson(list, new TypeToken<List<LPStudyUserStatus>>() {
        }.getType());
    }

    /**
     * Only a forbid aimed at the current user, matched by user id, reaches subjectForbidChatSelf.
     * A duration above 0 means forbidden, and 0 or less lifts it. forbidMe is not changed here.
     */
    private void onForbidChat(LPRoomForbidChatModel model) {
        if (model.to != null && model.to.getUserId() != null && getLPSDKContext().getCurrentUser() != null
                && model.to.getUserId().equals(getLPSDKContext().getCurrentUser().getUserId()))
            subjectForbidChatSelf.onNext(model.duration > 0);
    }

    /**
     * Group 0 means the whole room and any other value means a group. forbidAll mirrors the latest
     * message, whichever type it was.
     */
    private void onForbidAll(ForbidAllModel model) {
        forbidAll = model.duration > 0;
        LPRoomForbidChatResult result = new LPRoomForbidChatResult();
        result.isForbid = forbidAll;
        result.type = model.group == 0 ? LPConstants.LPForbidChatType.TYPE_ALL : LPConstants.LPForbidChatType.TYPE_GROUP;
        subjectForbidAllChat.onNext(result);
    }

    /**
     * hasMoreQuestions comes from each reply, so a reply with hasMore false blocks further pulls.
     */
    private void onQuestionPullRes(LPQuestionPullResModel model) {
        hasMoreQuestions = model.hasMore;
        // Items are appended to a copy, and the copy is emitted, so lists handed out earlier stay
        // as they were. A null page still re-emits the same items.
        List<LPQuestionPullResItem> list = new ArrayList<>(subjectQuestionQueue.getValue());
        if (model.list != null)
            list.addAll(model.list);
        subjectQuestionQueue.onNext(list);
    }

    /**
     * A broadcast (live or from the server's cache) goes out raw as an LPKVModel, and the keys
     * that this model keeps state for also update their subject.
     */
    private void onBroadcast(JsonObject frame, PublishSubject<LPKVModel> raw) {
        // A frame without a key is dropped entirely, even from the raw subject.
        if (frame == null || !frame.has("key"))
            return;
        String key = frame.get("key").getAsString();
        JsonElement value = frame.get("value");
        LPKVModel kv = new LPKVModel();
        kv.key = key;
        // A primitive becomes its plain text: true gives "true", and the string abc gives abc
        // without quotes. An object or array becomes its JSON text. A missing value or JSON null
        // becomes null.
        kv.value = value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        raw.onNext(kv);
        // A null value is sent only raw, for example timer_start after requestTimerRevoke. No
        // typed subject is updated, so the BehaviorSubjects keep their last value.
        if (value == null || value.isJsonNull())
            return;
        // A key not listed here, such as answer_sheet, goes out only on the raw subject.
        switch (key) {
            case KEY_ADMIN_AUTH:
                subjectAdminAuth.onNext(parse(value, LPAdminAuthModel.class));
                break;
            case KEY_ALLOW_UPLOAD:
                subjectAllowUpload.onNext(parse(value, LPAllowUploadHomeworkModel.class));
                break;
            case KEY_AUTH_PAINT_COLOR:
                subjectAuthPaintColor.onNext(LPJsonUtils.gson.fromJson(value, new TypeToken<Map<String, String>>() {
                }.getType()));
                break;
            case KEY_BJ_TIMER:
                subjectBJTimer.onNext(parse(value, LPBJTimerModel.class));
                break;
            case KEY_CLASS_TIME:
                // Only the start field is used, read as a long. A class_time value without start
                // emits nothing.
                if (value.isJsonObject() && value.getAsJsonObject().has("start"))
                    subjectRealStartTime.onNext(value.getAsJsonObject().get("start").getAsLong());
                break;
            case KEY_CLOUD_RECORD:
                // One cloud_record value updates both record subjects, so the full value and the
                // boolean always agree.
                LPCloudRecordModel.LPRecordValueModel record = parse(value, LPCloudRecordModel.LPRecordValueModel.class);
                subjectCloudRecord2.onNext(record);
                subjectCloudRecord.onNext(record.status == LPConstants.CloudRecordStatus.Recording.getStatus());
                break;
            case KEY_COMPONENT_DESTROY:
                subjectComponentDestroy.onNext(parse(value, LPComponentDestroyModel.class));
                break;
            case KEY_DISABLE_OTHER_STUDENT_VIDEO:
                subjectDisableOtherStudentVideo.onNext(parse(value, LPDisableOtherStuVideoModel.class));
                break;
            case KEY_DIVIDE_GROUP:
                subjectDivideGroup.onNext(parse(value, LPDivideGroupModel.class));
                break;
            case KEY_DOC_VIEW_UPDATE:
                subjectDocViewUpdate.onNext(parse(value, LPDocViewUpdateModel.class));
                break;
            case KEY_DUAL_TEACHER_EFFECT:
                subjectDualTeacherEffect.onNext(parse(value, LPDualTeacherInteractionModel.class));
                break;
            case KEY_DUAL_TEACHER_STAR:
                subjectDualTeacherStar.onNext(parse(value, LPDualTeacherStarChangeModel.class));
                break;
            // Boolean keys expect a bare JSON boolean. The request methods below send it as a
            // JsonPrimitive.
            case KEY_FORBID_ALL_AUDIO:
                subjectForbidAllAudio.onNext(value.getAsBoolean());
                break;
            case KEY_FORBID_RAISE_HAND:
                subjectForbidRaiseHand.onNext(value.getAsBoolean());
                break;
            case KEY_STUDENT_SWITCH_PPT:
                subjectForbidStudentSwitchPPT.onNext(value.getAsBoolean());
                break;
            case KEY_H5_PPT_AUTH:
                subjectH5PPTAuth.onNext(value.getAsBoolean());
                break;
            case KEY_INTERACTION_AWARD:
                subjectAward.onNext(parse(value, LPInteractionAwardModel.class));
                break;
            case KEY_MIRROR_MODE:
                // The mirror mode is sent and read as a bare int. requestMirrorMode wraps it the
                // same way.
                subjectMirrorMode.onNext(value.getAsInt());
                break;
            case KEY_MUTE_ALL_MIC:
                subjectMuteAllMic.onNext(value.getAsString());
                break;
            case KEY_PLAY_CLOUD_VIDEO:
                LPPlayCloudVideoModel cloudVideo = parse(value, LPPlayCloudVideoModel.class);
                // isFromBroadcastCache marks a video state replayed from the cache, told apart by
                // which raw subject was passed in.
                cloudVideo.isFromBroadcastCache = raw == subjectBroadcastCacheRev;
                subjectPlayCloudVideo.onNext(cloudVideo);
                break;
            case KEY_PLAY_MEDIA:
                subjectPlayMedia.onNext(value.getAsBoolean());
                break;
            case KEY_PLAYER_VIEW_UPDATE:
                subjectPlayerViewUpdate.onNext(parse(value, LPPlayerViewUpdateModel.class));
                break;
            case KEY_PPT_VIDEO_SWITCH:
                subjectPPTSwitch.onNext(value.getAsBoolean());
                break;
            case KEY_PRESENTER_LOSS_RATE:
                subjectPresenterLossRate.onNext(parse(value, LPPresenterLossRateModel.class));
                break;
            case KEY_QUICK_MUTE:
                subjectQuickMute.onNext(value.getAsBoolean());
                break;
            case KEY_RED_PACKET:
                subjectRedPacket.onNext(parse(value, LPRedPacketModel.class));
                break;
            case KEY_RED_PACKET_FINISH:
                subjectRedPacketFinish.onNext(value.getAsString());
                break;
            case KEY_RED_PACKET_RANK:
                subjectRedPacketRank.onNext(parse(value, RedPacketTopList.class));
                break;
            case KEY_ROOM_LAYOUT:
                // The layout travels as an int and is turned back into a mode by
                // RoomLayoutMode.from. requestRoomLayoutSwitch sends getLayoutMode.
                subjectRoomLayout.onNext(LPConstants.RoomLayoutMode.from(value.getAsInt()));
                break;
            case KEY_SELL_UPDATE:
                subjectSellUpdate.onNext(value.getAsBoolean());
                break;
            case KEY_SHARE_DESKTOP:
                subjectShareDesktop.onNext(value.getAsBoolean());
                break;
            // Cached and live snippet updates go to separate subjects, so a late joiner's cached
            // view can be handled apart from live changes.
            case KEY_SNIPPET_VIEW_UPDATE:
                (raw == subjectBroadcastCacheRev ? subjectSnippetViewUpdateCache : subjectSnippetViewUpdate)
                        .onNext(parse(value, LPDocViewUpdateModel.class));
                break;
            case KEY_TIMER_REVOKE:
                subjectTimerRevoke.onNext(parse(value, LPDataUserModel.class));
                break;
            case KEY_TIMER_START:
                subjectTimerStart.onNext(parse(value, LPTimerModel.class));
                break;
            case KEY_WEB_PAGE:
                subjectWebPage.onNext(parse(value, LPWebPageInfoModel.class));
                break;
            case KEY_QUIZ_CACHE:
                subjectQuizCache.onNext(parse(value, LPQuizCacheModel.class));
                break;
            default:
                break;
        }
    }

    /**
     * This Gson wrapper serves every model case in the switch above.
     */
    private static <T> T parse(JsonElement value, Class<T> type) {
        return LPJsonUtils.gson.fromJson(value, type);
    }

    private void broadcast(String key, Object value, boolean cache) {
        // A JsonElement is sent as it is. Anything else goes through Gson's toJsonTree, so a model
        // is sent as its JSON object and null as JSON null.
        JsonElement element = value instanceof JsonElement ? (JsonElement) value : LPJsonUtils.gson.toJsonTree(value);
        // The cache flag comes from the caller, while the last argument is always true on this
        // path.
        getLPSDKContext().getRoomServer().requestBroadcastSend(key, element, cache, true);
    }

    public void onDestroy() {
        // After destroy clears this model's subscriptions, server events no longer reach the
        // subjects. Getters still return the last values.
        destroy();
        if (debugViewModel != null) {
            // Dropping the reference means a later getDebugViewModel builds a fresh one.
            debugViewModel.destroy();
            debugViewModel = null;
        }
    }

    /** The room is entered: the cached room-wide state is asked for. */
    public void onRoomLaunchSuccess() {
        // Each key is asked for separately. Replies come back on the cache stream into
        // onBroadcast, and from there to subjectBroadcastCacheRev.
        for (String key : CACHED_KEYS)
            getLPSDKContext().getRoomServer().requestBroadcastCache(key);
    }

    /** After the launch listeners ran: lists that only teachers and assistants keep. */
    public void onPostRoomLaunchSuccess() {
        // Students do not ask for the forbid list, and neither does a client with no current user
        // yet.
        if (getLPSDKContext().getCurrentUser() != null && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Student)
            getLPSDKContext().getRoomServer().requestForbidList();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getLPSDKContext().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network counts as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isClassStarted() {
        return classStarted;
    }

    public LPDebugViewModel getDebugViewModel() {
        // Made on first use and reused until onDestroy.
        if (debugViewModel == null)
            debugViewModel = new LPDebugViewModel(getLPSDKContext());
        return debugViewModel;
    }

    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        // This comes straight from the server. Unlike getPublishSubjectOfAnswerEnd, it does not go
        // through this model's subject, so it keeps working after destroy.
        return getLPSDKContext().getRoomServer().getObservableOfAnswerEnd();
    }

    /** The answer records of a pulled answer sheet, by user number. */
    public Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes() {
        // The record object is used when present, otherwise the whole data. Gson builds a map with
        // string keys, which is returned typed as Map<Object, ...>.
        return getLPSDKContext().getRoomServer().getObservableOfAnswerPullRes()
                .map(m -> LPJsonUtils.gson.<Map<Object, LPAnswerRecordModel>>fromJson(m.data.has("record") ? m.data.get("record") : m.data,
                        new TypeToken<Map<String, LPAnswerRecordModel>>() {
                        }.getType()));
    }

    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        return getLPSDKContext().getRoomServer().getObservableOfAnswerStart();
    }

    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        return getLPSDKContext().getRoomServer().getObservableOfAnswerUpdate();
    }

    public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
        return getLPSDKContext().getRoomServer().getObservableOfBlockedUser();
    }

    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        return getLPSDKContext().getRoomServer().getObservableOfCommandLotteryStart();
    }

    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        return getLPSDKContext().getRoomServer().getObservableOfGroupAward();
    }

    public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
        return getLPSDKContext().getRoomServer().getObservableOfGroupInfoAward();
    }

    public Observable<LPJsonModel> getObservableOfQuizRes() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizRes();
    }

    public Observable<LPQuestionPubModel> getObservableOfQuestionPublish() {
        return getLPSDKContext().getRoomServer().getObservableOfQuestionPub();
    }

    public Observable<Boolean> getQuestionForbidStatus() {
        // Only the forbid flag of each question-forbid reply is passed on.
        return getLPSDKContext().getRoomServer().getObservableOfQuestionForbidRes().map(m -> m.forbid);
    }

    public Observable<LPResRoomDebugModel> getPublishSubjectDebug() {
        // Every received command comes through unfiltered, including the logout commands that also
        // feed getObservableOfKickOut.
        return getLPSDKContext().getRoomServer().getObservableOfCommandReceive();
    }

    public Observable<LPRoomForbidChatModel> getPublishSubjectForbidChatUser() {
        return getLPSDKContext().getRoomServer().getObservableOfForbidChat();
    }

    public Observable<LPResRoomForbidListModel> getPublishSubjectForbidList() {
        return getLPSDKContext().getRoomServer().getObservableOfForbidList();
    }

    public Observable<LPResRoomLoginConflictModel> getPublishSubjectOfLoginConflict() {
        return getLPSDKContext().getRoomServer().getObservableOfLoginConfict();
    }

    public Observable<IAnnouncementModel> getPublishSubjectAnnouncement() {
        // Each notice change model is cast to IAnnouncementModel, so the server's notice model
        // must implement it.
        return getLPSDKContext().getRoomServer().getObservableOfNoticeChange().map(m -> (IAnnouncementModel) m);
    }

    public Observable<LPError> getObservableOfKickOut() {
        // Errors are made in subscribeObservers from logout commands only, with the code depending
        // on not_block.
        return subjectKickOut;
    }

    public PublishSubject<Integer> getPublishSubjectClassEnd() {
        return subjectClassEnd;
    }

    public PublishSubject<Integer> getPublishSubjectClassStart() {
        return subjectClassStart;
    }

    public PublishSubject<Integer> getPublishSubjectClassSwitch() {
        return subjectClassSwitch;
    }

    public PublishSubject<LPAnswerEndModel> getPublishSubjectOfAnswerEnd() {
        return subjectAnswerEnd;
    }

    public PublishSubject<LPAnswerModel> getPublishSubjectOfAnswerStart() {
        return subjectAnswerStart;
    }

    public PublishSubject<LPSpeakInviteModel> getPublishSubjectOfSpeakInvite() {
        return subjectSpeakInvite;
    }

    public PublishSubject<LPResRoomUserInModel> getPublishSubjectUserIn() {
        return subjectUserIn;
    }

    public PublishSubject<LPResRoomUserOutModel> getPublishSubjectUserOut() {
        return subjectUserOut;
    }

    public Observable<Integer> getPublishSubjectUserCount() {
        // The current count is replayed to each new subscriber, and it is 0 before any change
        // arrives.
        return subjectUserCount;
    }

    public int getCurrentUserCount() {
        // Never null, because the subject starts at 0.
        return subjectUserCount.getValue();
    }

    public PublishSubject<List<LPStudyUserStatus>> getSubjectOfStudyActiveUserStatus() {
        return subjectStudyActiveUserStatus;
    }

    public BehaviorSubject<LPConstants.StudyRoomMode> getSubjectOfStudyRoomSwitch() {
        return subjectStudyRoomSwitch;
    }

    public BehaviorSubject<List<LPStudyUserStatus>> getSubjectOfStudyTimeRankList() {
        return subjectStudyTimeRank;
    }

    public LPKVOSubject<String> getSubjectObjectOfPresenter() {
        return subjectPresenter;
    }

    public Observable<LPKVModel> getPublishSubjectForBroadcastRev() {
        return subjectBroadcastRev;
    }

    public Observable<LPKVModel> getPublishSubjectForBroadcastCacheRev() {
        return subjectBroadcastCacheRev;
    }

    public LPError sendBroadCast(String key, Object value, boolean cache) {
        // A null or empty key returns an error and sends nothing. A null return means the
        // broadcast was handed to the server.
        if (key == null || key.isEmpty())
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_SIGNAL_KEY);
        // The value may be any Gson-serializable object. For example, a Boolean is sent as a bare
        // JSON boolean.
        broadcast(key, value, cache);
        return null;
    }

    public LPError requestBroadcastCache(String key) {
        // A cached reply arrives later through onBroadcast. The null returned here only means the
        // request was sent.
        if (key == null || key.isEmpty())
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_SIGNAL_KEY);
        getLPSDKContext().getRoomServer().requestBroadcastCache(key);
        return null;
    }

    public LPAdminAuthModel getAdminAuth() {
        return subjectAdminAuth.getValue();
    }

    public Observable<LPAdminAuthModel> getObservableOfAdminAuth() {
        return subjectAdminAuth;
    }

    public LPAllowUploadHomeworkModel getAllowUpload() {
        return subjectAllowUpload.getValue();
    }

    public Observable<LPAllowUploadHomeworkModel> getObservableOfAllowUpload() {
        return subjectAllowUpload;
    }

    public void requestUpdateAllowUploadHomeWork(LPAllowUploadHomeworkModel model) {
        // Sent with caching on, so a late joiner gets it from the cache request in
        // onRoomLaunchSuccess.
        broadcast(KEY_ALLOW_UPLOAD, model, true);
    }

    public Map<String, String> getAuthPaintColor() {
        return subjectAuthPaintColor.getValue();
    }

    public Observable<Map<String, String>> getObservableOfAuthPaintColor() {
        return subjectAuthPaintColor;
    }

    public void requestAuthPaintColor(Map<String, String> userColors) {
        // The map is sent as a JSON object and read back in onBroadcast as Map<String, String>. It
        // is also cached for later joiners.
        broadcast(KEY_AUTH_PAINT_COLOR, userColors, true);
    }

    public Map<Integer, Integer> getAwardGroupMap() {
        // Returns the live map itself, so callers see later counts, and any change they make
        // affects it.
        return awardGroupMap;
    }

    public LPInteractionAwardModel getSubjectValueOfAward() {
        return subjectAward.getValue();
    }

    public Observable<LPInteractionAwardModel> getPublishSubjectOfAward() {
        return subjectAward;
    }

    public Observable<LPBJTimerModel> getObservableOfBJTimer() {
        return subjectBJTimer;
    }

    public void requestBJTimer(LPBJTimerModel model) {
        // Cached, yet onBroadcast feeds bj_timer into a PublishSubject, so a subscriber sees only
        // values that arrive after it subscribes.
        broadcast(KEY_BJ_TIMER, model, true);
    }

    public boolean canCloudRecord() {
        // Any user who is not a student may record. A null current user may not.
        return getLPSDKContext().getCurrentUser() != null && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Student;
    }

    public boolean getCloudRecordStatus() {
        return subjectCloudRecord.getValue();
    }

    public LPCloudRecordModel.LPRecordValueModel getCloudRecordStatus2() {
        LPCloudRecordModel.LPRecordValueModel value = subjectCloudRecord2.getValue();
        // Before any cloud_record broadcast, this returns a new value built with false, so the
        // result is never null.
        return value == null ? new LPCloudRecordModel.LPRecordValueModel(false) : value;
    }

    public Observable<Boolean> getObservableOfCloudRecordStatus() {
        return subjectCloudRecord;
    }

    public Observable<LPCloudRecordModel.LPRecordValueModel> getObservableOfCloudRecordStatus2() {
        return subjectCloudRecord2;
    }

    public void requestCloudRecord(LPConstants.CloudRecordStatus status) {
        // The current user must be set, because its type goes with the request.
        getLPSDKContext().getRoomServer().requestRecordCourse(status, getLPSDKContext().getCurrentUser().getType(), null);
    }

    public void requestCloudRecord(boolean open) {
        getLPSDKContext().getRoomServer().requestRecordCourse(open, getLPSDKContext().getCurrentUser().getType(), null);
    }

    /**
     * Sends the request, then returns the server's stream that carries the reply.
     */
    public Observable<LPResRoomCloudRecordStartProcessingModel> requestCloudRecordStartProcessing() {
        getLPSDKContext().getRoomServer().requestCloudRecordStartProcessing();
        return getLPSDKContext().getRoomServer().getObservableOfCloudRecordStartProcessing();
    }

    public Observable<LPComponentDestroyModel> getObservableOfComponentDestroy() {
        return subjectComponentDestroy;
    }

    public void requestComponentDestroy(LPConstants.ComponentType componentType) {
        LPComponentDestroyModel model = new LPComponentDestroyModel();
        model.componentType = componentType.getComponentType();
        // Sent uncached, so a client that joins later never receives this event.
        broadcast(KEY_COMPONENT_DESTROY, model, false);
    }

    public LPDisableOtherStuVideoModel getDisableOtherStudentVideo() {
        return subjectDisableOtherStudentVideo.getValue();
    }

    /** Changes only: the state at subscribing (at first the default) is read from getDisableOtherStudentVideo. */
    public Observable<LPDisableOtherStuVideoModel> getObservableOfDisableOtherStudentVideo() {
        return subjectDisableOtherStudentVideo.skip(1);
    }

    public Observable<LPDivideGroupModel> getObservableOfDivideGroup() {
        return subjectDivideGroup;
    }

    public void requestDivideGroup(LPDivideGroupModel model) {
        // Sent uncached, like the other one-off events.
        broadcast(KEY_DIVIDE_GROUP, model, false);
    }

    public Observable<LPDocViewUpdateModel> getPublishSubjectOfDocViewUpdate() {
        return subjectDocViewUpdate;
    }

    public Observable<LPDocViewUpdateModel> getPublishSubjectOfSnippetViewUpdate() {
        return subjectSnippetViewUpdate;
    }

    public Observable<LPDocViewUpdateModel> getPublishSubjectOfSnippetViewUpdateCache() {
        return subjectSnippetViewUpdateCache;
    }

    public Observable<LPDualTeacherInteractionModel> getObservableOfDualTeacherInteractionEffect() {
        return subjectDualTeacherEffect;
    }

    public Observable<LPDualTeacherStarChangeModel> getDualTeacherInteraction() {
        return subjectDualTeacherStar;
    }

    public boolean getForbidAllAudioStatus() {
        return subjectForbidAllAudio.getValue();
    }

    public Observable<Boolean> getObservableOfForbidAllAudioSubscribe() {
        return subjectForbidAllAudio;
    }

    public void requestForbidAllAudio(boolean mute) {
        // Wrapping in JsonPrimitive sends a bare boolean, which onBroadcast reads back with
        // getAsBoolean.
        broadcast(KEY_FORBID_ALL_AUDIO, new JsonPrimitive(mute), true);
    }

    /**
     * TYPE_ALL is true only when the whole room is forbidden; TYPE_GROUP also when the group of
     * the current user is.
     */
    public boolean getForbidAllStatus(LPConstants.LPForbidChatType type) {
        LPRoomForbidChatResult result = subjectForbidAllChat.getValue();
        // With no forbid-all message yet, or a lifted forbid, this is false for both types.
        if (result == null || !result.isForbid)
            return false;
        // For example, with a result of isForbid true and type TYPE_GROUP, asking for TYPE_GROUP
        // gives true and asking for TYPE_ALL gives false.
        return type == LPConstants.LPForbidChatType.TYPE_GROUP || result.type == LPConstants.LPForbidChatType.TYPE_ALL;
    }

    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() {
        return subjectForbidAllChat;
    }

    public void requestForbidAllChat(boolean forbidden) {
        // The forbid applies to the context's group id and is sent as 1 for forbid and 0 to lift
        // it.
        getLPSDKContext().getRoomServer().requestForbidAll(getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), forbidden ? 1 : 0);
    }

    public void forbidSingleChat(IUserModel user, long duration) {
        // The user must be an LPUserModel, or the cast throws.
        getLPSDKContext().getRoomServer().requestForbidChat(getLPSDKContext().getCurrentUser(), (LPUserModel) user, duration);
    }

    public Observable<Boolean> getPublishSubjectForbidChatSelf() {
        return subjectForbidChatSelf;
    }

    public boolean isForbidAll() {
        return forbidAll;
    }

    public boolean isForbidMe() {
        return forbidMe;
    }

    public void setForbidMe(boolean forbidMe) {
        // This is the only place forbidMe is set. Forbid messages do not change it.
        this.forbidMe = forbidMe;
    }

    public boolean getForbidRaiseHandStatus() {
        return subjectForbidRaiseHand.getValue();
    }

    /** Changes only: the state at subscribing (at first the default) is read from getForbidRaiseHandStatus. */
    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return subjectForbidRaiseHand.skip(1);
    }

    public void requestForbidRaiseHand(boolean forbid) {
        broadcast(KEY_FORBID_RAISE_HAND, new JsonPrimitive(forbid), true);
    }

    public boolean getForbidStudentSwitchPPTState() {
        return subjectForbidStudentSwitchPPT.getValue();
    }

    public Observable<Boolean> getObservableOfForbidStudentSwitchPPT() {
        return subjectForbidStudentSwitchPPT;
    }

    public BehaviorSubject<Boolean> getObservableOfH5PPTAuth() {
        // Returned as a BehaviorSubject, so callers can read the current value directly.
        return subjectH5PPTAuth;
    }

    public void requestH5PPTAuth(boolean enable) {
        broadcast(KEY_H5_PPT_AUTH, new JsonPrimitive(enable), true);
    }

    public LPQuizCacheModel getLPQuizCacheModel() {
        // Never null before a quiz_cache broadcast, because the subject starts with an empty
        // model.
        return subjectQuizCache.getValue();
    }

    public Observable<LPQuizCacheModel> getObservableOfLPQuizCacheModel() {
        return subjectQuizCache;
    }

    public Observable<Integer> getObservableOfMirrorMode() {
        return subjectMirrorMode;
    }

    public void requestMirrorMode(int mode) {
        broadcast(KEY_MIRROR_MODE, new JsonPrimitive(mode), true);
    }

    public Observable<String> getPublishSubjectMuteAllMic() {
        return subjectMuteAllMic;
    }

    public Observable<LPPlayCloudVideoModel> getObservableOfPlayCloudVideo() {
        return subjectPlayCloudVideo;
    }

    public Observable<Boolean> getObservableOfPlayMedia() {
        return subjectPlayMedia;
    }

    public LPPlayerViewUpdateModel getPlayerViewUpdate() {
        return subjectPlayerViewUpdate.getValue();
    }

    public Observable<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate() {
        return subjectPlayerViewUpdate;
    }

    public void requestPlayerViewUpdate(LPPlayerViewUpdateModel model) {
        // Cached, so a late joiner's cache request replays the last player view layout.
        broadcast(KEY_PLAYER_VIEW_UPDATE, model, true);
    }

    public Observable<Boolean> getObservableOfPPTSwitch() {
        return subjectPPTSwitch;
    }

    public void requestPPTVideoSwitch(boolean isOpen) {
        broadcast(KEY_PPT_VIDEO_SWITCH, new JsonPrimitive(isOpen), true);
    }

    public Observable<LPPresenterLossRateModel> getObservableOfPresenterLossRate() {
        return subjectPresenterLossRate;
    }

    public void sendPresenterUplinkLossRate(LPPresenterLossRateModel model) {
        // Sent uncached, because a loss rate only matters at the moment it is measured.
        broadcast(KEY_PRESENTER_LOSS_RATE, model, false);
    }

    public Observable<List<LPQuestionPullResItem>> getObservableOfQuestionQueue() {
        return subjectQuestionQueue;
    }

    public boolean isHasMoreQuestions() {
        return hasMoreQuestions;
    }

    public LPError requestPullQuestions() {
        // Once a reply has said there is nothing more, this returns an invalid-argument error
        // without sending.
        if (!hasMoreQuestions)
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_ARGUMENT);
        LPQuestionPullReqModel model = new LPQuestionPullReqModel();
        // The page counter moves on before the reply arrives, so two quick calls ask for pages 0
        // and 1.
        model.page = questionPage++;
        getLPSDKContext().getRoomServer().requestQuestionPullReq(model);
        return null;
    }

    public LPError sendQuestion(String content) {
        // Null, empty or whitespace-only content is refused before anything is sent.
        if (content == null || content.trim().isEmpty())
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_PARAMS);
        getLPSDKContext().getRoomServer().requestQuestionSend(content);
        return null;
    }

    public Observable<Boolean> getObservableOfQuickMute() {
        return subjectQuickMute;
    }

    public void requestQuickMuteAllStudentMic(boolean mute) {
        // Sent uncached, so the mute reaches only the clients already in the room.
        broadcast(KEY_QUICK_MUTE, new JsonPrimitive(mute), false);
    }

    public LPRedPacketModel getRedPacket() {
        return subjectRedPacket.getValue();
    }

    public Observable<LPRedPacketModel> getObservableOfRedPacket() {
        return subjectRedPacket;
    }

    public Observable<String> getObservableOfRedPacketFinish() {
        return subjectRedPacketFinish;
    }

    public Observable<RedPacketTopList> getObservableOfRedPacketRankList() {
        return subjectRedPacketRank;
    }

    public LPConstants.RoomLayoutMode getRoomLayoutSwitchSubscribe() {
        // Null until a room_layout_switch broadcast arrives.
        return subjectRoomLayout.getValue();
    }

    public Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch() {
        return subjectRoomLayout;
    }

    public void requestRoomLayoutSwitch(LPConstants.RoomLayoutMode mode) {
        // The mode is sent as its int layout value, matching RoomLayoutMode.from in onBroadcast.
        broadcast(KEY_ROOM_LAYOUT, new JsonPrimitive(mode.getLayoutMode()), true);
    }

    public PublishSubject<Boolean> getObservableOfScreenStop() {
        return subjectScreenStop;
    }

    public Observable<Boolean> getObservableOfSellUpdate() {
        return subjectSellUpdate;
    }

    public Observable<Boolean> getObservableOfShareDesktop() {
        return subjectShareDesktop;
    }

    public Observable<LPDataUserModel> getObservableOfTimerRevoke() {
        return subjectTimerRevoke;
    }

    public Observable<LPTimerModel> getObservableOfTimerStart() {
        return subjectTimerStart;
    }

    public void requestTimerRevoke() {
        LPDataUserModel model = new LPDataUserModel();
        model.user = getLPSDKContext().getCurrentUser();
        // The revoke event goes out uncached and carries the current user.
        broadcast(KEY_TIMER_REVOKE, model, false);
        // The cached timer_start is then overwritten with JSON null, so a later joiner gets no
        // timer. onBroadcast relays that null only raw.
        getLPSDKContext().getRoomServer().requestBroadcastSend(KEY_TIMER_START, com.google.gson.JsonNull.INSTANCE, true, true);
    }

    public void requestTimerStart(LPTimerModel model) {
        broadcast(KEY_TIMER_START, model, true);
    }

    public LPWebPageInfoModel getWebPageInfo() {
        return subjectWebPage.getValue();
    }

    public Observable<LPWebPageInfoModel> getObservableOfWebPageInfo() {
        return subjectWebPage;
    }

    public void requestOpenWebPage(LPWebPageInfoModel model) {
        broadcast(KEY_WEB_PAGE, model, true);
    }

    public Observable<Long> getPublishSubjectOfRealStartTime() {
        return subjectRealStartTime;
    }

    public PublishSubject<String> getPublishSubjectOfDebugVideo() {
        // Builds the debug view model if it does not exist yet.
        return getDebugViewModel().getPublishSubjectOfDebugVideo();
    }

    public void requestAnswerSheetStart(LPAnswerSheetModel model) {
        // answer_sheet is neither in the onBroadcast switch nor in CACHED_KEYS, so receivers see
        // it only on the raw broadcast subjects.
        broadcast(KEY_ANSWER_SHEET, model, true);
    }

    public void requestAnswerSheetEnd() {
        // Ending an answer sheet overwrites the cached answer_sheet with JSON null.
        getLPSDKContext().getRoomServer().requestBroadcastSend(KEY_ANSWER_SHEET, com.google.gson.JsonNull.INSTANCE, true, true);
    }

    /** The answer goes to the room server; an answer without choices is not sent. */
    public boolean submitAnswers(LPAnswerModel answer, long answerId) {
        // Returns false only for a null answer. Otherwise the answer is sent and the method
        // returns true.
        if (answer == null)
            return false;
        LPReRoomAnswerSendModel model = new LPReRoomAnswerSendModel();
        model.answer = answer;
        model.answerId = answerId;
        // The current user must be set. Its id and its type's getType number, turned into a
        // string, go with the answer.
        LPUserModel user = getLPSDKContext().getCurrentUser();
        getLPSDKContext().getRoomServer().sendAnswerResponse(model, user.getUserId(), String.valueOf(user.getType().getType()));
        return true;
    }

    public void requestForbidList() {
        getLPSDKContext().getRoomServer().requestForbidList();
    }

    public void requestKickOutUser(String userId, boolean needBlock, boolean isBlock) {
        // Both flags are passed through unchanged. The target's logout command comes back through
        // getObservableOfKickOut.
        getLPSDKContext().getRoomServer().requestKickOutUser(userId, needBlock, isBlock);
    }

    public void sendSpeakInviteRes(int ret) {
        getLPSDKContext().getRoomServer().sendSpeakInviteRes(ret);
    }

    public void setOnRollCallListener(OnPhoneRollCallListener listener) {
        // There is one listener at a time, and a new one replaces the old. Passing null stops
        // roll-call delivery.
        this.onRollCallListener = listener;
    }
}
