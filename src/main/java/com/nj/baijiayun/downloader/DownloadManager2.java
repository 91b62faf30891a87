/*
 * Entry point for the app's download list. init sets up MMKV, Realm and a DownloadController that
 * writes under the app's files/download folder, and it must run before any other method because
 * controller is set only there. Screens get live RealmResults of DownloadItem, filtered by type or
 * status, each on its own Realm that closes when the owner is destroyed. Delete, pause and resume
 * look up a record's SDK task through the controller and act only when one exists.
 */
package com.nj.baijiayun.downloader;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baijiayun.download.DownloadTask;
import com.nj.baijiayun.downloader.core.DownloadController;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.tencent.mmkv.MMKV;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.List;

/**
 * App-side download entry: the records (DownloadItem, in Realm) that the screens observe, and the
 * SDK tasks behind them through one DownloadController. init must run first.
 */
public class DownloadManager2 {
    /**
     * Null until init runs. The delete, pause and resume methods dereference it.
     */
    private static DownloadController controller;

    /**
     * 下载记录类型(DownloadItem.fileType)
     */
    public enum DownloadConfig {
        /**
         * These numbers are what DownloadItem.fileType stores and what observeByType filters on.
         */
        TYPE_PLAY_BACK(3), TYPE_VIDEO(4);

        private final int value;

        DownloadConfig(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static void init(Context context) {
        MMKV.initialize(context);
        Realm.init(context);
        File folder = new File(context.getFilesDir(), "download");
        // The folder is passed as an absolute path with a trailing separator, for example ending
        // in /files/download/.
        controller = new DownloadController(context, folder.getAbsolutePath() + File.separator);
    }

    public static DownloadController getController() {
        return controller;
    }

    /**
     * Records of the given types; the results update after each change until owner is destroyed.
     */
    public static RealmResults<DownloadItem> observeByType(LifecycleOwner owner, DownloadConfig[] types) {
        // The enums are mapped to their stored ints because the query filters on the integer
        // fileType field. For example, {TYPE_VIDEO} becomes {4}.
        Integer[] values = new Integer[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i].value();
        }
        return observe(owner, "fileType", values);
    }

    /**
     * Records with the given statuses; the results update after each change until owner is
     * destroyed.
     */
    public static RealmResults<DownloadItem> observeByStatus(LifecycleOwner owner, Integer[] statuses) {
        return observe(owner, "downloadStatus", statuses);
    }

    private static RealmResults<DownloadItem> observe(LifecycleOwner owner, String field, Integer[] values) {
        // A new Realm is opened on each call. The returned results are read through it, so it is
        // closed only at the owner's ON_DESTROY, not here.
        Realm realm = RealmProvider.getRealm();
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                realm.close();
            }
        });
        // findAll returns live results, which Realm keeps updated after changes while this
        // instance stays open.
        return realm.where(DownloadItem.class).in(field, values).findAll();
    }

    /**
     * Deletes each record with its task and files.
     */
    public static void deleteItems(List<DownloadItem> items) {
        Realm realm = RealmProvider.getRealm();
        for (DownloadItem item : items) {
            // The SDK task, if any, is deleted first. A record with no task is still deleted
            // below.
            DownloadTask task = controller.getTaskFor(item);
            if (task != null) {
                controller.deleteTask(task);
            }
            // Each item gets its own transaction, so items handled before a failure stay deleted.
            realm.beginTransaction();
            // The delete matches by key, so every record that shares the item's key is removed.
            realm.where(DownloadItem.class).equalTo("key", item.getKeyValue()).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    public static void pauseDownload(DownloadItem item) {
        // A record without a task is left as it is.
        DownloadTask task = controller.getTaskFor(item);
        if (task != null) {
            controller.pauseTask(task);
        }
    }

    public static void resumeDownload(DownloadItem item) {
        DownloadTask task = controller.getTaskFor(item);
        if (task != null) {
            // Resuming goes through the controller's start, the same call used to start a task.
            controller.start(task);
        }
    }
}
