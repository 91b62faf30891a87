/*
 * Each obtain call returns a new Bundle, so nothing is pooled or shared between events. The key
 * constants are what senders and listeners must agree on to read values back.
 */
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

/**
 * Bundles for player and component events, with the keys their listeners read.
 */
public class BundlePool {
    public static final String INT_DATA = "int_data";
    public static final String STRING_DATA = "string_data";
    public static final String BOOL_DATA = "bool_data";
    public static final String FLOAT_DATA = "float_data";
    public static final String INT_ARG1 = "int_arg1";
    public static final String INT_ARG2 = "int_arg2";
    public static final String INT_ARG3 = "int_arg3";
    public static final String INT_ARG4 = "int_arg4";

    public static Bundle obtain() {
        return new Bundle();
    }

    /**
     * The value can only be read back under BOOL_DATA.
     */
    public static Bundle obtain(boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BOOL_DATA, value);
        return bundle;
    }

    /**
     * Stores the value under INT_DATA; DefaultPlayer sends the seek target of -99013 this way.
     */
    public static Bundle obtain(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(INT_DATA, value);
        return bundle;
    }
}
