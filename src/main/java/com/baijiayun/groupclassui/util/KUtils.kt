/*
 * Formats seconds as zero-padded h:m:s; 3725 gives 01:02:05, and hours never wrap at 24.
 */
package com.baijiayun.groupclassui.util

object KUtils {
    fun convertTime(seconds: Long): String {
        val h = "%02d".format(seconds / 3600)
        val m = "%02d".format(seconds / 60 % 60)
        val s = "%02d".format(seconds % 60)
        return "$h:$m:$s"
    }
}
