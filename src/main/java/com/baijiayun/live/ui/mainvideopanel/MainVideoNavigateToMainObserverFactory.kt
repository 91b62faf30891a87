/*
 * As a function type it fits wherever a no-argument lambda returning an observer is expected;
 * every observer it builds shares this factory's fragment.
 */
package com.baijiayun.live.ui.mainvideopanel

import androidx.lifecycle.Observer

/**
 * Lazy factory: each invoke builds a new observer bound to this fragment.
 */
internal class MainVideoNavigateToMainObserverFactory(val fragment: MainVideoFragment): (() -> Observer<Boolean?>) {
    override fun invoke(): Observer<Boolean?> {
        return MainVideoNavigateToMainObserver(this)
    }
}
