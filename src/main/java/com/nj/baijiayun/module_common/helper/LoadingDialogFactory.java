/*
 * Binds a context once through with, then builds a new IosLoadingDialog for that context on each
 * create call.
 */
package com.nj.baijiayun.module_common.helper;

import android.content.Context;

import com.nj.baijiayun.module_common.widget.dialog.IosLoadingDialog;

/**
 * Makes the app's loading dialogs for a screen.
 */
public class LoadingDialogFactory {
    private final Context context;

    /**
     * Private, so instances come only from with.
     */
    private LoadingDialogFactory(Context context) {
        this.context = context;
    }

    public static LoadingDialogFactory with(Context context) {
        return new LoadingDialogFactory(context);
    }

    public IosLoadingDialog create(String message) {
        return new IosLoadingDialog(context, message);
    }
}
