/*
 * The flag is fixed when the page is built and defaults to false.
 */
package com.baijiayun.live.ui.loading

import androidx.fragment.app.Fragment

/**
 * The pad room's loading page; it names the technical support only when the room's screen asks.
 */
class LoadingPadFragment(private val techSupport: Boolean = false) : Fragment() {
    fun showTechSupport(): Boolean = techSupport
}
