/*
 * Describes one encoder preset and orders presets through compareTo, by pixel count first and then
 * by bitrate. The pixel count is stored rather than computed on demand, so code that edits width
 * or height must call updateProps before comparing.
 */
package com.baijiayun.bjyrtcsdk;

/**
 * One encoder preset: a name, a resolution, a frame rate and a bitrate (kbps). Presets sort by
 * pixel count, then by bitrate, which VideoEncConfig's lookups rely on.
 */
public class VideoBaseProps implements Comparable<VideoBaseProps> {

    public static class VideoResolution {
        public int width;
        public int height;
        /**
         * Cached width*height, which goes stale after a direct edit of width or height until
         * updateProps runs.
         */
        public int pixels;

        public VideoResolution() {
            // The default is 320x240, which is 76800 pixels.
            this(320, 240);
        }

        public VideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
            this.pixels = width * height;
        }
    }

    public String name;
    public VideoResolution resolution;
    public int frameRate;
    public int bitRate;

    public VideoBaseProps(String name, VideoResolution resolution, int frameRate, int bitRate) {
        this.name = name;
        this.resolution = resolution;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    // Called after the fields were edited, so values derived from them follow.
    public void updateProps() {
        resolution.pixels = resolution.width * resolution.height;
    }

    @Override
    public int compareTo(VideoBaseProps o) {
        if (resolution.pixels != o.resolution.pixels) {
            // Example: 640x480 (307200 pixels) sorts before 1280x720 whatever their bitrates,
            // while two 640x480 presets are ordered by bitrate.
            return resolution.pixels < o.resolution.pixels ? -1 : 1;
        }
        return Integer.compare(bitRate, o.bitRate);
    }

    @Override
    public String toString() {
        return "[" + name + ", " + resolution.width + "x" + resolution.height + "@" + frameRate + "fps, " + bitRate + "kbps]";
    }
}
