/*
 * Stand-in for the WebRTC class Camera1Enumerator (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

import java.util.Arrays;
import java.util.List;

// The device's cameras: a front one ("0") and a back one ("1"), each offering 320x240 to 1280x720.
public class Camera1Enumerator implements CameraEnumerator {
    private final boolean captureToTexture;

    public Camera1Enumerator() {
        this(true);
    }

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        return new String[]{"0", "1"};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return "0".equals(deviceName);
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return "1".equals(deviceName);
    }

    @Override
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        return Arrays.asList(new CameraEnumerationAndroid.CaptureFormat(320, 240, 5, 30),
                new CameraEnumerationAndroid.CaptureFormat(640, 480, 5, 30),
                new CameraEnumerationAndroid.CaptureFormat(1280, 720, 5, 30));
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // This gives a Camera2Capturer and ignores captureToTexture, unlike WebRTC, which returns
        // a Camera1Capturer built with that flag.
        return new Camera2Capturer(deviceName, eventsHandler, this);
    }
}
