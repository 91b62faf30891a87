/*
 * Gson maps the snake_case keys to fields, reading token into loginToken. Some fields have
 * setters, so a stored copy can take a new avatar, VIP state or real-name data without a fresh
 * login. The int flags become true only when they equal 1.
 */
package com.nj.baijiayun.module_public.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user as the server sends it; the stored copy keeps the login token.
 */
public class UserInfoBean {
    private int id;
    private String mobile;
    private String nickname;
    private String avatar;
    /**
     * Read from the JSON key token. getLoginToken returns it, and there is no setter.
     */
    @SerializedName("token")
    private String loginToken;
    @SerializedName("is_new_user")
    private int isNewUser;
    @SerializedName("is_vip")
    private int isVip;
    /**
     * Kept as the raw number sent, with no unit conversion; 0 when the key is absent.
     */
    @SerializedName("vip_create_at")
    private long vipCreateAt;
    @SerializedName("vip_end_at")
    private long vipEndAt;
    @SerializedName("auth_name")
    private String authName;
    @SerializedName("auth_num")
    private String authNum;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public boolean isNewUser() {
        return isNewUser == 1;
    }

    /**
     * Returns the raw flag, while isVip reduces it to 1 or not 1. For example, setIsVip(2) makes
     * getIsVip return 2 but isVip return false.
     */
    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public boolean isVip() {
        return isVip == 1;
    }

    public long getVipCreateAt() {
        return vipCreateAt;
    }

    public void setVipCreateAt(long vipCreateAt) {
        this.vipCreateAt = vipCreateAt;
    }

    public long getVipEndAt() {
        return vipEndAt;
    }

    public void setVipEndAt(long vipEndAt) {
        this.vipEndAt = vipEndAt;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getAuthNum() {
        return authNum;
    }

    public void setAuthNum(String authNum) {
        this.authNum = authNum;
    }
}
