/*
 * A new EncParam starts at 640x360, 15 fps and 550 kbps with adaptive orientation, and every field
 * is public and replaceable. Resolution is a separate mutable object, so two EncParams sharing one
 * Resolution see each other's changes.
 */
package org.jaltavia.sdk.model.param;

/**
 * Video encoder settings: resolution, frame rate, bitrate (kbps) and output orientation.
 */
public class EncParam {
    public enum OrientationMode {
        ORIENTATION_MODE_ADAPTIVE,
        ORIENTATION_MODE_LANDSACPE,
        ORIENTATION_MODE_PORTRAIT
    }

    public static class Resolution {
        public int width;
        public int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public Resolution resolution = new Resolution(640, 360);
    public int fps = 15;
    public int bitrate = 550;
    public OrientationMode orientationMode = OrientationMode.ORIENTATION_MODE_ADAPTIVE;
}
