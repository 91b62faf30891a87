/*
 * Downloads one item as a chain of DownloadModel segments linked by nextModel, running one
 * DownloadWorker per segment on the supplied executor. Start, pause, restart and delete act on the
 * first unfinished segment. The SegmentListener callbacks then move on to the next segment when
 * one finishes, retry another URL after an error, and apply a pause or start that was requested
 * while a worker was busy. The task-level status holds the requested state, which can differ from
 * each segment's own status. Totals, speed and file lookups walk the chain from its head. setStore
 * and setExecutor must be called before the task deletes, saves or starts.
 */
package com.baijiayun.download;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.util.Utils;

import java.io.File;
import java.util.concurrent.ExecutorService;

class DownloadTaskImpl implements DownloadTask, SegmentListener {

    protected ModelStore store;
    protected DownloadListener listener;
    protected DownloadModel model;
    /**
     * Set when a worker is launched or cancelled, and cleared by the next segment callback; while
     * it is set, start and a cancelling pause return early.
     */
    protected boolean running;
    protected DownloadWorker worker;
    protected ExecutorService executor;
    /**
     * Requested state of the whole task, starting as the head model's status; the segment
     * callbacks read it to decide whether to stop or resume.
     */
    protected TaskStatus status;

    private boolean isMediaFile(DownloadModel model) {
        FileType fileType = model.fileType;
        return fileType == FileType.Video || fileType == FileType.Audio;
    }

    DownloadTaskImpl(DownloadModel model) {
        this.model = model;
        running = false;
        status = model.status;
    }

    @Override
    public void cancel() {
        // Only the current worker is cancelled, and delete-on-cancel makes it report nothing more,
        // so no paused callback follows; before the first start there is no worker and nothing
        // happens.
        if (worker != null) {
            worker.setDeleteOnCancel(true);
            worker.cancel(true);
        }
    }

    boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        // The file is renamed to its path plus the current milliseconds and that name is deleted;
        // the rename result is not checked, so a failed rename makes delete return false, and a
        // directory always yields false.
        if (file.isFile()) {
            File newFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(newFile);
            return newFile.delete();
        } else {
            return false;
        }
    }

    @Override
    public void deleteFiles() {
        DownloadModel downloadModel = model;
        while (downloadModel != null) {
            if (downloadModel.status == TaskStatus.Downloading || downloadModel.status == TaskStatus.New) {
                cancel();
            }
            if (!TextUtils.isEmpty(downloadModel.targetFolder) && !TextUtils.isEmpty(downloadModel.targetName)) {
                deleteFile(new File(downloadModel.targetFolder, downloadModel.targetName).getAbsolutePath());
            }
            downloadModel = downloadModel.nextModel;
        }
        // Only the head model is removed from the store, after every segment's file has been
        // deleted.
        store.removeModel(model);
        if (listener != null) {
            listener.onDeleted(this);
        }
    }

    @Override
    public long getDownloadedLength() {
        long downloadLength = 0;
        DownloadModel downloadModel = model;
        while (downloadModel != null) {
            downloadLength += downloadModel.downloadLength;
            downloadModel = downloadModel.nextModel;
        }
        return downloadLength;
    }

    @Override
    public long getTotalLength() {
        long totalLength = 0;
        DownloadModel downloadModel = model;
        while (downloadModel != null) {
            // A segment whose size the worker could not learn holds -1 until it finishes, which
            // lowers the sum by one.
            totalLength += downloadModel.totalLength;
            downloadModel = downloadModel.nextModel;
        }
        return totalLength;
    }

    @Override
    public long getSpeed() {
        DownloadModel downloadModel = model;
        while (downloadModel != null) {
            // Workers reset speed to 0 when they begin and on most exits, so the first non-zero
            // value normally belongs to the segment being downloaded.
            if (downloadModel.speed != 0) {
                return downloadModel.speed;
            }
            downloadModel = downloadModel.nextModel;
        }
        return 0;
    }

    @Override
    public float getProgress() {
        long totalLength = getTotalLength();
        if (totalLength == 0) {
            return 0;
        }
        // Long division truncates before the float conversion: 1 of 3 bytes gives 100 / 3 = 33,
        // returned as 33.0; a zero total returns 0 instead of dividing.
        return getDownloadedLength() * 100 / totalLength;
    }

    @Override
    public TaskStatus getTaskStatus() {
        DownloadModel downloadModel = model;
        while (downloadModel != null) {
            if (downloadModel.status != TaskStatus.Finish) {
                return downloadModel.status;
            }
            downloadModel = downloadModel.nextModel;
        }
        return TaskStatus.Finish;
    }

    @Override
    public void pause() {
        status = TaskStatus.Pause;
        if (listener != null) {
            listener.onPaused(this);
        }
        DownloadModel downloadModel = model;
        while (downloadModel != null) {
            if (downloadModel.status == TaskStatus.Downloading || downloadModel.status == TaskStatus.New) {
                break;
            }
            downloadModel = downloadModel.nextModel;
        }
        if (downloadModel == null) {
            return;
        }
        // While a launch still awaits its first callback the pause is deferred: onSegmentProgress
        // sees Pause, clears running and calls pause again, which then cancels the worker.
        if (running) {
            return;
        }
        if (worker != null) {
            running = true;
            worker.cancel(true);
        }
    }

    @Override
    public void restart() {
        // Deleting cancels the old worker with delete-on-cancel, so its late callbacks are
        // dropped, and it fires onDeleted before the chain is reset to New.
        deleteFiles();
        DownloadModel downloadModel = model;
        while (downloadModel != null) {
            downloadModel.status = TaskStatus.New;
            downloadModel.downloadLength = 0;
            downloadModel = downloadModel.nextModel;
        }
        running = false;
        start();
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        DownloadModel downloadModel = model;
        while (downloadModel != null) {
            if (downloadModel.status != TaskStatus.Finish) {
                break;
            }
            downloadModel = downloadModel.nextModel;
        }
        if (downloadModel == null) {
            return;
        }
        // Setting Downloading here also undoes a pause still waiting in onSegmentProgress, which
        // then keeps downloading instead of cancelling.
        status = TaskStatus.Downloading;
        if (listener != null) {
            listener.onStarted(this);
        }
        if (downloadModel.status == TaskStatus.Downloading) {
            return;
        }
        if (running) {
            return;
        }
        running = true;
        // The segment is marked before the worker runs, so a repeated start returns at the
        // Downloading check above.
        downloadModel.status = TaskStatus.Downloading;
        worker = new DownloadWorker(downloadModel, this);
        worker.executeOnExecutor(executor);
    }

    void setStore(ModelStore store) {
        this.store = store;
    }

    void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public DownloadModel getVideoDownloadInfo() {
        DownloadModel model = this.model;
        while (model != null) {
            if (isMediaFile(model)) {
                return model;
            }
            model = model.nextModel;
        }
        return this.model;
    }

    @Override
    public long getVideoDuration() {
        DownloadModel model = this.model;
        while (model != null) {
            if (isMediaFile(model)) {
                return model.videoDuration;
            }
            model = model.nextModel;
        }
        return 0;
    }

    @Override
    public String getVideoFilePath() {
        // Folder and name are joined without a separator, so targetFolder must end with one; with
        // no media segment the result is the folder alone.
        return model.targetFolder + getVideoFileName();
    }

    @Override
    public String getVideoFileName() {
        DownloadModel model = this.model;
        while (model != null) {
            if (isMediaFile(model)) {
                return model.targetName;
            }
            model = model.nextModel;
        }
        return "";
    }

    @Override
    public String getSignalFileName() {
        DownloadModel model = this.model;
        while (model != null) {
            if (model.fileType == FileType.Signal) {
                return model.targetName;
            }
            model = model.nextModel;
        }
        return "";
    }

    @Override
    public String getSignalFilePath() {
        String filename = getSignalFileName();
        if (TextUtils.isEmpty(filename)) {
            throw new NullPointerException("点播下载没有信令文件");
        }
        return model.targetFolder + filename;
    }

    @Override
    public DownloadModel getSignalDownloadInfo() {
        DownloadModel model = this.model;
        while (model != null) {
            if (model.fileType == FileType.Signal) {
                return model;
            }
            model = model.nextModel;
        }
        return this.model;
    }

    //==================segment listener============================

    @Override
    public void onSegmentProgress(DownloadModel segment) {
        if (listener != null) {
            listener.onProgress(this);
        }
        running = false;
        //stop downloading when task is paused
        if (status == TaskStatus.Pause) {
            pause();
        } else {
            status = TaskStatus.Downloading;
        }
    }

    @Override
    public void onSegmentPaused(DownloadModel segment) {
        if (listener != null) {
            listener.onPaused(this);
        }
        running = false;
        //resume when the task was started again meanwhile
        if (status == TaskStatus.Downloading) {
            start();
        } else {
            status = TaskStatus.Pause;
        }
    }

    @Override
    public void onSegmentError(DownloadModel segment, HttpException e) {
        running = false;
        // Terminal when the code is -1 or 403, the segment has no playItem, or no untried URL is
        // left; the worker removes each URL it requests from availableCND and re-adds it only
        // after reading from it.
        if (e.getCode() == -1 || e.getCode() == 403 || segment.playItem == null || segment.availableCND.size() <= 0) {
            status = TaskStatus.Error;
            if (listener != null) {
                listener.onError(this, e);
            }
            //refill the cdn list so that a later retry can use it
            if (segment.fileType == FileType.Signal || segment.fileType == FileType.Audio) {
                segment.availableCND.add(segment.url);
            } else {
                if (segment.playItem != null) {
                    for (CDNInfo cnd : segment.playItem.cdnList) {
                        segment.availableCND.add(Utils.decodeUrl(cnd.enc_url));
                    }
                }
            }
            if (segment.playItem != null) {
                if (segment.fileType == FileType.Audio) {
                    segment.url = segment.playItem.cdnList[0].url;
                } else {
                    segment.url = Utils.decodeUrl(segment.playItem.cdnList[0].enc_url);
                }
            }
        } else {
            // Retry example: with A and B available, a 404 from A removes A in the worker, so B is
            // picked here and start launches a new worker on the failed segment.
            segment.url = segment.availableCND.getFirst();
            start();
        }
    }

    @Override
    public void onSegmentFinished(DownloadModel downloadModel) {
        // A next segment whose file is already complete returns Finish from its worker at once
        // without writing, so the chain passes over it.
        downloadModel = downloadModel.nextModel;
        if (downloadModel != null) {
            worker = new DownloadWorker(downloadModel, this);
            worker.executeOnExecutor(executor);
        } else {
            status = TaskStatus.Finish;
            if (listener != null) {
                listener.onFinish(this);
            }
            running = false;
        }
    }

    @Override
    public void saveModel(DownloadModel downloadModel) {
        // Always stores the head model rather than the segment passed in, so the store receives
        // the chain from its root.
        store.saveModel(model);
    }

    @Override
    public void removeModel(DownloadModel downloadModel) {
        store.removeModel(downloadModel);
    }

    @Override
    public DownloadType getDownloadType() {
        // A single model is reported as a plain video download; any linked chain counts as a
        // playback.
        if (model.nextModel == null) {
            return DownloadType.Video;
        } else {
            return DownloadType.Playback;
        }
    }
}
