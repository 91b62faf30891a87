/*
 * Maps the enter-room response into a tree of Gson models: the user (user_data), the room
 * (room_info), an optional parent room, the feature config, the partner id and the token. Each
 * nested block is a public static class bound to its own snake_case keys, so one Gson pass fills
 * the whole tree. Missing keys leave null, 0 or false. The partner_config field is kept as a raw
 * JsonObject, while LPPartnerConfig is a separate typed model with its own nested media-server, AV
 * and resolution classes. The two helper methods treat an int switch as on only when it equals
 * exactly 1.
 */
package com.baijiayun.livecore.models.launch;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPLinkType;
import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.baijiayun.livecore.context.LPConstants.TemplateType;
import com.baijiayun.livecore.models.LPDataModel;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPIpAddress;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LPEnterRoomNative extends LPDataModel {
    @SerializedName("user_data")
    public LPUserData userData;
    @SerializedName("special_environment")
    public String specialEnvironment;
    @SerializedName("room_info")
    public LPRoomInfo roomInfo;
    /**
     * Kept as an untyped JsonObject, so Gson does not bind it to LPPartnerConfig or any other
     * class here. Reading a value from it means a key lookup or a later conversion. It is null
     * when the key is absent.
     */
    @SerializedName("partner_config")
    public JsonObject partnerConfig;
    @SerializedName("feature_config")
    public LPFeatureConfig featureConfig;
    /**
     * The JSON nests two levels deep: the room sits at parent_room_info.parent_room_info and the
     * parent user at parent_room_info.enter_room_parent_user. The field is null when the outer key
     * is absent.
     */
    @SerializedName("parent_room_info")
    public LPParentRoomInfo parentRoomInfo;
    @SerializedName("partner_id")
    public String partnerId;
    /**
     * Top-level token, separate from the token field inside LPEnterRoomParentUser.
     */
    @SerializedName("token")
    public String token;
    /**
     * Typed partner settings. Unlike the outer class it does not extend LPDataModel. It contains
     * its own nested LPMsConfig, LPAVConfig and LPResolution classes.
     */
    public static class LPPartnerConfig {
        @SerializedName("enable_use_home_work")
        public int enableUseHomeWork;
        @SerializedName("disable_keep_alive")
        public boolean disableKeepAlive;
        @SerializedName("customer_default_exception_message")
        public String customerDefaultExceptionMessage;
        @SerializedName("assistant_label")
        public String assistantLabel;
        @SerializedName("teacher_label")
        public String teacherLabel;
        @SerializedName("not_star_student_interface_type")
        public String notStarStudentInterfaceType;
        @SerializedName("disable_live_speak_request")
        public int disableLiveSpeakRequest;
        @SerializedName("small_class_user_position")
        public String smallClassUserPosition;
        @SerializedName("class_end_evalution_switch")
        public int classEndEvalutionSwitch;
        @SerializedName("live_sync_pptvideo_switch")
        public int liveSyncPPTVideoSwitch;
        /**
         * Values are untyped. Under Gson's default object handling, JSON numbers arrive as Double,
         * so a 2 in the JSON reads back as 2.0 and must be cast from Object as a Double.
         */
        @SerializedName("large_class_definition")
        public Map<String,Object> largeClassDefinition;
        /**
         * Gson maps the JSON string onto a TemplateType constant. An unrecognised string leaves
         * null instead of failing, so readers need a null check.
         */
        @SerializedName("template_name")
        public TemplateType templateName;
        @SerializedName("expressions")
        public List<LPExpressionModel> expressions;
        @SerializedName("enable_generate_course_exp")
        public int enableGenerateCourseExp;
        @SerializedName("display_accumulate_users")
        public int displayAccumulateUsers;
        @SerializedName("live_teacher_speaker_custom_volume")
        public float liveTeacherSpeakerCustomVolume;
        @SerializedName("live_student_speaker_custom_volume")
        public float liveStudentSpeakerCustomVolume;
        @SerializedName("audition_end_tip")
        public String auditionEndTip;
        @SerializedName("audition_end_link")
        public String auditionEndLink;
        @SerializedName("backup_pic_hosts")
        public List<String> backupPicHosts;
        @SerializedName("default_pic_host")
        public String defaultPicHost;
        @SerializedName("live_class_switch_keep_group_new")
        public int liveClassSwitchKeepGroupNew;
        @SerializedName("enable_multi_whiteboard")
        public boolean enableMultiWhiteboard;
        /**
         * A plain array that is null when award_config is absent. Each element is an LPAwardConfig
         * with its own is_enable int.
         */
        @SerializedName("award_config")
        public LPAwardConfig[] awardConfig;
        @SerializedName("ali_log_url")
        public String aliLogUrl;
        @SerializedName("ali_log_level")
        public int aliLogLevel;
        /**
         * The JSON key ms maps to the typed LPMsConfig. This is separate from ms_config below,
         * which stays an untyped map.
         */
        @SerializedName("ms")
        public LPMsConfig ms;
        @SerializedName("live_pptwebview_url")
        public String livePPTWebviewUrl;
        @SerializedName("live_link_type_consistency")
        public int liveLinkTypeConsistency;
        /**
         * Both preferred link types are enums, so an unknown string becomes null, as with
         * templateName.
         */
        @SerializedName("live_teacher_preferred_link_type")
        public LPConstants.LPLinkType liveTeacherPreferredLinkType;
        @SerializedName("live_student_preferred_link_type")
        public LPLinkType liveStudentPreferredLinkType;
        @SerializedName("live_udpforeign_proxy")
        public int liveUDPForeignProxy;
        @SerializedName("live_tcpforeign_proxy")
        public int liveTCPForeignProxy;
        @SerializedName("ms_config")
        public Map<Object,Object> msConfig;
        @SerializedName("broadcast_trigger_speed")
        public int broadcastTriggerSpeed;
        @SerializedName("av_config")
        public LPAVConfig avConfig;
        @SerializedName("udp2tcp_delay")
        public float udp2tcpDelay;
        @SerializedName("webrtc2_tcp_delay_v2")
        public float webrtc2TcpDelayV2;
        @SerializedName("can_wisper_teacher_in_forbid_all_mode")
        public int canWisperTeacherInForbidAllMode;
        @SerializedName("is_live_can_whisper")
        public int isLiveCanWhisper;
        @SerializedName("pure_webrtc_large_class")
        public int pureWebrtcLargeClass;
        @SerializedName("enable_attach_phone_camera")
        public int enableAttachPhoneCamera;
        @SerializedName("live_max_speakers")
        public int liveMaxSpeakers;
        @SerializedName("is_enable_switch_presenter")
        public int isEnableSwitchPresenter;
        @SerializedName("raise_hand_timeout")
        public int raiseHandTimeout;
        @SerializedName("enable_live_question_answer")
        public int enableLiveQuestionAnswer;
        @SerializedName("disable_play_tcp_with_ijk_lt_version")
        public long disablePlayTcpWithIjkLtVersion;
        @SerializedName("web_rtccodec")
        public String webRTCCodec;
        @SerializedName("video_stream_low_height")
        public int videoStreamLowHeight;
        /**
         * Each entry is an untyped map. Numbers inside arrive as Double under Gson's default
         * handling, as in largeClassDefinition.
         */
        @SerializedName("lp_media_block_config")
        public List<Map<String, Object>> lpMediaBlockConfig;
        @SerializedName("water_mark")
        public LPWaterMark waterMark;
        @SerializedName("packet_loss_duration")
        public int packetLossDuration;
        /**
         * LPResolution carries only a height and no width.
         */
        @SerializedName("small_course_resolution")
        public LPResolution smallCourseResolution;
        @SerializedName("support720p")
        public boolean support720p;
        @SerializedName("support1080p")
        public boolean support1080p;
        @SerializedName("special_customer")
        public String specialCustomer;
        public int getRaiseHandTimeout() {
            return raiseHandTimeout;
        }
        @SerializedName("use_dual_stream")
        public int useDualStream;
        @SerializedName("live_1v1_blackboard_pages")
        public int live1v1BlackboardPages;
        @SerializedName("live_blackboard_pages")
        public int liveBlackboardPages;
        @SerializedName("enable_assistant_start_class")
        public int enableAssistantStartClass;
        @SerializedName("live_student_default_audio_on")
        public int liveStudentDefaultAudioOn;
        @SerializedName("document_max_size")
        public int documentMaxSize;
        /**
         * Its type, LPPacketLossRate, is declared on the outer LPEnterRoomNative, not inside
         * LPPartnerConfig. It resolves by simple name because both are members of the same outer
         * class.
         */
        @SerializedName("packet_loss_rate")
        public LPPacketLossRate packetLossRate;
        @SerializedName("enable_chat_translation")
        public int enableChatTranslation;
        /**
         * True only when enable_chat_translation is exactly 1. For example, 0, 2, or a missing key
         * that leaves 0 all give false.
         */
        public boolean isEnableChatTranslation() {
            return enableChatTranslation == 1;
        }

        /** Whether small-group rooms publish a second, low stream (use_dual_stream is 1). */
        public boolean shouldUseDualStream() {
            return useDualStream == 1;
        }
        /**
         * Holds the wss_ip and url strings plus a list of LPIpAddress proxies. The list is null
         * when proxy is absent.
         */
        public static class LPMsConfig {
            @SerializedName("wss_ip")
            public String wssIp;
            @SerializedName("url")
            public String url;
            @SerializedName("proxy")
            public List<LPIpAddress> proxy;
        }
        /**
         * Two tuning values: a float bufferTcpDefault and an int indexChange. Both are 0 when
         * absent.
         */
        public static class LPAVConfig {
            @SerializedName("buffer_tcp_default")
            public float bufferTcpDefault;
            @SerializedName("index_change")
            public int indexChange;
        }
        public static class LPResolution {
            @SerializedName("height")
            public int height;
        }
    }
    /**
     * Gson builds packet_loss_rate_level as the concrete ArrayList named here. Its Integer
     * elements stay null wherever the JSON array holds null.
     */
    public static class LPPacketLossRate {
        @SerializedName("packet_loss_rate_level")
        public ArrayList<Integer> packetLossRateLevel;
    }
    /**
     * Pairs the parent room's LPRoomInfo with the entering parent user. Either one may be null on
     * its own.
     */
    public static class LPParentRoomInfo {
        @SerializedName("parent_room_info")
        public LPRoomInfo parentRoomInfo;
        @SerializedName("enter_room_parent_user")
        public LPEnterRoomNative.LPEnterRoomParentUser enterRoomParentUser;
    }
    /**
     * Has the same basic user fields as LPUserData, minus the org, audition and extra-info fields,
     * and adds its own token.
     */
    public static class LPEnterRoomParentUser {
        @SerializedName("group_id")
        public int groupId;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public LPConstants.LPUserType type;
        @SerializedName("number")
        public String number;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("token")
        public String token;
    }
    public static class LPWaterMark {
        /**
         * Kept as a raw int. No mapping to a screen position happens in this class.
         */
        @SerializedName("pos")
        public int pos;
        @SerializedName("url")
        public String url;
    }
    /**
     * isOrgUser is a boolean but isAudition is an int flag, so the two are tested in different
     * ways. auditionDuration stays 0 when its key is missing.
     */
    public static class LPUserData {
        @SerializedName("is_org_user")
        public boolean isOrgUser;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
        @SerializedName("group_id")
        public int groupId;
        @SerializedName("type")
        public LPConstants.LPUserType type;
        @SerializedName("number")
        public String number;
        @SerializedName("is_audition")
        public int isAudition;
        @SerializedName("audition_duration")
        public int auditionDuration;
        /**
         * Kept as an opaque string and not parsed here.
         */
        @SerializedName("extra_info")
        public String extraInfo;
    }
}
