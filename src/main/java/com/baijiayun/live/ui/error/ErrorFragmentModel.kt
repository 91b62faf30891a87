/*
 * A plain holder: both texts start null, finish starts false, and showFinish only returns finish.
 */
package com.baijiayun.live.ui.error

import androidx.lifecycle.ViewModel

/**
 * What the pad room's error page shows: its title and reason, and whether its button only closes
 * the room.
 */
class ErrorFragmentModel : ViewModel() {
    var title: String? = null
    var content: String? = null
    var finish = false

    fun showFinish(): Boolean = finish
}
