package com.baijiayun.groupclassui.util;

/**
 * Argument checks.
 */
public class Preconditions {
    /** Returns reference, or throws a NullPointerException with message when it is null. */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
