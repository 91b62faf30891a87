/*
 * Builds the room-entry listener for live classes: each call returns a new lambda that toasts the
 * SDK's error text on the application context.
 */
package com.nj.baijiayun.module_public.handler;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_public.BaseApp;

/**
 * What the app does when a class room can't be entered: it tells the user why.
 */
public class ErrorHandlers {

    public static InteractiveClassUI.InteractiveClassEnterRoomListener create() {
        return errorStr -> ToastUtil.show(BaseApp.getInstance(), errorStr);
    }
}
