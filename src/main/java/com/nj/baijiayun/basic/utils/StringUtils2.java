/*
 * Null-safe emptiness check: true for null or zero length. Whitespace counts as content.
 */
package com.nj.baijiayun.basic.utils;

/**
 * String checks.
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
