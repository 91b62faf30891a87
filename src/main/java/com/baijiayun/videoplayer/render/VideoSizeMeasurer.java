/*
 * The render stores the video size, sample ratio and mode through the setters, calls doMeasure
 * from onMeasure, and reads the result back with the two getters. Only the sizes in the measure
 * specs are used; their modes are ignored.
 */
package com.baijiayun.videoplayer.render;

import android.view.View;

/**
 * Works out the size of the video area inside a container from the video size, its sample aspect
 * ratio and the chosen AspectRatio.
 */
public class VideoSizeMeasurer {
    private int videoWidth;
    private int videoHeight;
    /**
     * A sample ratio with either part 0 or below counts as unset, and 1 is used instead.
     */
    private int sarNum;
    private int sarDen;
    private int measureWidth;
    private int measureHeight;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        sarNum = num;
        sarDen = den;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        float videoRatio = 0;
        if (videoWidth > 0 && videoHeight > 0) {
            // Display ratio = width × sar / height; e.g. 1440x1080 with sar 4:3 gives 1440 × 1.333
            // / 1080 ≈ 1.78. It stays 0 while the video size is unknown, which skips the fitting
            // below.
            videoRatio = videoWidth * (sarNum > 0 && sarDen > 0 ? sarNum * 1f / sarDen : 1f) / videoHeight;
        }
        switch (aspectRatio) {
            case AspectRatio_MATCH_PARENT:
                // Keeps the container size, stretching the video to it.
                break;
            case AspectRatio_16_9:
            case AspectRatio_4_3:
            case AspectRatio_FIT_PARENT:
                // 16:9 and 4:3 replace the video's own ratio; FIT_PARENT keeps it.
                if (aspectRatio != AspectRatio.AspectRatio_FIT_PARENT) {
                    videoRatio = aspectRatio == AspectRatio.AspectRatio_16_9 ? 16f / 9 : 4f / 3;
                }
                if (videoRatio > 0 && width > 0 && height > 0) {
                    // Fits inside the area by shrinking the side that is too long; e.g. 1080x1080
                    // with a 1920x1080 video: 1080 > 1080 × 1.78 fails, so height = 1080 / 1.78 =
                    // 607 and the result is 1080x607.
                    if (width > height * videoRatio) {
                        width = (int) (height * videoRatio);
                    } else {
                        height = (int) (width / videoRatio);
                    }
                }
                break;
            case AspectRatio_FILL_PARENT:
                if (videoRatio > 0 && width > 0 && height > 0) {
                    // Covers the area by growing the short side past the container; e.g. 1080x1080
                    // with a 16:9 video gives width ≈ 1080 × 1.78 = 1920, so about 1920x1080
                    // extends beyond it.
                    if (width > height * videoRatio) {
                        height = (int) (width / videoRatio);
                    } else {
                        width = (int) (height * videoRatio);
                    }
                }
                break;
            case AspectRatio_ORIGIN:
                // Uses the native pixel size regardless of container and sample ratio, and keeps
                // the container size while the video size is unknown.
                if (videoWidth > 0 && videoHeight > 0) {
                    width = videoWidth;
                    height = videoHeight;
                }
                break;
        }
        // With an unknown video or a zero-size spec, every mode leaves the container size as it
        // is.
        measureWidth = width;
        measureHeight = height;
    }

    public int getMeasureWidth() {
        return measureWidth;
    }

    public int getMeasureHeight() {
        return measureHeight;
    }
}
