/*
 * Turns a picker's result Intent into the Uri array that a web file chooser callback expects.
 */
package com.nj.baijiayun.module_common.widget;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Answers a page's file chooser with the files that the picker returned.
 */
public class FileChooserUtils {

    /**
     * Passes the picked files (one or several) to the callback; no file answers null.
     */
    public static void handleResult(Intent data, ValueCallback<Uri[]> callback) {
        if (callback == null) {
            return;
        }
        Uri[] result = null;
        if (data != null) {
            ClipData clipData = data.getClipData();
            // Several picked files arrive as ClipData; for example, three files give a
            // three-element array in pick order. A single file arrives through getData instead.
            if (clipData != null && clipData.getItemCount() > 0) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    result[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        // The callback is always answered once, even with null, so the page's chooser is released.
        callback.onReceiveValue(result);
    }
}
