/*
 * Gson-mapped room user that also serves as the IUserModel implementation. It holds identity,
 * type, media states, group and replacement data. Identity rests only on userId: equals and
 * hashCode use it alone, so two instances with the same id match in sets and maps however else
 * they differ. A user names the number of the user it stands in for in replaceUserNumber, and
 * canReplaceOtherUser checks a number or an IUserModel against it. The userModel and user fields
 * nest further LPUserModel instances, so one payload can carry a user inside a user.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.LPEndType;
import com.baijiayun.livecore.context.LPConstants.LPUserState;
import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.baijiayun.livecore.context.LPConstants.MediaState;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.google.gson.annotations.SerializedName;
import java.util.Date;
import java.util.Map;

public class LPUserModel extends LPDataModel implements IUserModel {
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("type")
    public LPConstants.LPUserType type;
    @SerializedName("name")
    public String name;
    @SerializedName("number")
    public String number;
    @SerializedName("end_type")
    public LPEndType endType;
    @SerializedName("video_state")
    public MediaState videoState;
    @SerializedName("audio_state")
    public MediaState audioState;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("join_time")
    public Date joinTime;
    @SerializedName("status")
    public LPConstants.LPUserState status;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("replace_user_number")
    public String replaceUserNumber;
    @SerializedName("is_audition")
    public boolean isAudition;
    @SerializedName("audition_duration")
    public int audition_duration;
    @SerializedName("extra_info")
    public String extraInfo;
    /**
     * Kept as a loose string-to-object map as parsed from JSON, and the getter returns this same
     * map.
     */
    @SerializedName("web_rtcinfo")
    public Map<String, Object> webRTCInfo;
    /**
     * Read separately from groupId; the two fields are not kept in step by this class.
     */
    @SerializedName("group")
    public int group;
    @SerializedName("camera_cover")
    public String cameraCover;
    @SerializedName("replace_number")
    public String replaceNumber;
    @SerializedName("user_model")
    public LPUserModel userModel;
    @SerializedName("user_number_replace_me")
    public String userNumberReplaceMe;
    @SerializedName("ip")
    public String ip;
    @SerializedName("user_type")
    public LPConstants.LPUserType userType;
    @SerializedName("session")
    public String session;
    @SerializedName("user")
    public LPUserModel user;
    @SerializedName("is_forbid_chat")
    public boolean isForbidChat;
    @SerializedName("group_item")
    public LPResRoomGroupInfoModel.GroupItem groupItem;
    /**
     * Returns the type field; getUserType reads the separate user_type field, and the two need not
     * agree.
     */
    public LPConstants.LPUserType getType() {
        return type;
    }
    public String getUserId() {
        return userId;
    }
    public String getNumber() {
        return number;
    }
    public String getName() {
        return name;
    }
    public String getAvatar() {
        return avatar;
    }
    public LPEndType getEndType() {
        return endType;
    }
    public LPUserModel getUserModel() {
        return userModel;
    }
    public LPConstants.LPUserType getUserType() {
        return userType;
    }
    public LPUserModel() {
    }

    /**
     * Builds a user known only by id, which is all that equals and hashCode compare, so it works
     * as a lookup key.
     */
    public LPUserModel(String userId) {
        this.userId = userId;
    }

    /**
     * A user that stands in for another (an as-camera device) names that user's number in
     * replaceUserNumber.
     */
    public boolean canReplaceOtherUser(String number) {
        return number != null && number.equals(replaceUserNumber);
    }
    public LPUserModel getUser() {
        return user;
    }
    public int getGroup() {
        return group;
    }
    public String getReplaceNumber() {
        return replaceNumber;
    }
    public String getUserNumberReplaceMe() {
        return userNumberReplaceMe;
    }
    public Map<String, Object> getWebRTCInfo() {
        return webRTCInfo;
    }
    /**
     * Returns false for a null user. Otherwise it passes the number on, and that check also
     * returns false when the number is null.
     */
    public boolean canReplaceOtherUser(IUserModel user) {
        return user != null && canReplaceOtherUser(user.getNumber());
    }

    /** Users are equal when their user ids match. */
    @Override
    public boolean equals(Object obj) {
        // A model with a null userId equals only itself, because the id check fails before any
        // comparison.
        return obj == this || obj instanceof LPUserModel && userId != null && userId.equals(((LPUserModel) obj).userId);
    }

    @Override
    public int hashCode() {
        // Hashes to 0 when userId is null, which matches equals, since such models equal only
        // themselves.
        return userId == null ? 0 : userId.hashCode();
    }
    public static class WebRTCInfo {
    }
}
