/*
 * Runs a courseware panel presenter that bridges a live room's document, homework and cloud-file
 * view models to a view. subscribe must run first: it forwards list-change streams to the view and
 * pushes initial snapshots, and most other methods read the room field it sets. Uploads wait in
 * one of two queues and are polled one item per send call and one per finished response. After a
 * non-image upload, a two-second timer polls conversion progress, keyed by file id in two shared
 * maps. unSubscribe and destroy dispose all of this.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.file.IFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.utils.Utils;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public abstract class CourseManagePresenter implements BaseCourseWareContract.BaseCourseWarePresenter {
    private BaseCourseWareContract.BaseCourseWareView view;
    private LiveRoom liveRoom;
    /**
     * Documents, homework and cloud files wait here; each send call offers one model and then
     * polls one, and each finished upload response polls one more.
     */
    private LinkedBlockingQueue<LPUploadingDocumentModel> uploadingDocumentQueue;
    // 上传图片队列管理（上传加入队列）
    private LinkedBlockingQueue<LPUploadingDocumentModel> uploadingImageQueue;
    // 正在上传中的文件（等待翻译）
    private Map<String, Disposable> disposablesOfUploading;
    // 文件翻译请求线程
    private Map<String, Disposable> disposablesOfRequestProgress;
    /**
     * Holds the room list subscriptions made in subscribe; unSubscribe clears it so the view stops
     * getting room updates.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Only one single-image lookup is kept at a time: requestFileTransfer disposes the previous
     * lookup before it starts a new one.
     */
    private Disposable disposableOfReqImg; // 请求单张图
    /**
     * Stores a record of each downloaded homework after the file has been renamed with its
     * extension.
     */
    private HomeworkSaveUtil mHomeworkSaveHandler;
    private final String TAG = CourseManagePresenter.class.getSimpleName();


    /**
     * The queues and maps are built here, not in subscribe, so they stay the same objects across
     * repeated subscribe and unSubscribe cycles.
     */
    public CourseManagePresenter(BaseCourseWareContract.BaseCourseWareView view) {
        this.view = view;
        mHomeworkSaveHandler = new HomeworkSaveUtil();
        uploadingDocumentQueue = new LinkedBlockingQueue<>();
        uploadingImageQueue = new LinkedBlockingQueue<>();
        disposablesOfUploading = new HashMap<>();
        disposablesOfRequestProgress = new HashMap<>();
    }

    @Override
    public void subscribe(LiveRoom liveRoom) {
        // The room is stored before the null check, so a null argument leaves liveRoom null and
        // any later call that reads it will fail.
        this.liveRoom = liveRoom;
        // The queues and maps are only emptied here, not disposed, so any tasks still running from
        // before are no longer tracked.
        uploadingDocumentQueue.clear();
        uploadingImageQueue.clear();
        disposablesOfUploading.clear();
        disposablesOfRequestProgress.clear();
        if (liveRoom == null) {
            return;
        }


        // Each list stream is observed on the Android main thread before it touches the view, and
        // every handler checks the view for null because destroy can clear it.
        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfDocListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<LPDocListViewModel.DocModel>>) docModels -> {
                    if (view != null) {
                        view.updateAllDocList(docModels);
                    }
                }));

        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfHomeworkListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LPResHomeworkAllModel>) lpResHomeworkAllModel -> {
                    if (view != null) {
                        view.updateAllHomework(lpResHomeworkAllModel);
                    }
                }));


        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfHomeworkSearchRstListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LPResHomeworkAllModel>) lpResHomeworkAllModel -> {
                    if (view != null) {
                        view.updateHomeworkSearchRst(lpResHomeworkAllModel);
                    }
                }));

        compositeDisposable.add(liveRoom.getCloudFileVM().getObservableOfCloudListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<LPCloudFileModel>>) lpCloudFileModels -> {
                    if (view != null) {
                        view.updateAllCloudFile(lpCloudFileModels);
                    }
                }));

        compositeDisposable.add(liveRoom.getCloudFileVM().getObservableOfDirRecordChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<LPCloudFileModel>>) lpCloudFileModels -> {
                    if (view != null) {
                        view.updateCloudDirRecord(lpCloudFileModels);
                    }
                }));
        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfHomeworkSupport()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) isSupported -> {
                    // A null support flag is dropped rather than passed to the view.
                    if (isSupported != null) {
                        if (view != null) {
                            view.updateHomeworkSupport(isSupported);
                        }
                    }
                }));

        // An empty keyword asks for the whole homework list; requestSearchHomework passes the
        // user's keyword through the same call.
        liveRoom.getDocListVM().requestHomeworkAllList("");
        liveRoom.getCloudFileVM().requestCloudFileAll();
        liveRoom.getDocListVM().requestHomeworkSupport();

        // These snapshots fill the view right away, so it does not wait for the first change event
        // from the streams above.
        if (view != null) {
            view.updateAllDocList(liveRoom.getDocListVM().getDocList());
            view.updateAllHomework(liveRoom.getDocListVM().getHomeworkModelList());
            view.updateAllCloudFile(liveRoom.getCloudFileVM().getCloudFileList());
            view.updateAllowUpdateHomework(liveRoom.getDocListVM().getAllowUploadHomework().isAllow());

        }

        // Only the allow flag is passed to the view, mapped from the model that the stream emits.
        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfAllowUploadHomework()
                .observeOn(AndroidSchedulers.mainThread())
                .map(LPAllowUploadHomeworkModel::isAllow)
                .subscribe(aBoolean -> {
                    if (view != null) {
                        view.updateAllowUpdateHomework(aBoolean);
                    }
                }));
    }

    @Override
    public void unSubscribe() {
        // Each running progress request is disposed, and the view is told to drop the row under
        // that request's map key.
        for (Map.Entry<String, Disposable> entry : disposablesOfRequestProgress.entrySet()) {
            //清空进度请求
            LPRxUtils.dispose(entry.getValue());
            if (view != null) {
                view.removeUploadDocument(entry.getKey());
            }
        }
        disposablesOfRequestProgress.clear();
        //清空上传数组
        for (Disposable disposable : disposablesOfUploading.values()) {
            LPRxUtils.dispose(disposable);
        }
        disposablesOfUploading.clear();
        compositeDisposable.clear();
        LPRxUtils.dispose(disposableOfReqImg);
        // Clearing the room makes upload callbacks that arrive later skip their work in the shared
        // onResponse.
        liveRoom = null;
    }

    @Override
    public void destroy() {
        // The view is cleared before unSubscribe, so the removeUploadDocument calls inside
        // unSubscribe are skipped during destroy.
        view = null;
        unSubscribe();
    }

    @Override
    public void requestSearchHomework(String keyword) {
        liveRoom.getDocListVM().requestHomeworkAllList(keyword);
    }

    @Override
    public void sendHomeWork(String filePath, boolean isImg) {
        LPUploadingDocumentModel uploadingDocumentModel = new LPUploadingDocumentModel(filePath);
        uploadingDocumentModel.setImg(isImg);
        uploadingDocumentModel.setHomework(true);
        uploadingDocumentQueue.offer(uploadingDocumentModel);
        continueUploadQueue();
    }

    @Override
    public void sendImageShape(String filePath, boolean isCloudFile) {
        LPUploadingDocumentModel uploadingDocumentModel = new LPUploadingDocumentModel(filePath);
        uploadingDocumentModel.setCloudFile(isCloudFile);
        uploadingImageQueue.offer(uploadingDocumentModel);
        continueUploadImageQueue();
    }


    @Override
    public void cancelUpload(String filePath) {
        // Cancellation goes through the view model by file, and the view row is removed right
        // away; there is no null check on the room or the view.
        liveRoom.getDocListVM().cancelUpload(new File(filePath));
        view.removeUploadDocument(filePath);
    }

    @Override
    public void sendPPTDocument(String filePath, boolean isAnim) {
        LPUploadingDocumentModel uploadingDocumentModel = new LPUploadingDocumentModel(filePath);
        uploadingDocumentModel.setAnimPPT(isAnim);
        uploadingDocumentQueue.offer(uploadingDocumentModel);
        continueUploadQueue();

    }

    @Override
    public void sendPPTCloudFile(String filePath, boolean isAnim, boolean isImg) {
        // The current user is put into the model at enqueue time, so the room must be set when
        // this is called.
        LPUploadingDocumentModel uploadingDocumentModel = new LPUploadingDocumentModel(filePath, liveRoom.getCurrentUser());
        uploadingDocumentModel.setCloudFile(true);
        uploadingDocumentModel.setAnimPPT(isAnim);
        uploadingDocumentModel.setImg(isImg);
        uploadingDocumentQueue.offer(uploadingDocumentModel);
        continueUploadQueue();
    }

    @Override
    public void deleteTranslating(UploadDocModel uploadDocModel) {
        // An empty file id means the server has not yet returned an id for this upload, so nothing
        // is left to stop or delete remotely; only the view row goes.
        if (TextUtils.isEmpty(uploadDocModel.getFileId())) {
            view.removeUploadDocument(uploadDocModel.getPath());
        } else {
            // Both the timer and the latest progress request are disposed under the file id before
            // the server delete, so polling cannot re-add the file afterwards.
            LPRxUtils.dispose(disposablesOfUploading.remove(uploadDocModel.getFileId()));
            LPRxUtils.dispose(disposablesOfRequestProgress.remove(uploadDocModel.getFileId()));

            // The cloud flag is checked first, so a model that is both cloud and homework is
            // deleted as a cloud file.
            if (uploadDocModel.isCloudFile()) {
                liveRoom.getCloudFileVM().deleteCloudFile(uploadDocModel.getFileId());
            } else if (uploadDocModel.isHomeWork()) {
                // Homework is deleted by homework id, not file id, and the current user is passed
                // as a copied upload-user model.
                liveRoom.getDocListVM().deleteHomework(uploadDocModel.getHomeworkId(), LPUploadHomeworkUserModel.copyData(liveRoom.getCurrentUser()), CourseManagePresenter.this);
            } else {
                liveRoom.getDocListVM().deleteDocument(uploadDocModel.getFileId());
            }
            view.removeUploadDocument(uploadDocModel.getPath());
        }
    }

    @Override
    public void downloadHomework(final LPHomeworkModel homeworkModel, File file) {
        // The room is captured at call time so the finish callback can still read its title and id
        // after unSubscribe sets liveRoom to null.
        final LiveRoom room = liveRoom;

        liveRoom.getDocListVM().downLoadHomework(homeworkModel.getHomeworkId(), file, new BJDownloadCallback() {
            @Override
            public void onProgress(long done, long total) {
                if (view == null)
                    return;
                // The ratio uses float division. For example, 300 of 1200 bytes gives 0.25.
                view.onDownloadProgress(homeworkModel.getHomeworkId(), (float) done / total);
            }

            @Override
            public void onDownloadFinish(BJResponse response, File file) {
                if (view == null)
                    return;
                // 原文档名字无后缀，重新修改
                if (file.renameTo(new File(file.getPath() + homeworkModel.getFext()))) {
                    view.onDownloadSuccess(homeworkModel.getHomeworkId());
                    // 下载成功
                    mHomeworkSaveHandler.saveHomework(new HomeworkSaveUtil.SaveMessageModel(room.getRoomTitle(), room.getRoomId(), homeworkModel));
                } else {
                    view.onDownloadFailed(homeworkModel.getHomeworkId(), "文件异常，下载失败");
                }
            }

            @Override
            public void onFailure(HttpException e) {
                if (view == null)
                    return;
                view.onDownloadFailed(homeworkModel.getHomeworkId(), e.getMessage());
            }
        });
    }

    @Override
    public void deleteHomework(String homeworkId, LPUploadHomeworkUserModel user) {
        liveRoom.getDocListVM().deleteHomework(homeworkId, user, this);
    }

    @Override
    public void requestHomeworkSupport() {
        liveRoom.getDocListVM().requestHomeworkSupport();
    }

    @Override
    public void requestCloudFileInDir(LPCloudFileModel record) {
        // Only directory records are passed down; a null record or a file is just logged.
        if (record != null && record.isDirectory()) {
            liveRoom.getCloudFileVM().requestCloudFileInDir(record);
        } else {
            LPLogger.d(TAG, "requestCloudFileInDir, dir is null or is not directory");
        }
    }

    @Override
    public void cancelDownloadHomework(File homeworkFile) {
        liveRoom.getDocListVM().cancelDownloadHomework(homeworkFile);
    }


    @Override
    public void requestFileTransfer(final IFileModel fileModel, final BaseCourseWareContract.IOnRequestTransferListener listener) {
        // With no listener or no room, the request is dropped without any callback.
        if (listener == null || liveRoom == null)
            return;
        final String fileId = fileModel.getFileId();
        final String fileType = fileModel.getFExt();
        final long fileSize = fileModel.getSize();
        if (TextUtils.isEmpty(fileId))
            return;
        // 先在文档列表中查询
        List<LPDocListViewModel.DocModel> docList = liveRoom.getDocListVM().getDocList();
        // If the file is already in the room's document list, the listener gets that model at once
        // and nothing is requested.
        for (LPDocListViewModel.DocModel docModel : docList) {
            if (docModel.docId.equals(fileModel.getFileId())) {
                listener.onSuccess(docModel);
                return;
            }
        }
        // From here on the listener only learns that the document is pending; it gets no further
        // callback from this method.
        listener.onWaitForDocAdd();
        // 图片类
        if (Utils.isImageFile(fileType)) {
            // A new image lookup replaces any earlier one, so only the most recent image request
            // can add a picture document.
            LPRxUtils.dispose(disposableOfReqImg);
            // 请求单张图文档的图片
            disposableOfReqImg = liveRoom.getDocListVM().getObservableOfDocumentImages(fileId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpDocumentImageModel -> {
                        LPDocumentModel docModel;
                        // Only cloud files and uploaded homework become picture documents; any
                        // other model type is ignored without adding anything.
                        if (fileModel instanceof LPCloudFileModel) {
                            docModel = LPDocumentModel.getImgModel(fileId, fileType, lpDocumentImageModel.name,
                                    lpDocumentImageModel.width, lpDocumentImageModel.height,
                                    lpDocumentImageModel.url).buildCloudFile(true);
                        } else if (fileModel instanceof LPUploadHomeworkModel) {
                            docModel = LPDocumentModel.getImgModel(fileId, fileType, lpDocumentImageModel.name,
                                    lpDocumentImageModel.width, lpDocumentImageModel.height,
                                    lpDocumentImageModel.url).buildHomework(true, ((LPUploadHomeworkModel) fileModel).getHomeworkId());
                        } else {
                            return;
                        }
                        docModel.size = fileSize;
                        // The size comes from the original file model, since the image lookup's
                        // fields used here are only name, width, height and url.
                        docModel.bindSource = 0;
                        liveRoom.getDocListVM().addPictureDocument(docModel);
                        // The lookup is disposed once a picture has been added, so one request
                        // adds at most one document.
                        LPRxUtils.dispose(disposableOfReqImg);
                    }, throwable -> LPLogger.d(TAG, throwable.getMessage()));
            return;
        }
        // 非图片
        // 去请求文件转换进度
        Disposable disposable = Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // 2s请求一次
                    Disposable disposableOfProgress = liveRoom.getDocListVM()
                            .requestTransferProgress(fileId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(lpDocumentTransferProgressModel -> {
                                //转换成功
                                if (lpDocumentTransferProgressModel.progress >= 100) {
                                    // On completion both the polling timer and the latest request
                                    // for this file id are removed, and the model is added by its
                                    // concrete type.
                                    LPRxUtils.dispose(disposablesOfRequestProgress.remove(fileId));
                                    LPRxUtils.dispose(disposablesOfUploading.remove(fileId));

                                    if (fileModel instanceof LPCloudFileModel) {
                                        liveRoom.getDocListVM().addCloudFile((LPCloudFileModel) fileModel);
                                    } else if (fileModel instanceof LPUploadHomeworkModel) {
                                        liveRoom.getDocListVM().addDocument((LPUploadHomeworkModel) fileModel);
                                    }

                                }


                                //转换出错
                                if (lpDocumentTransferProgressModel.progress < 0) {
                                    // A negative progress value is treated as a conversion error:
                                    // polling stops, and the listener is not told.
                                    LPRxUtils.dispose(disposablesOfRequestProgress.remove(fileId));
                                    LPRxUtils.dispose(disposablesOfUploading.remove(fileId));
                                }
                            }, throwable -> LPLogger.d(TAG, throwable.getMessage()));

                    // Each tick starts a new request, and put replaces the stored entry, so the
                    // map always holds the request from the latest tick.
                    disposablesOfRequestProgress.put(fileId, disposableOfProgress);
                });
        // The timer is stored under the file id; deleteTranslating and unSubscribe use that key to
        // stop it.
        disposablesOfUploading.put(fileId, disposable);
    }

    /**
     * Shared upload callback. A non-null shortResult after super.onResponse means the server
     * accepted the upload, so subclasses parse data and then poll the next item themselves; on any
     * failure the base has already polled the next item.
     */
    abstract class CourseManageUploadCallback extends BJProgressCallback {
        LPUploadingDocumentModel model;
        protected LPShortResult shortResult = null;

        public CourseManageUploadCallback(LPUploadingDocumentModel uploadModel) {
            this.model = uploadModel;
        }

        /**
         * The queue is chosen from the model's image flag, so a homework image that came from the
         * document queue continues the image queue on failure.
         */
        private void continueQueue() {
            if (model.isImg()) {
                continueUploadImageQueue();
            } else {
                continueUploadQueue();
            }
        }

        @Override
        public void onProgress(long done, long total) {
            if (view == null)
                return;
            // Progress is sent as a whole percentage; for example, 512 of 2048 bytes gives
            // (int)(0.25 * 100) = 25.
            view.uploadProgress(model.getFilePath(), (int) ((double) done / total * 100));
        }

        @Override
        public void onResponse(BJResponse bjResponse) {
            // With no view or room, nothing is parsed, so shortResult stays null and subclass
            // handlers return early after the next item is polled here.
            if (view == null || liveRoom == null) {
                continueQueue();
                return;
            }
            try {
                ResponseBody responseBody = bjResponse.getResponse().body();
                if (responseBody == null) {
                    continueQueue();
                    return;
                }
                // The body is read once as a string and parsed into the short result that holds
                // the error number, the message and the data.
                shortResult = LPJsonUtils.parseString(responseBody.string(), LPShortResult.class);
                // A nonzero error number or missing data marks the model with status 1, reports
                // the server message, and clears shortResult so subclasses stop.
                if (shortResult.errNo != 0 || shortResult.data == null) {
                    model.setStatus(1);
                    view.uploadFailure(model, shortResult.message);
                    shortResult = null;
                    continueQueue();
                }
            } catch (Exception e) {
                // Any exception while reading or parsing also uses status 1; here the message is
                // prefixed and no result is kept.
                model.setStatus(1);
                view.uploadFailure(model, "未知错误：" + e.getMessage());
                e.printStackTrace();
                continueQueue();
            }
        }

        @Override
        public void onFailure(HttpException e) {
            // The status is set to 1 even if the view is gone; this handler does not poll the next
            // queued item.
            model.setStatus(1);
            if (view == null)
                return;
            // Failures with error code -4 are not reported to the view.
            if (e.getCode() != -4) {
                view.uploadFailure(model, "未知错误：" + e.getMessage());
            }
        }
    }

    private void continueUploadImageQueue() {
        LPUploadingDocumentModel model = uploadingImageQueue.poll();
        if (model == null) {
            return;
        }
        // The view adds an upload row before the upload starts; unlike the document path, its
        // return value is not checked.
        view.addUploadModel(model);
        liveRoom.getDocListVM().uploadImageWithProgress(model.getFilePath(), this, new CourseManageUploadCallback(model) {
            @Override
            public void onResponse(BJResponse bjResponse) {
                super.onResponse(bjResponse);
                try {
                    if (shortResult == null) {
                        return;
                    }
                    // The response data is read as an upload-document model, and its file id is
                    // turned into a string for the picture document.
                    LPUploadDocModel uploadDocModel = LPJsonUtils.parseJsonObject(((JsonObject) shortResult.data), LPUploadDocModel.class);
                    LPDocumentModel docModel = LPDocumentModel.getImgModel(String.valueOf(uploadDocModel.fileId), uploadDocModel.fext,
                            uploadDocModel.name, uploadDocModel.width, uploadDocModel.height, uploadDocModel.url);
                    docModel.size = uploadDocModel.size;
                    // The row is removed before the picture is added, so the picture does not
                    // appear twice in the view.
                    view.removeUploadDocument(model.getFilePath());

                    liveRoom.getDocListVM().addPictureDocument(docModel);
                } catch (Exception e) {
                    LPLogger.d(TAG, e.getMessage());
                }
                // The next image is polled even after a parse error, so one bad response does not
                // stall the rest of the image queue.
                continueUploadImageQueue();
            }
        });
    }

    private void continueUploadQueue() {
        LPUploadingDocumentModel model = uploadingDocumentQueue.poll();
        if (model == null) {
            return;
        }
        //如果放入队列成功
        boolean offerRst = view.addUploadModel(model);
        //调用真正开始上传的方法
        if (offerRst) {
            // The order matters: the homework flag is checked before the cloud flag, and anything
            // with neither goes to the plain document upload.
            if (model.isHomework()) {//作业
                uploadHomework(model);
            } else if (model.isCloudFile()) {//云文件
                uploadCloudFile(model);
            } else {
                uploadDoc(model);
            }
        }
    }

    private void uploadDoc(final LPUploadingDocumentModel model) {
        liveRoom.getDocListVM().uploadPPTWithProgress(model.getFilePath(), model.isAnimPPT(), this, new CourseManageUploadCallback(model) {
            @Override
            public void onResponse(BJResponse bjResponse) {
                super.onResponse(bjResponse);
                if (shortResult == null) {
                    return;
                }
                try {
                    final LPUploadDocModel docModel = LPJsonUtils.parseJsonObject(((JsonObject) shortResult.data), LPUploadDocModel.class);
                    final String fileId = String.valueOf(docModel.fileId);
                    // The file id is stored on the model before startTranslate so the view can
                    // link the row to the server file, which deleteTranslating later relies on.
                    model.setFileId(fileId);
                    view.startTranslate(model);
                    // 去请求文件转换进度
                    Disposable disposable = Observable.interval(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                // 2s请求一次
                                Disposable disposableOfProgress = liveRoom.getDocListVM()
                                        .requestTransferProgress(fileId)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(lpDocumentTransferProgressModel -> {
                                            //出错
                                            if (lpDocumentTransferProgressModel.progress < 0) {
                                                // On error the entries are removed under the fid
                                                // from the progress response, while they were stored
                                                // under fileId, so both keys must match for polling
                                                // to stop.
                                                view.translateFailure(model, lpDocumentTransferProgressModel);
                                                LPRxUtils.dispose(disposablesOfUploading.remove(lpDocumentTransferProgressModel.fid));
                                                LPRxUtils.dispose(disposablesOfRequestProgress.remove(lpDocumentTransferProgressModel.fid));

                                            } else {//正常
                                                // Progress is passed to the view on every non-error
                                                // tick, including the final one at 100 or above.
                                                view.translateProgress(model.getFilePath(), lpDocumentTransferProgressModel.progress);

                                                //转换成功
                                                if (lpDocumentTransferProgressModel.progress >= 100) {
                                                    view.removeUploadDocument(model.getFilePath());
                                                    LPRxUtils.dispose(disposablesOfUploading.remove(lpDocumentTransferProgressModel.fid));
                                                    LPRxUtils.dispose(disposablesOfRequestProgress.remove(lpDocumentTransferProgressModel.fid));
                                                    // The parsed upload model, not a progress result, is
                                                    // what gets added to the room's document list once
                                                    // conversion finishes.
                                                    liveRoom.getDocListVM().addDocument(docModel);
                                                }
                                            }
                                        }, throwable -> LPLogger.d(TAG, throwable.getMessage()));
                                // This replaces the map entry each tick, so only the latest
                                // request is kept for disposal.
                                disposablesOfRequestProgress.put(fileId, disposableOfProgress);
                            });
                    disposablesOfUploading.put(fileId, disposable);
                } catch (Exception e) {
                    LPLogger.d(TAG, e.getMessage());
                }
                // The next document is polled right after the timer starts, so conversion polling
                // and later uploads run at the same time.
                continueUploadQueue();
            }
        });
    }

    private void uploadHomework(final LPUploadingDocumentModel model) {
        IUserModel user = liveRoom.getCurrentUser();
        // The homework uploader gets a user model built from the current user's number, name and
        // type; unlike the other uploads, no owner object is passed.
        liveRoom.getDocListVM().uploadHomeworkWithProgress(model.getFilePath(),
                new LPUploadHomeworkUserModel(user.getNumber(), user.getName(), user.getType()),
                new CourseManageUploadCallback(model) {
                    @Override
                    public void onResponse(BJResponse bjResponse) {
                        super.onResponse(bjResponse);
                        if (shortResult == null) {
                            return;
                        }
                        try {
                            LPUploadHomeworkModel uploadDocModel = LPJsonUtils.parseJsonObject(((JsonObject) shortResult.data), LPUploadHomeworkModel.class);
                            // Upload source 0 is set on the parsed model before it is copied into
                            // a homework model or used for polling.
                            uploadDocModel.setUploadSource(0);
                            // Files that cannot be previewed, and images, skip conversion and are
                            // added as homework right away.
                            if (!uploadDocModel.isCanPreview() || model.isImg()) {
                                //直接添加
                                LPRxUtils.dispose(disposablesOfUploading.remove(uploadDocModel.getFileId()));
                                LPRxUtils.dispose(disposablesOfRequestProgress.remove(uploadDocModel.getFileId()));
                                view.removeUploadDocument(model.getFilePath());
                                liveRoom.getDocListVM().addHomework(LPHomeworkModel.copyValueFromUploadModel(uploadDocModel));
                            } else {//轮询翻译进度
                                // Both ids are stored on the model so deleteTranslating can delete
                                // by homework id and stop polling by file id.
                                model.setHomeworkId(uploadDocModel.getHomeworkId());
                                model.setFileId(uploadDocModel.getFileId());
                                view.startTranslate(model);
                                Disposable disposable = Observable.interval(2, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong -> checkTranslate(uploadDocModel, model));
                                // Only the timer goes into disposablesOfUploading here;
                                // checkTranslate adds each tick's request to the other map.
                                disposablesOfUploading.put(uploadDocModel.getFileId(), disposable);
                            }
                        } catch (Exception e) {
                            LPLogger.d(TAG, e.getMessage());
                        }
                        continueUploadQueue();
                    }
                });
    }

    private void uploadCloudFile(LPUploadingDocumentModel model) {
        liveRoom.getCloudFileVM().uploadCloudFileWithProgress(model, new CourseManageUploadCallback(model) {
            @Override
            public void onResponse(BJResponse bjResponse) {
                super.onResponse(bjResponse);
                if (shortResult == null) {
                    return;
                }
                try {
                    final LPCloudFileModel cloudFileModel = LPJsonUtils.parseJsonObject(((JsonObject) shortResult.data), LPCloudFileModel.class);
                    // this.model refers to the callback's field, which holds the same model passed
                    // to uploadCloudFile.
                    this.model.setFileId(cloudFileModel.getFileId());

                    view.startTranslate(this.model);
                    // 去请求文件转换进度
                    Disposable disposable = Observable.interval(2, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> checkTranslate(cloudFileModel, model));
                    disposablesOfUploading.put(cloudFileModel.getFileId(), disposable);
                } catch (Exception e) {
                    LPLogger.d(TAG, e.getMessage());

                }
                continueUploadQueue();
            }
        });
    }


    /**
     * Called on each timer tick for homework. A missing timer entry means polling was stopped by
     * completion, error or deletion, so no new request is made.
     */
    private void checkTranslate(LPUploadHomeworkModel homeworkModel, LPUploadingDocumentModel model) {
        if (!disposablesOfUploading.containsKey(homeworkModel.getFileId())) {
            // 已经finish了，无需继续请求
            return;
        }
        Disposable disposableOfProgress = liveRoom.getDocListVM().requestTransferProgress(homeworkModel.getFileId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpDocumentTransferProgressModel -> {
                    // 请求结果出错
                    if (lpDocumentTransferProgressModel.progress < 0) {
                        // On a negative value the view gets the full progress model along with the
                        // upload, and both tracked entries are removed.
                        view.translateFailure(model, lpDocumentTransferProgressModel);
                        LPRxUtils.dispose(disposablesOfUploading.remove(homeworkModel.getFileId()));
                        LPRxUtils.dispose(disposablesOfRequestProgress.remove(homeworkModel.getFileId()));
                    } else {
                        // 正常返回
                        if (lpDocumentTransferProgressModel.progress >= 100) {
                            view.removeUploadDocument(model.getFilePath());
                            LPRxUtils.dispose(disposablesOfUploading.remove(homeworkModel.getFileId()));
                            LPRxUtils.dispose(disposablesOfRequestProgress.remove(homeworkModel.getFileId()));

                            // When finished, the upload model is copied into a homework model and
                            // added to the room's homework list.
                            liveRoom.getDocListVM().addHomework(LPHomeworkModel.copyValueFromUploadModel(homeworkModel));
                        }
                    }
                }, throwable -> LPLogger.d(TAG, throwable.getMessage()));
        disposablesOfRequestProgress.put(homeworkModel.getFileId(), disposableOfProgress);
    }

    /**
     * Called on each cloud-upload timer tick. It follows the same stop rule as the homework
     * version, keyed by the cloud file id.
     */
    private void checkTranslate(LPCloudFileModel cloudFileModel, LPUploadingDocumentModel model) {
        if (!disposablesOfUploading.containsKey(cloudFileModel.getFileId())) {
            // 已经finish了，无需继续请求
            return;
        }
        // Cloud images need no conversion: the first tick adds the file and disposes the timer, so
        // they appear about two seconds after the upload succeeds.
        if (model.isImg()) {
            view.removeUploadDocument(model.getFilePath());
            liveRoom.getCloudFileVM().addCloudFile(cloudFileModel);
            LPRxUtils.dispose(disposablesOfUploading.remove(cloudFileModel.getFileId()));
        } else {
            // Conversion progress is requested through the document view model, but the finished
            // file is added through the cloud-file view model.
            Disposable disposableOfProgress = liveRoom.getDocListVM().requestTransferProgress(cloudFileModel.getFileId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpDocumentTransferProgressModel -> {
                        // 请求结果出错
                        if (lpDocumentTransferProgressModel.progress < 0) {
                            view.translateFailure(model, lpDocumentTransferProgressModel);
                            LPRxUtils.dispose(disposablesOfUploading.remove(cloudFileModel.getFileId()));
                            LPRxUtils.dispose(disposablesOfRequestProgress.remove(cloudFileModel.getFileId()));
                        } else {
                            // 正常返回
                            if (lpDocumentTransferProgressModel.progress >= 100) {
                                view.removeUploadDocument(model.getFilePath());
                                LPRxUtils.dispose(disposablesOfUploading.remove(cloudFileModel.getFileId()));
                                LPRxUtils.dispose(disposablesOfRequestProgress.remove(cloudFileModel.getFileId()));

                                liveRoom.getCloudFileVM().addCloudFile(cloudFileModel);
                            }
                        }
                    }, throwable -> LPLogger.d(TAG, throwable.getMessage()));
            // Each request replaces the previous map entry for this file id, so unSubscribe and
            // deleteTranslating dispose only the latest one.
            disposablesOfRequestProgress.put(cloudFileModel.getFileId(), disposableOfProgress);
        }
    }
}
