/*
 * Sends every log call to Android logcat and to a log4j logger named by the tag, at matching
 * levels (verbose maps to trace). getZipLogFile gathers the current log file and its numbered
 * backups into one zip in the cache directory. It reports the zip's path or an error through the
 * listener, on the calling thread.
 */
package com.baijiayun.bjyrtcsdk.Util;

import android.content.Context;
import android.util.Log;

import com.baijiayun.bjyrtcengine.Tools.LogConfig;
import com.baijiayun.bjyrtcsdk.Common.Errors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * The RTC log: each line goes to logcat and to the log4j file that LogConfig set up;
 * getZipLogFile packs the file and its rolled backups for upload.
 */
public class LogUtil {

    public interface ZipFileListener {
        void onZipFileReady(String[] filePaths);

        void onHandleLogError(Errors err, Exception e);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
        Logger.getLogger(tag).trace(msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        Logger.getLogger(tag).debug(msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        Logger.getLogger(tag).info(msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        Logger.getLogger(tag).warn(msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        Logger.getLogger(tag).error(msg);
    }

    /**
     * Zips the log file and its backups (name.1 ... name.N) into the cache directory and hands
     * back the zip's path; with no log written yet, onHandleLogError gets the cause.
     */
    public static void getZipLogFile(Context context, ZipFileListener listener) {
        String logPath = LogConfig.getLogFilePath();
        if (logPath == null) {
            // Falls back to a path in the app's files directory when LogConfig has none.
            logPath = context.getFilesDir().getAbsolutePath() + File.separator + "bjy_engine_log";
        }
        // The zip name is fixed, so each call overwrites the previous archive.
        File zip = new File(context.getCacheDir(), "bjy_engine_log.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            int count = 0;
            // Index 0 is the live file and 1 up to getMaxLogFileLength are the backups; missing
            // files are skipped. For example, with a maximum of 3 and only the live file and .1 on
            // disk, two entries are written.
            for (int i = 0; i <= LogConfig.getMaxLogFileLength(); i++) {
                File f = new File(i == 0 ? logPath : logPath + "." + i);
                if (!f.isFile()) {
                    continue;
                }
                // Entries use the bare file name, so the archive has no directories.
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                out.closeEntry();
                count++;
            }
            // Finding no file at all becomes an IOException, so it takes the same cleanup and
            // error path as a write failure.
            if (count == 0) {
                throw new IOException("no log file at " + logPath);
            }
        } catch (IOException e) {
            // Removes the partial archive before reporting, so a failed call leaves no zip behind.
            zip.delete();
            listener.onHandleLogError(Errors.E50099, e);
            return;
        }
        // Runs after try-with-resources has closed the stream, so the zip is complete when its
        // path is handed out.
        listener.onZipFileReady(new String[]{zip.getAbsolutePath()});
    }
}
