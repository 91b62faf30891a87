/*
 * Gson model of a subscribe message: the user to play, class id, retry flag, link type, session,
 * user number, preferred CDN name and a nested definition.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.context.LPConstants.LPLinkType;
import com.baijiayun.livecore.context.LPConstants.VideoDefinition;
import com.google.gson.annotations.SerializedName;

public class LPResRoomMediaSubscribeModel extends LPResRoomModel {
    @SerializedName("play_user_id")
    public String playUserId;
    @SerializedName("class_id")
    public String classId;
    @SerializedName("is_retry")
    public boolean isRetry;
    @SerializedName("link_type")
    public LPLinkType linkType;
    @SerializedName("session")
    public String session;
    /**
     * Read from a nested object whose type key gives the VideoDefinition, so callers must
     * null-check definition before reading definition.type.
     */
    @SerializedName("definition")
    public LPResRoomMediaSubscribeDefinitionModel definition;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("preferred_cdn")
    public String preferredCdn;
    public static class LPResRoomMediaSubscribeDefinitionModel {
        @SerializedName("type")
        public VideoDefinition type;
    }
}
