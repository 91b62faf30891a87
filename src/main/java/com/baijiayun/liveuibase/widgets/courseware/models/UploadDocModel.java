/*
 * Wraps one LPUploadingDocumentModel and reads the path, ids and kind from it. It adds the display
 * state and error that the adapter sets as reports come in.
 */
package com.baijiayun.liveuibase.widgets.courseware.models;

import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * A file on its way into the room as the courseware list shows it: the file being uploaded, how
 * far it has got (uploading, translating, failed) and why it failed.
 */
public class UploadDocModel {
    /**
     * The object that was passed in; the adapter finds rows by this reference.
     */
    private final LPUploadingDocumentModel uploadingModel;
    /**
     * A new row starts as Uploading; the adapter moves it to failed when the room disconnects.
     */
    private BaseUIConstant.FileUploadState nowState = BaseUIConstant.FileUploadState.Uploading;
    /**
     * Null until a state report supplies one; the adapter overwrites it on every update, null
     * included.
     */
    private LPDocTranslateProgressModel errorModel;

    public UploadDocModel(LPUploadingDocumentModel uploadingModel) {
        this.uploadingModel = uploadingModel;
    }

    public LPUploadingDocumentModel getUploadingModel() {
        return uploadingModel;
    }

    public String getPath() {
        return uploadingModel.getFilePath();
    }

    public boolean isAnim() {
        return uploadingModel.isAnimPPT();
    }

    /**
     * Removals are matched against this or, before an id exists, against the path.
     */
    public String getFileId() {
        return uploadingModel.getFileId();
    }

    public String getHomeworkId() {
        return uploadingModel.getHomeworkId();
    }

    public boolean isCloudFile() {
        return uploadingModel.isCloudFile();
    }

    public boolean isHomeWork() {
        return uploadingModel.isHomework();
    }

    public BaseUIConstant.FileUploadState getNowState() {
        return nowState;
    }

    public void setNowState(BaseUIConstant.FileUploadState nowState) {
        this.nowState = nowState;
    }

    public LPDocTranslateProgressModel getErrorModel() {
        return errorModel;
    }

    public void setErrorModel(LPDocTranslateProgressModel errorModel) {
        this.errorModel = errorModel;
    }
}
