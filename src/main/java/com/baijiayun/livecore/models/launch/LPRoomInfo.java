/*
 * Maps the room_info block: ids, type, title, media and codec settings, many int feature switches,
 * a colour scheme, start times and the list of forbidden end types. Gson fills it directly, and
 * absent keys leave 0, false or null.
 */
package com.baijiayun.livecore.models.launch;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPMediaType;
import com.baijiayun.livecore.context.LPConstants.LPRoomType;
import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPRoomInfo extends LPDataModel {
    /**
     * An unknown room_type string leaves null. The other enum fields, mediaType and templateType,
     * behave the same way.
     */
    @SerializedName("room_type")
    public LPConstants.LPRoomType roomType;
    @SerializedName("room_id")
    public long roomId;
    @SerializedName("live_room_type")
    public int liveRoomType;
    @SerializedName("web_rtctype")
    public int webRTCType;
    @SerializedName("is_group_live")
    public int isGroupLive;
    @SerializedName("new_group_live")
    public int newGroupLive;
    @SerializedName("enable_group_users_public")
    public int enableGroupUsersPublic;
    @SerializedName("title")
    public String title;
    @SerializedName("link_capability")
    public int linkCapability;
    @SerializedName("audio_codec")
    public int audioCodec;
    /**
     * Unlike most switches in this class, isMockLive and isPushLive are declared boolean, not int.
     */
    @SerializedName("is_mock_live")
    public boolean isMockLive;
    @SerializedName("is_push_live")
    public boolean isPushLive;
    @SerializedName("enable_live_sell")
    public int enableLiveSell;
    @SerializedName("class_sub_type")
    public int classSubType;
    @SerializedName("enable_self_study_discuss")
    public int enableSelfStudyDiscuss;
    @SerializedName("enable_self_study_tutor")
    public int enableSelfStudyTutor;
    @SerializedName("auto_on_stage")
    public int autoOnStage;
    @SerializedName("enable_pull_audio_only")
    public int enablePullAudioOnly;
    @SerializedName("speak_camera_turn_on")
    public int speakCameraTurnOn;
    @SerializedName("auto_start_cloud_record")
    public int autoStartCloudRecord;
    /**
     * Nested CustomColor. It is null if custom_color is missing, so every colour read needs a
     * guard on this field first.
     */
    @SerializedName("custom_color")
    public CustomColor customColor;
    @SerializedName("is_default_whiteboard")
    public boolean isDefaultWhiteboard;
    @SerializedName("max_active_users")
    public int maxActiveUsers;
    @SerializedName("max_backup_users")
    public int maxBackupUsers;
    @SerializedName("room_background_url")
    public String roomBackgroundUrl;
    @SerializedName("media_type")
    public LPMediaType mediaType;
    /**
     * start_time and start_timets are kept as two separate longs, and this class does not convert
     * between them.
     */
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("start_timets")
    public long startTimets;
    @SerializedName("template_type")
    public LPConstants.SmallClassTemplateType templateType;
    @SerializedName("whiteboard_url")
    public String whiteboardUrl;
    @SerializedName("has_class_end_evaluation")
    public int hasClassEndEvaluation;
    /**
     * Null when the key is absent, not an empty list. Its Integer elements can also hold null.
     */
    @SerializedName("forbidden_end_types")
    public List<Integer> forbiddenEndTypes;
}
