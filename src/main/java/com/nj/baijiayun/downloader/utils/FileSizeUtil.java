/*
 * Formats a byte count in binary units with two decimals, from B up to TB.
 */
package com.nj.baijiayun.downloader.utils;

import java.util.Locale;

/**
 * 文件大小格式化，如 1536 -> "1.50KB"
 */
public class FileSizeUtil {

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // For example, 1536 is divided once to give 1.5 with unit KB, producing "1.50KB". Sizes
        // beyond TB keep dividing no further and stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
