/*
 * Holds a RouterViewModel for callers to reach, and its subscribe sets up nothing.
 */
package com.baijiayun.live.ui.toolbox.questionanswer

import com.baijiayun.live.ui.base.BaseViewModel
import com.baijiayun.live.ui.base.RouterViewModel

class QACommonViewModel(val routerViewModel: RouterViewModel): BaseViewModel() {
    override fun subscribe() {
        // do nothing
    }
}
