/*
 * Declares the user actions a user-management screen can perform on a user model (chat forbid,
 * seat up or down, kick out), plus the context it needs.
 */
package com.baijiayun.groupclassui.user;

import android.content.Context;

import com.baijiayun.livecore.models.imodels.IUserModel;

public interface IUserContract {
    void forbidChat(IUserModel model);

    void unForbidChat(IUserModel model);

    void upOrDownSeatContainer(IUserModel model, boolean isUpLptManager);

    void kickUserOut(IUserModel model);

    Context getContext();
}
