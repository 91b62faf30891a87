/*
 * Declares the courseware-library service. getCloudFileList returns the current files, and two
 * Flowable streams report changes to that list and to the folder navigation record. Request
 * methods load all files, the contents of a folder or search results, or step back through the
 * folder record by position.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 课件库文件操作服务层
 */

public interface CloudFileVM {

    List<LPCloudFileModel> getCloudFileList();

    /**
     * Emits a List of LPCloudFileModel on changes, the same type getCloudFileList returns
     * synchronously.
     */
    Flowable<List<LPCloudFileModel>> getObservableOfCloudListChanged();

    Flowable<List<LPCloudFileModel>> getObservableOfDirRecordChanged();

    /**
     * 请求全部课件
     */
    void requestCloudFileAll();

    /**
     * 根据文件夹请求课件
     */
    void requestCloudFileInDir(LPCloudFileModel fileModel);

    /**
     * 请求搜索文件
     * @param name 文件名称
     * @param isMine true-我的课件，false-公开课件
     */
    void requestSearchFile(String name, boolean isMine);

    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 返回文件夹列表并更新数据
     *
     * @param position 返回到第几层
     */
    void requestBackDirRecord(int position);

    /**
     * 上传课件操作,进度回调
     */
    void uploadCloudFileWithProgress(LPUploadingDocumentModel uploadModel, BJProgressCallback callback);

    /**
     * Adding takes a full LPCloudFileModel, while deleting takes only a String id.
     */
    void addCloudFile(LPCloudFileModel model);

    void deleteCloudFile(String fileId);


    void destroy();

}
