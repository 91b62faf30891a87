/*
 * Throwable used as an error value, pairing an int code with its own message and an optional
 * cause. The static getNewError factories build one from a code, a code and text, a code and a
 * throwable, or any throwable alone.
 */
package com.baijiayun.playback.context;

/**
 * 错误处理
 */
public class LPError extends Throwable {
    public static final int CODE_SUCCESS = 0;
    private int code;
    private String message;
    private Throwable exception;
    public static final int CODE_ERROR_NETWORK_FAILURE = -1;
    public static final int CODE_ERROR_NETWORK_MOBILE = -2;
    public static final int CODE_ERROR_NETWORK_WIFI = -3;
    public static final int CODE_ERROR_UNKNOWN = -4;
    public static final int CODE_ERROR_NOT_FOUND_DEFINITION = -5;
    public static final int CODE_ERROR_PLAY_LOCAL_INVALID_PATH = -6;
    public static final int CODE_ERROR_PLAY_LOCAL_VIDEO_NOT_EXIST = -7;

    /**
     * The message starts as an empty string, so getMessage does not return null for code-only
     * errors.
     */
    public LPError(int code) {
        this.code = code;
        this.message = "";
    }

    public int getCode() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    /**
     * Returns this class's own field, not Throwable's detail message, which is never passed to
     * super.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LPError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The throwable must be non-null, since its message is read here.
     */
    public LPError(int code, Throwable throwable) {
        this.code = code;
        this.exception = throwable;
        this.message = throwable.getMessage();
    }

    public static LPError getNewError(int code) {
        return new LPError(code);
    }

    public static LPError getNewError(int code, Throwable throwable) {
        return new LPError(code, throwable);
    }

    public static LPError getNewError(int code, String message) {
        return new LPError(code, message);
    }

    //账号权限不足
    public static final int ACCESS_KEY_DENY = 5300;

    /**
     * An LPException keeps its own code and message and is stored as the cause; any other
     * throwable becomes CODE_ERROR_UNKNOWN, that is -4, carrying that throwable's message.
     */
    public static LPError getNewError(Throwable throwable) {
        if (throwable instanceof LPException) {
            LPException lpException = (LPException) throwable;
            LPError error = new LPError(lpException.getErrorCode(), lpException.getMessage());
            error.setException(throwable);
            return error;
        } else {
            return new LPError(CODE_ERROR_UNKNOWN, throwable);
        }
    }
}
