package com.baijiayun.live.ui.mainvideopanel

import androidx.lifecycle.Observer

/**
 * Lazy factory: each invoke builds a new observer bound to this fragment.
 */
internal class MainVideoFragmentNavigateToMainObserverClosure2(val fragment: MainVideoFragment): (() -> Observer<Boolean?>) {
    override fun invoke(): Observer<Boolean?> {
        return MainVideoFragmentNavigateToMainObserverClosure2x1(this)
    }
}
