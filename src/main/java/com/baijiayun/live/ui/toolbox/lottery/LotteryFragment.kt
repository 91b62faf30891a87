/*
 * The status codes are instance vals rather than constants, so callers read them through a
 * fragment; status starts empty and any caller may write it.
 */
package com.baijiayun.live.ui.toolbox.lottery

import com.baijiayun.live.ui.base.BaseDialogFragment
import com.baijiayun.live.ui.base.RouterViewModel

/**
 * The lottery panel: empty, being edited, listing the winners or done. Closing it posts to the
 * router's dismiss action.
 */
class LotteryFragment(val routerViewModel: RouterViewModel) : BaseDialogFragment() {
    val STATE_EMPTY = 0
    val STATE_EDIT = 1
    val STATE_LIST = 2
    val STATE_DONE = 3

    var status = STATE_EMPTY
}
