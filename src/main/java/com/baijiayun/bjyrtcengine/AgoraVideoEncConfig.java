/*
 * Builds the list of video encoder presets for the Agora engine. Each preset pairs an Agora
 * VideoEncoderConfiguration with a name and a bitrate, and is added to the inherited
 * lstVideoProps. That bitrate is looked up by frame size when the preset is built. AgoraVideoProps
 * holds the live Agora config and copies frame rate and bitrate back into it on updateProps, so
 * edits to the inherited fields reach the encoder config only after that call.
 */
package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcsdk.VideoBaseProps;
import com.baijiayun.bjyrtcsdk.VideoEncConfig;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraVideoEncConfig extends VideoEncConfig {

    /**
     * Maps a frame size to a fixed bitrate by switching on width times height, so orientation is
     * ignored: 320x240 and 240x320 both give 76800 and return 200.
     */
    private int getSuggestedBitrate(int width, int height) {
        // Sizes with the same area share one case, and Java rejects duplicate case labels, so a
        // new size whose area is already listed cannot get its own entry. For example, 320x180 is
        // 57600, the same as 240*240, and gets 140.
        switch (width*height) {
            case 120*120:
                return 50;
            case 160*120:
                return 65;
            case 180*180:
                return 100;
            case 240*180:
                return 120;
            case 240*240:
                return 140;
            case 320*240:
                return 200;
            case 424*240:
                return 220;
            case 360*360:
                return 260;
            case 480*360:
                return 320;
            case 480*480:
                return 600;
            case 640*480:
                return 500;
            case 840*480:
                return 610;
            case 960*720:
                return 910;
            case 1280*720:
                return 1130;
            default:
                break;
        }
        // Any area not listed falls through to -1, which AgoraVideoProps passes on as the
        // suggested bitrate.
        return -1;
    }
    /**
     * Each preset uses 15 fps and adaptive orientation and passes -1 as the constructor's bitrate
     * argument. The bitrate that matters is later written from bitRate by updateProps. Insertion
     * order fixes list order, so mobileQVGA, mobileVGA and mobileHD come first, ahead of the
     * explicitly sized entries.
     */
    protected void initSupportedVideoPropList() {
        // VD_320x240 has area 76800, so this preset's suggested bitrate becomes 200.
        lstVideoProps.add(new AgoraVideoProps("mobileQVGA", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_320x240,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobileVGA", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_640x480,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobileHD", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_1280x720,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile120x120", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_120x120,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile160x120", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_160x120,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile180x180", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_180x180,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile240x180", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_240x180,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile240x240", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_240x240,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );

        lstVideoProps.add(new AgoraVideoProps("mobile320x180", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_320x180,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile424x240", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_424x240,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile360x360", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_360x360,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile480x360", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_480x360,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile480x480", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_480x480,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        // 640x360 has area 230400, the same as 480*480, so this preset takes the 600 entry.
        lstVideoProps.add(new AgoraVideoProps("mobile640x360", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_640x360,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile840x480", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_840x480,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
        lstVideoProps.add(new AgoraVideoProps("mobile960x720", new io.agora.rtc.video.VideoEncoderConfiguration(
                io.agora.rtc.video.VideoEncoderConfiguration.VD_960x720,
                io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                -1,
                io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))
        );
    }

    /**
     * This is an inner, non-static class, so each instance needs an enclosing AgoraVideoEncConfig;
     * its constructor calls the outer getSuggestedBitrate while building the super arguments.
     */
    public class AgoraVideoProps extends VideoBaseProps {
        /**
         * This is the Agora config object that updateProps writes into and that toString reads
         * minBitrate, orientation, mirror mode and degradation preference from.
         */
        public VideoEncoderConfiguration agoraVideoEncoderConfig;

        public AgoraVideoProps(String name, VideoEncoderConfiguration config) {
            // Resolution and frame rate are copied from the Agora config, and the bitrate comes
            // from the area table. VD_1280x720 therefore yields 1280x720, the config's frame rate
            // and 1130.
            super(name,
                    new VideoResolution(config.dimensions.width, config.dimensions.height),
                    config.frameRate,
                    getSuggestedBitrate(config.dimensions.width, config.dimensions.height));
            agoraVideoEncoderConfig = config;
        }

        @Override
        public void updateProps() {
            // This pushes the possibly edited inherited values into the Agora config; until it
            // runs, the config keeps the values it was built with.
            agoraVideoEncoderConfig.frameRate = frameRate;
            agoraVideoEncoderConfig.bitrate = bitRate;
        }

        public String toString() {
            // The inherited bitRate is printed as "max" beside the config's own minBitrate.
            return "[" + name + ", " + resolution.width + "x" + resolution.height
                    + "@" + frameRate + "fps"
                    + ", min:" + agoraVideoEncoderConfig.minBitrate
                    + ", max:" + bitRate
                    + ", orientation:" + agoraVideoEncoderConfig.orientationMode
                    + ", mirror mode:" + agoraVideoEncoderConfig.mirrorMode
                    + ", degradationPrefer:" + agoraVideoEncoderConfig.degradationPrefer
                    + "]";
        }

    }
}
