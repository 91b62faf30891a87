/*
 * A Realm-stored source record that serves as the parent of DownloadItem and GenreInfo. Through
 * DownloadParent it exposes sourceId as its id and sourceTitle as its name. Equality and hashing
 * depend only on sourceId, with a null id handled through String.valueOf. DownloadItem.generateKey
 * reads sourceName from this record, so changing that value changes the keys of items created
 * afterwards.
 */
package com.nj.baijiayun.downloader.realmbean;

import io.realm.RealmObject;
import io.realm.com_nj_baijiayun_downloader_realmbean_VideoInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class VideoInfo extends RealmObject implements com_nj_baijiayun_downloader_realmbean_VideoInfoRealmProxyInterface, DownloadParent {

    public String sourceName;

    public String sourceTitle;

    public String sourceId;
    public int quality;

    public void setSourceTitle(String title) {
        this.realmSet$sourceTitle(title);
    }

    public void setQuality(int quality) {
        this.realmSet$quality(quality);
    }

    public void setSourceId(String sourceId) {
        this.realmSet$sourceId(sourceId);
    }

    public void setSourceName(String name) {
        this.realmSet$sourceName(name);
    }

    public VideoInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$sourceName("");
        realmSet$sourceTitle("");
        // Unlike the other strings, sourceId defaults to null rather than "".
        realmSet$sourceId(null);
        realmSet$quality(0);
    }

    public String getSourceId() {
        return realmGet$sourceId();
    }

    public String getSourceName() {
        return realmGet$sourceName();
    }

    public String getSourceTitle() {
        return realmGet$sourceTitle();
    }

    /**
     * The DownloadParent id is the sourceId, which may be null.
     */
    @Override
    public String getId() {
        return getSourceId();
    }

    @Override
    public String getName() {
        return getSourceTitle();
    }

    /**
     * One course folder per sourceId, so downloaded items group by course.
     */
    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null id into "null" before comparing, so two records with null
        // ids are equal and no NullPointerException occurs.
        return o instanceof VideoInfo && String.valueOf(getSourceId()).equals(String.valueOf(((VideoInfo) o).getSourceId()));
    }

    @Override
    public int hashCode() {
        // Hashes the same String.valueOf form that equals compares, so a null id hashes like the
        // string "null".
        return String.valueOf(getSourceId()).hashCode();
    }

    @Override
    public void realmSet$quality(int i) {
        this.quality = i;
    }

    @Override
    public void realmSet$sourceTitle(String str) {
        this.sourceTitle = str;
    }

    @Override
    public String realmGet$sourceId() {
        return this.sourceId;
    }

    @Override
    public int realmGet$quality() {
        return this.quality;
    }

    @Override
    public void realmSet$sourceName(String str) {
        this.sourceName = str;
    }

    @Override
    public String realmGet$sourceName() {
        return this.sourceName;
    }

    @Override
    public void realmSet$sourceId(String str) {
        this.sourceId = str;
    }

    @Override
    public String realmGet$sourceTitle() {
        return this.sourceTitle;
    }
}
