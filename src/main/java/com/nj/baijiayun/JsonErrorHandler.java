/*
 * Routes JSON syntax errors reported by ReaderTools into the log and into a shared static map. The
 * listener is registered only by install, so nothing is captured before install runs.
 */
package com.nj.baijiayun;

import com.ke.gson.sdk.ReaderTools;
import com.nj.baijiayun.logger.core.Logger;

import java.util.HashMap;

public class JsonErrorHandler {
    private static HashMap<String, String> errorInfo = new HashMap<>(2);
    private static ReaderTools.JsonSyntaxErrorListener syntaxErrorListener =
            (exception, invokeStack) -> {
                // Clearing first keeps only the latest error, so the map never holds more than its
                // two keys.
                errorInfo.clear();
                errorInfo.put("exception", exception);
                errorInfo.put("invokeStack", invokeStack);
                Logger.log("onJsonSyntaxError  exception-->" + exception);
                Logger.log("onJsonSyntaxError  invokeStack-->" + invokeStack);
            };

    public static void install(){
        ReaderTools.setListener(syntaxErrorListener);
    }
}
