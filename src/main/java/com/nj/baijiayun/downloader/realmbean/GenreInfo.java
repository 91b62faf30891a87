package com.nj.baijiayun.downloader.realmbean;

import io.realm.J;
import io.realm.S;
import io.realm.internal.t;

/**
 * Realm model for a chapter; its parentSource points back to the owning VideoInfo.
 */
public class GenreInfo extends J implements S {
    public VideoInfo parentSource;

    public String genreCode;

    public String genreName;

    public void setParentSource2(VideoInfo video) {
        this.a(video);
    }

    public void setGenreName(String name) {
        this.b(name);
    }

    public void setGenreCode(String genreCode) {
        this.i(genreCode);
    }

    /**
     * Defaults are empty strings for name and code and null for the parent, so the getters never
     * see null strings on a fresh object.
     */
    public GenreInfo() {
        if (this instanceof t) {
            ((t) this).c();
        }
        b("");
        a(null);
        i("");
    }

    @Override
    public void a(VideoInfo videoInfo) {
        this.parentSource = videoInfo;
    }

    @Override
    public void b(String str) {
        this.genreName = str;
    }

    @Override
    public VideoInfo d() {
        return this.parentSource;
    }

    @Override
    public void i(String str) {
        this.genreCode = str;
    }

    @Override
    public String m() {
        return this.genreCode;
    }

    @Override
    public String y() {
        return this.genreName;
    }
}
