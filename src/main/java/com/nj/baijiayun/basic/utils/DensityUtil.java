/*
 * Converts dp to pixels with the system display density, rounded to the nearest pixel. For
 * example, 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
 */
package com.nj.baijiayun.basic.utils;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the system display density.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
