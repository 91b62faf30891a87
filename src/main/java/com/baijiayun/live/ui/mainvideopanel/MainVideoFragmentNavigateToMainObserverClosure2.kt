package com.baijiayun.live.ui.mainvideopanel

import androidx.lifecycle.s

/**
 * Lazy factory: each invoke builds a new observer bound to this fragment.
 */
internal class MainVideoFragmentNavigateToMainObserverClosure2(val fragment: MainVideoFragment): (() -> s<Boolean?>) {
    override fun invoke(): s<Boolean?> {
        return MainVideoFragmentNavigateToMainObserverClosure2x1(this)
    }
}
