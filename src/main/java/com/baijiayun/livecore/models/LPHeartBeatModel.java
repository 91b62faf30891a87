/*
 * Heartbeat for one user, with an audio-only flag, an int link direction, the user's id, number
 * and type, ls, and the link type.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants.LPLinkType;
import com.baijiayun.livecore.context.LPConstants.LPUserType;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LPHeartBeatModel extends LPDataModel {
    @SerializedName("audio_only")
    public boolean audioOnly;
    @SerializedName("up_or_down_link")
    public int upOrDownLink;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_number")
    public String userNumber;
    /**
     * For both enum fields, a name that matches no constant leaves the field null.
     */
    @SerializedName("user_type")
    public LPUserType userType;
    @SerializedName("ls")
    public String ls;
    @SerializedName("link_type")
    public LPLinkType linkType;
}
