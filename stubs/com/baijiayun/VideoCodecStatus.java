/*
 * Stand-in for the WebRTC class VideoCodecStatus (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

public enum VideoCodecStatus {
    /**
     * Only two of WebRTC's codec statuses exist here.
     */
    OK, ERROR
}
