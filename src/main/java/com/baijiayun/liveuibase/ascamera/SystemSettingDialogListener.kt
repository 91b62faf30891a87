/*
 * A MaterialDialog button callback that only dismisses the dialog; the nullable action argument is
 * ignored.
 */
package com.baijiayun.liveuibase.ascamera

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object SystemSettingDialogListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction?) {
        dialog.dismiss()
    }
}
