package com.baijiayun.groupclassui.model;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPUserModel;

/**
 * An image that is being uploaded before it is sent: shown in the chat list from its local
 * path, with its upload status (0 uploading or sent, 1 failed).
 */
public class UploadingImageModel extends LPMessageModel {
    public static final int STATUS_UPLOADING = 0;
    public static final int STATUS_FAILED = 1;
    private int status = STATUS_UPLOADING;

    public UploadingImageModel(String path, LPUserModel from, String to) {
        this.url = path;
        this.from = from;
        this.to = to;
        this.messageType = LPConstants.MessageType.Image;
        this.time = System.currentTimeMillis();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
