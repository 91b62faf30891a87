/*
 * Unchecked, so throwers need not declare it; the code set at construction is returned unchanged.
 */
package com.baijiayun.livecore.context;

/**
 * An exception that carries an LPError code.
 */
public class LPException extends RuntimeException {
    private final int errorCode;

    public LPException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
