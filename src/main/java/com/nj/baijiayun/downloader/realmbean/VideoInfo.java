package com.nj.baijiayun.downloader.realmbean;

import io.realm.J;
import io.realm.W;
import io.realm.internal.t;

/**
 * Realm model for the source video. Its sourceName is part of a DownloadItem's key.
 */
public class VideoInfo extends J implements W {

    public String sourceName;

    public String sourceTitle;

    public String sourceId;
    public int quality;

    public void setSourceTitle(String title) {
        this.h(title);
    }

    public void setQuality(int quality) {
        this.c(quality);
    }

    public void setSourceId(String sourceId) {
        this.n(sourceId);
    }

    public void setSourceName(String name) {
        this.k(name);
    }

    /**
     * sourceId defaults to null, unlike the other strings, which default to "", and quality
     * defaults to 0.
     */
    public VideoInfo() {
        if (this instanceof t) {
            ((t) this).c();
        }
        k("");
        h("");
        n(null);
        c(0);
    }

    public String getSourceId() {
        return j();
    }

    public String getSourceName() {
        return n();
    }

    public String getSourceTitle() {
        return u();
    }

    @Override
    public void c(int i) {
        this.quality = i;
    }

    @Override
    public void h(String str) {
        this.sourceTitle = str;
    }

    @Override
    public String j() {
        return this.sourceId;
    }

    @Override
    public int k() {
        return this.quality;
    }

    @Override
    public void k(String str) {
        this.sourceName = str;
    }

    @Override
    public String n() {
        return this.sourceName;
    }

    @Override
    public void n(String str) {
        this.sourceId = str;
    }

    @Override
    public String u() {
        return this.sourceTitle;
    }
}
