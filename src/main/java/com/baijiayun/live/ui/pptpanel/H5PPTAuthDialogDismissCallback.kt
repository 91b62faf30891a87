/*
 * Set as a dialog button's callback where that button should only close the dialog; as an object
 * it holds no dialog or view.
 */
package com.baijiayun.live.ui.pptpanel

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Stateless callback shared as one object; it only closes the dialog and sends no request.
 */
internal object H5PPTAuthDialogDismissCallback: MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
    }
}
