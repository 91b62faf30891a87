/*
 * Process-wide singleton installed as the default uncaught exception handler. On a crash it writes
 * a report with the time, user agent and SDK version, the stack trace and room info to a file in
 * the external cache directory. It then hands the exception to the handler that was installed
 * before it. initCrashHandler supplies the Context the file path needs, and destroy puts the
 * earlier handler back.
 */
package com.baijiayun.livecore.utils;

import android.content.Context;

import com.baijiayun.livecore.alilog.AliYunLogHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler mInstance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return mInstance;
    }

    private String obtainExceptionInfo(Throwable e) {
        StringWriter str = new StringWriter();
        PrintWriter pw = new PrintWriter(str);
        e.printStackTrace(pw);
        pw.close();
        // Full printStackTrace output, causes included, as one string.
        return str.toString();
    }

    public void destroy() {
        context = null;
        Thread.setDefaultUncaughtExceptionHandler(mDefaultUncaughtExceptionHandler);
    }

    public void initCrashHandler(Context context) {
        this.context = context;
        // The previous handler is saved before replacing it, so crashes still reach it afterwards.
        // A second init (another room) keeps that handler rather than saving this one.
        if (Thread.getDefaultUncaughtExceptionHandler() != this)
            mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String errorStr = obtainExceptionInfo(ex);
        String userAgent = System.getProperty("http.agent") + "|" + LPSdkVersionUtils.getSdkVersion();
        String bug = "Crash at " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                + "\n" + "UserAgent: " + userAgent + "\n" + "Crash stack: " + errorStr + "\n" +
                "RoomInfo: " + AliYunLogHelper.getInstance().getRoomInfo();
        try {
            // FileWriter without append overwrites the file, so it holds only the latest crash.
            File file = new File(context.getExternalCacheDir(), "bjy_crash.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(bug);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Passing the exception on lets the earlier handler finish handling it; if none was saved,
        // handling ends here.
        if (mDefaultUncaughtExceptionHandler != null) {
            mDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
        }
    }
}
