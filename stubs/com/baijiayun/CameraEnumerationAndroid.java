/*
 * Stand-in for the WebRTC class CameraEnumerationAndroid (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

import java.util.List;

public class CameraEnumerationAndroid {
    public static class CaptureFormat {
        public static class FramerateRange {
            public int min;
            public int max;

            public FramerateRange(int min, int max) {
                this.min = min;
                this.max = max;
            }
        }

        public final int width;
        public final int height;
        public final FramerateRange framerate;

        public CaptureFormat(int width, int height, int minFramerate, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.framerate = new FramerateRange(minFramerate, maxFramerate);
        }

        public CaptureFormat(int width, int height, FramerateRange framerate) {
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }

        @Override
        public String toString() {
            return width + "x" + height + "@[" + framerate.min + ":" + framerate.max + "]";
        }
    }

    // The size nearest to the request: smallest sum of width and height differences.
    public static Size getClosestSupportedSize(List<Size> supportedSizes, int requestedWidth, int requestedHeight) {
        // An empty list throws IndexOutOfBoundsException here, while WebRTC's Collections.min call
        // throws NoSuchElementException.
        Size best = supportedSizes.get(0);
        for (Size s : supportedSizes) {
            int d = Math.abs(requestedWidth - s.width) + Math.abs(requestedHeight - s.height);
            if (d < Math.abs(requestedWidth - best.width) + Math.abs(requestedHeight - best.height)) {
                best = s;
            }
        }
        return best;
    }
}
