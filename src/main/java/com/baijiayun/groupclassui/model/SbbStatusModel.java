package com.baijiayun.groupclassui.model;

import com.baijiayun.livecore.models.imodels.IUserModel;

/**
 * A student's state in the small blackboard: not committed, committed, or committed and read.
 */
public class SbbStatusModel {
    public enum SbbStatus {
        NORMAL, COMMIT, READ
    }

    public IUserModel user;
    public SbbStatus sbbStatus = SbbStatus.NORMAL;
}
