package com.baijiayun.livecore.models.launch;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPRoomType;
import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPRoomInfo extends LPDataModel {
    @SerializedName("room_type")
    public LPConstants.LPRoomType roomType;
    @SerializedName("room_id")
    public String roomId;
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
    public String linkCapability;
    @SerializedName("audio_codec")
    public String audioCodec;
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
}
