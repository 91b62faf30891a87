/*
 * Gson model of a gift event: the sending and receiving users plus the LPGiftModel, each null if
 * its key is absent; the class is usable as an IGiftModel.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPGiftModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IGiftModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomGiftReceiveModel extends LPResRoomModel implements IGiftModel {
    @SerializedName("from")
    public LPUserModel from;
    @SerializedName("gift")
    public LPGiftModel gift;
    @SerializedName("to")
    public LPUserModel to;
}
