/*
 * Reaches the router through the click listener's fragment; the dismiss post uses setValue, which
 * needs the main thread that dialog clicks run on, and the warning closes afterwards.
 */
package com.baijiayun.live.ui.toolbox.lottery

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Confirming the close warning closes the lottery panel through the router.
 */
internal class LotteryCloseConfirmCallback(private val listener: LotteryCloseClickListener) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        listener.fragment.routerViewModel.actionDismissLottery.value = Unit
        dialog.dismiss()
    }
}
