/*
 * Mirror settings for video: automatic, always on, or off.
 */
package org.jaltavia.sdk;

public enum MirrorMode {
    BRTCVideoMirrorModeAuto,
    BRTCVideoMirrorModeEnabled,
    BRTCVideoMirrorModeDisabled
}
