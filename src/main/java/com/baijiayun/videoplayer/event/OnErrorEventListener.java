/*
 * Receives an error code plus extra data stored under the BundlePool keys.
 */
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

/**
 * Engine errors (codes -88000 and below, -88011 for an IO error of the source).
 */
public interface OnErrorEventListener {
    void onErrorEvent(int eventCode, Bundle bundle);
}
