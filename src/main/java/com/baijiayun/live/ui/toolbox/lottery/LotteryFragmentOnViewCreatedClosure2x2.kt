package com.baijiayun.live.ui.toolbox.lottery

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Cancelling the close warning only closes the warning; the panel stays.
 */
internal object LotteryFragmentOnViewCreatedClosure2x2 : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
    }
}
