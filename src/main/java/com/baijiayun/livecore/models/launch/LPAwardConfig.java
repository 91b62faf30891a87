/*
 * Maps one award entry: a picture URL, a logo URL and a key. Its is_enable switch is an int flag,
 * not a boolean.
 */
package com.baijiayun.livecore.models.launch;

import com.baijiayun.livecore.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPAwardConfig extends LPDataModel {
    @SerializedName("pic_url")
    public String picUrl;
    @SerializedName("logo_url")
    public String logoUrl;
    @SerializedName("key")
    public String key;
    /**
     * Reads 0 when the key is absent.
     */
    @SerializedName("is_enable")
    public int isEnable;
}
