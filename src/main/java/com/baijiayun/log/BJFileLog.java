/*
 * d and e always print to logcat under the class's simple name. They also append a timestamped
 * line to the file while a writer is open. start opens the file once in append mode and stop
 * closes it, so lines logged outside that window go only to logcat.
 */
package com.baijiayun.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Player log that is also written to files/bjy_log/player.log between start() and stop().
 */
public class BJFileLog {
    /**
     * Shared by all callers; every access is inside a synchronized static method.
     */
    private static Writer writer;
    /**
     * Used only inside write, which holds the class lock, so two calls never format at the same
     * time.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    public static synchronized void start(Context context) {
        // A second start while the writer is open does nothing, so the file is opened once.
        if (writer != null || context == null) return;
        File dir = new File(context.getFilesDir(), "bjy_log");
        try {
            dir.mkdirs();
            writer = new FileWriter(new File(dir, "player.log"), true);
        } catch (IOException e) {
            // If opening fails, file logging stays off and logcat still works.
            writer = null;
        }
    }

    public static synchronized void stop() {
        if (writer == null) return;
        try {
            writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
    }

    public static void d(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), msg);
        write("D", cls, msg);
    }

    public static void e(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), msg);
        write("E", cls, msg);
    }

    private static synchronized void write(String level, Class<?> cls, String msg) {
        if (writer == null) return;
        try {
            writer.write(FORMAT.format(new Date()) + " " + level + "/" + cls.getSimpleName() + ": " + msg + "\n");
            // Flushed per line, so the file holds everything up to the last call.
            writer.flush();
        } catch (IOException ignored) {
        }
    }
}
