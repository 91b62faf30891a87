/*
 * Implemented by the host screen. BaseCourseWareFileAdapter calls the delete, cancel-transfer and
 * reminder methods directly, without null checks.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

/**
 * What the courseware manager asks of the screen that hosts it: closing, picking files to upload,
 * opening and deleting documents, homework and cloud files, and paging.
 */
public interface ICourseWareViewListener {
    void onClose();

    void onUploadFile(BaseUIConstant.UploadType type);

    void onPlayImg(LPUploadDocModel docModel);

    void onReminderMsg(String msg);

    void requestLoadNextPage(String pageKey);

    void onUpdateAllowUploadHomework(boolean isAllow);

    /**
     * The adapter always passes false as the second argument.
     */
    void onDeleteDoc(String docId, boolean isPrivotDoc);

    void onDeleteHomework(String homeworkId);

    void onDeleteCloudFile(LPCloudFileModel cloudFileModel);

    /**
     * Receives the upload row itself, not an id.
     */
    void onCancelTransfer(UploadDocModel uploadDocModel);

    void onRemindHomeworkSupport();
}
