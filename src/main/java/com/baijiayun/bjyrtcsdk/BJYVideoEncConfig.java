/*
 * Subclass of VideoEncConfig whose initSupportedVideoPropList fills lstVideoProps with eight
 * BJYVideoProps presets, all at 15 fps. Each preset stores a min and a max bitrate and derives the
 * start bitrate as their integer midpoint, both at construction and whenever updateProps runs.
 */
package com.baijiayun.bjyrtcsdk;

/**
 * Encoder presets of the in-house SFU engine: each preset also carries the minimum and the start
 * bitrate (kbps) that the publisher puts into its RTP parameters and SDP.
 */
public class BJYVideoEncConfig extends VideoEncConfig {

    /**
     * An inner, non-static class, so each instance is tied to a BJYVideoEncConfig; it is built
     * inside initSupportedVideoPropList, where that instance exists.
     */
    public class BJYVideoProps extends VideoBaseProps {
        public int minBitrate;
        public int startBitrate;

        public BJYVideoProps(String name, int width, int height, int frameRate, int minBitrate, int bitRate) {
            super(name, new VideoResolution(width, height), frameRate, bitRate);
            this.minBitrate = minBitrate;
            // Example: 320x240 gives (100+250)/2 = 175; 960x540 gives (300+850)/2 = 575, because
            // integer division drops the .5.
            this.startBitrate = (minBitrate + bitRate) / 2;
        }

        @Override
        public void updateProps() {
            super.updateProps();
            // Recomputed after the base update, so the start rate follows the current min and max.
            startBitrate = (minBitrate + bitRate) / 2;
        }

        @Override
        public String toString() {
            return "[" + name + ", " + resolution.width + "x" + resolution.height + "@" + frameRate
                    + "fps, min:" + minBitrate + ", start:" + startBitrate + ", max:" + bitRate + "]";
        }
    }

    @Override
    protected void initSupportedVideoPropList() {
        lstVideoProps.add(new BJYVideoProps(V_320_240, 320, 240, 15, 100, 250));
        lstVideoProps.add(new BJYVideoProps(V_640_480, 640, 480, 15, 200, 600));
        lstVideoProps.add(new BJYVideoProps(V_1280_720, 1280, 720, 15, 400, 1200));
        lstVideoProps.add(new BJYVideoProps(V_1920_1080, 1920, 1080, 15, 800, 2000));
        // The list keeps insertion order, so 480x360 and the presets after it come after 1920x1080
        // rather than in size order.
        lstVideoProps.add(new BJYVideoProps(V_480_360, 480, 360, 15, 150, 400));
        lstVideoProps.add(new BJYVideoProps(V_640_360, 640, 360, 15, 150, 550));
        lstVideoProps.add(new BJYVideoProps(V_960_540, 960, 540, 15, 300, 850));
        lstVideoProps.add(new BJYVideoProps(V_960_720, 960, 720, 15, 300, 1000));
    }
}
