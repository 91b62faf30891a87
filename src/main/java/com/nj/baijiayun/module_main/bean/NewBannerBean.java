/*
 * Holds one banner entry parsed by Gson from snake_case JSON keys. HomeFragment receives a list of
 * these and wraps it in a WxBannerItemBean for its banner header.
 */
package com.nj.baijiayun.module_main.bean;

import com.google.gson.annotations.SerializedName;

public class NewBannerBean {
    // banner_img String 轮播图链接
    // link_type int 链接类型
    // link_content String 链接跳转内容

    @SerializedName(value = "banner_img")
    private String bannerImg;
    /**
     * Kept as a raw int; no value is interpreted in this class, so whoever reads the banner
     * decides how linkContent is used for each type.
     */
    @SerializedName(value = "link_type")
    private int linkType;
    @SerializedName(value = "link_content")
    private String linkContent;

    public String getBannerImg() {
        return bannerImg;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}
