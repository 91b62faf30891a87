package com.baijiayun.live.ui.mainvideopanel

import androidx.fragment.app.Fragment

/**
 * The pad room's main video panel, with the member its navigate-to-main observer calls. Nothing in
 * the tree creates the panel or says what it shows once the room is entered.
 */
class MainVideoFragment : Fragment() {
    /** Called by the navigate-to-main observer once the room is entered. */
    fun initSuccess() {
    }
}
