/*
 * One shared instance links the panels; liveRoom is lateinit, so reading it before it is set
 * throws.
 */
package com.baijiayun.live.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.livecore.context.LiveRoom

/**
 * The activity-wide view model that the pad room's panels share: the room and the actions and
 * states they pass to each other.
 */
class RouterViewModel : ViewModel() {
    lateinit var liveRoom: LiveRoom

    val isClassStarted = MutableLiveData<Boolean>()

    /**
     * A Unit value: posting it is the event itself.
     */
    val actionDismissLottery = MutableLiveData<Unit>()
}
