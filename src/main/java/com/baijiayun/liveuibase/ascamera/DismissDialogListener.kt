/*
 * A MaterialDialog button callback that dismisses the dialog whichever action was pressed, shared
 * as one stateless object.
 */
package com.baijiayun.liveuibase.ascamera

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogListener : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }

}
