/*
 * Plain holder of the parsed settings: one AVParams per resolution preset, the log server URLs,
 * the keyframe interval and the auto-switch settings. Both lists start empty, not null; the
 * scalars default to 0, false and null.
 */
package com.baijiayun.bjyrtcengine.Defines;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's "webrtc_ext" settings as BaseAdapter.parseWebrtcExt reads them.
 */
public class WebRTCExtParams {

    public static class AVParams {
        public String resolutionName;
        public int width;
        public int height;
        public int frameRate;
        public int minBitrate;
        public int maxBitrate;
        public int audioBitrate;
    }

    public List<AVParams> mAVParams = new ArrayList<>();
    public List<String> mLogServersUrl = new ArrayList<>();
    public int videoKeyframeInterval;
    public boolean enableAutoSwitch;
    /**
     * Kept as a String, not a number.
     */
    public String autoSwitchThreshold;
}
