/*
 * Supplies video encoder presets: each preset is an EncParam built by createParam, wrapped in a
 * BRTCVideoProps and added to the inherited lstVideoProps list. initSupportedVideoPropList adds 19
 * presets, from 120x120 up to 1280x720, each at 15 fps. A BRTCVideoProps keeps its EncParam and
 * writes frame rate and bitrate back into it through updateProps, so changes made on the props
 * reach the EncParam only after that call. The other public methods forward to VideoEncConfig
 * unchanged.
 */
package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcsdk.VideoBaseProps;
import com.baijiayun.bjyrtcsdk.VideoEncConfig;

import org.jaltavia.sdk.model.param.EncParam;

public class BRTCVideoEncConfig extends VideoEncConfig {
    /**
     * Maps width and height into the resolution, and bitrate and fps into their fields.
     * BRTCVideoProps reads them back through the same fields.
     */
    EncParam createParam(int w, int h, int fps, int bitrate) {
        // Builds a new EncParam on every call, so no two presets share one and updating one
        // preset's parameters leaves the others as they were.
        EncParam config = new EncParam();
        config.resolution.width = w;
        config.resolution.height = h;
        config.bitrate = bitrate;
        config.fps = fps;
        return config;
    }

    public class BRTCVideoProps extends VideoBaseProps {
        /**
         * The same object passed to the constructor; updateProps writes into it, so any other
         * holder of it sees the change.
         */
        public EncParam brtcVideoEncoderConfig;
        /**
         * The bitrate is passed as the base bitrate and is also the min value printed by toString,
         * so min and max start equal.
         */
        public BRTCVideoProps(String pname, EncParam BRTCVideoEncConfig) {
            super(pname, new VideoResolution(BRTCVideoEncConfig.resolution.width, BRTCVideoEncConfig.resolution.height),
                    BRTCVideoEncConfig.fps, BRTCVideoEncConfig.bitrate);
            brtcVideoEncoderConfig = BRTCVideoEncConfig;
        }
        /**
         * min is read from the wrapped EncParam and max from the base bitRate, so they drift apart
         * when bitRate changes: if mobileVGA (300) gets bitRate 500, it prints min:300, max:500
         * until updateProps copies 500 across.
         */
        public String toString() {
            return "["+name+", "+resolution.width+"x"+resolution.height+"@"+frameRate+"fps, min:"+ this.brtcVideoEncoderConfig.bitrate+", max:"+bitRate+"]";
        }

        /**
         * Only fps and bitrate are copied back; the resolution is left unchanged.
         */
        public void updateProps(){
            brtcVideoEncoderConfig.fps = frameRate;
            brtcVideoEncoderConfig.bitrate = bitRate;
        }
    }

    protected void initSupportedVideoPropList() {
        lstVideoProps.add(new BRTCVideoProps("mobileQVGA", createParam(320,240,15, 250)));
        lstVideoProps.add(new BRTCVideoProps("mobileVGA", createParam(640,480,15, 300)));
        lstVideoProps.add(new BRTCVideoProps("mobileHD", createParam(1280,720, 15, 1200)));
        lstVideoProps.add(new BRTCVideoProps("mobile160x90", createParam(160,90, 15, 100)));
        lstVideoProps.add(new BRTCVideoProps("mobile120x120", createParam(120,120, 15, 80)));
        lstVideoProps.add(new BRTCVideoProps("mobile160x160", createParam(160,160, 15, 100)));
        lstVideoProps.add(new BRTCVideoProps("mobile270x270", createParam(270,270, 15, 200)));
        lstVideoProps.add(new BRTCVideoProps("mobile160x120", createParam(160,120, 15, 100)));
        lstVideoProps.add(new BRTCVideoProps("mobile240x180", createParam(240,180, 15, 150)));
        lstVideoProps.add(new BRTCVideoProps("mobile256x144", createParam(256,144, 15, 150)));
        lstVideoProps.add(new BRTCVideoProps("mobile280x210", createParam(280,210, 15, 200)));
        lstVideoProps.add(new BRTCVideoProps("mobile320x180", createParam(320,180, 15, 250)));
        lstVideoProps.add(new BRTCVideoProps("mobile400x300", createParam(400,300, 15, 300)));
        lstVideoProps.add(new BRTCVideoProps("mobile480x270", createParam(480,270, 15, 350)));
        lstVideoProps.add(new BRTCVideoProps("mobile480x360", createParam(480,360, 15, 400)));
        lstVideoProps.add(new BRTCVideoProps("mobile480x480", createParam(480,480, 15, 350)));
        lstVideoProps.add(new BRTCVideoProps("mobile640x360", createParam(640,360, 15, 550)));
        lstVideoProps.add(new BRTCVideoProps("mobile960x540", createParam(960,540, 15, 850)));
        lstVideoProps.add(new BRTCVideoProps("mobile960x720", createParam(960,720, 15, 1000)));
    }
    /**
     * These overrides only call the superclass, so selection, lookup, update and printing behave
     * exactly as in VideoEncConfig.
     */
    public VideoBaseProps getSelectedVideoProp() {
        return super.getSelectedVideoProp();
    }
    public void printSupportedVideoProps() {
        super.printSupportedVideoProps();
    }

    public boolean selectVideoByResolution(int width, int height) {
        return super.selectVideoByResolution(width, height);
    }

    public void updateVideoPropByName(String pname, int width, int height, int frameRate, int minBitrate, int bitrate) {
        super.updateVideoPropByName(pname, width, height, frameRate, minBitrate, bitrate);
    }

    public VideoBaseProps getVideoProp(int frameRate, int bitrate) {
        return super.getVideoProp(frameRate, bitrate);
    }
}
