/*
 * Downloads one segment to targetFolder/targetName on an executor thread, resuming from
 * downloadLength with an HTTP Range request. Progress goes through publishProgress to
 * handleProgress on the main thread, which turns the segment's status into SegmentListener
 * callbacks. onPostExecute reports only a Finish result. Writes pass through ProgressFile, which
 * updates downloadLength and speed and publishes at most every 200 ms. Cancelling stops the copy
 * loop, and onCancelled reports a pause unless deleteOnCancel is set. The worker changes the
 * model's status, lengths, speed and URL list, which the task reads.
 */
package com.baijiayun.download;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.TaskStatus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadWorker extends AsyncTask<Void, DownloadModel, DownloadModel> {

    private DownloadModel model;
    private SegmentListener listener;
    private long startTime;
    private boolean deleteOnCancel = false;
    /**
     * Reset to a generic error at the start of each run and replaced by each failure;
     * handleProgress passes it to onSegmentError.
     */
    private HttpException lastError;

    public DownloadWorker(DownloadModel model, SegmentListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    protected DownloadModel doInBackground(Void... voids) {
        lastError = new HttpException(new Exception("未知错误"));
        // A worker cancelled before it runs returns at once; AsyncTask then skips onProgressUpdate
        // and calls onCancelled with this model, which reports Pause unless deleteOnCancel is set.
        if (isCancelled()) {
            if (deleteOnCancel) {
                model.status = TaskStatus.Cancel;
            } else if (model.status == TaskStatus.New) {
                model.status = TaskStatus.Pause;
            }
            publishProgress(model);
            return model;
        }
        startTime = System.currentTimeMillis();
        long startLength = model.downloadLength;
        model.speed = 0;

        Response response;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(model.url);
            // With 5000 bytes already saved this asks for "bytes=5000-", the rest of the file.
            builder.header("RANGE", "bytes=" + startLength + "-");
            Request request = builder.build();
            response = HttpClientHolder.getClient().newCall(request).execute();
            // Only a fresh download takes the body length as the total; a resumed body holds just
            // the remainder. OkHttp gives -1 when the length is unknown.
            if (startLength == 0 && response.body() != null) {
                model.totalLength = response.body().contentLength();
            }
        } catch (Exception e) {
            e.printStackTrace();
            model.status = TaskStatus.Error;
            lastError = new HttpException(1000, e.getMessage());
            publishProgress(model);
            return model;
        } finally {
            // Runs on every path, so each requested URL leaves availableCND and a retry in
            // onSegmentError picks a different one; copyStream puts it back after reading from it.
            model.availableCND.remove(model.url);
        }

        int code = response.code();
        if (code == 403 || code == 404 || code >= 500) {
            model.status = TaskStatus.Error;
            lastError = new HttpException(code, "服务器内部错误");
            publishProgress(model);
            return model;
        }

        // A 200 answer to a resume carries the whole file, so writing restarts from the beginning.
        if (code == 200 && startLength > 0) {
            startLength = 0;
            model.downloadLength = 0;
            if (response.body() != null) {
                model.totalLength = response.body().contentLength();
            }
        }

        if (TextUtils.isEmpty(model.targetFolder)) {
            model.status = TaskStatus.Error;
            lastError = new HttpException(new Exception("文件路径异常"));
            publishProgress(model);
            return model;
        }

        File dir = new File(model.targetFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // More bytes recorded than the file's known total means the partial file cannot be
        // resumed. A total of -1 (no content length) is unknown.
        if (model.totalLength >= 0 && startLength > model.totalLength) {
            model.status = TaskStatus.Error;
            lastError = new HttpException(new Exception("断点文件异常，需要删除后重新下载"));
            publishProgress(model);
            return model;
        }

        // An already complete file, such as 1000 of 1000 bytes, returns Finish without publishing,
        // so only handleResult reports it.
        if (startLength == model.totalLength && startLength > 0) {
            model.status = TaskStatus.Finish;
            return model;
        }

        File targetFile = new File(model.targetFolder, model.targetName);
        ProgressFile randomAccessFile;
        try {
            // Writing starts at the saved length, and ProgressFile counts on from there so
            // downloadLength stays absolute.
            randomAccessFile = new ProgressFile(targetFile, "rw", startLength);
            randomAccessFile.seek(startLength);
        } catch (Exception e) {
            e.printStackTrace();
            model.status = TaskStatus.Error;
            lastError = new HttpException(e);
            publishProgress(model);
            return model;
        }

        InputStream inputStream = response.body().byteStream();
        try {
            // Saved before copying so the store holds the Downloading state and any new
            // totalLength.
            model.status = TaskStatus.Downloading;
            listener.saveModel(model);
            copyStream(inputStream, randomAccessFile);
        } catch (Exception e) {
            e.printStackTrace();
            model.speed = 0;
            model.status = TaskStatus.Error;
            lastError = new HttpException(1001, e.getMessage());
            publishProgress(model);
            return model;
        }
        // A cancel takes precedence over completion. A file shorter than the total but equal to
        // downloadLength keeps Downloading and is reported as progress. With an unknown total the
        // stream's end is the file's end, and its length becomes the total.
        if (isCancelled()) {
            model.speed = 0;
            model.status = TaskStatus.Pause;
        } else if ((targetFile.length() == model.totalLength || model.totalLength < 0) && model.status == TaskStatus.Downloading) {
            model.totalLength = targetFile.length();
            model.speed = 0;
            model.status = TaskStatus.Finish;
        } else if (!(targetFile.length() == model.downloadLength)) {
            model.speed = 0;
            model.status = TaskStatus.Error;
            Log.e("由于不明原因，文件保存有误", model.targetName);
            lastError = new HttpException(new Exception("由于不明原因，文件保存有误"));
        }
        // A Finish published here matches no case in handleProgress; the finished report comes
        // from handleResult.
        publishProgress(model);
        return model;
    }

    @Override
    protected void onCancelled(DownloadModel model) {
        super.onCancelled(model);
        if (model != null) {
            // Overrides any status, Cancel included, before reporting; handleProgress drops it
            // when deleteOnCancel is set.
            model.status = TaskStatus.Pause;
            handleProgress(model);
        }
    }

    public void setDeleteOnCancel(boolean delete) {
        this.deleteOnCancel = delete;
    }

    @Override
    protected void onProgressUpdate(DownloadModel... values) {
        handleProgress(values);
    }

    @Override
    protected void onPostExecute(DownloadModel downloadModel) {
        handleResult(downloadModel);
    }

    protected DownloadModel doDownload(Void... voids) {
        return doInBackground(voids);
    }

    protected void handleCancel(DownloadModel model) {
        onCancelled(model);
    }

    protected void handleProgress(DownloadModel... model) {
        // A cancel with delete drops every callback, so a deleted task hears nothing more from
        // this worker.
        if (isCancelled() && deleteOnCancel) {
            return;
        }
        super.onProgressUpdate(model);
        if (listener != null) {
            // Pause, Error and New are saved before the listener call, but frequent Downloading
            // updates are not; Finish and Cancel have no case here.
            switch (model[0].status) {
                case Downloading:
                    listener.onSegmentProgress(model[0]);
                    break;
                case Pause:
                    listener.saveModel(model[0]);
                    listener.onSegmentPaused(model[0]);
                    break;
                case Error:
                    listener.saveModel(model[0]);
                    listener.onSegmentError(model[0], lastError);
                    break;
                case New:
                    listener.saveModel(model[0]);
                    listener.onSegmentProgress(model[0]);
                    break;
            }
        }
    }

    protected void handleResult(DownloadModel downloadModel) {
        super.onPostExecute(downloadModel);
        if (listener != null) {
            // Switches on the field while passing the parameter; they are the same object because
            // doInBackground always returns model.
            switch (model.status) {
                case Finish:
                    listener.saveModel(model);
                    listener.onSegmentFinished(downloadModel);
                    break;
            }
        }
    }

    private final class ProgressFile extends RandomAccessFile {
        private long position = 0;
        private long lastNotifyTime;
        private long sessionBytes = 0;

        public ProgressFile(File file, String mode, long startPos) throws FileNotFoundException {
            super(file, mode);
            position = startPos;
            lastNotifyTime = System.currentTimeMillis();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            super.write(buffer, offset, count);
            position += count;
            sessionBytes += count;
            model.downloadLength = position;
            // Speed counts only this run's bytes over whole seconds, with under a second counted
            // as one: 300000 bytes after 2.7 s gives 300000 / 2 = 150000 bytes per second.
            long timeUse = (System.currentTimeMillis() - startTime) / 1000;
            if (timeUse == 0) {
                timeUse += 1;
            }
            model.speed = sessionBytes / timeUse;
            // Limits published updates to one per 200 ms however many writes occur.
            if (System.currentTimeMillis() - lastNotifyTime >= 200) {
                model.status = TaskStatus.Downloading;
                DownloadWorker.this.publishProgress(model);
                lastNotifyTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * @param inputStream    下载流
     * @param randomAccessFile 目标文件
     * @throws IOException io错误
     */
    private void copyStream(InputStream inputStream, RandomAccessFile randomAccessFile) throws IOException {
        if (inputStream == null || randomAccessFile == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        BufferedInputStream bis = new BufferedInputStream(inputStream, 8192);
        int readCount = 0;
        try {
            while (true) {
                readCount = bis.read(buffer, 0, 8192);
                if (readCount == -1) {
                    break;
                }
                // Checked after each read and before writing, so a cancelled copy drops the block
                // just read and downloadLength still matches the file.
                if (isCancelled()) {
                    break;
                }
                randomAccessFile.write(buffer, 0, readCount);
            }
        } finally {
            randomAccessFile.close();
            bis.close();
            inputStream.close();
            //add cdn which can be used for retry;
            if (readCount > 0 || readCount == -1) {
                // readCount is still 0 only when no read returned, for example when the first read
                // threw; a URL that served data or reached end of stream goes back at the end of
                // the list.
                model.availableCND.addLast(model.url);
            }
        }
    }
}
