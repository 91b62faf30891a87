/*
 * A checked exception, so callers must catch or declare it; it carries either a message or the
 * underlying cause.
 */
package com.baijiayun.bjyrtcsdk.Exceptions;

/**
 * The signalling websocket could not be opened.
 */
public class SessionConnectException extends Exception {
    public SessionConnectException(String message) {
        super(message);
    }

    public SessionConnectException(Throwable cause) {
        super(cause);
    }
}
