/*
 * The room is read through the view's router at click time, so its liveRoom must be set by then;
 * the auth value is fixed when the callback is built.
 */
package com.baijiayun.live.ui.pptpanel

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

/**
 * Button callback that sends the H5 PPT auth request with the captured flag; thisApply is held but
 * never read.
 */
internal class H5PPTAuthRequestCallback(private val thisApply: ThemeMaterialDialogBuilder, private val view: MyPadPPTView, private val auth: Boolean): MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        // The request is sent before dismissing, so closing the dialog never skips it.
        view.routerViewModel.liveRoom.requestH5PPTAuth(auth)
        dialog.dismiss()
    }
}
