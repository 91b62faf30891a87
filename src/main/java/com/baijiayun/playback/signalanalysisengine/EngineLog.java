/*
 * Logs engine messages through the java.util.logging logger "SAEngine", but only when the SDK
 * develop-mode flag, read once at class load, is true.
 */
package com.baijiayun.playback.signalanalysisengine;

import com.baijiayun.BJYPlayerSDK;

import java.util.logging.Logger;

public class EngineLog {
    private static boolean developMode = BJYPlayerSDK.IS_DEVELOP_MODE;
    public static void log(String msg) {
        if (developMode) {
            getLogger().info(msg == null ? "" : msg);
        }
    }

    private static Logger getLogger() {
        return Logger.getLogger("SAEngine");
    }

}
