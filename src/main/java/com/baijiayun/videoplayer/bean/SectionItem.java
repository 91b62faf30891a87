/*
 * Serializable holder; Gson fills partnerId from the JSON key partner_id and title by its field
 * name.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SectionItem implements Serializable {
    @SerializedName("partner_id")
    public long partnerId;
    public String title;
}
