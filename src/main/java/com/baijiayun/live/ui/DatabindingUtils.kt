/*
 * One binding helper kept in an object; @JvmStatic makes it a true static method, which data
 * binding adapters need.
 */
package com.baijiayun.live.ui

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Binding adapters of the pad room's layouts.
 */
object DatabindingUtils {
    /** Loads an avatar or picture from its address into the view. */
    @JvmStatic
    fun loadImg(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
