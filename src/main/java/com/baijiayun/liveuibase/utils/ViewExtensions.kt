package com.baijiayun.liveuibase.utils

import android.view.View
import android.view.ViewGroup

/** The parent of this view when it is a ViewGroup, else null. */
fun View?.getParentViewGroup(): ViewGroup? = this?.parent as? ViewGroup
