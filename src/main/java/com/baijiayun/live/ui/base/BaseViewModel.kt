/*
 * Every pad room view model must supply subscribe, its one abstract step.
 */
package com.baijiayun.live.ui.base

import androidx.lifecycle.ViewModel

/**
 * A view model of the pad room UI; subscribe starts its observation of the room.
 */
abstract class BaseViewModel : ViewModel() {
    abstract fun subscribe()
}
