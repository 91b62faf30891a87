/*
 * A Realm-stored chapter record holding a name, a code and a link back to the VideoInfo it belongs
 * to; each setter writes through the matching realmSet$ accessor. DownloadTaskBuilder.build
 * creates one only when both a source id and a non-null genre name are present, pointing it at the
 * same VideoInfo that becomes the item's parent.
 */
package com.nj.baijiayun.downloader.realmbean;

import io.realm.RealmObject;
import io.realm.com_nj_baijiayun_downloader_realmbean_GenreInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class GenreInfo extends RealmObject implements com_nj_baijiayun_downloader_realmbean_GenreInfoRealmProxyInterface {
    public VideoInfo parentSource;

    public String genreCode;

    public String genreName;

    /**
     * Writes the parentSource link through its accessor.
     */
    public void setParentSource2(VideoInfo video) {
        this.realmSet$parentSource(video);
    }

    public void setGenreName(String name) {
        this.realmSet$genreName(name);
    }

    public void setGenreCode(String genreCode) {
        this.realmSet$genreCode(genreCode);
    }

    /**
     * A proxy instance gets its Realm context first; then name and code default to empty strings
     * and the parent to null.
     */
    public GenreInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$genreName("");
        realmSet$parentSource(null);
        realmSet$genreCode("");
    }

    @Override
    public void realmSet$parentSource(VideoInfo videoInfo) {
        this.parentSource = videoInfo;
    }

    @Override
    public void realmSet$genreName(String str) {
        this.genreName = str;
    }

    @Override
    public VideoInfo realmGet$parentSource() {
        return this.parentSource;
    }

    @Override
    public void realmSet$genreCode(String str) {
        this.genreCode = str;
    }

    @Override
    public String realmGet$genreCode() {
        return this.genreCode;
    }

    @Override
    public String realmGet$genreName() {
        return this.genreName;
    }
}
