/*
 * Holds one debug link setting: a name, an ip and port, which debug step it belongs to (starting
 * at TYPE_DEBUG_START), a link type, and flags enabling the link and audio/video.
 */
package com.baijiayun.livecore;

import com.baijiayun.livecore.context.LPConstants;

public class DebugLinkConfig {

    public enum DebugType {
        TYPE_DEBUG_START,
        TYPE_DEBUG_LINK_SWITCH,
        TYPE_DEBUG_AV_SWITCH,
        TYPE_DEBUG_SWITCH_UPLINK,
        TYPE_DEBUG_SWITCH_DOWNLINK,
        TYPE_DEBUG_SWITCH_UPLINK_WEBRTC,
        TYPE_DEBUG_SWITCH_DOWNLINK_WEBRTC,
        TYPE_DEBUG_AV_END
    }
    public String name;
    public String ip;
    public int port;
    public DebugType debugType = DebugType.TYPE_DEBUG_START;
    public LPConstants.LPLinkType linkType;
    public boolean enableLink;
    public boolean enableAv;
}
