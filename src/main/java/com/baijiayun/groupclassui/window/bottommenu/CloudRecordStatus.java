/*
 * Maps the numeric status of the server's record value model to an enum constant by searching
 * values() in order.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import com.baijiayun.livecore.models.LPCloudRecordModel;

/**
 * The room's cloud recording: the status numbers of the server's record model (0 stopped,
 * 1 recording, 2 paused).
 */
public enum CloudRecordStatus {
    Stopped(0), Recording(1), Paused(2);

    /**
     * The server's code, compared with model.status.
     */
    private final int status;

    CloudRecordStatus(int status) {
        this.status = status;
    }

    /** The status of model; Stopped for a missing model or an unknown number. */
    public static CloudRecordStatus getCloudRecordStatus(LPCloudRecordModel.LPRecordValueModel model) {
        if (model != null) {
            for (CloudRecordStatus value : values()) {
                if (value.status == model.status) return value;
            }
        }
        // A null model or a number that matches no constant, such as 5, ends up here as Stopped.
        return Stopped;
    }
}
