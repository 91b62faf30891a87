package io.realm;

import com.nj.baijiayun.downloader.realmbean.VideoInfo;
import com.nj.baijiayun.downloader.realmbean.GenreInfo;

/**
 * Stand-in for the accessor interface that Realm's annotation processor generates for
 * DownloadItem; the model implements it by hand.
 */
public interface com_nj_baijiayun_downloader_realmbean_DownloadItemRealmProxyInterface {
    long realmGet$downloadSpeed();
    String realmGet$filePath();
    void realmSet$fileType(int fileType);
    void realmSet$lastSize(long lastSize);
    void realmSet$chapter(GenreInfo genreInfo);
    void realmSet$parent(VideoInfo videoInfo);
    void realmSet$fileName(String str);
    void realmSet$downloadStatus(int i);
    void realmSet$fileSize(long j);
    void realmSet$timestamp(long timestamp);
    void realmSet$fileGenreId(String str);
    void realmSet$currentSize(long j);
    void realmSet$fileGenreValue(String str);
    void realmSet$downloadSpeed(long j);
    void realmSet$fileGenre(String str);
    void realmSet$videoId(long j);
    void realmSet$fileUrl(String str);
    void realmSet$filePath(String str);
    String realmGet$key();
    String realmGet$fileGenre();
    long realmGet$currentSize();
    void realmSet$uid(String str);
    String realmGet$itemId();
    void realmSet$itemId(String str);
    void realmSet$key(String str);
    GenreInfo realmGet$chapter();
    String realmGet$uid();
    String realmGet$fileUrl();
    String realmGet$fileGenreValue();
    long realmGet$lastSize();
    long realmGet$timestamp();
    long realmGet$videoId();
    String realmGet$fileName();
    int realmGet$downloadStatus();
    int realmGet$fileType();
    VideoInfo realmGet$parent();
    String realmGet$fileGenreId();
    long realmGet$fileSize();
}
