/*
 * Holds one static start flag that the splash screen reads; nothing in this class sets it.
 */
package com.nj.baijiayun.module_public.helper;

/**
 * App-wide start settings.
 */
public class AppHelper {
    private static boolean skipSplash;

    /**
     * True when the splash screen is to open the next screen without its wait; off by default.
     */
    public static boolean isSkipSplash() {
        return skipSplash;
    }
}
