/*
 * Sets up log4j file logging through LogConfigurator and offers helpers for log locations.
 * start(context) stores the context and applies the configuration, so setMaxLogFileLength must be
 * called before it to affect the backup count. Until start runs, getLogFilePath returns null.
 */
package com.baijiayun.bjyrtcengine.Tools;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;

public class LogConfig {
    private final static String TAG = "LogConfig";
    private static long maxLogFileLong = 7 * 24 * 3600 * 1000L;
    private static long oneLogFileLength = 1024 * 1024L;
    private static long maxLogFileLength = 5L;
    private static Context context;
    private static String filePath;
    private static int backupSize = 5;

    private static void configLog() {
        final LogConfigurator cfg = new LogConfigurator();
        // Without a preset path the log goes to bjy_engine_log in the app's internal files
        // directory.
        if (TextUtils.isEmpty(filePath)) {
            filePath = context.getFilesDir().getAbsolutePath() + File.separator + "bjy_engine_log";
        }
        cfg.setFileName(filePath);
        cfg.setRootLevel(Level.DEBUG);
        // The RTCEngine logger is limited to errors while everything else logs from DEBUG up.
        cfg.setLevel("RTCEngine", Level.ERROR);
        cfg.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");

        // Files roll over at 1 MiB, keeping backupSize older files (5 by default).
        cfg.setMaxFileSize(oneLogFileLength);
        cfg.setImmediateFlush(true);
        cfg.setMaxBackupSize(backupSize);
        cfg.configure();
    }

    public static String getAppLogPath(Context context) {
        String path;
        if (isSdcardExist()) {
            path = getAppSdCardPath(context);
        } else {
            path = context.getFilesDir().getAbsolutePath() + File.separator;
        }
        return path;
    }

    /**
     * get the path of /sdcard/package/
     */
    private static String getAppSdCardPath(Context context) {
        String path = "";
        boolean isSdcardExist = LogConfig.isSdcardExist();
        if (isSdcardExist) {
            String packageName = context.getPackageName();
            // Package segments are joined without dots, so "a.b.c" becomes "abc" under the
            // external storage root.
            String[] names = packageName.split("\\.");
            for (String n : names) {
                path += n;
            }

            path = Environment.getExternalStorageDirectory() + File.separator + path + File.separator;
        } else {
            // Reached only if storage became unmounted between the caller's check and this one;
            // the path then comes from the app-private directory returned by getDir("sdcard").
            path = context.getDir("sdcard", Context.MODE_PRIVATE).getPath() + File.separator + "sdcard" + File.separator;
        }

        return path;
    }

    public static String getClassName() {
        try {
            // Frame 0 of the thrown exception is this method itself, so the result is LogConfig's
            // own class name; getFileName works the same way.
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            return elements[0].getClassName();
        }
    }

    public static String getFileName() {
        try {
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            return elements[0].getFileName();
        }
    }

    public static String getLogFilePath() {
        return filePath;
    }

    public static long getMaxLogFileLength() {
        return maxLogFileLength;
    }

    private static boolean isSdcardExist() {
        String state = Environment.getExternalStorageState();
        boolean result = state.equals(Environment.MEDIA_MOUNTED);
        if (!result) {
            Log.e(TAG,
                    "Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) = false");
        }
        return result;
    }

    public static void setMaxLogFileLength(long length) {
        // The value sets both the reported maximum and the number of backup files; zero or
        // negative values are rejected with an error log.
        if (length > 0) {
            backupSize = (int) length;
            maxLogFileLength = length;
        } else {
            Log.e("FileLog",
                    "set maxLogFileLength failed, it must bigger than 0");
        }
    }

    public static void start(Context context) {
        LogConfig.context = context;
        configLog();
    }
}
