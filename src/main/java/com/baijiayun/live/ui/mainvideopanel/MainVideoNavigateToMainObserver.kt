/*
 * Reaches the fragment through the factory that built it, and calls initSuccess again on every
 * true value, not just the first.
 */
package com.baijiayun.live.ui.mainvideopanel

import androidx.lifecycle.Observer

/**
 * Observer of the room's navigate-to-main state: only true starts the fragment's panel.
 */
internal class MainVideoNavigateToMainObserver(private val factory: MainVideoNavigateToMainObserverFactory) : Observer<Boolean?> {
    override fun onChanged(t: Boolean?) {
        if (t == true) {
            factory.fragment.initSuccess()
        }
    }
}
