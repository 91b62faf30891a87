/*
 * Declares the contract of a courseware panel split into a presenter, a view and a transcoding
 * listener. The presenter interface takes user actions: playing documents, uploading local or
 * cloud-drive slides and images, searching, sending, deleting and downloading homework, and
 * requesting or cancelling document transcoding. The view interface is the set of callbacks the
 * presenter uses to push lists, upload, transcode and download progress, failures and homework
 * permissions back to the screen. The listener is handed to requestFileTransfer and reports on one
 * transcoding request.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.file.IFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

import java.io.File;
import java.util.List;

/**
 * Holds only the three nested interfaces and declares no fields or methods of its own.
 */
public class BaseCourseWareContract {

    /**
     * Operations a presenter must offer. Results are not returned, since every method is void, and
     * flow back instead through BaseCourseWareView or a passed listener.
     */
    public interface BaseCourseWarePresenter {
        /**
         * Only this method gives the presenter a LiveRoom. No other method in this contract takes
         * one.
         */
        void subscribe(LiveRoom liveRoom);

        /**
         * Takes no argument, so it can only refer to the room given to subscribe.
         */
        void unSubscribe();

        /**
         * Declared separately from unSubscribe, so the two can be called as distinct steps.
         */
        void destroy();

        /**
         * 播放课件
         */
        void playDoc(LPDocListViewModel.DocModel docModel);

        /**
         * 添加本机ppt
         */
        void sendPPTDocument(String filePath, boolean isFlush);

        /**
         * 获取文档列表
         */
        void requestCloudFileInDir(LPCloudFileModel directory);

        /**
         * 发送网盘ppt
         */
        void sendPPTCloudFile(String rid, boolean fitStroke, boolean isFlush);

        /**
         * 发送图片
         */
        void sendImageShape(String imagePath, boolean showOnMainView);

        /**
         * Identifies the upload by a plain string rather than by the LPUploadingDocumentModel the
         * view receives in addUploadModel.
         */
        void cancelUpload(String file);

        /**
         * 是否需求作业
         */
        void requestHomeworkSupport();

        /**
         * 获取作业列表
         *
         * @param key 查找的关键字
         */
        void requestSearchHomework(String key);

        /**
         * 发送作业
         * 当审批流程启用时
         *
         * @param isApproval 作业是否需要审核
         */
        void sendHomeWork(String filePath, boolean isApproval);

        /**
         * 删除作业
         */
        void deleteHomework(String homeworkId, LPUploadHomeworkUserModel item);

        /**
         * The caller chooses the target File. The view's onDownloadProgress, onDownloadSuccess and
         * onDownloadFailed callbacks report by strings, not by File.
         */
        void downloadHomework(LPHomeworkModel homeworkModel, File downloadPath);

        /**
         * Keyed by a File, the same kind of value passed as downloadPath to downloadHomework.
         */
        void cancelDownloadHomework(File filePath);

        /**
         * 请求课件转码
         * 可取消
         */
        void requestFileTransfer(IFileModel fileModel, IOnRequestTransferListener listener);

        /**
         * 取消课件转码请求
         */
        void deleteTranslating(UploadDocModel fileUid);
    }

    /**
     * 通知View层进行具体操作
     */
    public interface BaseCourseWareView {

        /**
         * 更新目录
         */
        void updateAllDocList(List<LPDocListViewModel.DocModel> allDocList);

        /**
         * 更新网盘列表
         */
        void updateAllCloudFile(List<LPCloudFileModel> allFileList);

        /**
         * 更新网盘路径
         */
        void updateCloudDirRecord(List<LPCloudFileModel> allRecords);

        /**
         * 刷新本地课件进度
         */
        void uploadProgress(String fileUid, int progress);


        /**
         * 本地课件上传出错
         */
        void uploadFailure(LPUploadingDocumentModel documentModel, String message);

        /**
         * 添加本地课件
         */
        boolean addUploadModel(LPUploadingDocumentModel uploadingDocumentModel);

        /**
         * 移除本地课件
         */
        void removeUploadDocument(String uid);

        /**
         * 开始转码课件
         */
        void startTranslate(LPUploadingDocumentModel documentModel);

        /**
         * 课件转码出错
         */
        void translateFailure(LPUploadingDocumentModel docModel, LPDocTranslateProgressModel data);

        /**
         * 课件转码进度
         */
        void translateProgress(String uid, int progress);

        /**
         * 更新作业列表
         */
        void updateAllHomework(LPResHomeworkAllModel allHomeworkList);

        /**
         * 更新作业权限
         */
        void updateAllowUpdateHomework(boolean canUpdate);

        /**
         * 更新搜索结果
         */
        void updateHomeworkSearchRst(LPResHomeworkAllModel content);

        /**
         * 下载成功
         */
        void onDownloadSuccess(String filePath);

        /**
         * 下载进度
         */
        void onDownloadProgress(String data, float subscribeSize);

        /**
         * 下载失败
         */
        void onDownloadFailed(String data, String msg);

        /**
         * 是否支持作业
         */
        void updateHomeworkSupport(boolean homeworkControl);
    }

    /**
     * Declares one waiting callback and one success callback that delivers the transcoded
     * DocModel. No failure callback is part of this listener.
     */
    public interface IOnRequestTransferListener {

        /**
         * 等待上传课件入列
         */
        void onWaitForDocAdd();

        /**
         * 转码成功后执行发送，播放，下载操作
         */
        void onSuccess(LPDocListViewModel.DocModel doc);
    }

}
