/* Stand-in for the vendor common library's string helpers (com.baijiahulian.common.utils): the one
   member the player screens call. */
package com.baijiahulian.common.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
