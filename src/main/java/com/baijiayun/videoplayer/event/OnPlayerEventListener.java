/*
 * Receives each event code DefaultPlayer sends; the bundle may be null, as for -99018.
 */
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

/**
 * Engine events (codes -99001 to -99053); the bundle carries them under the BundlePool keys.
 */
public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
