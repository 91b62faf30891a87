package com.baijiayun.live.ui.mainvideopanel

import androidx.lifecycle.Observer

/**
 * Observer of the room's navigate-to-main state: only true starts the fragment's panel.
 */
internal class MainVideoFragmentNavigateToMainObserverClosure2x1(private val closure: MainVideoFragmentNavigateToMainObserverClosure2) : Observer<Boolean?> {
    override fun onChanged(t: Boolean?) {
        if (t == true) {
            closure.fragment.initSuccess()
        }
    }
}
