/*
 * Wraps the vendor DownloadManager singleton. Construction points it at a target folder and loads
 * saved download info; start, pause and delete then pass straight through to the task or the
 * manager. New video and playback downloads are created asynchronously. Each result is observed on
 * the Android main thread and handed to a subscriber, together with the caller's callback and
 * referrer item, and any error goes to a matching handler object. Tasks can be found either by
 * their parsed extra info or from a DownloadItem's video id.
 */
package com.nj.baijiayun.downloader.core;

import android.content.Context;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.nj.baijiayun.downloader.extra.ExtraInfoParser;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;

import java.util.ArrayList;
import java.util.List;

public final class DownloadController {
    private final DownloadManager manager;
    final Context appContext;
    /**
     * Built in a field initializer, so it already holds this controller when the constructor body
     * runs.
     */
    public final DownloadListener listener = new DownloadListenerAdapter(this);

    public DownloadController(Context context, String targetFolderPath) {
        this.manager = DownloadManager.getInstance(context);
        this.appContext = context.getApplicationContext();
        // Sets the folder first and then loads, the same order reloadFolder uses.
        manager.setTargetFolder(targetFolderPath);
        manager.loadDownloadInfo();
    }

    /**
     * 内部调用start方法
     */
    final void startTaskInternal(DownloadTask task) {
        task.start();
    }

    /**
     * 开始任务
     */
    public void start(DownloadTask task) {
        task.start();
    }


    /**
     * A null definition list selects the shorter manager overload; a non-null list is passed with
     * the flag set to true. Both calls pass an empty string as the last fixed argument.
     */
    public void newVideoDownload(String vid, long expires, String authToken, String path, final DownloadItem referrer, final TaskCreateCallback callback, List<VideoDefinition> definition) {
        (definition == null ? manager.newVideoDownloadTask(vid, expires, authToken, path, "")
                : manager.newVideoDownloadTask(vid, expires, authToken, path, "", true, definition))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TaskSubscriber(this, callback, referrer), new TaskErrorHandler(this));
    }

    /**
     * 根据扩展字段查找
     */
    public List<DownloadTask> getTasksByExtra(String extraInfo) {
        List<DownloadTask> downloadTaskList = manager.getAllTasks();
        List<DownloadTask> tasks = new ArrayList<>();
        for (DownloadTask task : downloadTaskList) {
            // Keeps only tasks whose parsed extra info equals the argument; with no match the
            // result is an empty list, not null.
            if (ExtraInfoParser.parse(task.getVideoDownloadInfo().extraInfo).equals(extraInfo)) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /**
     * 内部回调，当前为空实现
     */
    final void onTaskUpdated(DownloadTask task) {

    }

    /**
     * 暂停任务
     */
    public void pauseTask(DownloadTask task) {
        task.pause();
    }

    /**
     * 删除任务
     */
    public void deleteTask(DownloadTask task) {
        manager.deleteTask(task);
    }


    /**
     * 重新加载
     */
    public void reloadFolder(String moveFrom, String newPath) {
        manager.setTargetFolder(newPath);
        // The old path is passed with true after the new target folder is set.
        manager.loadDownloadInfo(moveFrom, true);
    }

    /**
     * Same branching as newVideoDownload, with 0L as the third manager argument in both overloads.
     */
    public void newPlaybackDownload(String sessionId, long messageIndex, String token, String path, final DownloadItem referrer, final TaskCreateCallback callback, List<VideoDefinition> definition) {
        (definition == null ? manager.newPlaybackDownloadTask(sessionId, messageIndex, 0L, token, path)
                : manager.newPlaybackDownloadTask(sessionId, messageIndex, 0L, token, path, true, definition))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PlaybackSubscriber(this, callback, referrer), new PlaybackErrorHandler(this));
    }

    /**
     * 根据下载文件的记录找到对应任务
     */
    public DownloadTask getTaskFor(DownloadItem item) {
        // Branches on the item's file type (3 or 31), not its download status. Those types are
        // looked up by room with the video id and 0; all other types are looked up by video id.
        if (item.isFinishedOrPaused()) {
            return manager.getTaskByRoom(item.getVideoIdValue(), 0L);
        } else {
            return manager.getTaskByVideoId(item.getVideoIdValue());
        }
    }


}
