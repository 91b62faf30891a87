/*
 * Negative-button callback of the close warning built by LotteryCloseClickListener; one stateless
 * object serves every such dialog.
 */
package com.baijiayun.live.ui.toolbox.lottery

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Cancelling the close warning only closes the warning; the panel stays.
 */
internal object LotteryCloseCancelCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
    }
}
