/*
 * Stand-in for the WebRTC class AudioSource (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

public class AudioSource {
    /**
     * Empty in this stub, so nothing is released, unlike WebRTC, whose dispose frees the native
     * audio source.
     */
    public void dispose() {
    }
}
