/*
 * WeChat pay fields as Gson reads them. All of them are strings, timestamp included, and they are
 * returned unchanged.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

public class WeChatPayBean {
    private String appid;
    private String noncestr;
    /**
     * package is a Java keyword, so that JSON key is read into packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Kept as text rather than a number; no parsing happens here.
     */
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
