package com.baijiayun.groupclassui.util;

/**
 * Grid of seats: count seats are laid out in rows of getMaxNumPerLine, as square as they can be.
 */
public class LayoutUtils {
    /** Seats in one row: the square root of count, rounded up (at least 1). */
    public static int getMaxNumPerLine(int count) {
        return Math.max(1, (int) Math.ceil(Math.sqrt(count)));
    }

    /** Rows needed for count seats (at least 1). */
    public static int getLineCount(int count) {
        int perLine = getMaxNumPerLine(count);
        return Math.max(1, (count + perLine - 1) / perLine);
    }
}
