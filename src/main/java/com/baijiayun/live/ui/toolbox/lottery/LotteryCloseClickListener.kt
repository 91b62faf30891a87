/*
 * Each click reads the fragment's status and picks a path: empty or done closes the panel at once,
 * while edit or list opens a themed warning whose confirm closes the panel through
 * LotteryCloseConfirmCallback and whose cancel only closes the warning. Both closing paths post
 * Unit to the router's dismiss action.
 */
package com.baijiayun.live.ui.toolbox.lottery

import android.view.View
import com.baijiayun.live.ui.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

/**
 * Click handler for closing the lottery panel; it only asks for confirmation while something is
 * being edited or listed.
 */
internal class LotteryCloseClickListener(val fragment: LotteryFragment): View.OnClickListener {
    override fun onClick(v: View) {
        // The branches compare against the fragment's instance vals, so the match works on their
        // values 0 to 3.
        when (fragment.status) {
            fragment.STATE_EMPTY,
            fragment.STATE_DONE -> {
                // Empty or finished states close at once by posting to the router; any other
                // status does nothing.
                fragment.routerViewModel.actionDismissLottery.value = Unit
            }
            fragment.STATE_EDIT,
            fragment.STATE_LIST -> {
                // Requires an attached fragment, since context!! throws once it is detached.
                ThemeMaterialDialogBuilder(fragment.context!!)
                        .content(fragment.getString(R.string.live_close_not_edit_warn))
                        .positiveText(fragment.getString(R.string.live_confirm))
                        .negativeText(fragment.getString(R.string.live_cancel))
                        .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(fragment.context, R.attr.base_theme_dialog_negative_text_color))
                        .onPositive(LotteryCloseConfirmCallback(this))
                        .onNegative(LotteryCloseCancelCallback)
                        .canceledOnTouchOutside(true)
                        .build()
                        .show()
            }
        }
    }

}
