/*
 * Stand-in for the WebRTC class Camera2Enumerator (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

import android.content.Context;

public class Camera2Enumerator extends Camera1Enumerator {
    public Camera2Enumerator(Context context) {
        super(true);
    }

    public static boolean isSupported(Context context) {
        // This is always true here, unlike WebRTC, which checks the device's Camera2 support.
        return true;
    }
}
