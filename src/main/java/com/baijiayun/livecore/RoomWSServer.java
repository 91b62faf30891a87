package com.baijiayun.livecore;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.listener.IDebugSignallingListener;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAttentionEndModel;
import com.baijiayun.livecore.models.LPAwardAllRecord;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPDataModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPIpAddress;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMediaPublishReqModel;
import com.baijiayun.livecore.models.LPPresenterChangeModel;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPubTriggerModel;
import com.baijiayun.livecore.models.LPQuestionPullReqModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPSurveyAnswerModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.checksupport.LPResCheckSupportModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPReqHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAddModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.responsedebug.LPDebugLogInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPReqStickMessageModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveGiftAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveGiftBroadcastModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveGiftModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveLikeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserListMOdel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassSwitchModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCodeOnlyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAttachModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDetachModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocLibraryListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGiftReceiveModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupMemberModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLinkTypeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaPublishResModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaSubscribeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaSubscribeResModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMyGiftModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPreviousSurveyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomSurveyReceiveModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomSurveyStatisticWrapModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomVideoResolutionChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatAllModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomRollCallModel;
import com.baijiayun.livecore.network.LPWSServer;
import com.baijiayun.livecore.network.RoomServer;
import com.baijiayun.livecore.utils.LPFlowable;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPObservable;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.utils.LPWSResponseEmitter;
import com.baijiayun.livecore.utils.LPWSResponseEmitterFlowable;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * Implements RoomServer with one request method per outgoing message type and one getter per
 * incoming type; the string constants below are the wire names. dispatchMessage,
 * getObservableOfStuSpeakApply, requestQuestionSend and the speak methods read lpsdkContext and
 * the subjects, and only the LPSDKContext constructor sets them.
 */
public class RoomWSServer extends LPWSServer implements RoomServer {
    /**
     * Log tag for the player link-type log line and for play-mode parse errors in dispatchMessage.
     */
    private static final String TAG = "LPRoomServer";
    /**
     * Length of the rate-limit window in milliseconds: 60 * 1000 = 60 000. checkBroadcastRateLimit
     * drops any send timestamp older than this before it counts.
     */
    private static final long _1minute = 60 * 1000;

    /**
     * Wire names follow a pattern: a name ending in _trigger is what this client sends to ask for
     * an action, and the bare name is the event it listens for. For example, requestForbidChat
     * sends MESSAGE_SEND_FORBID_TRIGGER while getObservableOfForbidChat listens for
     * MESSAGE_SEND_FORBID.
     */
    private static final String MESSAGE_SEND_FORBID_TRIGGER = "message_send_forbid_trigger";            //禁言单人
    private static final String MESSAGE_SEND_FORBID_ALL_TRIGGER = "message_send_forbid_all_trigger";            //禁言全部

    /**
     * Names ending in _req are sent and the matching _res is listened for. requestUserActive sends
     * USER_ACTIVE_REQ, and the answer comes back as USER_ACTIVE_RES on getObservableOfUserActive.
     */
    private static final String USER_ACTIVE_REQ = "user_active_req";
    private static final String USER_ACTIVE_RES = "user_active_res";

    private static final String USER_MORE_REQ = "user_more_req";
    private static final String USER_MORE_RES = "user_more_res";

    /**
     * USER_OUT is one of the types held in pendingMessages while buffering is on; USER_IN is not,
     * so arrivals reach listeners at once. Both start with user, so dispatchMessage also copies
     * their raw text to jsCommandSubject.
     */
    private static final String USER_IN = "user_in";
    private static final String USER_OUT = "user_out";
    private static final String USER_COUNT_CHANGE = "user_count_change";
    /**
     * The free triggers have their own _res names; getObservableOfBlockedUserFree and
     * getObservableOfBlockedUserFreeAll listen for those, not for the triggers.
     */
    private static final String BLOCKED_USER_LIST_REQ = "blocked_user_list_req";
    private static final String BLOCKED_USER_LIST_RES = "blocked_user_list_res";
    private static final String BLOCKED_USER_FREE_TRIGGER = "blocked_user_free_trigger";
    private static final String BLOCKED_USER_FREE_TRIGGER_RES = "blocked_user_free_trigger_res";
    private static final String BLOCKED_USER_FREE_ALL_TRIGGER = "blocked_user_free_all_trigger";
    private static final String BLOCKED_USER_FREE_ALL_TRIGGER_RES = "blocked_user_free_all_trigger_res";
    /**
     * USER_ACTIVE_ADD and USER_ACTIVE_REMOVE are subscribed in the constructor and forwarded into
     * BehaviorSubjects, unlike most types, which are only bound when a getter is first called.
     */
    private static final String USER_ACTIVE_ADD_TRIGGER = "user_active_add_trigger";
    private static final String USER_ACTIVE_REMOVE_TRIGGER = "user_active_remove_trigger";
    private static final String USER_ACTIVE_ADD = "user_active_add";
    private static final String USER_ACTIVE_REMOVE = "user_active_remove";
    private static final String USER_ACTIVE_ADD_DENY = "user_active_add_deny";

    /**
     * requestClassStart sends CLASS_START_TRIGGER; the CLASS_START event is listened for by
     * getObservableOfClassStart.
     */
    private static final String CLASS_START_TRIGGER = "class_start_trigger";
    private static final String CLASS_START = "class_start";
    private static final String CLASS_END_TRIGGER = "class_end_trigger";
    private static final String CLASS_END = "class_end";

    private static final String NOTICE_CHANGE_TRIGGER = "notice_change_trigger";
    private static final String NOTICE_CHANGE = "notice_change";
    private static final String NOTICE_REQ = "notice_req";
    private static final String NOTICE_RES = "notice_res";

    /**
     * Login handling matches this name as a substring of the raw outgoing text: sendRawMessage
     * dedups and skips verbose logging for any message containing it, and onSentMessageFailure
     * moves such a failed message to the front of the request queue.
     */
    private static final String LOGIN_REQ = "login_req";
    private static final String LOGIN_RES = "login_res";
    private static final String LOGIN_CONFLICT = "login_conflict";

    /**
     * BROADCAST_SEND is sent by requestBroadcastSend, requestAward, both requestRecordCourse
     * overloads and sendClassTime; only requestBroadcastSend passes through
     * checkBroadcastRateLimit. An incoming broadcast_receive with key h5_doc_play_mode also feeds
     * playModeSubject.
     */
    private static final String BROADCAST_CACHE_REQ = "broadcast_cache_req";
    private static final String BROADCAST_CACHE_RES = "broadcast_cache_res";
    private static final String BROADCAST_SEND = "broadcast_send";
    private static final String BROADCAST_RECEIVE = "broadcast_receive";

    /**
     * Customcast uses its own four names with the same cache/send/receive shape as broadcast, but
     * requestCustomCastSend is never rate-limited.
     */
    private static final String CUSTOMCAST_CACHE_REQ = "customcast_cache_req";
    private static final String CUSTOMCAST_CACHE_RES = "customcast_cache_res";
    private static final String CUSTOMCAST_SEND = "customcast_send";
    private static final String CUSTOMCAST_RECEIVE = "customcast_receive";
    private static final String USER_STATE_REQ = "user_state_req";
    private static final String USER_STATE_RES = "user_state_res";

    /**
     * check_support_res is delivered through a Flowable rather than an Observable.
     */
    private static final String CHECK_SUPPORT_REQ = "check_support_req";
    private static final String CHECK_SUPPORT_RES = "check_support_res";

    /**
     * DOC_UPDATE is not buffered, while DOC_ADD and DOC_DEL are.
     */
    private static final String DOC_UPDATE_TRIGGER = "doc_update_trigger";
    private static final String DOC_UPDATE = "doc_update";

    /**
     * PAGE_CHANGE, PAGE_ADD and PAGE_DEL are held back while buffering is on. Every page* type
     * also starts with page, so dispatchMessage copies its raw text to jsCommandSubject.
     */
    private static final String PAGE_CHANGE_TRIGGER = "page_change_trigger";
    private static final String PAGE_CHANGE = "page_change";
    private static final String PAGE_ADD_TRIGGER = "page_add_trigger";
    private static final String PAGE_ADD = "page_add";
    private static final String PAGE_DEL_TRIGGER = "page_del_trigger";
    private static final String PAGE_DEL = "page_del";

    /**
     * requestGiftSend sends GIFT_SEND; the matching event is GIFT_RECEIVE on
     * getObservableOfGiftReceive.
     */
    private static final String GIFT_SEND = "gift_send";
    private static final String GIFT_RECEIVE = "gift_receive";

    private static final String MY_GIFT_REQ = "my_gift_req";
    private static final String MY_GIFT_RES = "my_gift_res";


    /**
     * Sent by sendHeartBeat every 10 s while connected. It is kept out of the verbose send log,
     * and an incoming heart_beat with no listener is dropped without the unsubscribed warning.
     */
    private static final String HEART_BEAT = "heart_beat";

    /**
     * MEDIA_PUBLISH, MEDIA_PUBLISH_EXT, MEDIA_REPUBLISH and MEDIA_REPUBLISH_EXT are held in
     * pendingMessages while buffering is on. The *_DENY and MIX variants are not, and they are
     * dispatched as they arrive.
     */
    private static final String MEDIA_PUBLISH_TRIGGER = "media_publish_trigger";
    private static final String MEDIA_PUBLISH = "media_publish";
    private static final String MEDIA_PUBLISH_EXT = "media_publish_ext";
    private static final String MEDIA_REPUBLISH_TRIGGER = "media_republish_trigger";
    private static final String MEDIA_REPUBLISH = "media_republish";
    private static final String MEDIA_REPUBLISH_EXT = "media_republish_ext";

    private static final String MEDIA_PUBLISH_DENY = "media_publish_deny";
    private static final String MEDIA_PUBLISH_EXT_DENY = "media_publish_ext_deny";
    private static final String MEDIA_REPUBLISH_DENY = "media_republish_deny";
    private static final String MEDIA_REPUBLISH_EXT_DENY = "media_republish_ext_deny";
    private static final String MEDIA_PUBLISH_MIX = "media_publish_mix";

    //注意力检测
    private static final String ATTENTION_DETECTION_START_TRIGGER = "attention_detection_start_trigger";
    /**
     * Of this group only ATTENTION_DETECTION_ALERT is buffered. ATTENTION_DETECTION_START is
     * listened for as a raw LPJsonModel, and ATTENTION_DETECTION_REPORT is sent by
     * requestAttentionReport.
     */
    private static final String ATTENTION_DETECTION_START = "attention_detection_start";
    private static final String ATTENTION_DETECTION_REPORT = "attention_detection_report";
    private static final String ATTENTION_DETECTION_END = "attention_detection_end";
    private static final String ATTENTION_DETECTION_ALERT_TRIGGER = "attention_detection_alert_trigger";
    private static final String ATTENTION_DETECTION_ALERT = "attention_detection_alert";

    /**
     * doc_all_res starts with doc, so besides its own listener its raw text also goes to
     * jsCommandSubject.
     */
    private static final String DOC_ALL_REQ = "doc_all_req";
    private static final String DOC_ALL_RES = "doc_all_res";

    /**
     * HOMEWORK_SYNC_NOTICE is listened for as a raw LPJsonModel by getObservableOfHomeworkSync.
     */
    private static final String HOMEWORK_SYNC_NOTICE = "homework_sync_notice";
    private static final String HOMEWORK_ALL_REQ = "homework_all_req";
    private static final String HOMEWORK_ALL_RES = "homework_all_res";

    //课件库
    private static final String DOC_ATTACH_REQ = "doc_attach_req";
    /**
     * The attach, detach and library-list requests are sent by the public sendDocAttachReq,
     * sendDocDetachReq and sendDocLibraryListReq, which are not RoomServer overrides.
     */
    private static final String DOC_ATTACH_RES = "doc_attach_res";
    private static final String DOC_DETACH_REQ = "doc_detach_req";
    private static final String DOC_DETACH_RES = "doc_detach_res";
    private static final String DOC_LIBRARY_LIST_REQ = "doc_library_list_req";
    private static final String DOC_LIBRARY_LIST_RES = "doc_library_list_res";

    /**
     * DOC_ADD and DOC_DEL are buffered while buffering is on; the homework add and delete events
     * are not.
     */
    private static final String DOC_ADD_TRIGGER = "doc_add_trigger";
    private static final String DOC_ADD = "doc_add";

    private static final String HOMEWORK_ADD_TRIGGER = "homework_add_trigger";
    private static final String HOMEWORK_ADD = "homework_add";

    private static final String DOC_DEL_TRIGGER = "doc_del_trigger";
    private static final String DOC_DEL = "doc_del";

    private static final String HOMEWORK_DEL_TRIGGER = "homework_del_trigger";
    private static final String HOMEWORK_DEL = "homework_del";

    /**
     * SHAPE_APPEND is buffered; its trigger is sent by requestShapeAppendAdd when isSdk is false.
     */
    private static final String SHAPE_APPEND_TRIGGER = "shape_append_trigger";
    private static final String SHAPE_APPEND = "shape_append";

    /**
     * COMMAND_SEND carries several payloads told apart by the data object: kick out, throw screen
     * stop, link feedback, answer responses and the four debug responses.
     */
    private static final String COMMAND_SEND = "command_send";
    private static final String COMMAND_RECEIVE = "command_receive";

    private static final String RUNTIME_INFO_REQ = "runtime_info_req";
    private static final String RUNTIME_INFO_RES = "runtime_info_res";
    private static final String LINK_INFO_REQ = "link_info_req";
    private static final String LINK_INFO_RES = "link_info_res";

    private static final String USER_LINK_SWITCH_TRIGGER = "user_link_switch_trigger";
    private static final String USER_MEDIA_CONTROL_TRIGGER = "user_media_control_trigger";
    private static final String USER_UPDATE_TRIGGER = "user_update_trigger";
    private static final String USER_UPDATE = "user_update";

    private static final String AV_PLAY_BUFFER_ADD_TRIGGER = "av_play_buffer_add_trigger";
    private static final String UPLINK_LINK_TYPE_CHANGE_TRIGGER = "uplink_link_type_change_trigger";
    private static final String DOWNLINK_LINK_TYPE_CHANGE_TRIGGER = "downlink_link_type_change_trigger";
    private static final String UDP_UPLINK_SERVER_SWITCH_TRIGGER = "udp_uplink_server_switch_trigger";
    private static final String UDP_DOWNLINK_SERVER_SWITCH_TRIGGER = "udp_downlink_server_switch_trigger";

    /**
     * requestCallService sends CALL_SERVICE_REQ with user and class ids; the code-only reply
     * arrives as CALL_SERVICE_RES.
     */
    private static final String CALL_SERVICE_REQ = "call_service_req";
    private static final String CALL_SERVICE_RES = "call_service_res";

    private static final String MOCK_CLEAR_CACHE = "mock_clear_cache";


    /**
     * ROLL_CALL is listened for, and responseRollCall answers it with ROLL_CALL_RES.
     */
    private static final String ROLL_CALL = "roll_call";
    private static final String ROLL_CALL_RES = "roll_call_res";

    /**
     * requestPreviousSurvey sends SURVEY_PREV_REQ; sendSurveyAnswer sends SURVEY_ANSWER_SEND.
     */
    private static final String SURVEY_PREV_REQ = "survey_prev_req";
    private static final String SURVEY_PREV_RES = "survey_prev_res";
    private static final String SURVEY_RECEIVE = "survey_receive";
    private static final String SURVEY_ANSWER_SEND = "survey_answer_send";

    /**
     * requestMediaPublishReq sends MEDIA_PUBLISH_REQ; the result comes back as MEDIA_PUBLISH_RES.
     */
    private static final String MEDIA_PUBLISH_REQ = "media_publish_req";
    private static final String MEDIA_PUBLISH_RES = "media_publish_res";

    private static final String MEDIA_UNPUBLISH = "media_unpublish";

    /**
     * requestMediaSubscribe sends MEDIA_SUBSCRIBE_REQ; getObservableOfMediaSubscribe listens for
     * MEDIA_SUBSCRIBE_RES.
     */
    private static final String MEDIA_SUBSCRIBE_REQ = "media_subscribe_req";
    private static final String MEDIA_SUBSCRIBE_RES = "media_subscribe_res";
    private static final String VIDEO_RESOLUTION_CHANGE = "video_resolution_change";
    /**
     * speak_apply_req is used both ways: requestStuSpeakApply sends it, and
     * getObservableOfStuSpeakApply listens for it.
     */
    private static final String SPEAK_APPLY_REQ = "speak_apply_req";
    private static final String SPEAK_APPLY_DENY = "speak_apply_deny";
    private static final String SPEAK_APPLY_RES = "speak_apply_res";
    private static final String SPEAK_APPLY_RES_RESULT = "speak_apply_res_result";

    /**
     * requestMediaRemoteControlTrigger sends the trigger; sendRemoteControl sends
     * MEDIA_REMOTE_CONTROL_RES with the audio and video flags.
     */
    private static final String MEDIA_REMOTE_CONTROL_TRIGGER = "media_remote_control_trigger";
    private static final String MEDIA_REMOTE_CONTROL = "media_remote_control";
    private static final String MEDIA_REMOTE_CONTROL_DENY = "media_remote_control_deny";
    private static final String MEDIA_REMOTE_CONTROL_RES = "media_remote_control_res";

    /**
     * Both names are used both ways: sendSpeakInviteReq and getObservableOfSpeakInvite use
     * SPEAK_INVITE_REQ, and sendSpeakInviteRes and getObservableOfSpeakInviteRes use
     * SPEAK_INVITE_RES.
     */
    private static final String SPEAK_INVITE_REQ = "speak_invite_req";
    private static final String SPEAK_INVITE_RES = "speak_invite_res";

    /**
     * requestShapeAll sends SHAPE_ALL_REQ or, with isSdk true, S_SHAPE_ALL_REQ; only SHAPE_ALL_RES
     * is listened for.
     */
    private static final String SHAPE_ALL_REQ = "shape_all_req";
    private static final String SHAPE_ALL_RES = "shape_all_res";

    /**
     * SHAPE_ADD, SHAPE_DEL, SHAPE_UPDATE and SHAPE_LASER are all buffered while buffering is on.
     */
    private static final String SHAPE_ADD_TRIGGER = "shape_add_trigger";
    private static final String SHAPE_ADD = "shape_add";

    private static final String SHAPE_DEL_TRIGGER = "shape_del_trigger";
    private static final String SHAPE_DEL = "shape_del";

    private static final String SHAPE_UPDATE_TRIGGER = "shape_update_trigger";
    private static final String SHAPE_UPDATE = "shape_update";

    private static final String SHAPE_LASER_TRIGGER = "shape_laser_trigger";
    private static final String SHAPE_LASER = "shape_laser";

    /**
     * The s_ prefixed triggers replace the plain ones whenever a shape request method gets isSdk
     * true; only the plain event names are listened for.
     */
    private static final String S_SHAPE_ADD_TRIGGER = "s_shape_add_trigger";
    private static final String S_SHAPE_ALL_REQ = "s_shape_all_req";
    private static final String S_SHAPE_APPEND_TRIGGER = "s_shape_append_trigger";
    private static final String S_SHAPE_DEL_TRIGGER = "s_shape_del_trigger";
    private static final String S_SHAPE_UPDATE_TRIGGER = "s_shape_update_trigger";
    private static final String S_SHAPE_LASER_TRIGGER = "s_shape_laser_trigger";

    /**
     * STUDENT_PAINT_SWITCH is listened for by getObservableOfStudentDrawingAuth;
     * requestStudentDrawingAuth sends the trigger.
     */
    private static final String CLASS_SWITCH = "class_switch";
    private static final String STUDENT_PAINT_SWITCH = "student_paint_switch";
    private static final String STUDENT_PAINT_SWITCH_TRIGGER = "student_paint_switch_trigger";
    private static final String BLOCKED_USER = "blocked_user";

    /**
     * CLOUD_RECORD_COMMAND_SEND carries a command field; getObservableOfCloudRecordStartProcessing
     * listens for CLOUD_RECORD_COMMAND_ACCEPT.
     */
    private static final String CLOUD_RECORD_COMMAND_SEND = "cloud_record_command_send";
    private static final String CLOUD_RECORD_COMMAND_ACCEPT = "cloud_record_command_accept";
    /**
     * STUDENT_AUTH_SWITCH is the event behind getObservableOfStudentPPTAuth.
     */
    private static final String STUDENT_AUTH_SWITCH = "student_auth_switch";
    private static final String STUDENT_AUTH_SWITCH_TRIGGER = "student_auth_switch_trigger";


    //手动问答互动1
    private static final String QUESTION_SEND_REQ = "question_send_req";
    /**
     * requestQuestionSend sends QUESTION_SEND_REQ with a from object built from the current user;
     * the reply is QUESTION_SEND_RES.
     */
    private static final String QUESTION_SEND_RES = "question_send_res";

    private static final String QUESTION_PULL_REQ = "question_pull_req";
    private static final String QUESTION_PULL_RES = "question_pull_res";

    /**
     * requestQuestionPub sets QUESTION_PUB_TRIGGER on the caller's model before serializing it.
     */
    private static final String QUESTION_PUB_TRIGGER = "question_pub_trigger";
    private static final String QUESTION_PUB = "question_pub";

    private static final String QUESTION_SWITCH_FORBID_RES = "question_switch_forbid_res";

    //快问快答
    private static final String SNIPPET_PUBLISH_TRIGGER = "snippet_publish_trigger";
    private static final String SNIPPET_PUBLISH = "snippet_publish";

    private static final String SNIPPET_PARTICIPATE_TRIGGER = "snippet_participate_trigger";
    private static final String SNIPPET_PARTICIPATE = "snippet_participate";

    private static final String SNIPPET_SUBMIT_TRIGGER = "snippet_submit_trigger";
    private static final String SNIPPET_SUBMIT = "snippet_submit";

    private static final String SNIPPET_PULL_REQ = "snippet_pull_req";
    private static final String SNIPPET_PULL_RES = "snippet_pull_res";

    //手动答题互动2
    private static final String ANSWER_START_TRIGGER = "answer_start_trigger";
    /**
     * ANSWER_START, together with ANSWER_END, ANSWER_UPDATE and ANSWER_PULL_RES, is buffered. A
     * broadcast_receive whose key is answer_start or answer_end is buffered too.
     */
    private static final String ANSWER_START = "answer_start";
    private static final String ANSWER_END_TRIGGER = "answer_end_trigger";

    /**
     * SURVEY_CLOSE_RECEIVE feeds getObservableOfSurveyClose, which keeps only the fact that the
     * event arrived.
     */
    private static final String SURVEY_ANSWER_COUNT = "survey_answer_count";
    private static final String SURVEY_CLOSE_RECEIVE = "survey_close_receive";

    /**
     * PRESENTER_CHANGE_TRIGGER carries presenter_id from requestSwitchPresenter; PRESENTER_CLEAR
     * is read as a bare LPResRoomModel.
     */
    private static final String PRESENTER_CHANGE = "presenter_change";
    private static final String PRESENTER_CLEAR = "presenter_clear";
    private static final String PRESENTER_CHANGE_TRIGGER = "presenter_change_trigger";

    /**
     * QUIZ_START, QUIZ_END and QUIZ_SOLUTION are buffered; QUIZ_RES and PARENT_ROOM_QUIZ_RES are
     * not.
     */
    private static final String QUIZ_START_TRIGGER = "quiz_start_trigger";
    private static final String QUIZ_START = "quiz_start";
    private static final String QUIZ_END_TRIGGER = "quiz_end_trigger";
    private static final String QUIZ_END = "quiz_end";
    private static final String QUIZ_SOLUTION_TRIGGER = "quiz_solution_trigger";
    private static final String QUIZ_SOLUTION = "quiz_solution";
    /**
     * submitQuiz sends QUIZ_SUBMIT and submitQuizToSuper sends QUIZ_SUBMIT_TOSUPER; sendQuizSubmit
     * sends caller-built JSON without setting a type.
     */
    private static final String QUIZ_SUBMIT = "quiz_submit";
    private static final String QUIZ_SUBMIT_TOSUPER = "quiz_submit_tosuper";
    private static final String PARENT_ROOM_QUIZ_REQ = "parent_room_quiz_req";
    private static final String PARENT_ROOM_QUIZ_RES = "parent_room_quiz_res";
    private static final String QUIZ_REQ = "quiz_req";
    private static final String QUIZ_RES = "quiz_res";
    private static final String LINK_TYPE_CHANGE = "link_type_change";

    /**
     * MESSAGE_SEND_FORBID_ALL_REQ goes out from requestForbidChatAll and is answered by
     * MESSAGE_SEND_FORBID_ALL_RES; MESSAGE_SEND_FORBID_ALL is the event behind
     * getObservableOfForbidAll.
     */
    private static final String MESSAGE_SEND_FORBID = "message_send_forbid";                    //禁言单人
    private static final String GET_FORBID_LIST = "get_forbid_list";
    private static final String GET_FORBID_LIST_RES = "get_forbid_list_res";
    private static final String MESSAGE_SEND_FORBID_ALL_REQ = "message_send_forbid_all_req";
    private static final String MESSAGE_SEND_FORBID_ALL_RES = "message_send_forbid_all_res";
    private static final String MESSAGE_SEND_FORBID_ALL = "message_send_forbid_all";

    /**
     * LIVE_GIFT_BROADCAST feeds getObservableOfGiftBroadcast.
     */
    private static final String LIVE_GIFT_BROADCAST = "live_gift_broadcast";
    private static final String THROW_SCREEN_STOP = "throw_screen_stop";

    private static final String MIX_SCREEN_CHANGE_TRIGGER = "mix_screen_change_trigger";

    /**
     * requestH5RecordCache sends H5_RECORDS_ALL_REQ for one doc; H5_RECORDS_ADD and
     * H5_SNAPSHOT_UPDATE are listened for as raw LPJsonModel.
     */
    private static final String H5_RECORDS_ALL_REQ = "h5_records_all_req";
    private static final String H5_RECORDS_ALL_RES = "h5_records_all_res";
    private static final String H5_RECORDS_ADD = "h5_records_add";
    private static final String H5_SNAPSHOT_UPDATE = "h5_snapshot_update";


    /**
     * Every study-room event is read as a raw LPJsonModel.
     */
    private static final String STUDY_ROOM_HANG_UP_TRIGGER = "study_room_hang_up_trigger";
    private static final String STUDY_ROOM_HANG_UP = "study_room_hang_up";
    private static final String STUDY_ROOM_TIME_RANK_REQ = "study_room_time_rank_req";
    private static final String STUDY_ROOM_TIME_RANK_RES = "study_room_time_rank_res";
    private static final String STUDY_ROOM_ACTIVE_USER_STATUS_REQ = "study_room_active_user_status_req";
    private static final String STUDY_ROOM_ACTIVE_USER_STATUS_RES = "study_room_active_user_status_res";
    private static final String STUDY_ROOM_CHANGE_TRIGGER = "study_room_change_trigger";
    private static final String STUDY_ROOM_CHANGE = "study_room_change";
    private static final String STUDY_ROOM_STATUS_REQ = "study_room_status_req";
    private static final String STUDY_ROOM_STATUS_RES = "study_room_status_res";
    /**
     * ANSWER_END, ANSWER_UPDATE and ANSWER_PULL_RES are buffered along with ANSWER_START.
     */
    private static final String ANSWER_END = "answer_end";
    private static final String ANSWER_UPDATE = "answer_update";
    private static final String ANSWER_PULL_REQ = "answer_pull_req";
    private static final String ANSWER_PULL_RES = "answer_pull_res";


    /**
     * GROUP_INFO and GROUP_INFO_UPDATE both map to LPResRoomGroupInfoModel.
     */
    private static final String GROUP_INFO_REQ = "group_info_req";
    private static final String GROUP_INFO = "group_info";
    private static final String GROUP_INFO_UPDATE_TRIGGER = "group_info_update_trigger";
    private static final String GROUP_INFO_UPDATE = "group_info_update";
    private static final String GROUP_MEMBER_UPDATE_TRIGGER = "group_member_update_trigger";
    private static final String GROUP_MEMBER_UPDATE = "group_member_update";
    /**
     * ROOM_RELOAD and WEBRTC_TYPE_CHANGE share LPResRoomReloadModel.
     */
    private static final String ROOM_RELOAD = "room_reload";
    private static final String WEBRTC_TYPE_CHANGE = "webrtc_type_change";

    //抽奖
    private static final String AWARD_GROUP_REQ = "award_group_req";
    /**
     * AWARD_GROUP_REQ carries group and group_name from requestGroupAward; COMMAND_LOTTERY_ABORT
     * is the event behind getObservableOfCommandLottery.
     */
    private static final String AWARD_GROUP_RES = "award_group_res";
    private static final String AWARD_GROUP_INFO_REQ = "award_group_info_req";
    private static final String AWARD_GROUP_INFO_RES = "award_group_info_res";
    private static final String RANDOM_SELECT_RES = "random_select_res";
    private static final String STANDARD_LOTTERY_END = "standard_lottery_end";
    private static final String COMMAND_LOTTERY_BEGIN = "command_lottery_begin";
    private static final String COMMAND_LOTTERY_HIT_REQ = "command_lottery_hit_req";
    private static final String COMMAND_LOTTERY_ABORT = "command_lottery_abort";
    private static final String COMMAND_LOTTERY_STATUS_REQ = "command_lottery_status_req";
    private static final String COMMAND_LOTTERY_STATUS_RES = "command_lottery_status_res";

    /**
     * live_gift_teacher_msg feeds getObservableOfLiveGiftAllRes, and live_gift_res feeds
     * getObservableOfLiveGiftSendRes.
     */
    private static final String LIVE_LIKE = "live_like";
    private static final String LIVE_GIFT_RES = "live_gift_res";
    private static final String LIVE_GIFT_TEACHER_MSG = "live_gift_teacher_msg";


    /**
     * Set by onStateChanged on each Connected state and disposed on any other state.
     */
    private io.reactivex.disposables.Disposable heartbeatDisposable;
    /**
     * The Observable and Flowable fields below stay null until their getter is first called; after
     * that the getter returns the same cached instance, so every caller shares one stream per
     * message type.
     */
    private Observable<LPResRoomLoginModel> loginResObservable;
    /**
     * Created only by getFailureSubject; onFailure emits only when it already exists, so socket
     * failures before the first getter call are not reported.
     */
    private io.reactivex.subjects.PublishSubject<BJWebSocketClient> failureSubject;
    /**
     * The broadcast, customcast and user in/out Flowables are built with
     * BackpressureStrategy.BUFFER, so a slow subscriber makes them hold events instead of losing
     * them.
     */
    private io.reactivex.Flowable<LPJsonModel> broadcastCacheObservable;
    private io.reactivex.Flowable<LPJsonModel> broadcastReceiveObservable;
    private io.reactivex.Flowable<LPJsonModel> customCastCacheObservable;
    private io.reactivex.Flowable<LPJsonModel> customCastReceiveObservable;
    private io.reactivex.Flowable<LPMediaModel> mediaPublishObservable;
    private io.reactivex.Flowable<LPMediaModel> mediaPublishExtObservable;
    private Observable<LPMediaModel> mediaPublishMixObservable;
    private Observable<LPMediaModel> mediaPublishDenyObservable;
    private Observable<LPMediaModel> mediaPublishExtDenyObservable;
    private io.reactivex.Flowable<LPMediaModel> mediaRepublishObservable;
    private io.reactivex.Flowable<LPMediaModel> mediaRepublishExtObservable;
    private Observable<LPMediaModel> mediaRepublishDenyObservable;
    private Observable<LPMediaModel> mediaRepublishExtDenyObservable;
    private Observable<LPResRoomUserStateModel> userStateObservable;
    private Observable<LPResRoomLoginConflictModel> loginConflictObservable;
    private Observable<LPResRoomActiveUserListModel> activeUserListObservable;
    private Observable<LPResRoomUserMoreModel> userMoreObservable;
    private Observable<LPResRoomUserCountModel> userCountObservable;
    private io.reactivex.Flowable<LPResRoomUserInModel> userInObservable;
    private io.reactivex.Flowable<LPResRoomUserOutModel> userOutObservable;
    private Observable<LPRoomRollCallModel> rollCallObservable;
    private Observable<LPResRoomLinkTypeChangeModel> linkTypeChangeObservable;
    private Observable<LPResRoomClassSwitchModel> classSwitchObservable;
    private Observable<LPResRoomVideoResolutionChangeModel> videoResolutionChangeObservable;
    private Observable<LPResRoomClassStartModel> classStartObservable;
    private Observable<LPResRoomClassEndModel> classEndObservable;
    private Observable<LPResRoomNoticeModel> noticeChangeObservable;
    private Observable<LPResRoomNoticeModel> noticeObservable;
    private Observable<LPResRoomDocAllModel> docAllObservable;
    private Observable<LPJsonModel> homeworkSyncObservable;
    private Observable<LPResHomeworkAllModel> homeworkAllObservable;

    private Observable<LPResRoomDocAttachModel> docAttachObservable;
    private Observable<LPResRoomDocDetachModel> docDetachObservable;
    private Observable<LPResRoomDocLibraryListModel> docLibraryListObservable;

    private io.reactivex.Flowable<LPResRoomDocAddModel> docAddObservable;
    private io.reactivex.Flowable<LPResHomeworkAddModel> homeworkAddObservable;
    private io.reactivex.Flowable<LPResRoomDocDelModel> docDelObservable;
    private io.reactivex.Flowable<LPResHomeworkDelModel> homeworkDelObservable;
    private io.reactivex.Flowable<LPResCheckSupportModel> supportCheckObservable;
    private io.reactivex.Flowable<LPResRoomDocUpdateModel> docUpdateObservable;
    private io.reactivex.Flowable<LPResRoomPageChangeModel> pageChangeObservable;
    private Observable<LPResRoomGiftReceiveModel> giftReceiveObservable;
    private Observable<LPResRoomMyGiftModel> myGiftObservable;
    private Observable<LPResRoomShapeMultipleModel> shapeAllObservable;
    private io.reactivex.Flowable<LPResRoomShapeSingleModel> shapeAddObservable;
    private io.reactivex.Flowable<LPResRoomShapeDelModel> shapeDelObservable;
    private io.reactivex.Flowable<LPResRoomShapeMultipleModel> shapeUpdateObservable;
    private io.reactivex.Flowable<LPResRoomShapeSingleModel> shapeAppendObservable;
    private io.reactivex.Flowable<LPResRoomShapeSingleModel> shapeLaserObservable;
    private Observable<LPResRoomMediaPublishResModel> mediaPublishResObservable;
    private io.reactivex.Flowable<LPRoomDocPageModel> pageAddObservable;
    private io.reactivex.Flowable<LPRoomDocPageModel> pageDelObservable;
    private Observable<LPResRoomStuSpeakApplyModel> stuSpeakApplyObservable;
    private Observable<LPResRoomStuSpeakApplyModel> stuSpeakApplyDenyObservable;
    private Observable<LPResRoomMediaControlModel> speakApplyResResultObservable;
    private Observable<LPResRoomMediaControlModel> mediaRemoteControlObservable;
    private Observable<LPResRoomMediaControlModel> mediaRemoteControlDenyObservable;
    private Observable<LPResRoomMediaControlModel> speakApplyResObservable;
    private Observable<LPRoomForbidChatModel> forbidChatObservable;
    private Observable<LPResRoomMediaSubscribeResModel> mediaSubscribeObservable;
    private Observable<LPRoomForbidChatAllModel> forbidChatAllObservable;
    /**
     * ForbidAllModel is both the payload of requestForbidAll and the model for incoming
     * MESSAGE_SEND_FORBID_ALL events.
     */
    private Observable<ForbidAllModel> forbidAllObservable;
    private Observable<LPResRoomDebugModel> commandReceiveObservable;
    private Observable<LPResRoomCodeOnlyModel> callServiceObservable;
    /**
     * Merged into every request that goes through sendRequest, overwriting same-named keys;
     * sendWithClassAndUser reads only user_id and class_id from it.
     */
    private HashMap<String, Object> extraParams;
    /**
     * Emits the wall-clock time in milliseconds after each heartbeat is sent, but only once
     * getHeartbeatSubject has created it.
     */
    private io.reactivex.subjects.PublishSubject<Long> heartbeatSubject;
    private Observable<LPReRoomStudentAuthModel> studentDrawingAuthObservable;
    private Observable<LPResRoomStudentPPTAuthModel> studentPPTAuthObservable;
    private Observable<LPResRoomPreviousSurveyModel> previousSurveyObservable;
    private Observable<LPResRoomSurveyReceiveModel> surveyReceivedObservable;
    private Observable<LPResRoomSurveyStatisticWrapModel> surveyStatisticObservable;
    private Observable<LPJsonModel> quizStartObservable;
    private Observable<LPJsonModel> quizEndObservable;
    private Observable<LPJsonModel> quizSolutionObservable;
    private Observable<LPJsonModel> quizResObservable;
    private Observable<List<LPQuizModel>> quizInfoObservable;
    private Observable<LPJsonModel> roomJsonObservable;
    private Observable<LPPresenterChangeModel> presenterChangeObservable;
    private Observable<LPResRoomModel> presenterClearObservable;
    private Observable<LPSpeakInviteModel> speakInviteObservable;
    private Observable<LPSpeakInviteConfirmModel> speakInviteResObservable;
    private Observable<LPResRoomForbidListModel> forbidListObservable;
    private Observable<LPResRoomBlockedUserModel> blockedUserObservable;
    /**
     * Fed by the constructor's USER_ACTIVE_ADD subscription. As a BehaviorSubject it replays the
     * latest add to each new subscriber.
     */
    private io.reactivex.subjects.BehaviorSubject<LPResRoomUserInModel> activeUserAddSubject;
    /**
     * Fed the same way from USER_ACTIVE_REMOVE.
     */
    private io.reactivex.subjects.BehaviorSubject<LPResRoomUserInModel> activeUserRemoveSubject;
    private Observable<LPResRoomUserInModel> activeUserAddDenyObservable;
    private Observable<LPResRoomBlockedUserListMOdel> blockedUserListObservable;
    private Observable<LPJsonModel> blockedUserFreeObservable;
    private Observable<LPResRoomModel> blockedUserFreeAllObservable;
    private Observable<LPResRoomCloudRecordStartProcessingModel> cloudRecordStartObservable;
    private Observable<Integer> surveyCloseObservable;
    private Observable<LPQuestionSendModel> questionSendObservable;
    private Observable<LPQuestionPullResModel> questionPullResObservable;
    private Observable<LPQuestionPubModel> questionPubObservable;
    private Observable<LPQuestionForbidResModel> questionForbidObservable;
    private Observable<LPAnswerModel> answerStartObservable;
    private Observable<LPAnswerEndModel> answerEndObservable;
    private Observable<LPAnswerModel> answerUpdateObservable;
    private Observable<LPJsonModel> answerPullResObservable;

    /**
     * Gets the type of every dispatched message except the user count change event; disconnect
     * clears it.
     */
    private IDebugSignallingListener debugSignallingListener;

    private Observable<LPResRoomGroupInfoModel> groupInfoObservable;
    private Observable<LPResRoomGroupInfoModel> groupInfoUpdateObservable;
    private Observable<LPResRoomGroupMemberModel> groupMemberUpdateObservable;

    //注意力检测
    private Observable<LPJsonModel> attentionDetectionObservable;
    private Observable<LPAttentionEndModel> attentionEndObservable;
    private Observable<LPAttentionAlertModel> attentionAlertObservable;


    /**
     * Player pull link-type subscription; bindPlayerLinkType disposes the old one before it
     * subscribes again.
     */
    private io.reactivex.disposables.Disposable linkTypeSubscription;
    /**
     * The 150 ms drain timer. Null means no timer is running, and onMessage starts one on the next
     * buffered message.
     */
    private io.reactivex.disposables.Disposable bufferTimerSubscription;
    /**
     * Subscription to the presenter's upstream link type, which updates pushLinkType.
     */
    private io.reactivex.disposables.Disposable presenterLinkTypeSubscription;
    /**
     * Class-start subscription from subscribeClassStart; disconnect disposes it.
     */
    private io.reactivex.disposables.Disposable classStartSubscription;

    private Observable<LPResRoomUserUpdateModel> userUpdateObservable;
    private Observable<LPResRoomReloadModel> roomReloadObservable;
    private Observable<LPResRoomReloadModel> webrtcTypeChangeObservable;

    /**
     * Presenter upstream link type; only UDP together with a TCP pull changes bufferDelay.
     */
    private LPConstants.LPLinkType pushLinkType;
    /**
     * Current hold time for buffered messages, in seconds; drainPendingMessages multiplies it by
     * 1000.
     */
    private float bufferDelay;
    /**
     * Baseline delay from partner config that updateBufferDelay falls back to.
     */
    private float defaultBufferDelay;
    /**
     * Extra seconds added on top of the baseline while pulling over TCP from a UDP-pushing
     * presenter.
     */
    private float udpToTcpDelay;

    /**
     * Allowed broadcast sends per 60 s window; 0 turns the limit off.
     */
    private int maxMessagesPerMinute;
    /**
     * Send times inside the current window, created on the first limited send.
     */
    private List<Long> sendTimestamps;
    /**
     * Largest window size seen, rejected sends included; disconnect writes it to the debug log.
     */
    private int maxPerMinuteCount = 0;

    private Observable<LPGroupAwardModel> groupAwardObservable;
    private Observable<LPGroupInfoAwardModel> groupInfoAwardObservable;
    private Observable<LPRandomSelectValueModel> randomSelectObservable;
    private Observable<LPLotteryResultModel> standardLotteryObservable;
    private Observable<LPLotteryResultModel> commandLotteryAbortObservable;
    private Observable<LPCommandLotteryModel> commandLotteryStartObservable;
    private Observable<LPCommandLotteryModel> commandLotteryStatusObservable;

    private Observable<LPResLiveLikeModel> liveLikeObservable;
    private Observable<LPResLiveGiftModel> liveGiftSendObservable;
    private Observable<LPResLiveGiftAllModel> liveGiftAllObservable;
    private Observable<LPResLiveGiftBroadcastModel> giftBroadcastObservable;
    private Observable<LPJsonModel> h5RecordAllObservable;
    private Observable<LPJsonModel> h5RecordAddObservable;
    private Observable<LPJsonModel> snapUpdateObservable;

    private Observable<LPJsonModel> studyTimeRankObservable;
    private Observable<LPJsonModel> studyActiveUserObservable;
    private Observable<LPJsonModel> studyHangUpObservable;
    private Observable<LPJsonModel> studyRoomStatusObservable;
    private Observable<LPJsonModel> studyRoomSwitchObservable;

    /**
     * Player pull link type. TCP turns on buffering in onMessage even when mix mode is off.
     */
    private LPConstants.LPLinkType linkType;

    /**
     * Builds the subjects and subscribes the active-user add and remove emitters right away, so
     * those events reach the BehaviorSubjects even before anyone calls the matching getters.
     */
    public RoomWSServer(LPSDKContext lpsdkContext) {
        // Context used for the current user, mode checks, partner config and the player; the other
        // constructor leaves it null.
        this.lpsdkContext = lpsdkContext;
        setClientName(RoomWSServer.class.getSimpleName());
        jsCommandSubject = io.reactivex.subjects.PublishSubject.create();
        playModeSubject = io.reactivex.subjects.BehaviorSubject.create();
        activeUserAddSubject = io.reactivex.subjects.BehaviorSubject.create();
        activeUserRemoveSubject = io.reactivex.subjects.BehaviorSubject.create();
        activeUserAddSubscription = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class, USER_ACTIVE_ADD))
                .subscribe(model -> forwardActiveUserAdd(model));
        activeUserRemoveSubscription = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class, USER_ACTIVE_REMOVE))
                .subscribe(model -> forwardActiveUserRemove(model));
    }

    public RoomWSServer(String host, int port, ArrayList<LPIpAddress> lpIpAddressArrayList) {
        super(host, port, lpIpAddressArrayList);
    }

    /**
     * FIFO of held messages. It is a concurrent queue because onMessage offers while the interval
     * timer polls on another thread. Arrival order keeps timestamps rising, which lets the drain
     * stop at the first message that is still too young.
     */
    private Queue<QueuedMessage> pendingMessages = new ConcurrentLinkedQueue<>();

    // 需要按缓冲延迟分发的消息类型列表
    private Set<String> immediateMessageTypes = new HashSet<>(Arrays.asList(
            QUIZ_START, QUIZ_END, QUIZ_SOLUTION,
            SHAPE_ADD, SHAPE_APPEND, SHAPE_DEL, SHAPE_UPDATE, SHAPE_LASER,
            PAGE_CHANGE, DOC_ADD, DOC_DEL, PAGE_ADD, PAGE_DEL,
            MEDIA_PUBLISH_EXT, MEDIA_REPUBLISH_EXT, MEDIA_PUBLISH, MEDIA_REPUBLISH,
            // A user's leaving waits too, so it never overtakes the media frames they sent before it.
            USER_OUT,
            ANSWER_START, ANSWER_END, ANSWER_UPDATE, ANSWER_PULL_RES,
            ATTENTION_DETECTION_ALERT
    ));
    // 需要按缓冲延迟分发的 broadcast key 列表
    private Set<String> immediateBroadcastKeys = new HashSet<>(Arrays.asList(
            "answer_start", "answer_end"
    ));

    /**
     * One held frame: the raw text for listeners that take text, the parsed JSON so dispatch need
     * not parse again, and the arrival time.
     */
    static class QueuedMessage {
        String message;
        JsonObject messageJson;
        long timestamp;

        QueuedMessage(String message, JsonObject messageJson) {
            this.message = message;
            this.messageJson = messageJson;
            // Taken at construction, that is at arrival in onMessage, and used as the basis for
            // the message's age.
            this.timestamp = System.currentTimeMillis();
        }
    }


    private LPSDKContext lpsdkContext;


    /**
     * Receives the raw text of every dispatched message whose type starts with doc, page or user.
     */
    private io.reactivex.subjects.PublishSubject<String> jsCommandSubject;
    /**
     * Holds the latest h5_doc_play_mode broadcast; new subscribers get the last value.
     */
    private io.reactivex.subjects.BehaviorSubject<LPResH5PlayModeChangeModel> playModeSubject;
    /**
     * Created lazily by getReconnectSubject and notified from onReconnect.
     */
    private io.reactivex.subjects.PublishSubject<BJWebSocketClient> reconnectSubject;
    private io.reactivex.disposables.Disposable activeUserAddSubscription;
    private io.reactivex.disposables.Disposable activeUserRemoveSubscription;

    /**
     * Copies the limits from partner config and resets bufferDelay to the default. With
     * bufferTcpDefault 1.5 and udp2tcpDelay 0.5, bufferDelay is 1.5 until updateBufferDelay sees a
     * TCP pull with a UDP push, then 2.0. Calling it again later discards any link-type adjustment
     * until the next link-type event.
     */
    public void applyPartnerConfig(LPEnterRoomNative.LPPartnerConfig partnerConfig) {
        maxMessagesPerMinute = partnerConfig.broadcastTriggerSpeed;
        defaultBufferDelay = partnerConfig.avConfig.bufferTcpDefault;
        bufferDelay = defaultBufferDelay;
        udpToTcpDelay = partnerConfig.udp2tcpDelay;
    }

    /**
     * Needs the room login model to be present. If the class had already started at login it binds
     * the player link types now, and it binds again each time the class-start subject fires.
     */
    public void subscribeClassStart(LPSDKContext lpsdkContext) {

        if (lpsdkContext.getRoomLoginModel().started) {

            bindPlayerLinkType(lpsdkContext);
        }

        // The subscription is observed on the Android main thread, so bindPlayerLinkType runs
        // there.
        classStartSubscription = lpsdkContext.getGlobalVM()
                .getPublishSubjectClassStart()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(integer -> onClassStarted(lpsdkContext, integer));
    }

    /**
     * The emitted integer is ignored; any class-start event triggers a rebind.
     */
    private void onClassStarted(LPSDKContext lpsdkContext, Integer integer) throws Exception {
        bindPlayerLinkType(lpsdkContext);
    }

    /**
     * Reads the type back from the player rather than using the emitted value, then recomputes
     * bufferDelay.
     */
    private void onPlayerLinkTypeChanged(LPPlayer lpPlayer, LPConstants.LPLinkType lpLinkType) throws Exception {
        linkType = lpPlayer.getLinkType();
        updateBufferDelay();
    }

    /**
     * Stores the presenter's upstream link type and recomputes bufferDelay.
     */
    private void onPushLinkTypeChanged(LPConstants.LPLinkType type) throws Exception {
        pushLinkType = type;
        updateBufferDelay();
    }


    /**
     * Adds udpToTcpDelay only in the one mixed case of TCP pull and UDP push. Defaults 1.5 and 0.5
     * give 2.0 in that case and 1.5 for every other pair, including null link types before
     * binding. In mix mode onMessage later overwrites the result.
     */
    private void updateBufferDelay() {
        if (linkType == LPConstants.LPLinkType.TCP && pushLinkType == LPConstants.LPLinkType.UDP) {
            bufferDelay = defaultBufferDelay + udpToTcpDelay;
            LPLogger.d("test", "tcp pull, udp push. new buffer=" + bufferDelay);
        } else {
            bufferDelay = defaultBufferDelay;
            LPLogger.d("test", "pull=" + linkType + ", push=" + pushLinkType + ", buffer=" + bufferDelay);
        }
    }

    /**
     * RoomServer overload that sends the plain SHAPE_ADD_TRIGGER by passing isSdk false.
     */
    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shapeSingleModel, int hasAppend) {
        requestShapeAdd(shapeSingleModel, hasAppend, false);
    }

    /**
     * Passes an empty layer with isSdk false, so no layer field is sent.
     */
    @Override
    public void requestShapeAll(String docId, int page) {
        requestShapeAll(docId, page, "", false);
    }

    /**
     * Plain append trigger via isSdk false.
     */
    @Override
    public void requestShapeAppendAdd(LPResRoomShapeSingleModel shapeModel) {
        requestShapeAppendAdd(shapeModel, false);
    }

    /**
     * Plain delete trigger via isSdk false.
     */
    @Override
    public void requestShapeDel(LPResRoomShapeDelModel shapeDelModel) {
        requestShapeDel(shapeDelModel, false);
    }

    /**
     * Always sends the plain laser trigger; the overload taking isSdk can send the s_ variant.
     */
    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel shapeModelWrapper) {
        JsonObject js = LPJsonUtils.toJsonObject(shapeModelWrapper);
        js.addProperty("message_type", SHAPE_LASER_TRIGGER);
        sendRequest(js);
    }

    /**
     * Plain update trigger via isSdk false.
     */
    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel respRoomShapeMultipleModel) {
        requestShapeUpdate(respRoomShapeMultipleModel, false);
    }


    /**
     * Returns true when a broadcast must be blocked. Each call, allowed or not, first drops
     * entries older than 60 s and then records the current time, so rejected attempts fill the
     * window too. With a limit of 3 and sends at 0, 10, 20 and 30 s, the fourth call is blocked;
     * at 70 s the 0 s entry leaves, but 70 - 10 = 60 is not over the window, so four entries
     * remain and that call is blocked as well.
     */
    private boolean checkBroadcastRateLimit() {
        if (maxMessagesPerMinute == 0) {
            return false; // 不限制
        }

        // Created lazily, so a limit of 0 never allocates it.
        if (sendTimestamps == null) {
            sendTimestamps = new ArrayList<>();
        }

        long currentTime = System.currentTimeMillis();

        // 清理超过1分钟的记录
        Iterator<Long> iterator = sendTimestamps.iterator();
        while (iterator.hasNext()) {
            if (currentTime - iterator.next() > _1minute) {
                iterator.remove();
            }
        }

        // 添加当前时间戳
        sendTimestamps.add(System.currentTimeMillis());

        // 检查是否超过频率限制
        boolean isForbid = sendTimestamps.size() > maxMessagesPerMinute;
        // Tracks the peak count, rejected sends included, for the log at disconnect.
        maxPerMinuteCount = Math.max(maxPerMinuteCount, sendTimestamps.size());
        LPLogger.d("braodcast", "_1minuteMaxCount " + maxPerMinuteCount);
        return isForbid;
    }

    /**
     * Polls every 150 ms. Observable.interval runs on RxJava's computation scheduler, so released
     * messages reach their listeners on that thread, not the socket's.
     */
    private void startBufferTimer() {
        // 每150ms检查一次队列，处理积压的消息
        bufferTimerSubscription = Observable.interval(50 * 3, TimeUnit.MILLISECONDS)
                .subscribe(this::drainPendingMessages);
    }


    /**
     * Pushes a removed active user into the BehaviorSubject that getObservableOfActiveUserRemove
     * exposes.
     */
    private void forwardActiveUserRemove(LPResRoomUserInModel lpResRoomUserInModel) throws Exception {
        activeUserRemoveSubject.onNext(lpResRoomUserInModel);
    }

    /**
     * Pushes an added active user into the BehaviorSubject behind getObservableOfActiveUserAdd.
     */
    private void forwardActiveUserAdd(LPResRoomUserInModel lpResRoomUserInModel) throws Exception {
        activeUserAddSubject.onNext(lpResRoomUserInModel);
    }

    /**
     * Releases every head message whose age has reached bufferDelay and stops at the first one
     * that is still younger, because everything behind it arrived later. With bufferDelay 1.5, a
     * frame queued at t = 1000 ms goes out at the first tick at or after 2500 ms, so the real
     * delay can exceed the target by up to one 150 ms tick. The current bufferDelay is used, not
     * the value when the frame was queued.
     */
    private void drainPendingMessages(Long aLong) throws Exception {
        // Read once per drain, so all messages in this pass are judged against the same instant.
        long currentTime = System.currentTimeMillis();

        while (true) {
            QueuedMessage queuedMessage = pendingMessages.peek();
            if (queuedMessage == null) {
                break;
            }
            long age = currentTime - queuedMessage.timestamp;

            if (age >= (bufferDelay * 1000)) {
                // Polls after peeking; the null check covers onMessage emptying the queue from
                // another thread in between.
                queuedMessage = pendingMessages.poll();
                if (queuedMessage != null) {
                    dispatchMessage(queuedMessage.message, queuedMessage.messageJson);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Sends the heartbeat first, then reports the tick time to heartbeatSubject if someone created
     * it.
     */
    private void onHeartbeatTick(Long aLong) throws Exception {
        sendHeartBeat();
        if (heartbeatSubject != null) {
            heartbeatSubject.onNext(System.currentTimeMillis());
        }
    }

    /**
     * Walks the client's pending request queue and removes every queued copy of this exact login
     * text after the first; non-login messages are never removed. The new copy is still passed to
     * sendMessage afterwards, so at most one older copy stays queued beside it.
     */
    private void sendRawMessage(String message) {
        // 队列中相同的登录请求只保留一个
        Iterator<BJMessageBody> iterator = wsClient.getRequestQueue().iterator();
        int loginCount = 0;
        while (iterator.hasNext()) {
            if (iterator.next().getContent().equals(message) && message.contains(LOGIN_REQ) && ++loginCount > 1) {
                iterator.remove();
            }
        }
        // Heartbeats and login requests, which carry the token, are kept out of the verbose log.
        if (!message.contains(HEART_BEAT) && !message.contains(LOGIN_REQ)) {
            AliYunLogHelper.getInstance().addVerboseLog(getWSServerName() + " sendRequest " + message);
        }
        wsClient.sendMessage(message);
    }

    /**
     * Splices user_id and class_id into caller-built JSON text by replacing its last character, so
     * the string must end with the closing brace of a top-level object. With user_id 7 and
     * class_id 9, {"a":1} becomes {"a":1,"class_id":"9","user_id":"7"}; the values are always
     * quoted, and missing keys become empty strings. It skips sendRequest, so no other extraParams
     * are merged; an empty or null string throws, and the exception is only logged.
     */
    private void sendWithClassAndUser(String json) {
        try {
            HashMap<String, Object> params = this.extraParams;
            String suffix = "}";
            if (params != null) {
                String userId = params.containsKey("user_id") ? params.get("user_id").toString() : "";
                String classId = params.containsKey("class_id") ? params.get("class_id").toString() : "";
                suffix = ",\"class_id\":\"" + classId + "\",\"user_id\":\"" + userId + "\"}";
            }
            sendRawMessage(json.substring(0, json.length() - 1) + suffix);
        } catch (Exception e) {
            LPLogger.e(e);
        }
    }

    /**
     * Goes through sendRequest, so the heartbeat also carries every extraParams entry.
     */
    private void sendHeartBeat() {
        JsonObject js = new JsonObject();
        js.addProperty("message_type", HEART_BEAT);
        sendRequest(js);
    }

    /**
     * First tick comes 10 s after Connected, not at once. onBackpressureDrop discards ticks while
     * the main thread is behind instead of queuing them, so a stalled main thread sends fewer
     * heartbeats rather than a burst later.
     */
    private io.reactivex.disposables.Disposable startHeartBeat() {
        // 每10秒发送一次心跳
        return io.reactivex.Flowable.interval(10L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<Long>) aLong -> onHeartbeatTick(aLong));
    }

    /**
     * Every lazily cached getter follows this shape: the first call wraps an emitter bound to this
     * server, a model class and one message type, and later calls return the same Observable.
     */
    public Observable<LPResRoomLoginModel> getObservableOfLoginRes() {
        if (loginResObservable == null) {
            loginResObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomLoginModel.class, LOGIN_RES));
        }
        return loginResObservable;
    }


    /**
     * Created on first call; onFailure only forwards to it once it exists, and disconnect
     * completes it.
     */
    public io.reactivex.subjects.PublishSubject<BJWebSocketClient> getFailureSubject() {
        if (failureSubject == null) {
            failureSubject = io.reactivex.subjects.PublishSubject.create();
        }
        return failureSubject;
    }

    /**
     * Asks for the doc library list; the answer arrives on getObservableOfDocLibraryListRes.
     */
    public void sendDocLibraryListReq() {
        JsonObject js = new JsonObject();
        js.addProperty("message_type", DOC_LIBRARY_LIST_REQ);
        sendRequest(js);
    }

    /**
     * Asks for this user's gifts; the answer arrives on getObservableOfMyGiftRes.
     */
    public void sendMyGiftReq() {
        JsonObject js = new JsonObject();
        js.addProperty("message_type", MY_GIFT_REQ);
        sendRequest(js);
    }

    /**
     * Listens for doc_attach_res, the reply to sendDocAttachReq.
     */
    public Observable<LPResRoomDocAttachModel> getObservableOfDocAttachRes() {
        if (docAttachObservable == null) {
            docAttachObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocAttachModel.class, DOC_ATTACH_RES));
        }
        return docAttachObservable;
    }

    /**
     * Listens for doc_detach_res, the reply to sendDocDetachReq.
     */
    public Observable<LPResRoomDocDetachModel> getObservableOfDocDetachRes() {
        if (docDetachObservable == null) {
            docDetachObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocDetachModel.class, DOC_DETACH_RES));
        }
        return docDetachObservable;
    }

    public Observable<LPResRoomDocLibraryListModel> getObservableOfDocLibraryListRes() {
        if (docLibraryListObservable == null) {
            docLibraryListObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocLibraryListModel.class, DOC_LIBRARY_LIST_RES));
        }
        return docLibraryListObservable;
    }

    /**
     * Listens for my_gift_res, the reply to sendMyGiftReq.
     */
    public Observable<LPResRoomMyGiftModel> getObservableOfMyGiftRes() {
        if (myGiftObservable == null) {
            myGiftObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMyGiftModel.class, MY_GIFT_RES));
        }
        return myGiftObservable;
    }


    /**
     * Creating this subject is what turns on tick reporting in onHeartbeatTick.
     */
    public io.reactivex.subjects.PublishSubject<Long> getHeartbeatSubject() {
        if (heartbeatSubject == null) {
            heartbeatSubject = io.reactivex.subjects.PublishSubject.create();
        }
        return heartbeatSubject;
    }

    /**
     * Created on first call. disconnect completes it and does not null the field, so later calls
     * return the same completed subject.
     */
    public io.reactivex.subjects.PublishSubject<BJWebSocketClient> getReconnectSubject() {
        if (reconnectSubject == null) {
            reconnectSubject = io.reactivex.subjects.PublishSubject.create();
        }
        return reconnectSubject;
    }

    /**
     * Null is replaced by an empty map. Otherwise the caller's own map is kept, so later changes
     * to it show up in the next requests.
     */
    public void setExtraParams(HashMap<String, Object> params) {
        if (params == null) {
            this.extraParams = new HashMap<>();
        } else {
            this.extraParams = params;
        }
    }

    /**
     * Runs the superclass disconnect first, then completes the outward subjects and disposes every
     * timer and link-type subscription. Completed subjects stay in their fields, so this instance
     * cannot emit on them again.
     */
    @Override
    public void disconnect() {
        super.disconnect();
        if (reconnectSubject != null) {
            reconnectSubject.onComplete();
        }
        if (failureSubject != null) {
            failureSubject.onComplete();
        }
        if (jsCommandSubject != null) {
            jsCommandSubject.onComplete();
        }
        if (playModeSubject != null) {
            playModeSubject.onComplete();
        }
        if (activeUserAddSubject != null) {
            activeUserAddSubject.onComplete();
        }
        if (activeUserAddSubscription != null) {
            activeUserAddSubscription.dispose();
        }
        LPRxUtils.dispose(activeUserRemoveSubscription);
        LPRxUtils.dispose(linkTypeSubscription);
        LPRxUtils.dispose(presenterLinkTypeSubscription);
        LPRxUtils.dispose(classStartSubscription);
        LPRxUtils.dispose(bufferTimerSubscription);
        // Nulled so the next buffered frame in onMessage starts a fresh timer.
        bufferTimerSubscription = null;
        debugSignallingListener = null;
        AliYunLogHelper.getInstance().addDebugLog("perMinuteBroadcastSendSpeed " + maxPerMinuteCount);
        // The list itself is kept and only emptied, so the rate window starts from zero on the
        // next send.
        if (sendTimestamps != null) {
            sendTimestamps.clear();
        }

    }


    /**
     * Returns the BehaviorSubject fed since construction, not an emitter, so a new subscriber
     * first gets the last added user.
     */
    @Override
    public Observable<LPResRoomUserInModel> getObservableOfActiveUserAdd() {
        return activeUserAddSubject;
    }

    /**
     * Listens for user_active_add_deny, which, unlike the add and remove events, is not forwarded
     * through a subject.
     */
    @Override
    public Observable<LPResRoomUserInModel> getObservableOfActiveUserAddDeny() {
        if (activeUserAddDenyObservable == null) {
            activeUserAddDenyObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class, USER_ACTIVE_ADD_DENY));
        }
        return activeUserAddDenyObservable;
    }

    /**
     * BehaviorSubject fed since construction; replays the last removed user.
     */
    @Override
    public Observable<LPResRoomUserInModel> getObservableOfActiveUserRemove() {
        return activeUserRemoveSubject;
    }

    /**
     * answer_end is buffered while buffering is on, so it may arrive up to bufferDelay after the
     * frame.
     */
    @Override
    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        if (answerEndObservable == null) {
            answerEndObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerEndModel.class, ANSWER_END));
        }
        return answerEndObservable;
    }

    /**
     * answer_pull_res is buffered and delivered as raw LPJsonModel.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfAnswerPullRes() {
        if (answerPullResObservable == null) {
            answerPullResObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, ANSWER_PULL_RES));
        }
        return answerPullResObservable;
    }

    /**
     * Buffered type; the model is LPAnswerModel.
     */
    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        if (answerStartObservable == null) {
            answerStartObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerModel.class, ANSWER_START));
        }
        return answerStartObservable;
    }

    /**
     * answer_update is buffered like answer_start.
     */
    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        if (answerUpdateObservable == null) {
            answerUpdateObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerModel.class, ANSWER_UPDATE));
        }
        return answerUpdateObservable;
    }

    /**
     * attention_detection_alert is the one attention event that is buffered.
     */
    @Override
    public Observable<LPAttentionAlertModel> getObservableOfAttentionAlert() {
        if (attentionAlertObservable == null) {
            attentionAlertObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPAttentionAlertModel.class, ATTENTION_DETECTION_ALERT));
        }
        return attentionAlertObservable;
    }

    /**
     * Listens for attention_detection_start, not a _res name, as raw JSON.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfAttentionDetection() {
        if (attentionDetectionObservable == null) {
            attentionDetectionObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, ATTENTION_DETECTION_START));
        }
        return attentionDetectionObservable;
    }

    @Override
    public Observable<LPAttentionEndModel> getObservableOfAttentionEnd() {
        if (attentionEndObservable == null) {
            attentionEndObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPAttentionEndModel.class, ATTENTION_DETECTION_END));
        }
        return attentionEndObservable;
    }

    /**
     * Listens for blocked_user pushes.
     */
    @Override
    public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
        if (blockedUserObservable == null) {
            blockedUserObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomBlockedUserModel.class, BLOCKED_USER));
        }
        return blockedUserObservable;
    }

    /**
     * Listens for blocked_user_free_trigger_res, the reply to requestBlockedUserFree.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfBlockedUserFree() {
        if (blockedUserFreeObservable == null) {
            blockedUserFreeObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, BLOCKED_USER_FREE_TRIGGER_RES));
        }
        return blockedUserFreeObservable;
    }

    /**
     * Listens for the free-all reply as a bare LPResRoomModel.
     */
    @Override
    public Observable<LPResRoomModel> getObservableOfBlockedUserFreeAll() {
        if (blockedUserFreeAllObservable == null) {
            blockedUserFreeAllObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomModel.class, BLOCKED_USER_FREE_ALL_TRIGGER_RES));
        }
        return blockedUserFreeAllObservable;
    }

    /**
     * Listens for blocked_user_list_res, the reply to requestBlockUserList.
     */
    @Override
    public Observable<LPResRoomBlockedUserListMOdel> getObservableOfBlockedUserList() {
        if (blockedUserListObservable == null) {
            blockedUserListObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomBlockedUserListMOdel.class, BLOCKED_USER_LIST_RES));
        }
        return blockedUserListObservable;
    }

    /**
     * Flowable with an unbounded buffer for broadcast_cache_res, the reply to
     * requestBroadcastCache.
     */
    @Override
    public io.reactivex.Flowable<LPJsonModel> getObservableOfBroadcastCache() {
        if (broadcastCacheObservable == null) {
            broadcastCacheObservable = io.reactivex.Flowable.create(new LPWSResponseEmitterFlowable(this, LPJsonModel.class, BROADCAST_CACHE_RES), io.reactivex.BackpressureStrategy.BUFFER);
        }
        return broadcastCacheObservable;
    }

    /**
     * All broadcast_receive frames go here whatever their key; those keyed answer_start or
     * answer_end may have been held first, and h5_doc_play_mode also feeds playModeSubject.
     */
    @Override
    public io.reactivex.Flowable<LPJsonModel> getObservableOfBroadcastReceive() {
        if (broadcastReceiveObservable == null) {
            broadcastReceiveObservable = io.reactivex.Flowable.create(new LPWSResponseEmitterFlowable(this, LPJsonModel.class, BROADCAST_RECEIVE), io.reactivex.BackpressureStrategy.BUFFER);
        }
        return broadcastReceiveObservable;
    }

    /**
     * Listens for call_service_res, the reply to requestCallService.
     */
    @Override
    public Observable<LPResRoomCodeOnlyModel> getObservableOfCallService() {
        if (callServiceObservable == null) {
            callServiceObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomCodeOnlyModel.class, CALL_SERVICE_RES));
        }
        return callServiceObservable;
    }

    /**
     * Listens for class_end.
     */
    @Override
    public Observable<LPResRoomClassEndModel> getObservableOfClassEnd() {
        if (classEndObservable == null) {
            classEndObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomClassEndModel.class, CLASS_END));
        }
        return classEndObservable;
    }

    /**
     * Listens for the class_start event, separate from the global class-start subject used by
     * subscribeClassStart.
     */
    @Override
    public Observable<LPResRoomClassStartModel> getObservableOfClassStart() {
        if (classStartObservable == null) {
            classStartObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomClassStartModel.class, CLASS_START));
        }
        return classStartObservable;
    }

    /**
     * Listens for class_switch.
     */
    @Override
    public Observable<LPResRoomClassSwitchModel> getObservableOfClassSwitch() {
        if (classSwitchObservable == null) {
            classSwitchObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomClassSwitchModel.class, CLASS_SWITCH));
        }
        return classSwitchObservable;
    }


    /**
     * Listens for cloud_record_command_accept.
     */
    @Override
    public Observable<LPResRoomCloudRecordStartProcessingModel> getObservableOfCloudRecordStartProcessing() {
        if (cloudRecordStartObservable == null) {
            cloudRecordStartObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomCloudRecordStartProcessingModel.class, CLOUD_RECORD_COMMAND_ACCEPT));
        }
        return cloudRecordStartObservable;
    }

    /**
     * Listens for command_lottery_abort.
     */
    @Override
    public Observable<LPLotteryResultModel> getObservableOfCommandLottery() {
        if (commandLotteryAbortObservable == null) {
            commandLotteryAbortObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPLotteryResultModel.class, COMMAND_LOTTERY_ABORT));
        }
        return commandLotteryAbortObservable;
    }

    /**
     * Listens for command_lottery_begin.
     */
    @Override
    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        if (commandLotteryStartObservable == null) {
            commandLotteryStartObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPCommandLotteryModel.class, COMMAND_LOTTERY_BEGIN));
        }
        return commandLotteryStartObservable;
    }

    /**
     * Listens for command_lottery_status_res, the reply to requestCommandLotteryStatus.
     */
    @Override
    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStatus() {
        if (commandLotteryStatusObservable == null) {
            commandLotteryStatusObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPCommandLotteryModel.class, COMMAND_LOTTERY_STATUS_RES));
        }
        return commandLotteryStatusObservable;
    }

    /**
     * Listens for command_receive as the debug model.
     */
    @Override
    public Observable<LPResRoomDebugModel> getObservableOfCommandReceive() {
        if (commandReceiveObservable == null) {
            commandReceiveObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDebugModel.class, COMMAND_RECEIVE));
        }
        return commandReceiveObservable;
    }

    /**
     * Buffered Flowable for customcast_cache_res, the reply to requestCustomCastCache.
     */
    @Override
    public io.reactivex.Flowable<LPJsonModel> getObservableOfCustomCastCache() {
        if (customCastCacheObservable == null) {
            customCastCacheObservable = io.reactivex.Flowable.create(new LPWSResponseEmitterFlowable(this, LPJsonModel.class, CUSTOMCAST_CACHE_RES), io.reactivex.BackpressureStrategy.BUFFER);
        }
        return customCastCacheObservable;
    }

    /**
     * Buffered Flowable for customcast_receive.
     */
    @Override
    public io.reactivex.Flowable<LPJsonModel> getObservableOfCustomCastReceive() {
        if (customCastReceiveObservable == null) {
            customCastReceiveObservable = io.reactivex.Flowable.create(new LPWSResponseEmitterFlowable(this, LPJsonModel.class, CUSTOMCAST_RECEIVE), io.reactivex.BackpressureStrategy.BUFFER);
        }
        return customCastReceiveObservable;
    }

    /**
     * Built with LPFlowable.create and the generic emitter, unlike the cast and user Flowables,
     * which use Flowable.create with an explicit BUFFER strategy. doc_add is buffered.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomDocAddModel> getObservableOfDocAdd() {
        if (docAddObservable == null) {
            docAddObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocAddModel.class, DOC_ADD));
        }
        return docAddObservable;
    }

    /**
     * Listens for doc_all_res, the reply to requestDocAll.
     */
    @Override
    public Observable<LPResRoomDocAllModel> getObservableOfDocAll() {
        if (docAllObservable == null) {
            docAllObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocAllModel.class, DOC_ALL_RES));
        }
        return docAllObservable;
    }

    /**
     * doc_del is buffered while buffering is on.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomDocDelModel> getObservableOfDocDel() {
        if (docDelObservable == null) {
            docDelObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocDelModel.class, DOC_DEL));
        }
        return docDelObservable;
    }

    /**
     * doc_update is not buffered.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate() {
        if (docUpdateObservable == null) {
            docUpdateObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocUpdateModel.class, DOC_UPDATE));
        }
        return docUpdateObservable;
    }

    /**
     * Listens for message_send_forbid_all.
     */
    @Override
    public Observable<ForbidAllModel> getObservableOfForbidAll() {
        if (forbidAllObservable == null) {
            forbidAllObservable = LPObservable.create(new LPWSResponseEmitter<>(this, ForbidAllModel.class, MESSAGE_SEND_FORBID_ALL));
        }
        return forbidAllObservable;
    }

    /**
     * Listens for message_send_forbid, the event paired with requestForbidChat.
     */
    @Override
    public Observable<LPRoomForbidChatModel> getObservableOfForbidChat() {
        if (forbidChatObservable == null) {
            forbidChatObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomForbidChatModel.class, MESSAGE_SEND_FORBID));
        }
        return forbidChatObservable;
    }

    /**
     * Listens for message_send_forbid_all_res, the reply to requestForbidChatAll.
     */
    @Override
    public Observable<LPRoomForbidChatAllModel> getObservableOfForbidChatAll() {
        if (forbidChatAllObservable == null) {
            forbidChatAllObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomForbidChatAllModel.class, MESSAGE_SEND_FORBID_ALL_RES));
        }
        return forbidChatAllObservable;
    }

    /**
     * Listens for get_forbid_list_res, the reply to requestForbidList.
     */
    @Override
    public Observable<LPResRoomForbidListModel> getObservableOfForbidList() {
        if (forbidListObservable == null) {
            forbidListObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomForbidListModel.class, GET_FORBID_LIST_RES));
        }
        return forbidListObservable;
    }

    /**
     * Listens for live_gift_broadcast.
     */
    @Override
    public Observable<LPResLiveGiftBroadcastModel> getObservableOfGiftBroadcast() {
        if (giftBroadcastObservable == null) {
            giftBroadcastObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResLiveGiftBroadcastModel.class, LIVE_GIFT_BROADCAST));
        }
        return giftBroadcastObservable;
    }

    /**
     * Listens for gift_receive.
     */
    @Override
    public Observable<LPResRoomGiftReceiveModel> getObservableOfGiftReceive() {
        if (giftReceiveObservable == null) {
            giftReceiveObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomGiftReceiveModel.class, GIFT_RECEIVE));
        }
        return giftReceiveObservable;
    }

    /**
     * Listens for award_group_res, the reply to requestGroupAward.
     */
    @Override
    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        if (groupAwardObservable == null) {
            groupAwardObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPGroupAwardModel.class, AWARD_GROUP_RES));
        }
        return groupAwardObservable;
    }

    /**
     * Listens for group_info.
     */
    @Override
    public Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfo() {
        if (groupInfoObservable == null) {
            groupInfoObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomGroupInfoModel.class, GROUP_INFO));
        }
        return groupInfoObservable;
    }

    /**
     * Listens for award_group_info_res, the reply to requestGroupInfoAward.
     */
    @Override
    public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
        if (groupInfoAwardObservable == null) {
            groupInfoAwardObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPGroupInfoAwardModel.class, AWARD_GROUP_INFO_RES));
        }
        return groupInfoAwardObservable;
    }

    /**
     * Listens for group_info_update.
     */
    @Override
    public Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfoUpdate() {
        if (groupInfoUpdateObservable == null) {
            groupInfoUpdateObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomGroupInfoModel.class, GROUP_INFO_UPDATE));
        }
        return groupInfoUpdateObservable;
    }

    /**
     * Listens for group_member_update.
     */
    @Override
    public Observable<LPResRoomGroupMemberModel> getObservableOfGroupMemberUpdate() {
        if (groupMemberUpdateObservable == null) {
            groupMemberUpdateObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomGroupMemberModel.class, GROUP_MEMBER_UPDATE));
        }
        return groupMemberUpdateObservable;

    }

    /**
     * Listens for h5_records_add as raw JSON.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfH5RecordAdd() {
        if (h5RecordAddObservable == null) {
            h5RecordAddObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, H5_RECORDS_ADD));
        }
        return h5RecordAddObservable;
    }

    /**
     * Listens for h5_records_all_res, the reply to requestH5RecordCache.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfH5RecordAll() {
        if (h5RecordAllObservable == null) {
            h5RecordAllObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, H5_RECORDS_ALL_RES));
        }
        return h5RecordAllObservable;
    }

    /**
     * Listens for homework_add.
     */
    @Override
    public io.reactivex.Flowable<LPResHomeworkAddModel> getObservableOfHomeworkAddRes() {
        if (homeworkAddObservable == null) {
            homeworkAddObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResHomeworkAddModel.class, HOMEWORK_ADD));
        }
        return homeworkAddObservable;
    }

    /**
     * Listens for homework_all_res, the reply to requestHomeworkAll.
     */
    @Override
    public Observable<LPResHomeworkAllModel> getObservableOfHomeworkAll() {
        if (homeworkAllObservable == null) {
            homeworkAllObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResHomeworkAllModel.class, HOMEWORK_ALL_RES));
        }
        return homeworkAllObservable;
    }

    /**
     * Listens for homework_del.
     */
    @Override
    public io.reactivex.Flowable<LPResHomeworkDelModel> getObservableOfHomeworkDel() {
        if (homeworkDelObservable == null) {
            homeworkDelObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResHomeworkDelModel.class, HOMEWORK_DEL));
        }
        return homeworkDelObservable;
    }

    /**
     * Listens for homework_sync_notice as raw JSON.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfHomeworkSync() {
        if (homeworkSyncObservable == null) {
            homeworkSyncObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, HOMEWORK_SYNC_NOTICE));
        }
        return homeworkSyncObservable;
    }

    /**
     * Returns the subject that dispatchMessage feeds with raw doc*, page* and user* frames; it is
     * created in the constructor.
     */
    @Override
    public io.reactivex.subjects.PublishSubject<String> getObservableOfJSCommandNotifier() {
        return jsCommandSubject;
    }


    /**
     * Listens for link_type_change.
     */
    @Override
    public Observable<LPResRoomLinkTypeChangeModel> getObservableOfLinkTypeChange() {
        if (linkTypeChangeObservable == null) {
            linkTypeChangeObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomLinkTypeChangeModel.class, LINK_TYPE_CHANGE));
        }
        return linkTypeChangeObservable;
    }

    /**
     * Listens for live_gift_teacher_msg.
     */
    @Override
    public Observable<LPResLiveGiftAllModel> getObservableOfLiveGiftAllRes() {
        if (liveGiftAllObservable == null) {
            liveGiftAllObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResLiveGiftAllModel.class, LIVE_GIFT_TEACHER_MSG));
        }
        return liveGiftAllObservable;
    }


    /**
     * Listens for live_gift_res.
     */
    @Override
    public Observable<LPResLiveGiftModel> getObservableOfLiveGiftSendRes() {
        if (liveGiftSendObservable == null) {
            liveGiftSendObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResLiveGiftModel.class, LIVE_GIFT_RES));
        }
        return liveGiftSendObservable;
    }

    /**
     * Listens for live_like.
     */
    @Override
    public Observable<LPResLiveLikeModel> getObservableOfLiveLikeChange() {
        if (liveLikeObservable == null) {
            liveLikeObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResLiveLikeModel.class, LIVE_LIKE));
        }
        return liveLikeObservable;
    }

    /**
     * Listens for login_conflict.
     */
    @Override
    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict() {
        if (loginConflictObservable == null) {
            loginConflictObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomLoginConflictModel.class, LOGIN_CONFLICT));
        }
        return loginConflictObservable;
    }

    /**
     * media_publish is buffered, so frames pulled over TCP arrive after bufferDelay.
     */
    @Override
    public io.reactivex.Flowable<LPMediaModel> getObservableOfMedia() {
        if (mediaPublishObservable == null) {
            mediaPublishObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, MEDIA_PUBLISH));
        }
        return mediaPublishObservable;
    }

    /**
     * media_publish_ext is buffered.
     */
    @Override
    public io.reactivex.Flowable<LPMediaModel> getObservableOfMediaExt() {
        if (mediaPublishExtObservable == null) {
            mediaPublishExtObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, MEDIA_PUBLISH_EXT));
        }
        return mediaPublishExtObservable;
    }

    /**
     * Deny events are not buffered.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMediaPublishDeny() {
        if (mediaPublishDenyObservable == null) {
            mediaPublishDenyObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, MEDIA_PUBLISH_DENY));
        }
        return mediaPublishDenyObservable;
    }

    /**
     * Not buffered.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMediaPublishExtDeny() {
        if (mediaPublishExtDenyObservable == null) {
            mediaPublishExtDenyObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, MEDIA_PUBLISH_EXT_DENY));
        }
        return mediaPublishExtDenyObservable;
    }

    /**
     * Not buffered.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMediaPublishMix() {
        if (mediaPublishMixObservable == null) {
            mediaPublishMixObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, MEDIA_PUBLISH_MIX));
        }
        return mediaPublishMixObservable;
    }

    /**
     * Listens for media_publish_res, the reply to requestMediaPublishReq.
     */
    @Override
    public Observable<LPResRoomMediaPublishResModel> getObservableOfMediaPublishRes() {
        if (mediaPublishResObservable == null) {
            mediaPublishResObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaPublishResModel.class, MEDIA_PUBLISH_RES));
        }
        return mediaPublishResObservable;
    }

    /**
     * Listens for media_remote_control.
     */
    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl() {
        if (mediaRemoteControlObservable == null) {
            mediaRemoteControlObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, MEDIA_REMOTE_CONTROL));
        }
        return mediaRemoteControlObservable;
    }

    /**
     * Listens for media_remote_control_deny.
     */
    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControlDeny() {
        if (mediaRemoteControlDenyObservable == null) {
            mediaRemoteControlDenyObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, MEDIA_REMOTE_CONTROL_DENY));
        }
        return mediaRemoteControlDenyObservable;
    }

    /**
     * media_republish is buffered.
     */
    @Override
    public io.reactivex.Flowable<LPMediaModel> getObservableOfMediaRepublish() {
        if (mediaRepublishObservable == null) {
            mediaRepublishObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, MEDIA_REPUBLISH));
        }
        return mediaRepublishObservable;
    }

    /**
     * Not buffered.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublishDeny() {
        if (mediaRepublishDenyObservable == null) {
            mediaRepublishDenyObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, MEDIA_REPUBLISH_DENY));
        }
        return mediaRepublishDenyObservable;
    }

    /**
     * media_republish_ext is buffered.
     */
    @Override
    public io.reactivex.Flowable<LPMediaModel> getObservableOfMediaRepublishExt() {
        if (mediaRepublishExtObservable == null) {
            mediaRepublishExtObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, MEDIA_REPUBLISH_EXT));
        }
        return mediaRepublishExtObservable;
    }

    /**
     * Not buffered.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublishExtDeny() {
        if (mediaRepublishExtDenyObservable == null) {
            mediaRepublishExtDenyObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, MEDIA_REPUBLISH_EXT_DENY));
        }
        return mediaRepublishExtDenyObservable;
    }

    /**
     * Listens for media_subscribe_res, the reply to requestMediaSubscribe.
     */
    @Override
    public Observable<LPResRoomMediaSubscribeResModel> getObservableOfMediaSubscribe() {
        if (mediaSubscribeObservable == null) {
            mediaSubscribeObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaSubscribeResModel.class, MEDIA_SUBSCRIBE_RES));
        }
        return mediaSubscribeObservable;
    }

    /**
     * Listens for notice_res, the reply to every requestNotice overload.
     */
    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        if (noticeObservable == null) {
            noticeObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, NOTICE_RES));
        }
        return noticeObservable;
    }

    /**
     * Listens for notice_change.
     */
    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (noticeChangeObservable == null) {
            noticeChangeObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, NOTICE_CHANGE));
        }
        return noticeChangeObservable;
    }

    /**
     * page_add is buffered.
     */
    @Override
    public io.reactivex.Flowable<LPRoomDocPageModel> getObservableOfPageAdd() {
        if (pageAddObservable == null) {
            pageAddObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPRoomDocPageModel.class, PAGE_ADD));
        }
        return pageAddObservable;
    }

    /**
     * page_change is buffered.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomPageChangeModel> getObservableOfPageChange() {
        if (pageChangeObservable == null) {
            pageChangeObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomPageChangeModel.class, PAGE_CHANGE));
        }
        return pageChangeObservable;
    }

    /**
     * page_del is buffered.
     */
    @Override
    public io.reactivex.Flowable<LPRoomDocPageModel> getObservableOfPageDel() {
        if (pageDelObservable == null) {
            pageDelObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPRoomDocPageModel.class, PAGE_DEL));
        }
        return pageDelObservable;
    }

    /**
     * Returns the play-mode BehaviorSubject; it emits only when a broadcast keyed h5_doc_play_mode
     * parses.
     */
    @Override
    public io.reactivex.subjects.BehaviorSubject<LPResH5PlayModeChangeModel> getObservableOfPlayMode() {
        return playModeSubject;
    }

    /**
     * Listens for presenter_change.
     */
    @Override
    public Observable<LPPresenterChangeModel> getObservableOfPresenterChange() {
        if (presenterChangeObservable == null) {
            presenterChangeObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPPresenterChangeModel.class, PRESENTER_CHANGE));
        }
        return presenterChangeObservable;
    }

    /**
     * Listens for presenter_clear.
     */
    @Override
    public Observable<LPResRoomModel> getObservableOfPresenterClear() {
        if (presenterClearObservable == null) {
            presenterClearObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomModel.class, PRESENTER_CLEAR));
        }
        return presenterClearObservable;
    }

    /**
     * Listens for survey_prev_res, the reply to requestPreviousSurvey.
     */
    @Override
    public Observable<LPResRoomPreviousSurveyModel> getObservableOfPreviousSurvey() {
        if (previousSurveyObservable == null) {
            previousSurveyObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomPreviousSurveyModel.class, SURVEY_PREV_RES));
        }
        return previousSurveyObservable;
    }

    /**
     * Listens for question_switch_forbid_res.
     */
    @Override
    public Observable<LPQuestionForbidResModel> getObservableOfQuestionForbidRes() {
        if (questionForbidObservable == null) {
            questionForbidObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionForbidResModel.class, QUESTION_SWITCH_FORBID_RES));
        }
        return questionForbidObservable;
    }

    /**
     * Listens for question_pub.
     */
    @Override
    public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
        if (questionPubObservable == null) {
            questionPubObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionPubModel.class, QUESTION_PUB));
        }
        return questionPubObservable;
    }

    /**
     * Listens for question_pull_res, the reply to requestQuestionPullReq.
     */
    @Override
    public Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        if (questionPullResObservable == null) {
            questionPullResObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionPullResModel.class, QUESTION_PULL_RES));
        }
        return questionPullResObservable;
    }

    /**
     * Listens for question_send_res, the reply to requestQuestionSend.
     */
    @Override
    public Observable<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        if (questionSendObservable == null) {
            questionSendObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionSendModel.class, QUESTION_SEND_RES));
        }
        return questionSendObservable;
    }

    /**
     * quiz_end is buffered.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        if (quizEndObservable == null) {
            quizEndObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, QUIZ_END));
        }
        return quizEndObservable;
    }

    /**
     * Reads parent_room_quiz_res as raw JSON and maps its data.list array to a list of
     * LPQuizModel. If the list is absent, Gson returns null, which RxJava's map rejects with an
     * error that ends this shared stream.
     */
    @Override
    public Observable<List<LPQuizModel>> getObservableOfQuizInfo() {
        if (quizInfoObservable == null) {
            quizInfoObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, PARENT_ROOM_QUIZ_RES))
                    .map(json -> {
                        // A new Gson and TypeToken per message; the generic list type has to come
                        // from a TypeToken because List<LPQuizModel>.class cannot be written.
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<LPQuizModel>>() {
                        }.getType();
                        return gson.fromJson(json.data.get("list"), listType);
                    });
        }
        return quizInfoObservable;
    }

    /**
     * Listens for quiz_res, the reply to sendQuizReq, as raw JSON.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        if (quizResObservable == null) {
            quizResObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, QUIZ_RES));
        }
        return quizResObservable;
    }

    /**
     * quiz_solution is buffered.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        if (quizSolutionObservable == null) {
            quizSolutionObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, QUIZ_SOLUTION));
        }
        return quizSolutionObservable;
    }

    /**
     * quiz_start is buffered.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        if (quizStartObservable == null) {
            quizStartObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, QUIZ_START));
        }
        return quizStartObservable;
    }

    /**
     * Listens for random_select_res.
     */
    @Override
    public Observable<LPRandomSelectValueModel> getObservableOfRandomSelect() {
        if (randomSelectObservable == null) {
            randomSelectObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPRandomSelectValueModel.class, RANDOM_SELECT_RES));
        }
        return randomSelectObservable;
    }

    /**
     * Listens for roll_call, which responseRollCall answers.
     */
    @Override
    public Observable<LPRoomRollCallModel> getObservableOfRollCall() {
        if (rollCallObservable == null) {
            rollCallObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomRollCallModel.class, ROLL_CALL));
        }
        return rollCallObservable;
    }

    /**
     * Listens for room_reload.
     */
    @Override
    public Observable<LPResRoomReloadModel> getObservableOfRoomReload() {
        if (roomReloadObservable == null) {
            roomReloadObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomReloadModel.class, ROOM_RELOAD));
        }
        return roomReloadObservable;
    }

    /**
     * shape_add is buffered. The extra true passed to the emitter is also given for the shape all,
     * append, delete and update emitters but not for laser.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd() {
        if (shapeAddObservable == null) {
            shapeAddObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, SHAPE_ADD, true));
        }
        return shapeAddObservable;
    }

    /**
     * Listens for shape_all_res, the reply to either form of requestShapeAll.
     */
    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll() {
        if (shapeAllObservable == null) {
            shapeAllObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomShapeMultipleModel.class, SHAPE_ALL_RES, true));
        }
        return shapeAllObservable;
    }

    /**
     * shape_append is buffered.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAppend() {
        if (shapeAppendObservable == null) {
            shapeAppendObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, SHAPE_APPEND, true));
        }
        return shapeAppendObservable;
    }

    /**
     * shape_del is buffered.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel() {
        if (shapeDelObservable == null) {
            shapeDelObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeDelModel.class, SHAPE_DEL, true));
        }
        return shapeDelObservable;
    }

    /**
     * shape_laser is buffered and built without the extra true flag.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser() {
        if (shapeLaserObservable == null) {
            shapeLaserObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, SHAPE_LASER));
        }
        return shapeLaserObservable;
    }

    /**
     * shape_update is buffered and carries the multiple-shape model.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate() {
        if (shapeUpdateObservable == null) {
            shapeUpdateObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeMultipleModel.class, SHAPE_UPDATE, true));
        }
        return shapeUpdateObservable;
    }

    /**
     * Listens for h5_snapshot_update as raw JSON.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfSnapUpdate() {
        if (snapUpdateObservable == null) {
            snapUpdateObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, H5_SNAPSHOT_UPDATE));
        }
        return snapUpdateObservable;
    }

    /**
     * Listens for speak_apply_res.
     */
    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes() {
        if (speakApplyResObservable == null) {
            speakApplyResObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, SPEAK_APPLY_RES));
        }
        return speakApplyResObservable;
    }

    /**
     * Listens for speak_apply_res_result.
     */
    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyResResult() {
        if (speakApplyResResultObservable == null) {
            speakApplyResResultObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, SPEAK_APPLY_RES_RESULT));
        }
        return speakApplyResResultObservable;
    }

    /**
     * Listens for speak_invite_req, the same name sendSpeakInviteReq sends.
     */
    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        if (speakInviteObservable == null) {
            speakInviteObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPSpeakInviteModel.class, SPEAK_INVITE_REQ));
        }
        return speakInviteObservable;
    }

    /**
     * Listens for speak_invite_res.
     */
    @Override
    public Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes() {
        if (speakInviteResObservable == null) {
            speakInviteResObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPSpeakInviteConfirmModel.class, SPEAK_INVITE_RES));
        }
        return speakInviteResObservable;
    }

    /**
     * Listens for standard_lottery_end.
     */
    @Override
    public Observable<LPLotteryResultModel> getObservableOfStandardLottery() {
        if (standardLotteryObservable == null) {
            standardLotteryObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPLotteryResultModel.class, STANDARD_LOTTERY_END));
        }
        return standardLotteryObservable;
    }

    /**
     * In mock or push live it returns a new empty Observable on every call and caches nothing;
     * otherwise it caches the speak_apply_req stream as usual. A mode that changes after the first
     * cached call does not switch the stream back to empty.
     */
    @Override
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply() {
        if (lpsdkContext.isMockLive() || lpsdkContext.isPushLive()) {
            return Observable.empty();
        }
        if (stuSpeakApplyObservable == null) {
            stuSpeakApplyObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomStuSpeakApplyModel.class, SPEAK_APPLY_REQ));
        }
        return stuSpeakApplyObservable;
    }

    /**
     * Listens for speak_apply_deny.
     */
    @Override
    @Deprecated
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApplyDeny() {
        if (stuSpeakApplyDenyObservable == null) {
            stuSpeakApplyDenyObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomStuSpeakApplyModel.class, SPEAK_APPLY_DENY));
        }
        return stuSpeakApplyDenyObservable;
    }

    /**
     * Listens for student_paint_switch.
     */
    @Override
    public Observable<LPReRoomStudentAuthModel> getObservableOfStudentDrawingAuth() {
        if (studentDrawingAuthObservable == null) {
            studentDrawingAuthObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPReRoomStudentAuthModel.class, STUDENT_PAINT_SWITCH));
        }
        return studentDrawingAuthObservable;
    }


    /**
     * Listens for student_auth_switch.
     */
    @Override
    public Observable<LPResRoomStudentPPTAuthModel> getObservableOfStudentPPTAuth() {
        if (studentPPTAuthObservable == null) {
            studentPPTAuthObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomStudentPPTAuthModel.class, STUDENT_AUTH_SWITCH));
        }
        return studentPPTAuthObservable;
    }

    /**
     * Listens for study_room_active_user_status_res as raw JSON.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyActiveUserStatus() {
        if (studyActiveUserObservable == null) {
            studyActiveUserObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_ACTIVE_USER_STATUS_RES));
        }
        return studyActiveUserObservable;
    }

    /**
     * Listens for study_room_hang_up.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyHangUp() {
        if (studyHangUpObservable == null) {
            studyHangUpObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_HANG_UP));
        }
        return studyHangUpObservable;
    }

    /**
     * Listens for study_room_status_res, the reply to requestStudyRoomStatus.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomStatus() {
        if (studyRoomStatusObservable == null) {
            studyRoomStatusObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_STATUS_RES));
        }
        return studyRoomStatusObservable;
    }

    /**
     * Listens for study_room_change.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomSwitch() {
        if (studyRoomSwitchObservable == null) {
            studyRoomSwitchObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_CHANGE));
        }
        return studyRoomSwitchObservable;
    }

    /**
     * Listens for study_room_time_rank_res.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyTimeRank() {
        if (studyTimeRankObservable == null) {
            studyTimeRankObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, STUDY_ROOM_TIME_RANK_RES));
        }
        return studyTimeRankObservable;
    }

    /**
     * Listens for check_support_res, the reply to requestCheckSupport.
     */
    @Override
    public io.reactivex.Flowable<LPResCheckSupportModel> getObservableOfSupportCheck() {
        if (supportCheckObservable == null) {
            supportCheckObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResCheckSupportModel.class, CHECK_SUPPORT_RES));
        }
        return supportCheckObservable;
    }

    /**
     * Only the arrival of survey_close_receive matters. Its content is discarded and each emission
     * is mapped to 0.
     */
    @Override
    public Observable<Integer> getObservableOfSurveyClose() {
        if (surveyCloseObservable == null) {
            surveyCloseObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, SURVEY_CLOSE_RECEIVE))
                    .map(new io.reactivex.functions.Function<LPJsonModel, Integer>() {
                        @Override
                        public Integer apply(LPJsonModel lpJsonModel) throws Exception {
                            return 0;
                        }
                    });
        }
        return surveyCloseObservable;
    }

    /**
     * Listens for survey_receive.
     */
    @Override
    public Observable<LPResRoomSurveyReceiveModel> getObservableOfSurveyReceived() {
        if (surveyReceivedObservable == null) {
            surveyReceivedObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomSurveyReceiveModel.class, SURVEY_RECEIVE));
        }
        return surveyReceivedObservable;
    }

    /**
     * Listens for survey_answer_count.
     */
    @Override
    public Observable<LPResRoomSurveyStatisticWrapModel> getObservableOfSurveyStatistic() {
        if (surveyStatisticObservable == null) {
            surveyStatisticObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomSurveyStatisticWrapModel.class, SURVEY_ANSWER_COUNT));
        }
        return surveyStatisticObservable;
    }

    /**
     * Listens for user_active_res, the reply to requestUserActive.
     */
    @Override
    public Observable<LPResRoomActiveUserListModel> getObservableOfUserActive() {
        if (activeUserListObservable == null) {
            activeUserListObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomActiveUserListModel.class, USER_ACTIVE_RES));
        }
        return activeUserListObservable;
    }

    /**
     * Listens for user_count_change; dispatchMessage also copies these frames to jsCommandSubject
     * but never reports them to the debug listener.
     */
    @Override
    public Observable<LPResRoomUserCountModel> getObservableOfUserCountChange() {
        if (userCountObservable == null) {
            userCountObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserCountModel.class, USER_COUNT_CHANGE));
        }
        return userCountObservable;
    }

    /**
     * Buffered Flowable for user_in; this type is never held by the delay queue.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomUserInModel> getObservableOfUserIn() {
        if (userInObservable == null) {
            userInObservable = io.reactivex.Flowable.create(new LPWSResponseEmitterFlowable(this, LPResRoomUserInModel.class, USER_IN), io.reactivex.BackpressureStrategy.BUFFER);
        }
        return userInObservable;
    }

    /**
     * Listens for user_more_res, the reply to requestUserMore.
     */
    @Override
    public Observable<LPResRoomUserMoreModel> getObservableOfUserMore() {
        if (userMoreObservable == null) {
            userMoreObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserMoreModel.class, USER_MORE_RES));
        }
        return userMoreObservable;
    }

    /**
     * Buffered Flowable for user_out; these frames are held by the delay queue while buffering is
     * on.
     */
    @Override
    public io.reactivex.Flowable<LPResRoomUserOutModel> getObservableOfUserOut() {
        if (userOutObservable == null) {
            userOutObservable = io.reactivex.Flowable.create(new LPWSResponseEmitterFlowable(this, LPResRoomUserOutModel.class, USER_OUT), io.reactivex.BackpressureStrategy.BUFFER);
        }
        return userOutObservable;
    }

    /**
     * Listens for user_state_res, the reply to requestUserState.
     */
    @Override
    public Observable<LPResRoomUserStateModel> getObservableOfUserState() {
        if (userStateObservable == null) {
            userStateObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserStateModel.class, USER_STATE_RES));
        }
        return userStateObservable;
    }

    /**
     * Listens for user_update.
     */
    @Override
    public Observable<LPResRoomUserUpdateModel> getObservableOfUserUpdate() {
        if (userUpdateObservable == null) {
            userUpdateObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserUpdateModel.class, USER_UPDATE));
        }
        return userUpdateObservable;
    }

    /**
     * Listens for video_resolution_change.
     */
    @Override
    public Observable<LPResRoomVideoResolutionChangeModel> getObservableOfVideoResolutionChange() {
        if (videoResolutionChangeObservable == null) {
            videoResolutionChangeObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomVideoResolutionChangeModel.class, VIDEO_RESOLUTION_CHANGE));
        }
        return videoResolutionChangeObservable;
    }

    /**
     * Listens for webrtc_type_change.
     */
    @Override
    public Observable<LPResRoomReloadModel> getObservableOfWebrtcTypeChange() {
        if (webrtcTypeChangeObservable == null) {
            webrtcTypeChangeObservable = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomReloadModel.class, WEBRTC_TYPE_CHANGE));
        }
        return webrtcTypeChangeObservable;
    }


    /**
     * Name used as the prefix of the verbose send and receive log lines.
     */
    @Override
    public String getWSServerName() {
        return RoomWSServer.class.getSimpleName();
    }

    @Override
    public void onClose(BJWebSocketClient socketClient) {
        super.onClose(socketClient);
    }

    /**
     * Forwards the failing client only if getFailureSubject has already created the subject.
     */
    @Override
    public void onFailure(BJWebSocketClient socketClient, Throwable t) {
        if (failureSubject != null) {
            failureSubject.onNext(socketClient);
        }
    }

    /**
     * Every frame must be a JSON object with a string message_type. While mix mode is on or the
     * pull link is TCP, selected types are queued and the rest dispatched at once, so an unqueued
     * frame can overtake queued ones. Otherwise the queue is flushed first and the frame follows.
     */
    @Override
    public void onMessage(BJWebSocketClient socketClient, String text) {
        JsonObject messageJson = LPJsonUtils.toJsonObject(text);
        String messageType = messageJson.get("message_type").getAsString();

        if (lpsdkContext.isMixModeOn() || linkType == LPConstants.LPLinkType.TCP) {
            if (lpsdkContext.isMixModeOn()) {
                // In mix mode bufferDelay is reset from webrtc2TcpDelayV2 on every incoming frame,
                // replacing whatever updateBufferDelay set.
                bufferDelay = lpsdkContext.getPartnerConfig().webrtc2TcpDelayV2;
            }
            boolean shouldCache = shouldHandleMessage(messageType, messageJson);
            if (shouldCache) {
                QueuedMessage queuedMessage = new QueuedMessage(text, messageJson);
                pendingMessages.offer(queuedMessage);

                // The drain timer starts lazily on the first queued frame and then keeps running
                // until this path is left or disconnect runs.
                if (bufferTimerSubscription == null) {
                    startBufferTimer();
                }
            } else {
                dispatchMessage(text, messageJson);
            }
        } else {
            // Leaving buffering mode stops the timer and delivers everything still queued, in
            // order and regardless of age, before the current frame, so a held frame never lands
            // after a newer one.
            LPRxUtils.dispose(bufferTimerSubscription);
            while (true) {
                QueuedMessage queuedMessage = pendingMessages.poll();
                if (queuedMessage == null) {
                    break;
                }
                dispatchMessage(queuedMessage.message, queuedMessage.messageJson);
            }
            bufferTimerSubscription = null;

            dispatchMessage(text, messageJson);

        }

    }

    /**
     * Decides whether a frame is held. Frames the current user sent are never held; for example,
     * with current number 123 and signal_send_by.number 123, a shape_add goes out at once.
     * Otherwise listed types are held, and broadcast_receive is held only for the answer keys.
     */
    private boolean shouldHandleMessage(String messageType, JsonObject messageJson) {
        // 排除自己发送的消息
        JsonObject signalSendBy = messageJson.getAsJsonObject("signal_send_by");
        // The sender check needs signal_send_by to hold a number; without it the frame falls
        // through to the type checks.
        if (signalSendBy != null && signalSendBy.has("number") &&
                lpsdkContext.getCurrentUser().number.equals(signalSendBy.get("number").getAsString())) {
            return false;
        }

        // 检查是否在需要延迟分发的类型列表中
        if (immediateMessageTypes.contains(messageType)) {
            return true;
        }

        // 特殊处理 broadcast_receive 类型
        if (messageType.equals("broadcast_receive") && messageJson.has("key")) {
            String key = messageJson.get("key").getAsString();
            return immediateBroadcastKeys.contains(key);
        }

        return false;
    }

    /**
     * Runs the superclass handler, then disconnect, which releases timers, link-type subscriptions
     * and rate-window state, before reconnectSubject is told.
     */
    @Override
    public void onReconnect(BJWebSocketClient socketClient) {
        super.onReconnect(socketClient);
        disconnect();
        if (reconnectSubject != null) {
            reconnectSubject.onNext(socketClient);
        }
    }

    /**
     * A failed login request is moved to the head of the client's request queue so it goes out
     * before anything queued after it; other failures are left where the superclass put them.
     */
    @Override
    public void onSentMessageFailure(BJWebSocketClient socketClient, BJMessageBody bjMessageBody) {
        super.onSentMessageFailure(socketClient, bjMessageBody);
        if (bjMessageBody.getContent().contains(LOGIN_REQ)) {
            wsClient.getRequestQueue().remove(bjMessageBody);
            wsClient.getRequestQueue().add(0, bjMessageBody);
        }
    }

    /**
     * Connected starts a 10 s heartbeat; any other state disposes the current one.
     */
    @Override
    public void onStateChanged(BJWebSocketClient socketClient, BJWebSocketClient.State state) {
        super.onStateChanged(socketClient, state);
        if (state == BJWebSocketClient.State.Connected) {
            heartbeatDisposable = startHeartBeat();
        } else {
            if (heartbeatDisposable != null && !heartbeatDisposable.isDisposed()) {
                heartbeatDisposable.dispose();
            }
        }
    }

    /**
     * Builds the user object field by field. type is the enum's ordinal, so the order of the user
     * type enum is part of the wire format.
     */
    @Override
    public void requestAddActiveUser(IUserModel user) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", USER_ACTIVE_ADD_TRIGGER);

        JsonObject userObj = new JsonObject();
        userObj.addProperty("id", user.getUserId());
        userObj.addProperty("number", user.getNumber());
        userObj.addProperty("type", user.getType().ordinal());
        userObj.addProperty("name", user.getName());
        userObj.addProperty("avatar", user.getAvatar());
        userObj.addProperty("end_type", user.getEndType().getType());
        object.add("user", userObj);

        sendRequest(object);
    }

    /**
     * is_revoke and delay are sent as given; delay is not checked here.
     */
    @Override
    public void requestAnswerEnd(boolean isRevoke, long delay) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", ANSWER_END_TRIGGER);
        object.addProperty("is_revoke", isRevoke);
        object.addProperty("delay", delay);
        sendRequest(object);
    }

    /**
     * Without an id the request has no id field at all.
     */
    @Override
    public void requestAnswerPullReq(String id) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", ANSWER_PULL_REQ);
        if (!TextUtils.isEmpty(id)) {
            object.addProperty("id", id);
        }
        sendRequest(object);
    }

    /**
     * Sets messageType on the caller's model, so the caller's object is changed by this call.
     */
    @Override
    public void requestAnswerStart(LPAnswerModel lpAnswerModel) {
        lpAnswerModel.messageType = ANSWER_START_TRIGGER;
        JsonObject object = LPJsonUtils.toJsonObject(lpAnswerModel);
        sendRequest(object);
    }

    /**
     * Also writes the trigger name into the caller's model before it is serialized.
     */
    @Override
    public void requestAttendtionAlert(LPAttentionAlertModel lpAttentionAlertModel) {
        lpAttentionAlertModel.messageType = ATTENTION_DETECTION_ALERT_TRIGGER;
        JsonObject object = LPJsonUtils.toJsonObject(lpAttentionAlertModel);
        sendRequest(object);
    }

    /**
     * timeout is sent as given.
     */
    @Override
    public void requestAttentionDetection(long timeout) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", ATTENTION_DETECTION_START_TRIGGER);
        object.addProperty("timeout", timeout);
        sendRequest(object);
    }

    /**
     * attention_level is inverted from the flag: true sends 0 and false sends 1.
     */
    @Override
    public void requestAttentionReport(boolean attention, LPUserModel user) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", ATTENTION_DETECTION_REPORT);
        object.addProperty("attention_level", attention ? 0 : 1);
        object.add("user", LPJsonUtils.toJsonObject(user));
        sendRequest(object);
    }

    /**
     * Sends an interaction award as a cached broadcast to all, bypassing checkBroadcastRateLimit.
     * When both from and to are empty, the top-level from and value.to and value.type fields are
     * stripped, leaving only the record data.
     */
    @Override
    public void requestAward(String from, String to, String awardType, HashMap<String, LPAwardUserInfo> recordAwardMap) {
        LPInteractionAwardModel treeModel = new LPInteractionAwardModel();
        treeModel.messageType = BROADCAST_SEND;
        treeModel.key = "interaction";
        treeModel.userId = from;
        treeModel.value.to = to;
        treeModel.value.type = "award";
        LPAwardAllRecord allRecord = new LPAwardAllRecord();
        allRecord.recordAward = recordAwardMap;
        treeModel.value.recordAwardAll = allRecord;
        // Computed after recordAwardAll, to and type are set, so getRecord sees the filled value.
        treeModel.value.record = treeModel.value.getRecord();
        treeModel.value.awardType = awardType;

        treeModel.options.all = true;
        treeModel.options.cache = true;
        JsonObject object = LPJsonUtils.toJsonObject(treeModel);
        if (TextUtils.isEmpty(from) && TextUtils.isEmpty(to)) {
            object.remove("from");
            object.getAsJsonObject("value").remove("to");
            object.getAsJsonObject("value").remove("type");
        }
        sendRequest(object);
    }

    @Override
    public void requestBlockUserFreeAll() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", BLOCKED_USER_FREE_ALL_TRIGGER);
        sendRequest(object);
    }

    @Override
    public void requestBlockUserList() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", BLOCKED_USER_LIST_REQ);
        sendRequest(object);
    }

    /**
     * An empty or null number sends nothing.
     */
    @Override
    public void requestBlockedUserFree(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("message_type", BLOCKED_USER_FREE_TRIGGER);
        object.addProperty("user_number", number);
        sendRequest(object);
    }


    /**
     * Reply arrives on getObservableOfBroadcastCache.
     */
    @Override
    public void requestBroadcastCache(String key) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", BROADCAST_CACHE_REQ);
        object.addProperty("key", key);
        sendRequest(object);
    }

    /**
     * Sends only when the rate limit allows. A blocked send is only logged and dropped, not
     * retried.
     */
    @Override
    public void requestBroadcastSend(String key, JsonElement value, boolean cache, boolean all) {
        boolean cacheExceed = checkBroadcastRateLimit();
        if (!cacheExceed) {
            JsonObject object = new JsonObject();
            object.addProperty("message_type", BROADCAST_SEND);
            object.addProperty("key", key);
            object.add("value", value);
            // options is parsed from a string with unquoted keys, which Gson's lenient JsonParser
            // accepts.
            object.add("options", LPJsonUtils.jsonParser.parse("{cache: " + cache + ", all: " + all + "}"));
            sendRequest(object);
        } else {
            LPLogger.d("broadcast", "forbid key " + key);

        }
    }


    /**
     * A null or empty list clears the sticky message with empty content; otherwise the first
     * message, as JSON text, is the content and the whole list travels as well.
     */
    @Override
    public void requestChatSticky(List<IMessageModel> chatModelList) {
        boolean isClear = chatModelList == null || chatModelList.size() == 0;
        LPReqStickMessageModel stickMessageModel = new LPReqStickMessageModel(NOTICE_CHANGE_TRIGGER, isClear ? "" : LPJsonUtils.toJsonObject(chatModelList.get(0)).toString(), chatModelList, true);
        sendRequest(LPJsonUtils.toJsonObject(stickMessageModel));
    }

    @Override
    public void requestCheckSupport() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", CHECK_SUPPORT_REQ);
        sendRequest(object);
    }

    @Override
    public void requestClassEnd() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("message_type", CLASS_END_TRIGGER);

        sendRequest(jsonObject);
    }

    /**
     * Camera and large-class fields are sent only when displayMode and definition are both not -1
     * and largeClassDef is not null; otherwise the trigger goes alone.
     */
    @Override
    public void requestClassStart(int displayMode, int definition, Map<String, Object> largeClassDef) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("message_type", CLASS_START_TRIGGER);
        if (displayMode != -1 && definition != -1 && largeClassDef != null) {
            jsonObject.addProperty("camera_ratio", displayMode);
            jsonObject.addProperty("camera_quality", definition);
            JsonObject extraParams = LPJsonUtils.toJsonObject(largeClassDef);

            jsonObject.add("large_class_definition", extraParams);
        }
        sendRequest(jsonObject);
    }


    /**
     * Cloud-record command change_resolution for one user, with width and height nested under
     * value.
     */
    @Override
    public void requestCloudRecordChangeResolution(String userId, int width, int height) {
        JsonObject object = new JsonObject();

        object.addProperty("message_type", CLOUD_RECORD_COMMAND_SEND);
        object.addProperty("command", "change_resolution");
        object.addProperty("user_id", userId);
        JsonObject valueObject = new JsonObject();
        valueObject.addProperty("width", width);
        valueObject.addProperty("height", height);
        object.add("value", valueObject);

        sendRequest(object);
    }

    /**
     * Cloud-record command start_processing with no further fields.
     */
    @Override
    public void requestCloudRecordStartProcessing() {
        JsonObject object = new JsonObject();

        object.addProperty("message_type", CLOUD_RECORD_COMMAND_SEND);
        object.addProperty("command", "start_processing");

        sendRequest(object);
    }

    /**
     * Sends the number that the user entered for the command lottery.
     */
    @Override
    public void requestCommandLottery(String number) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", COMMAND_LOTTERY_HIT_REQ);
        object.addProperty("number", number);
        sendRequest(object);
    }

    @Override
    public void requestCommandLotteryStatus() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", COMMAND_LOTTERY_STATUS_REQ);
        sendRequest(object);
    }

    /**
     * Reply arrives on getObservableOfCustomCastCache.
     */
    @Override
    public void requestCustomCastCache(String key) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", CUSTOMCAST_CACHE_REQ);
        object.addProperty("key", key);
        sendRequest(object);
    }

    /**
     * Like requestBroadcastSend but without the rate limit.
     */
    @Override
    public void requestCustomCastSend(String key, JsonElement value, boolean cache, boolean all) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", CUSTOMCAST_SEND);
        object.addProperty("key", key);
        object.add("value", value);

        object.add("options", LPJsonUtils.jsonParser.parse("{cache: " + cache + ", all: " + all + "}"));
        sendRequest(object);
    }

    /**
     * The document's id is removed from the nested doc object before sending.
     */
    @Override
    public void requestDocAdd(LPDocumentModel documentModel) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", DOC_ADD_TRIGGER);
        JsonObject docObj = LPJsonUtils.toJsonObject(documentModel);
        docObj.remove("id");
        object.add("doc", docObj);
        sendRequest(object);
    }

    @Override
    public void requestDocAll() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", DOC_ALL_REQ);
        sendRequest(object);
    }

    @Override
    public void requestDocDel(String docId) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", DOC_DEL_TRIGGER);
        object.addProperty("doc_id", docId);
        sendRequest(object);
    }

    /**
     * Serializes the model as the request body and stamps the trigger type onto it.
     */
    @Override
    public void requestDocUpdate(LPResRoomDocUpdateModel docUpdateModel) {
        JsonObject jsonObject = LPJsonUtils.toJsonObject(docUpdateModel);
        jsonObject.addProperty("message_type", DOC_UPDATE_TRIGGER);
        sendRequest(jsonObject);
    }

    /**
     * group and duration travel as serialized ForbidAllModel fields.
     */
    @Override
    public void requestForbidAll(LPUserModel fromUserModel, int userGroup, int duration) {
        ForbidAllModel model = new ForbidAllModel();
        model.from = fromUserModel;
        model.group = userGroup;
        model.duration = duration;

        JsonObject object = LPJsonUtils.toJsonObject(model);
        object.addProperty("message_type", MESSAGE_SEND_FORBID_ALL_TRIGGER);
        sendRequest(object);
    }

    /**
     * Serializes from, to and duration through LPRoomForbidChatModel.
     */
    @Override
    public void requestForbidChat(LPUserModel fromUserModel, LPUserModel toUserModel, long duration) {
        LPRoomForbidChatModel model = new LPRoomForbidChatModel();
        model.duration = duration;
        model.from = fromUserModel;
        model.to = toUserModel;

        JsonObject object = LPJsonUtils.toJsonObject(model);
        object.addProperty("message_type", MESSAGE_SEND_FORBID_TRIGGER);

        sendRequest(object);
    }

    /**
     * Sends only the group number.
     */
    @Override
    public void requestForbidChatAll(int requestGroup) {
        LPLogger.d("******LPRoomServer", "requestForbidChatAll : " + requestGroup);
        JsonObject object = new JsonObject();
        object.addProperty("group", requestGroup);
        object.addProperty("message_type", MESSAGE_SEND_FORBID_ALL_REQ);
        sendRequest(object);
    }

    @Override
    public void requestForbidList() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", GET_FORBID_LIST);

        sendRequest(object);

    }

    /**
     * Whatever message_type the gift model carried is replaced with gift_send.
     */
    @Override
    public void requestGiftSend(LPResRoomGiftReceiveModel signalGiftReceiveModel) {
        JsonObject jsonObject = LPJsonUtils.toJsonObject(signalGiftReceiveModel);
        jsonObject.remove("message_type");
        jsonObject.addProperty("message_type", GIFT_SEND);
        sendRequest(jsonObject);
    }

    /**
     * Reply arrives on getObservableOfGroupAward.
     */
    @Override
    public void requestGroupAward(int group, String groupName) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", AWARD_GROUP_REQ);
        object.addProperty("group", group);
        object.addProperty("group_name", groupName);
        sendRequest(object);
    }

    @Override
    public void requestGroupInfoAward() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", AWARD_GROUP_INFO_REQ);
        sendRequest(object);
    }

    @Override
    public void requestGroupInfoReq() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", GROUP_INFO_REQ);
        sendRequest(object);
    }

    @Override
    public void requestH5RecordCache(String docId) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", H5_RECORDS_ALL_REQ);
        object.addProperty("doc_id", docId);
        sendRequest(object);
    }

    /**
     * is_hang_up is 1 or 0 from the flag.
     */
    @Override
    public void requestHangUp(boolean isHandUp, String userNumber) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", STUDY_ROOM_HANG_UP_TRIGGER);
        object.addProperty("user_number", userNumber);
        object.addProperty("is_hang_up", isHandUp ? 1 : 0);
        sendRequest(object);
    }

    /**
     * The homework model is nested under homework.
     */
    @Override
    public void requestHomeworkAdd(LPHomeworkModel lpHomeworkModel) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", HOMEWORK_ADD_TRIGGER);
        object.add("homework", LPJsonUtils.toJsonObject(lpHomeworkModel));
        sendRequest(object);
    }

    /**
     * Serializes the request model and stamps homework_all_req onto it.
     */
    @Override
    public void requestHomeworkAll(LPReqHomeworkAllModel lpReqHomeworkAllModel) {
        JsonObject object = LPJsonUtils.toJsonObject(lpReqHomeworkAllModel);
        object.addProperty("message_type", HOMEWORK_ALL_REQ);
        sendRequest(object);
    }

    /**
     * role carries userType.getType().
     */
    @Override
    public void requestHomeworkDel(String homeworkId, LPConstants.LPUserType userType) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", HOMEWORK_DEL_TRIGGER);
        object.addProperty("homework_id", homeworkId);
        object.addProperty("role", userType.getType());
        sendRequest(object);
    }

    /**
     * canRedirect chooses the command: goback when true, logout when false. not_block is 0 when
     * needHangUp is true and 1 otherwise.
     */
    @Override
    public void requestKickOutUser(String toUserId, boolean canRedirect, boolean needHangUp) {

        JsonObject object = new JsonObject();
        object.addProperty("message_type", COMMAND_SEND);
        object.addProperty("to", toUserId);
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("command_type", canRedirect ? "goback" : "logout");
        dataObject.addProperty("not_block", needHangUp ? 0 : 1);
        object.add("data", dataObject);
        sendRequest(object);
    }

    /**
     * Writes media_publish_trigger into the caller's model before serializing.
     */
    @Override
    public void requestMediaPublish(LPMediaModel mediaModel) {
        mediaModel.messageType = MEDIA_PUBLISH_TRIGGER;
        JsonObject object = LPJsonUtils.toJsonObject(mediaModel);
        sendRequest(object);
    }

    /**
     * An empty session is set to null on the caller's model before serialization.
     */
    @Override
    public void requestMediaPublishReq(LPMediaPublishReqModel lpMediaPublishReqModel) {
        lpMediaPublishReqModel.messageType = MEDIA_PUBLISH_REQ;
        if (TextUtils.isEmpty(lpMediaPublishReqModel.session)) {
            lpMediaPublishReqModel.session = null;
        }
        JsonObject object = LPJsonUtils.toJsonObject(lpMediaPublishReqModel);
        sendRequest(object);
    }

    /**
     * In mock or push live nothing is sent.
     */
    @Override
    public void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel paramModel) {
        if (lpsdkContext.isMockLive() || lpsdkContext.isPushLive()) {
            return;
        }
        JsonObject jsonObject = LPJsonUtils.toJsonObject(paramModel);
        jsonObject.addProperty("message_type", MEDIA_REMOTE_CONTROL_TRIGGER);
        sendRequest(jsonObject);
    }

    /**
     * Writes media_republish_trigger into the caller's model.
     */
    @Override
    public void requestMediaRepublish(LPMediaModel mediaModel) {
        mediaModel.messageType = MEDIA_REPUBLISH_TRIGGER;
        JsonObject object = LPJsonUtils.toJsonObject(mediaModel);
        sendRequest(object);
    }

    /**
     * Writes media_subscribe_req into the caller's model.
     */
    @Override
    public void requestMediaSubscribe(LPResRoomMediaSubscribeModel mediaSubscribeModel) {
        mediaSubscribeModel.messageType = MEDIA_SUBSCRIBE_REQ;
        JsonObject jsonObject = LPJsonUtils.toJsonObject(mediaSubscribeModel);
        sendRequest(jsonObject);
    }

    /**
     * route is fixed to master.
     */
    @Override
    public void requestMediaUnPublish(String class_id, String user_id, String session_id) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", MEDIA_UNPUBLISH);
        object.addProperty("class_id", class_id);
        object.addProperty("user_id", user_id);
        object.addProperty("session_id", session_id);
        object.addProperty("route", "master");
        sendRequest(object);
    }

    /**
     * mix_template is always sent empty.
     */
    @Override
    public void requestMixScreenChange(long classId, String mainScreenId, String mainScreenMediaId, LPUserModel user) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", MIX_SCREEN_CHANGE_TRIGGER);
        object.addProperty("class_id", classId);
        object.addProperty("main_screen_uid", mainScreenId);
        object.addProperty("main_screen_media_id", mainScreenMediaId);
        object.addProperty("mix_template", "");
        object.add("user", LPJsonUtils.toJsonObject(user));
        sendRequest(object);
    }

    @Override
    public void requestNotice() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", NOTICE_REQ);
        sendRequest(object);
    }

    @Override
    public void requestNoticeChange(String content, String link) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", NOTICE_CHANGE_TRIGGER);
        object.addProperty("content", content);
        object.addProperty("link", link);
        sendRequest(object);
    }

    /**
     * Always adds to doc "0", the same doc id requestPageDel uses.
     */
    @Override
    public void requestPageAdd() {

        JsonObject object = new JsonObject();
        object.addProperty("message_type", PAGE_ADD_TRIGGER);
        object.addProperty("doc_id", "0");
        sendRequest(object);
    }

    /**
     * page_id is added only for doc "0", set to the page value; for docId "0" and page 3 both page
     * and page_id are 3.
     */
    @Override
    public void requestPageChange(String docId, int page) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("message_type", PAGE_CHANGE_TRIGGER);
        jsonObject.addProperty("doc_id", docId);
        jsonObject.addProperty("page", page);
        if ("0".equals(docId)) {
            jsonObject.addProperty("page_id", page);
        }

        sendRequest(jsonObject);

    }

    /**
     * Deletes by page_id within doc "0".
     */
    @Override
    public void requestPageDel(int pageId) {
        JsonObject object = new JsonObject();

        object.addProperty("message_type", PAGE_DEL_TRIGGER);
        object.addProperty("doc_id", "0");
        object.addProperty("page_id", pageId);

        sendRequest(object);
    }

    /**
     * The toUserId argument is sent in the number field.
     */
    @Override
    public void requestPreviousSurvey(String toUserId) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", SURVEY_PREV_REQ);
        object.addProperty("number", toUserId);
        sendRequest(object);
    }

    /**
     * Writes question_pub_trigger into the caller's model.
     */
    @Override
    public void requestQuestionPub(LPQuestionPubTriggerModel lpQuestionPubModel) {
        lpQuestionPubModel.messageType = QUESTION_PUB_TRIGGER;
        JsonObject object = LPJsonUtils.toJsonObject(lpQuestionPubModel);
        sendRequest(object);
    }

    /**
     * is_self is sent only when it is 0 or 1; any other value, such as -1, leaves it out.
     */
    @Override
    public void requestQuestionPullReq(LPQuestionPullReqModel questionPullReq) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", QUESTION_PULL_REQ);
        object.addProperty("page", questionPullReq.page);
        object.addProperty("count_per_page", questionPullReq.countPerPage);
        object.addProperty("status", questionPullReq.status);
        object.addProperty("number", questionPullReq.number);
        if (questionPullReq.isSelf == 0 || questionPullReq.isSelf == 1) {
            object.addProperty("is_self", questionPullReq.isSelf);
        }
        sendRequest(object);
    }

    /**
     * The from object is built from the current user in lpsdkContext, with type as the enum
     * ordinal.
     */
    @Override
    public void requestQuestionSend(String text) {
        LPUserModel user = lpsdkContext.getCurrentUser();
        JsonObject object = new JsonObject();
        object.addProperty("message_type", QUESTION_SEND_REQ);
        JsonObject fromObject = new JsonObject();
        fromObject.addProperty("id", user.getUserId());
        fromObject.addProperty("number", user.getNumber());
        fromObject.addProperty("type", user.getType().ordinal());
        fromObject.addProperty("name", user.getName());
        fromObject.addProperty("avatar", user.getAvatar());
        fromObject.addProperty("end_type", user.getEndType().getType());

        object.add("from", fromObject);
        object.addProperty("content", text);
        sendRequest(object);
    }

    /**
     * Only the quiz id is sent.
     */
    @Override
    public void requestQuizEnd(String quizId) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", QUIZ_END_TRIGGER);
        object.addProperty("quiz_id", quizId);
        sendRequest(object);
    }

    /**
     * Reply arrives on getObservableOfQuizInfo as a list of quizzes.
     */
    @Override
    public void requestQuizInfo() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", PARENT_ROOM_QUIZ_REQ);
        sendRequest(object);
    }

    /**
     * The solution map is nested as a JSON object.
     */
    @Override
    public void requestQuizSolution(String quizId, Map<String, Object> solution) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", QUIZ_SOLUTION_TRIGGER);
        object.addProperty("quiz_id", quizId);
        JsonObject solutionObj = LPJsonUtils.toJsonObject(solution);
        object.add("solution", solutionObj);
        sendRequest(object);
    }

    /**
     * force_join is 1 for a public quiz and 0 otherwise.
     */
    @Override
    public void requestQuizStart(String quizId, boolean isPublic) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", QUIZ_START_TRIGGER);
        object.addProperty("quiz_id", quizId);
        object.addProperty("force_join", isPublic ? 1 : 0);
        sendRequest(object);
    }

    /**
     * Cached broadcast to all with status 1 for on and 0 for off; like the other recording
     * overload it skips the rate limit.
     */
    @Override
    public void requestRecordCourse(boolean on, LPConstants.LPUserType userType, Map<String, Object> classInfo) {
        LPCloudRecordModel treeModel = new LPCloudRecordModel();
        treeModel.options = new LPCloudRecordModel.LPRecordOptionModel();
        treeModel.value = new LPCloudRecordModel.LPRecordValueModel();
        treeModel.options.all = true;
        treeModel.options.cache = true;
        treeModel.value.is_sdk = true;
        treeModel.value.status = on ? 1 : 0;
        treeModel.value.class_info = classInfo;
        treeModel.value.operator = userType;
        JsonObject object = LPJsonUtils.toJsonObject(treeModel);
        object.addProperty("message_type", BROADCAST_SEND);
        sendRequest(object);
    }

    /**
     * 请求移除用户
     *
     * @param user 需要移除用户数据
     */
    @Override
    public void requestRemoveActiveUser(IUserModel user) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", USER_ACTIVE_REMOVE_TRIGGER);

        JsonObject userObj = new JsonObject();
        userObj.addProperty("id", user.getUserId());
        userObj.addProperty("number", user.getNumber());
        userObj.addProperty("type", user.getType().ordinal());
        userObj.addProperty("name", user.getName());
        userObj.addProperty("avatar", user.getAvatar());
        userObj.addProperty("end_type", user.getEndType().getType());

        object.add("user", userObj);
        sendRequest(object);
    }

    /**
     * 发送工具的增加请求
     *
     * @param shapeSingleModel 发送模型
     * @param isMore           是否是从多次写入的接口来的
     */
    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shapeSingleModel, int isMore, boolean isSdk) {
        JsonObject object = LPJsonUtils.toJsonObject(shapeSingleModel);
        JsonObject shape = object.getAsJsonObject("shape");
        shape.addProperty("hasAppend", isMore);
        shape.remove("index");
        shape.addProperty("doodleVersion", 1);

        if (shapeSingleModel.shape.text == null) {
            shape.remove("fontItalic");
            shape.remove("fontWeight");
        }

        object.addProperty("message_type", isSdk ? S_SHAPE_ADD_TRIGGER : SHAPE_ADD_TRIGGER);
        sendRequest(object);
    }

    /**
     * 发送请求工具的全部请求
     */
    @Override
    public void requestShapeAll(String docId, int page, String layer, boolean isSdk) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", isSdk ? S_SHAPE_ALL_REQ : SHAPE_ALL_REQ);
        object.addProperty("doc_id", docId);
        object.addProperty("page", page);
        if (isSdk) object.addProperty("layer", layer);
        sendRequest(object);
    }

    /**
     * fontItalic and fontWeight are always stripped on append.
     */
    @Override
    public void requestShapeAppendAdd(LPResRoomShapeSingleModel shapeSingleModel, boolean isSdk) {
        JsonObject object = LPJsonUtils.toJsonObject(shapeSingleModel);
        JsonObject shape = object.getAsJsonObject("shape");
        shape.remove("fontItalic");
        shape.remove("fontWeight");
        object.addProperty("message_type", isSdk ? S_SHAPE_APPEND_TRIGGER : SHAPE_APPEND_TRIGGER);
        sendRequest(object);
    }

    /**
     * Serializes the delete model as-is and stamps the chosen trigger.
     */
    @Override
    public void requestShapeDel(LPResRoomShapeDelModel shapeDelModel, boolean isSdk) {
        JsonObject object = LPJsonUtils.toJsonObject(shapeDelModel);
        object.addProperty("message_type", isSdk ? S_SHAPE_DEL_TRIGGER : SHAPE_DEL_TRIGGER);
        sendRequest(object);
    }

    /**
     * Serializes the multiple-shape model and stamps the chosen trigger.
     */
    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel respRoomShapeMultipleModel, boolean isSdk) {
        JsonObject object = LPJsonUtils.toJsonObject(respRoomShapeMultipleModel);
        object.addProperty("message_type", isSdk ? S_SHAPE_UPDATE_TRIGGER : SHAPE_UPDATE_TRIGGER);
        sendRequest(object);
    }

    /**
     * 请求学生的上台许可
     * 申请上台的模型，不用填写mediaId(可不填)即可
     *
     * @param userModel
     */
    @Override
    public void requestStuSpeakApply(LPUserModel userModel) {
        // Audition, mock live and push live send nothing.
        if (lpsdkContext.isAudition() || lpsdkContext.isMockLive() || lpsdkContext.isPushLive()) {
            return;
        }
        JsonObject js = new JsonObject();
        // The user model is written to text and parsed back to embed it as from.
        js.add("from", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(userModel)));
        js.addProperty("message_type", SPEAK_APPLY_REQ);
        sendRequest(js);
    }

    /**
     * 请求学生的画笔使用权
     * 传入的模型不需要填写 number等没用字段
     */
    @Override
    public void requestStudentDrawingAuth(boolean isMock, LPReRoomStudentAuthModel model) {
        // The isMock argument is sent as the cache flag.
        JsonObject jsonObject = LPJsonUtils.toJsonObject(model);
        jsonObject.addProperty("message_type", STUDENT_PAINT_SWITCH_TRIGGER);
        jsonObject.addProperty("cache", isMock);
        sendRequest(jsonObject);
    }

    /**
     * 开关学生的ppt翻页权限
     *
     * @param isMock
     * @param model
     */
    @Override
    public void requestStudentPPTAuth(boolean isMock, LPResRoomStudentPPTAuthModel model) {
        // The isMock argument is sent as the cache flag, as in requestStudentDrawingAuth.
        JsonObject jsonObject = LPJsonUtils.toJsonObject(model);
        jsonObject.addProperty("message_type", STUDENT_AUTH_SWITCH_TRIGGER);
        jsonObject.addProperty("cache", isMock);
        sendRequest(jsonObject);
    }

    /**
     * Reply arrives on getObservableOfStudyActiveUserStatus.
     */
    @Override
    public void requestStudyActiveUserStauts() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", STUDY_ROOM_ACTIVE_USER_STATUS_REQ);
        sendRequest(object);
    }

    /**
     * 切换当前学习室模式
     *
     * @param mode
     */
    @Override
    public void requestStudyRoomChange(LPConstants.StudyRoomMode mode) {
        // status carries the mode's study-room value.
        JsonObject object = new JsonObject();
        object.addProperty("message_type", STUDY_ROOM_CHANGE_TRIGGER);
        object.addProperty("status", mode.getStudyRoomModeValue());
        sendRequest(object);
    }

    /**
     * 获取当前学习室模式
     */
    @Override
    public void requestStudyRoomStatus() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", STUDY_ROOM_STATUS_REQ);
        sendRequest(object);
    }

    /**
     * Reply arrives on getObservableOfStudyTimeRank.
     */
    @Override
    public void requestStudyTimeRank() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", STUDY_ROOM_TIME_RANK_REQ);
        sendRequest(object);
    }

    /**
     * Sends the new presenter's user id.
     */
    @Override
    public void requestSwitchPresenter(String userId) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("message_type", PRESENTER_CHANGE_TRIGGER);
        jsonObject.addProperty("presenter_id", userId);

        sendRequest(jsonObject);
    }

    /**
     * Sends a command_send whose data.command_type is throw_screen_stop.
     */
    @Override
    public void requestThrowScreenStop(String from, String to) {
        JsonObject jsonObject = new JsonObject();
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("command_type", "throw_screen_stop");
        jsonObject.addProperty("message_type", "command_send");
        jsonObject.add("data", dataObject);
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);

        sendRequest(jsonObject);
    }

    /**
     * 请求活跃用户的数据
     */
    @Override
    public void requestUserActive() {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", USER_ACTIVE_REQ);
        sendRequest(object);
    }

    /**
     * 获取更多用户数据
     *
     * @param offset 偏移量
     * @param group  分组，小于0时不传
     */
    @Override
    public void requestUserMore(int offset, int group) {
        // The offset argument is sent in the count field; group is left out when negative.
        JsonObject js = new JsonObject();
        js.addProperty("message_type", USER_MORE_REQ);
        js.addProperty("count", offset);
        if (group >= 0) {
            js.addProperty("group", group);
        }
        sendRequest(js);
    }

    /**
     * Reply arrives on getObservableOfUserState.
     */
    @Override
    public void requestUserState(String toUserNumber) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", USER_STATE_REQ);
        object.addProperty("user_number", toUserNumber);
        sendRequest(object);
    }

    /**
     * Sends only the states that are not None, and nothing when both are None. With audio set and
     * video None, update_keys is ["audio_state"] and user holds only audio_state.
     */
    @Override
    public void requestUserUpdate(String classId, String fromUserNumber, LPConstants.MediaState audioState, LPConstants.MediaState videoState) {
        if (audioState == LPConstants.MediaState.None && videoState == LPConstants.MediaState.None) {
            return;
        }

        JsonObject object = new JsonObject();
        object.addProperty("message_type", USER_UPDATE_TRIGGER);
        object.addProperty("class_id", classId);
        object.addProperty("user_number", fromUserNumber);

        // A HashMap is used only to collect the fields; the order of update_keys is fixed by the
        // checks below, audio first.
        Map<String, Object> userMap = new HashMap<>();
        if (audioState != LPConstants.MediaState.None) {
            userMap.put("audio_state", audioState.getState());
        }
        if (videoState != LPConstants.MediaState.None) {
            userMap.put("video_state", videoState.getState());
        }

        List<String> updateKeys = new ArrayList<>();

        if (userMap.containsKey("audio_state")) {
            updateKeys.add("audio_state");
        }

        if (userMap.containsKey("video_state")) {
            updateKeys.add("video_state");
        }

        object.add("update_keys", LPJsonUtils.toJsonArray(updateKeys));
        object.add("user", LPJsonUtils.toJsonObject(userMap));

        sendRequest(object);

    }

    /**
     * Always sends a single update key, user_number_replace_me.
     */
    @Override
    public void requestUserUpdate(String classId, String fromUserNumber, String replaceMeNumber) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", USER_UPDATE_TRIGGER);
        object.addProperty("class_id", classId);
        object.addProperty("user_number", fromUserNumber);


        Map<String, Object> userMap = new HashMap<>();
        userMap.put("user_number_replace_me", replaceMeNumber);

        List<String> updateKeys = new ArrayList<>();
        updateKeys.add("user_number_replace_me");
        object.add("update_keys", LPJsonUtils.toJsonArray(updateKeys));
        object.add("user", LPJsonUtils.toJsonObject(userMap));


        sendRequest(object);

    }

    /**
     * The from field gets the to argument and the to field gets the from argument, so the reply is
     * addressed back to the sender.
     */
    @Override
    public void responseCommandSendLinkInfo(LPRoomDebugDataLinkInfoModel data, String to, String from) {
        JsonObject jsonObject = new JsonObject();
        JsonElement dataJson = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(data));
        jsonObject.addProperty("message_type", COMMAND_SEND);
        jsonObject.addProperty("from", to);
        jsonObject.addProperty("to", from);
        jsonObject.add("data", dataJson);

        sendRequest(jsonObject);
    }

    /**
     * Same from and to swap as the other debug responses.
     */
    @Override
    public void responseCommandSendLogInfo(LPDebugLogInfoModel data, String to, String from) {
        JsonObject jsonObject = new JsonObject();
        JsonElement dataJson = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(data));

        jsonObject.add("data", dataJson);
        jsonObject.addProperty("message_type", COMMAND_SEND);
        jsonObject.addProperty("from", to);
        jsonObject.addProperty("to", from);

        sendRequest(jsonObject);
    }

    /**
     * Same from and to swap.
     */
    @Override
    public void responseCommandSendRuntimeInfo(LPRoomDebugDataRuntimeInfoModel data, String to, String from) {
        JsonObject jsonObject = new JsonObject();
        JsonElement dataJson = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(data));

        jsonObject.addProperty("message_type", COMMAND_SEND);
        jsonObject.addProperty("from", to);
        jsonObject.addProperty("to", from);
        jsonObject.add("data", dataJson);

        sendRequest(jsonObject);
    }

    /**
     * Same from and to swap.
     */
    @Override
    public void responseCommandSendSettings(LPRoomDebugDataModel data, String to, String from) {
        JsonObject jsonObject = new JsonObject();
        JsonElement dataJson = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(data));

        jsonObject.add("data", dataJson);
        jsonObject.addProperty("message_type", COMMAND_SEND);
        jsonObject.addProperty("from", to);
        jsonObject.addProperty("to", from);

        sendRequest(jsonObject);
    }


    /**
     * Bare reply to a roll call.
     */
    @Override
    public void responseRollCall() {
        JsonObject js = new JsonObject();
        js.addProperty("message_type", ROLL_CALL_RES);
        sendRequest(js);
    }

    /**
     * 接收或者拒绝 上台请求
     *
     * @param userModel 不需要填写mediaId什么都不要填
     * @param accept
     */
    @Override
    public void responseStuSpeakApply(LPUserModel userModel, boolean accept) {
        // In mock or push live nothing is sent. speak_state is 0 to accept and 1 to refuse.
        if (lpsdkContext.isMockLive() || lpsdkContext.isPushLive()) {
            return;
        }
        JsonObject js = new JsonObject();
        js.add("user", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(userModel)));
        if (accept)
            js.addProperty("speak_state", 0);
        else
            js.addProperty("speak_state", 1);
        js.addProperty("message_type", SPEAK_APPLY_RES);
        sendRequest(js);
    }


    /**
     * Answer data goes under data, with from and to swapped as in the debug responses.
     */
    @Override
    public void sendAnswerResponse(LPReRoomAnswerSendModel answerSendModel, String to, String from) {
        JsonObject object = new JsonObject();
        JsonObject data = LPJsonUtils.toJsonObject(answerSendModel);

        object.addProperty("message_type", COMMAND_SEND);
        object.add("data", data);

        object.addProperty("from", to);
        object.addProperty("to", from);

        sendRequest(object);
    }

    /**
     * A class_time broadcast with no options, and no rate limit.
     */
    @Override
    public void sendClassTime(long startTime, long endTime) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", BROADCAST_SEND);
        object.addProperty("key", "class_time");
        object.add("value", LPJsonUtils.jsonParser.parse("{start: " + startTime + ", end: " + endTime + "}"));

        sendRequest(object);
    }

    /**
     * The caller's JSON text is parsed and sent with extraParams merged in.
     */
    @Override
    public void sendCommonRequest(String originalJson) {
        JsonObject js = LPJsonUtils.toJsonObject(originalJson);
        sendRequest(js);
    }

    @Override
    public void sendQuizReq(String toUserId) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", QUIZ_REQ);
        object.addProperty("user_number", toUserId);
        sendRequest(object);
    }

    /**
     * Sends the caller's text with only user_id and class_id appended; see sendWithClassAndUser.
     */
    @Override
    public void sendQuizSubmit(String originalJson) {
        sendWithClassAndUser(originalJson);
    }

    /**
     * Flags are sent as JSON booleans.
     */
    @Override
    public void sendRemoteControl(String userId, boolean audioOn, boolean videoOn) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", MEDIA_REMOTE_CONTROL_RES);
        object.addProperty("user_id", userId);
        object.addProperty("audio_on", audioOn);
        object.addProperty("video_on", videoOn);
        sendRequest(object);
    }


    /**
     * Merges every extraParams entry into the request, overwriting keys the request already had.
     * Only String, Boolean, Integer, Long and JsonObject values are copied; others, such as a
     * Double, are skipped. Any exception is logged and the message is not sent.
     */
    @Override
    public void sendRequest(JsonObject object) {
        try {
            if (extraParams != null) {
                for (String key : extraParams.keySet()) {
                    Object thisValue = extraParams.get(key);
                    if (thisValue instanceof String) {
                        object.addProperty(key, String.valueOf(thisValue));
                    } else if (thisValue instanceof Boolean) {
                        object.addProperty(key, (Boolean) thisValue);
                    } else if (thisValue instanceof Integer) {
                        object.addProperty(key, (Integer) thisValue);
                    } else if (thisValue instanceof Long) {
                        object.addProperty(key, (Long) thisValue);
                    } else if (thisValue instanceof JsonObject) {
                        object.add(key, (JsonObject) thisValue);
                    }
                }
            }
            sendRawMessage(LPJsonUtils.toString(object));
        } catch (Exception e) {
            LPLogger.e(e);
        }
    }

    /**
     * 请求上台
     *
     * @param speakInviteModel
     */
    @Override
    public void sendSpeakInviteReq(LPSpeakInviteModel speakInviteModel) {
        // In push or mock live nothing is sent.
        if (lpsdkContext.isPushLive() || lpsdkContext.isMockLive()) {
            return;
        }
        JsonObject object = LPJsonUtils.toJsonObject(speakInviteModel);
        object.addProperty("message_type", SPEAK_INVITE_REQ);
        sendRequest(object);
    }

    /**
     * 回复 上台回复
     *
     * @param confirm
     */
    @Override
    public void sendSpeakInviteRes(int confirm) {
        // confirm is sent as given.
        JsonObject object = new JsonObject();
        object.addProperty("message_type", SPEAK_INVITE_RES);
        object.addProperty("confirm", confirm);
        sendRequest(object);
    }

    /**
     * The survey answer model is nested under survey_list.
     */
    @Override
    public void sendSurveyAnswer(LPSurveyAnswerModel lpSurveyAnswerModel) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", SURVEY_ANSWER_SEND);
        object.add("survey_list", LPJsonUtils.toJsonObject(lpSurveyAnswerModel));
        sendRequest(object);
    }

    /**
     * Submits to this room with the user's group; submitQuizToSuper omits the group.
     */
    @Override
    public void submitQuiz(String quizId, String userNumber, String userName, int userGroup, Map<String, Object> solution) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", QUIZ_SUBMIT);
        object.addProperty("quiz_id", quizId);
        object.addProperty("user_number", userNumber);
        object.addProperty("user_name", userName);
        object.addProperty("user_group", userGroup);
        JsonObject solutionObj = LPJsonUtils.toJsonObject(solution);
        object.add("solution", solutionObj);
        sendRequest(object);
    }

    /**
     * Same as submitQuiz without user_group, under quiz_submit_tosuper.
     */
    @Override
    public void submitQuizToSuper(String quizId, String userNumber, String userName, Map<String, Object> solution) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", QUIZ_SUBMIT_TOSUPER);
        object.addProperty("quiz_id", quizId);
        object.addProperty("user_number", userNumber);
        object.addProperty("user_name", userName);
        JsonObject solutionObj = LPJsonUtils.toJsonObject(solution);
        object.add("solution", solutionObj);
        sendRequest(object);
    }


    /**
     * Reads the player from the AV manager and takes its current link type at once. It disposes
     * both old subscriptions first, so rebinding on each class start does not leave duplicate
     * listeners.
     */
    private void bindPlayerLinkType(final LPSDKContext lpsdkContext) {
        final LPPlayer lpPlayer = lpsdkContext.getAVManager().getPlayer();
        LPLogger.d(TAG, "lpLinkType=" + lpPlayer.getLinkType());
        linkType = lpPlayer.getLinkType();

        LPRxUtils.dispose(linkTypeSubscription);
        LPRxUtils.dispose(presenterLinkTypeSubscription);

        linkTypeSubscription = lpPlayer.getObservableOfLinkType().subscribe((io.reactivex.functions.Consumer<LPConstants.LPLinkType>) lpLinkType -> {
            onPlayerLinkTypeChanged(lpPlayer, lpLinkType);
        });

        presenterLinkTypeSubscription = lpPlayer.getObservableOfPresenterUpStreamLinkType().subscribe((io.reactivex.functions.Consumer<LPConstants.LPLinkType>) lpLinkType -> {
            onPushLinkTypeChanged(lpLinkType);
        });
    }

    /**
     * Single-shape overload; sends the plain update trigger.
     */
    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel shapeSingleModel) {
        requestShapeUpdate(shapeSingleModel, false);

    }

    /**
     * Set to null by disconnect.
     */
    public void setDebugSignallingListener(IDebugSignallingListener debugSignallingListener) {
        this.debugSignallingListener = debugSignallingListener;
    }

    /**
     * Builds login_req with a fixed support object, the serialized user and optional fields:
     * ext_info only when extraInfo is not empty, and get_cache_group only when getGroup is true.
     * check_unique is sent as 1 or 0.
     */
    public void sendLoginReq(String className, LPConstants.LPSpeakState speakState, LPUserModel user, String token, int teacher_preferred_link_type, int link_type_consistency, String partner_id, boolean check_unique, boolean getGroup) {
        JsonObject subObj = new JsonObject();
        subObj.addProperty("message_type", LOGIN_REQ);
        subObj.addProperty("speak_state", speakState.getType());
        subObj.addProperty("token", token);
        subObj.addProperty("class_name", className);
        subObj.addProperty("check_unique", check_unique ? 1 : 0);
        subObj.addProperty("partner_id", partner_id);
        JsonObject supportObj = new JsonObject();
        supportObj.addProperty("points_decoder", 2);
        supportObj.addProperty("teacher_preferred_link_type", teacher_preferred_link_type);
        supportObj.addProperty("link_type_consistency", link_type_consistency);
        supportObj.addProperty("doodle_version", 1);
        supportObj.addProperty("protocol_version", 1);
        subObj.add("support", supportObj);

        JsonObject userObj = ((JsonObject) LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user)));
        if (!TextUtils.isEmpty(user.extraInfo)) {
            userObj.addProperty("ext_info", user.extraInfo);
        }

        subObj.add("user", userObj);
        if (getGroup) {
            subObj.addProperty("get_cache_group", true);
        }

        sendRequest(subObj);
    }

    /**
     * Notice request limited to one group.
     */
    @Override
    public void requestNotice(int group) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", NOTICE_REQ);
        object.addProperty("group", group);
        sendRequest(object);
    }

    /**
     * Laser update that can use the s_ trigger.
     */
    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel shapeModelWrapper, boolean isSdk) {
        JsonObject js = LPJsonUtils.toJsonObject(shapeModelWrapper);
        js.addProperty("message_type", isSdk ? S_SHAPE_LASER_TRIGGER : SHAPE_LASER_TRIGGER);
        sendRequest(js);
    }

    /**
     * Notice change for one group.
     */
    @Override
    public void requestNoticeChange(int group, String content, String link) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", NOTICE_CHANGE_TRIGGER);
        object.addProperty("content", content);
        object.addProperty("link", link);
        object.addProperty("group", group);
        sendRequest(object);
    }

    /**
     * Single-shape update that can use the s_ trigger.
     */
    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel respRoomShapeMultipleModel, boolean isSdk) {
        JsonObject content = LPJsonUtils.toJsonObject(respRoomShapeMultipleModel);
        content.addProperty("message_type", isSdk ? S_SHAPE_UPDATE_TRIGGER : SHAPE_UPDATE_TRIGGER);
        sendRequest(content);
    }

    /**
     * @param pin_chat 是否置顶最新的一个聊天
     */
    @Override
    public void requestNotice(boolean pin_chat) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", NOTICE_REQ);
        object.addProperty("is_sticky", pin_chat);
        sendRequest(object);
    }


    /**
     * The detached doc model is nested under doc.
     */
    public void sendDocDetachReq(LPResRoomDocLibraryListModel.LPAttachDocModel attachDocModel) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", DOC_DETACH_REQ);
        object.add("doc", LPJsonUtils.toJsonObject(attachDocModel));
        sendRequest(object);
    }

    /**
     * status is 1 only when the status value is 1. Unless the status is Recording, trigger is
     * removed from the caller's classInfo and sent as text, so an absent key becomes the string
     * "null"; Recording sends an empty trigger.
     */
    @Override
    public void requestRecordCourse(LPConstants.CloudRecordStatus outer, LPConstants.LPUserType userType, Map<String, Object> classInfo) {

        LPCloudRecordModel treeModel = new LPCloudRecordModel();
        treeModel.options = new LPCloudRecordModel.LPRecordOptionModel();
        treeModel.value = new LPCloudRecordModel.LPRecordValueModel();
        treeModel.options.all = true;
        treeModel.options.cache = true;
        treeModel.value.is_sdk = true;
        treeModel.value.status = outer.getStatus() != 1 ? 0 : 1;
        treeModel.value.trigger = outer == LPConstants.CloudRecordStatus.Recording ? "" : String.valueOf(classInfo.remove("trigger"));
        treeModel.value.class_info = classInfo;
        treeModel.value.operator = userType;
        JsonObject object = LPJsonUtils.toJsonObject(treeModel);
        object.addProperty("message_type", BROADCAST_SEND);
        sendRequest(object);
    }

    /**
     * Delivers one frame to the listener registered for its type, then to the side channels. A
     * type with no listener, or a listener with no model class, ends here, so it also skips
     * jsCommandSubject and the debug listener.
     */
    private void dispatchMessage(final String text, final JsonObject messageJson) {
        final String messageType = messageJson.get("message_type").getAsString();
        ResponseListener responseListener = responseListeners.get(messageType);

        if (responseListener == null) {
            if (!HEART_BEAT.equals(messageType)) {
                LPLogger.w("已被取消订阅:" + LPJsonUtils.toString(messageJson));
            }
            return;
        }
        // Types that isImportantMessage selects are written to the crash log and the verbose log
        // on every arrival.
        if (isImportantMessage(messageType)) {
            //如果是实时性要求很高的，每次都要写
            AliYunLogHelper.getInstance().addMessageForCrash(text);
            AliYunLogHelper.getInstance().addVerboseLog(getWSServerName() + " onMessage: " + LPJsonUtils.toString(messageJson));
        }

        Class clazz = responseListener.clazz;
        if (clazz == null) {
            return;
        }

        LPDataModel data;

        // LPJsonModel listeners get the parsed JSON wrapped without conversion; other classes are
        // built from the JSON.
        if (LPJsonModel.class.equals(clazz)) {
            LPJsonModel model = new LPJsonModel();
            model.data = messageJson;
            data = model;
        } else {
            data = (LPDataModel) LPJsonUtils.parseJsonObject(messageJson, clazz);
        }


        OnResponseModelListener listener = responseListener.listener;
        if (listener != null) {
            listener.onResponseModel(data);
        }

        // Only broadcasts keyed h5_doc_play_mode reach playModeSubject; the whole frame text is
        // parsed, and a parse failure is logged and skipped.
        if (messageType.equals(BROADCAST_RECEIVE)) {
            JsonElement keyElement = messageJson.get("key");
            if (keyElement != null && keyElement.getAsString().equals("h5_doc_play_mode")) {
                try {
                    LPResH5PlayModeChangeModel playModeChangeModel = LPJsonUtils.parseString(text, LPResH5PlayModeChangeModel.class);
                    playModeSubject.onNext(playModeChangeModel);
                } catch (Exception e) {
                    LPLogger.e(TAG, "behaviorSubjectOfPlayMode parse error :" + e.getMessage());
                }
            }
        } else if (messageType.startsWith("doc") || messageType.startsWith("page") || messageType.startsWith("user")) {
            jsCommandSubject.onNext(text);
        }

        // The user count change event is left out of debug reporting.
        if (debugSignallingListener != null) {
            if (SocketEventNames.userCountChangeEvent.equals(messageType)) {
                return;
            }
            debugSignallingListener.onDebugSignalling(messageType);
        }
    }

    /**
     * The attached doc model is nested under doc.
     */
    public void sendDocAttachReq(LPResRoomDocLibraryListModel.LPAttachDocModel attachDocModel) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", DOC_ATTACH_REQ);
        object.add("doc", LPJsonUtils.toJsonObject(attachDocModel));
        sendRequest(object);
    }

    /**
     * Adds command_type link_feedback to the caller's data object, changing it, before nesting it.
     */
    public void sendLinkFeedback(String from, String to, JsonObject data) {
        JsonObject jsonObject = new JsonObject();
        data.addProperty("command_type", "link_feedback");
        jsonObject.add("data", data);
        jsonObject.addProperty("message_type", COMMAND_SEND);
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);
        sendRequest(jsonObject);
    }

    /**
     * Reply arrives on getObservableOfCallService.
     */
    public void requestCallService(String userNumber, String userId, String classId) {
        JsonObject object = new JsonObject();
        object.addProperty("message_type", CALL_SERVICE_REQ);
        object.addProperty("user_number", userNumber);
        object.addProperty("class_id", classId);
        object.addProperty("user_id", userId);
        sendRequest(object);
    }


}
