package com.ke.gson.sdk;

/**
 * Stand-in for the gson-plugin runtime (not served): holds the listener that hears of JSON syntax
 * errors, and hands each reported error to it.
 */
public class ReaderTools {
    private static JsonSyntaxErrorListener listener;

    public interface JsonSyntaxErrorListener {
        void onJsonSyntaxError(String exception, String invokeStack);
    }

    public static void setListener(JsonSyntaxErrorListener errorListener) {
        listener = errorListener;
    }

    public static void onJsonSyntaxException(Exception exception, String invokeStack) {
        if (listener != null) {
            listener.onJsonSyntaxError(String.valueOf(exception), invokeStack);
        }
    }
}
