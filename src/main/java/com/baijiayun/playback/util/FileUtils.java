/*
 * Deletes bottom-up, children first, because File.delete cannot remove a folder that is not empty.
 */
package com.baijiayun.playback.util;

import java.io.File;

public class FileUtils {
    /**
     * Deletes a file or a folder with all it holds; null or a missing file is ignored.
     */
    public static void safeDeleteFile(File file) {
        if (file == null || !file.exists()) return;
        // listFiles is null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                safeDeleteFile(child);
            }
        }
        file.delete();
    }
}
