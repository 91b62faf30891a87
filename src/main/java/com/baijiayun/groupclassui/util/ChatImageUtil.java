package com.baijiayun.groupclassui.util;

/**
 * Sizes of chat images.
 */
public class ChatImageUtil {
    /**
     * Scales size {width, height} in place, keeping its ratio: the longer side down to maxSize when
     * larger, else the shorter side up to minSize when smaller (the longer side then stays within
     * maxSize). An unknown size becomes a minSize square.
     */
    public static void calculateImageSize(int[] size, int maxSize, int minSize) {
        int width = size[0], height = size[1];
        if (width <= 0 || height <= 0) {
            size[0] = size[1] = minSize;
            return;
        }
        int longer = Math.max(width, height), shorter = Math.min(width, height);
        float scale = 1f;
        if (longer > maxSize) {
            scale = maxSize / (float) longer;
        } else if (shorter < minSize) {
            scale = Math.min(minSize / (float) shorter, maxSize / (float) longer);
        }
        size[0] = Math.round(width * scale);
        size[1] = Math.round(height * scale);
    }
}
