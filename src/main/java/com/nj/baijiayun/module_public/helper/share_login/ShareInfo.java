/*
 * Share payload that Gson parses from server JSON and that screens pass to each other as a
 * Parcelable. ShareHelper.share uses localImgPath in preference to imageUrl when it is set.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What is shared: title, abstract, page address and picture, and once drawn, the local image file.
 */
public class ShareInfo implements Parcelable {
    public static final Parcelable.Creator<ShareInfo> CREATOR = new ShareInfoCreator();

    @SerializedName("title")
    private String title;
    /**
     * "abstract" is a Java keyword, so the field is named abstractText and the annotation maps it
     * to the JSON key.
     */
    @SerializedName("abstract")
    private String abstractText;
    @SerializedName("url")
    private String url;
    @SerializedName("img")
    private String imageUrl;
    /**
     * This field has no annotation, so Gson matches it by its field name.
     */
    private String localImgPath;

    public ShareInfo() {
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; a field added on one
     * side must be added on the other at the same position.
     */
    ShareInfo(Parcel in) {
        title = in.readString();
        abstractText = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        localImgPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(abstractText);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(localImgPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbstract() {
        return abstractText;
    }

    public void setAbstract(String abstractText) {
        this.abstractText = abstractText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalImgPath() {
        return localImgPath;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }
}
