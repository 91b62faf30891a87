/*
 * Returns the default Realm. Each call opens an instance that the caller must close.
 */
package com.nj.baijiayun.downloader;

import io.realm.Realm;

/**
 * 下载记录数据库
 */
public class RealmProvider {

    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }
}
