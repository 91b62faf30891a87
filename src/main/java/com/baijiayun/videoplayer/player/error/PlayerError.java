package com.baijiayun.videoplayer.player.error;

/**
 * An error handed to OnPlayerErrorListener: a code (negative for local and engine errors, the
 * server's code otherwise) and its message.
 */
public class PlayerError {
    private final int code;
    private final String message;

    public PlayerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "PlayerError{code=" + code + ", message=" + message + "}";
    }
}
