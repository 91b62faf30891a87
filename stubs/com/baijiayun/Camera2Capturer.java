/*
 * Stand-in for the WebRTC class Camera2Capturer (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

import android.content.Context;

// A camera that opens at once and switches between the enumerator's devices.
public class Camera2Capturer implements CameraVideoCapturer {
    private String deviceName;
    private final CameraEventsHandler eventsHandler;
    private final CameraEnumerator enumerator;
    private CapturerObserver observer;
    private boolean capturing;
    private int captureRequestType;

    public Camera2Capturer(String deviceName, CameraEventsHandler eventsHandler, CameraEnumerator enumerator) {
        this.deviceName = deviceName;
        this.eventsHandler = eventsHandler;
        this.enumerator = enumerator;
    }

    // Vendor addition: the CaptureRequest template the camera session uses.
    public void setCaptureRequestType(int type) {
        captureRequestType = type;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(deviceName);
        }
        capturing = true;
        if (observer != null) {
            observer.onCapturerStarted(true);
        }
        if (eventsHandler != null) {
            eventsHandler.onFirstFrameAvailable();
        }
    }

    @Override
    public void stopCapture() {
        if (capturing && observer != null) {
            observer.onCapturerStopped();
        }
        capturing = false;
        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    /**
     * The new format is ignored here, unlike WebRTC, which restarts the camera session with it.
     */
    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override
    public void dispose() {
        // This only clears the flag, unlike WebRTC, which stops capture first, so no stopped or
        // closed callback fires here.
        capturing = false;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        for (String name : names) {
            if (!name.equals(deviceName)) {
                deviceName = name;
                break;
            }
        }
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
        }
    }
}
