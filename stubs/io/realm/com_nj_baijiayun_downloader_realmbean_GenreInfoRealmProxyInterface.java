package io.realm;

import com.nj.baijiayun.downloader.realmbean.VideoInfo;

/**
 * Stand-in for the accessor interface that Realm's annotation processor generates for
 * GenreInfo; the model implements it by hand.
 */
public interface com_nj_baijiayun_downloader_realmbean_GenreInfoRealmProxyInterface {
    void realmSet$parentSource(VideoInfo videoInfo);
    void realmSet$genreName(String str);
    VideoInfo realmGet$parentSource();
    void realmSet$genreCode(String str);
    String realmGet$genreCode();
    String realmGet$genreName();
}
