package io.realm;

/**
 * Stand-in for the accessor interface that Realm's annotation processor generates for
 * VideoInfo; the model implements it by hand.
 */
public interface com_nj_baijiayun_downloader_realmbean_VideoInfoRealmProxyInterface {
    void realmSet$quality(int i);
    void realmSet$sourceTitle(String str);
    String realmGet$sourceId();
    int realmGet$quality();
    void realmSet$sourceName(String str);
    String realmGet$sourceName();
    void realmSet$sourceId(String str);
    String realmGet$sourceTitle();
}
