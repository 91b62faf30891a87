/*
 * Gson-mapped room notice. Both getters turn a missing field into an empty string, so callers
 * never get null from them.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.baijiayun.playback.bean.models.imodels.IAnnouncementModel;
import com.google.gson.annotations.SerializedName;

public class LPResRoomNoticeModel extends LPResRoomModel implements IAnnouncementModel {
    @SerializedName("content")
    public String content;
    @SerializedName("link")
    public String link;

    @Override
    public String getContent() {
        return content == null ? "" : content;
    }

    @Override
    public String getLink() {
        return link == null ? "" : link;
    }
}
