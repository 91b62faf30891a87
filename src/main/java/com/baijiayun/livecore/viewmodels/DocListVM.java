/*
 * Declares the document and whiteboard service of a live room. It covers the room's document list
 * and its change streams, and uploads of slides, images and homework with progress callbacks. It
 * also covers adding and deleting documents, homework listing, paging, search and download, and
 * per-student authorisation lists for slide paging, screen sharing and the external camera. Most
 * operations return LPError or void, so results are read from the RxJava streams or from the
 * supplied BJNetCallback, BJProgressCallback and BJDownloadCallback. The authorisation lists are
 * ReplaySubjects, so a late subscriber still receives lists that were emitted earlier.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJProgressCallback;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentImageModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPRemarkInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import io.reactivex.Flowable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 直播间PPT相关服务层
 */

public interface DocListVM {

    /**
     * Uses the nested DocModel type of the LPDocListViewModel class, which ties callers of this
     * interface to that class as well.
     */
    Flowable<List<LPDocListViewModel.DocModel>> getObservableOfDocListChanged();

    List<LPDocListViewModel.DocModel> getDocList();

    /**
     * Emits a String for each deletion, while getObservableOfDocAdd emits a full LPDocumentModel.
     */
    Flowable<String> getObservableOfDocDelete();

    Flowable<LPDocumentModel> getObservableOfDocAdd();

    /**
     * 所有文档
     */
    Observable<LPResRoomDocAllModel> getObservableOfDocAll();

    /**
     * 更新文档信息
     */
    void requestDocUpdate(LPResRoomDocUpdateModel docModel);

    /**
     * 更新文档视图信息
     */
    void requestDocViewUpdate(LPDocViewUpdateModel docViewUpdateModel);

    /**
     * 请求所有文档
     */
    void requestDocAllReq();

    /**
     * 刷新文档列表
     */
    void requestRefreshDocList(Object tag, BJNetCallback callback);



    /**
     * 上传PPT，带进度回调
     */
    void uploadPPTWithProgress(String filePath, boolean isH5, Object tag, BJProgressCallback callback);

    /**
     * 上传图片，带进度回调
     */
    void uploadImageWithProgress(String filePath, Object tag, BJProgressCallback callback);


    /**
     * 文件上传 withProgress
     */
    void uploadHomeworkWithProgress(String filePath, LPUploadHomeworkUserModel user, BJProgressCallback callback);

    /**
     * 取消上传文件
     */
    void cancelUpload(File tag);

    /**
     * Download counterpart of cancelUpload; both identify the transfer by a File object.
     */
    void cancelDownloadHomework(File tag);

    /**
     * 添加文档
     */
    LPError addDocument(LPUploadDocModel model);

    /**
     * 添加文档
     */
    @Deprecated
    LPError addDocument(String url, String fileId, String title);

    /**
     * Deprecated long-form overload; the addDocument overload that takes an LPUploadDocModel is
     * not deprecated.
     */
    @Deprecated
    LPError addDocument(String docId, String url, String docName, int totalPage, int docMode, String creatorId, String fileId, int webDocVersion, boolean isDynamic, Map<String, String> customExtra);

    /**
     * A picture document can be added either from a prepared LPDocumentModel or from the separate
     * fields of the next overload.
     */
    LPError addPictureDocument(LPDocumentModel documentModel);
    LPError addPictureDocument(String docId, String url, String docName, int totalPage, int docMode, String creatorId);

    /**
     * Returns a single LPDocumentModel by id; getDocumentList returns LPDocumentModel items rather
     * than the DocModel wrappers that getDocList returns.
     */
    LPDocumentModel getDocument(String documentId);

    List<LPDocumentModel> getDocumentList();

    /**
     * 返回课程中所有图片
     */
    Observable<LPDocumentImageModel> getObservableOfDocumentImages(String groupId);

    /**
     * 下载文件(图片)
     */
    Observable<Boolean> getObservableOfDocumentImages(String groupId, String downloadPath, String imageUrl);

    Observable<LPDocumentImageModel> getObservableOfDocumentRemark(String groupId);

    /**
     * 请求批注
     */
    Observable<LPRemarkInfoModel> requestRemark(String groupId, String docId);

    /**
     * 判断是否包含H5PPT
     */
    boolean isContainH5PPTDoc();

    /**
     * 判断是否包含H5PPT
     */
    boolean isContainH5PPTDoc(String docId);

    /**
     * 获取绝对页码
     *
     * @param docId 文档id
     */
    int getAbsolutePageIndex(String docId, int pageIndex);

    /**
     * 请求所有作业列表
     */
    void requestHomeworkAllList(String id);

    /**
     * Returns the starting page as an LPResRoomPageChangeModel, the same type that
     * getObservableOfPCDocPageChange emits.
     */
    LPResRoomPageChangeModel getInitPageModel();

    /**
     * Paging companion of requestHomeworkAllList, taking the same String id.
     */
    void requestNextPageHomework(String id);

    /**
     * Stream form of getAllowUploadHomework; requestUpdateAllowUploadHomework is the matching
     * update request.
     */
    Observable<LPAllowUploadHomeworkModel> getObservableOfAllowUploadHomework();

    /**
     * 更新是否允许上传作业
     */
    void requestUpdateAllowUploadHomework(LPAllowUploadHomeworkModel model);

    /**
     * 当前是否允许上传作业
     */
    LPAllowUploadHomeworkModel getAllowUploadHomework();

    /**
     * The full homework list and the search-result list are held apart, each with its own Flowable
     * and synchronous getter.
     */
    Flowable<LPResHomeworkAllModel> getObservableOfHomeworkListChanged();

    Flowable<LPResHomeworkAllModel> getObservableOfHomeworkSearchRstListChanged();

    LPResHomeworkAllModel getHomeworkModelList();

    LPResHomeworkAllModel getHomeworkSearchRstModelList();

    LPError addHomework(LPHomeworkModel content);

    void deleteHomework(String classId, LPUploadHomeworkUserModel userModel, Object tag);

    /**
     * 下载作业文件
     */
    void downLoadHomework(String url, File filePath, BJDownloadCallback callback);

    /**
     * Reports conversion progress for one source document as a stream rather than through a
     * callback.
     */
    Observable<LPDocTranslateProgressModel> requestTransferProgress(String scrDocId);

    /**
     * Overload that takes an LPUploadHomeworkModel, so an uploaded homework file goes through the
     * same addDocument entry point.
     */
    LPError addDocument(LPUploadHomeworkModel model);

    void setCurrentCNDUrl(String url);

    /**
     * Accepts the same LPCloudFileModel type that CloudFileVM lists.
     */
    LPError addCloudFile(LPCloudFileModel cloudFileModel);

    Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate();

    Flowable<Boolean> getObservableOfHomeworkSupport();

    Flowable<LPResRoomPageChangeModel> getObservableOfPCDocPageChange();

    /**
     * Companion of getObservableOfHomeworkSupport, which carries Boolean values for the same
     * feature.
     */
    void requestHomeworkSupport();

    void addPPTLoadFailedRecord(String docId);

    /**
     * uploadImageToPPT reports only a Boolean, whereas uploadImage emits an LPUploadDocModel of
     * the type that addDocument(LPUploadDocModel) accepts.
     */
    Observable<Boolean> uploadImageToPPT(String imagePath);

    Observable<LPUploadDocModel> uploadImage(String imagePath);

    LPError deleteDocument(String docId);

    /**
     * Changes slide-paging rights for one user id; the current holders can be read from
     * getStudentPPTAuthList or from getPublishSubjectOfStudentPPTAuth.
     */
    LPError requestStudentPPTAuthChange(boolean enable, String userId);

    /**
     * 流助教授权的学生列表
     */
    @Deprecated
    ReplaySubject<List<String>> getPublishSubjectOfStudentAssistCamera();

    /**
     * 发布消息，请求屏幕共享授权
     */
    @Deprecated
    LPError requestStudentScreenShareChange(boolean enabled, String userId);

    /**
     * 屏幕共享授权的学生列表
     */
    ReplaySubject<List<String>> getPublishSubjectOfStudentScreenShare();

    /**
     * 取出当前参与屏幕共享的学生
     */
    List<String> getStudentScreenShareList();

    List<String> getStudentPPTAuthList();

    /**
     * Boolean capability checks for the authorisation features, which callers can query before
     * sending a change request.
     */
    boolean isEnableChangePPTPage();

    /**
     * 请求流助教授权
     */
    @Deprecated
    LPError requestStudentAssistCameraChange(boolean enabled, String userId);

    boolean isEnableChangeAssistCamera();

    boolean isEnableChangeScreenShare();

    /**
     * 请求屏幕共享授权
     */
    void requestStudentScreenShareChange(boolean enabled, IUserModel userModel);

    /**
     * 流助教授权的学生列表
     */
    ReplaySubject<List<String>> getPublishSubjectOfStudentExtCamera();

    /**
     * Because this is a ReplaySubject, a subscriber that attaches late still receives earlier
     * slide-auth lists.
     */
    ReplaySubject<List<String>> getPublishSubjectOfStudentPPTAuth();

    boolean hasPPTAuth();

    /**
     * 发布消息，请求流助教授权
     */
    void requestStudentExtCameraChange(boolean enabled, IUserModel userModel);

    /**
     * 取出当前参与流助教的学生
     */
    List<String> getStudentExtCameraList();

    void destroy();



    /**
     * Whiteboard add and delete events are exposed as LPKVOSubject of Integer rather than as
     * RxJava streams.
     */
    LPKVOSubject<Integer> getKVOSubjectPPTWhiteboardAdd();
    LPKVOSubject<Integer> getKVOSubjectPPTWhiteboardDelete();

    /**
     * Page info is pushed in here, and getDocPageIndex and getObservableOfDocPageIndex read the
     * page index back, either synchronously or as a stream.
     */
    void setWhiteboardPageInfo(WhiteboardView.DocPageInfo pageInfo);
    int getDocPageIndex();
    /**
     * Sets the page count of an H5 document by its id, separately from the totalPage passed to
     * addDocument.
     */
    void updateH5DocPageCount(String docId, int pageCount);
    Observable<Integer> getObservableOfDocPageIndex();
}
