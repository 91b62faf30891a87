/*
 * Builds the table of named video encoding presets for the Tencent TRTC engine on top of the
 * shared VideoEncConfig. initSupportedVideoPropList fills lstVideoProps according to the static
 * mode, pairing each preset name with a TRTC encoder parameter made by createParam. Each
 * TcVideoProps derives its width and height from that parameter through convertToVideoResolution,
 * and updateProps later writes its base bitrate and frame rate back into the parameter. A negative
 * mode yields an empty table.
 */
package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcsdk.VideoBaseProps;
import com.baijiayun.bjyrtcsdk.VideoEncConfig;
import com.tencent.trtc.TRTCCloudDef;

public class TcVideoEncConfig extends VideoEncConfig {
    /**
     * Shared by all instances and read each time initSupportedVideoPropList runs, so it must be
     * set beforehand; values below 0 add no presets, and 0 or above selects the resolution mode in
     * createParam.
     */
    public static int mode;
    public TcVideoEncConfig() {

    }

    private void initParam(int resolutionMode) {
        if (resolutionMode < 0) {
            return;
        }
        // Every preset starts at 15 fps; the first argument is a TRTC resolution id, and only ids
        // handled in convertToVideoResolution get their own width and height, while all others are
        // recorded as 320x240.
        lstVideoProps.add(new TcVideoProps("mobileQVGA", createParam(56, 15, 250, resolutionMode)));
        lstVideoProps.add(new TcVideoProps("mobileVGA",
                createParam(62, 15, 600, resolutionMode)));
        lstVideoProps.add(new TcVideoProps("mobileHD",
                createParam(112, 15, 1200, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile160x90",
                createParam(100, 15, 100, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile120x120",
                createParam(1, 15, 80, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile160x160",
                createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160, 15, 100, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile270x270",
                createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_270_270, 15, 200, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile160x120",
                createParam(50, 15, 100, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile240x180",
                createParam(52, 15, 150, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile256x144",
                createParam(102, 15, 150, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile280x210",
                createParam(54, 15, 200, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile320x180",
                createParam(104, 15, 250, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile400x300",
                createParam(58, 15, 300, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile480x270",
                createParam(106, 15, 350, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile480x360",
                createParam(60, 15, 400, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile480x480",
                createParam(7, 15, 350, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile640x360",
                createParam(108, 15, 550, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile960x540",
                createParam(110, 15, 850, resolutionMode)));

        lstVideoProps.add(new TcVideoProps("mobile960x720",
                createParam(64, 15, 1000, resolutionMode)));
    }

    TRTCCloudDef.TRTCVideoEncParam createParam(int resolution, int frameRate, int bitRate, int resolutionMode) {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = resolution;
        // Collapses the mode to two values: 0 stays 0 and any other value, e.g. 2, becomes 1.
        encParam.videoResolutionMode = (resolutionMode == 0 ? 0: 1);
        encParam.videoFps = frameRate;
        encParam.videoBitrate = bitRate;
        return encParam;
    }

    /**
     * Converts a TRTC resolution id to pixels for the base props; e.g. 104 gives 320x180, and an
     * id not in the switch, such as 100, gives 320x240.
     */
    public VideoBaseProps.VideoResolution convertToVideoResolution(int resolution) {
        int width;
        int height;
        // 未列出的分辨率统一按 320x240 处理
        switch (resolution) {
            case 52:
                width = 240;
                height = 180;
                break;
            case 60:
                width = 480;
                height = 360;
                break;
            case 62:
                width = 640;
                height = 480;
                break;
            case 64:
                width = 960;
                height = 720;
                break;
            case 104:
                width = 320;
                height = 180;
                break;
            case 108:
                width = 640;
                height = 360;
                break;
            case 112:
                width = 1280;
                height = 720;
                break;
            case 56:
            default:
                width = 320;
                height = 240;
                break;
        }
        return new VideoBaseProps.VideoResolution(width, height);
    }

    @Override
    protected void initSupportedVideoPropList() {
        initParam(mode);
    }

    /**
     * Inner non-static class because its constructor calls the enclosing instance's
     * convertToVideoResolution; it keeps the TRTC parameter alongside the base fields.
     */
    public class TcVideoProps extends VideoBaseProps {
        TRTCCloudDef.TRTCVideoEncParam encParam;

        public TcVideoProps(String videoPropName, TRTCCloudDef.TRTCVideoEncParam param) {
            // The base fields take fps and bitrate from the parameter at construction; after that
            // the two copies can diverge until updateProps runs.
            super(videoPropName, convertToVideoResolution(param.videoResolution), param.videoFps, param.videoBitrate);
            encParam = param;
        }

        @Override
        public String toString() {
            // Fps and bitrate are read from encParam rather than the base fields, so they can lag
            // base-field changes until updateProps copies them over.
            return "[" + name + ", "
                    + resolution.width + "x" + resolution.height
                    + "@" + encParam.videoFps + "fps" +
                    ", bps:" + encParam.videoBitrate
                    + ", resolutionMode:" + encParam.videoResolutionMode
                    + ", enableAdjustRes:" + encParam.enableAdjustRes + "]";
        }

        @Override
        public void updateProps() {
            // Only bitrate and frame rate are synced; the resolution id and mode in encParam keep
            // their construction values.
            encParam.videoBitrate = this.bitRate;
            encParam.videoFps = this.frameRate;
        }
    }
}
