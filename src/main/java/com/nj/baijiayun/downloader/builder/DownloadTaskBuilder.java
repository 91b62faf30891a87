package com.nj.baijiayun.downloader.builder;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.baijiayun.constant.VideoDefinition;
import com.nj.baijiayun.downloader.DownloadJob;
import com.nj.baijiayun.downloader.DownloadManager2;
import com.nj.baijiayun.downloader.RealmProvider;
import com.nj.baijiayun.downloader.listener.TaskStateListener;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.downloader.realmbean.GenreInfo;
import com.nj.baijiayun.downloader.realmbean.VideoInfo;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public abstract class DownloadTaskBuilder {
    /**
     * Its value() becomes the item's file type, which decides which fields generateKey uses.
     */
    protected DownloadManager2.DownloadConfig config;
    protected String key;
    protected String fileUrl;
    protected long fileSize;
    protected String coverUrl;
    protected String chapterName;
    protected String itemName;
    protected String sourceTitle;
    protected String sourceId;
    protected String sourceUrl;
    protected int quality;
    protected String genreName;
    protected String genreCode;
    protected String extraInfo;
    protected String filePath;
    protected List<VideoDefinition> definitions;

    public DownloadTaskBuilder(DownloadManager2.DownloadConfig config, String key) {
        this.config = config;
        this.key = key;
    }

    public abstract void startBuild();

    public abstract DownloadJob toDownloadJob(LifecycleOwner lifecycleComponent, TaskStateListener listener);

    /**
     * 扩展具体类配置
     */
    protected void configureItem(DownloadItem item) {

    }

    /**
     * Both return paths give an unmanaged object: either the item that was just copied into Realm,
     * or a copy taken from the stored one. It stays usable after the Realm instance is closed at
     * the end.
     */
    public DownloadItem build() {
        Realm realm = RealmProvider.getRealm();
        DownloadItem video = new DownloadItem();
        video.setFileType(config.value());
        video.setUid(key);
        video.setItemId(itemName);
        video.setFileName(fileUrl);
        video.setVideoId(fileSize);
        video.setFileUrl(filePath);
        video.setFileGenreName(chapterName);
        // Stores the current time in whole seconds, for example 12,345 ms becomes 12.
        video.setLastSize(System.currentTimeMillis() / 1000);
        video.setFileGenreValue(extraInfo);
        VideoInfo parentVideo;
        //配置定制类
        configureItem(video);
        // Parent and chapter are created only for a non-empty sourceId, so a genre name set
        // without a source id is dropped. For file types 3 and 4, generateKey reads the parent's
        // sourceName, so those types need sourceId set.
        if (!TextUtils.isEmpty(sourceId)) {
            parentVideo = new VideoInfo();
            parentVideo.setSourceName(sourceId);
            parentVideo.setQuality(quality);
            parentVideo.setSourceTitle(sourceUrl);
            parentVideo.setSourceId(sourceTitle);
            video.setParentSourceRef(parentVideo);
            // Only null skips the chapter; an empty genre name still creates one.
            if (genreName != null) {
                GenreInfo chapter = new GenreInfo();
                chapter.setGenreName(genreName);
                chapter.setGenreCode(genreCode);
                chapter.setParentSource2(parentVideo);
                video.setChapterRef(chapter);
            }
        }
        // Must run after configureItem and after the parent is attached, because the key includes
        // the parent's sourceName, or "0" when there is no parent.
        video.generateKey();
        DownloadItem downloadItem;
        RealmQuery query = realm.where(DownloadItem.class);
        query.equalTo("key", video.getKeyValue());
        RealmQuery realmquery = query;
        // The insert runs inside its own begin/commit transaction; the lookup needs none.
        if ((downloadItem = (DownloadItem) realmquery.findFirst()) == null) {
            realm.beginTransaction();
            realm.copyToRealm(video);
            realm.commitTransaction();
        } else {
            video = realm.copyFromRealm(downloadItem);
        }
        realm.close();

        return video;
    }

    public DownloadTaskBuilder setGenreCode(String genreCode) {
        this.genreCode = genreCode;
        return this;
    }

    public DownloadTaskBuilder setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public DownloadTaskBuilder setItemName(String itemName) {
        this.filePath = itemName;
        return this;
    }

    public DownloadTaskBuilder setChapterName(String chapterName) {
        this.itemName = chapterName;
        return this;
    }

    public DownloadTaskBuilder setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
        return this;
    }

    public DownloadTaskBuilder setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public DownloadTaskBuilder setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        return this;
    }

    public DownloadTaskBuilder setExtraInfo(String extraInfo) {
        this.chapterName = extraInfo;
        return this;
    }

    public DownloadTaskBuilder setFilePath(String quality) {
        this.fileUrl = quality;
        return this;
    }

    public DownloadTaskBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public DownloadTaskBuilder setGenreName(String genreName) {
        this.genreName = genreName;
        return this;
    }

    public DownloadTaskBuilder setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    /**
     * 视频下载用来传递清晰度的
     */
    public DownloadTaskBuilder setDefinitions(List<VideoDefinition> definitions) {
        this.definitions = definitions;
        return this;
    }
}
