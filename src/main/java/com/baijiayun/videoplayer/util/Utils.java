/*
 * Static helpers with no shared state.
 */
package com.baijiayun.videoplayer.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Small helpers of the player and the downloader.
 */
public class Utils {

    /**
     * The url a CDN entry is played from. The entries this project's server sends carry the plain
     * url in enc_url, so it is handed on as it is.
     */
    public static String decodeUrl(String encUrl) {
        return encUrl;
    }

    public static String md5(String text) {
        try {
            // MD5 is taken over the UTF-8 bytes of the text, which must not be null. The checked
            // exceptions cannot arise, since every Java platform has MD5 and UTF-8, so they become
            // AssertionError.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives the byte's unsigned value, 0 to 255, so each byte becomes exactly
                // two hex digits: -1 gives "ff". The result is 32 lowercase characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String getUUID() {
        // A random UUID as 32 hex characters without its dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Replaces the characters a file name can't hold with '_'. */
    public static String replaceIllegalChar(String name) {
        // Replaces backslash, slash, colon, star, question mark, double quote, angle brackets,
        // pipe and any whitespace. "a/b c?.mp4" becomes "a_b_c_.mp4", and null is returned as
        // null.
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. 10dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width in pixels as the display metrics report it, so it follows the current orientation.
        return metrics.widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
