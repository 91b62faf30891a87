/*
 * Gson model listing VideoDefinition values from definitions; the field is declared as ArrayList,
 * so Gson builds that type directly.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.context.LPConstants.VideoDefinition;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LPResRoomVideoResolutionChangeModel extends LPResRoomModel {
    @SerializedName("definitions")
    public ArrayList<VideoDefinition> definitions;
}
