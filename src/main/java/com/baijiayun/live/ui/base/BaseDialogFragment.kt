package com.baijiayun.live.ui.base

import androidx.fragment.app.DialogFragment

/**
 * Base of the pad room's dialog fragments.
 */
open class BaseDialogFragment : DialogFragment()
