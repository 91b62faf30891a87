/*
 * Handles a local audio enable or disable request. It sets one flag to true in the local user's
 * remote state and reapplies any stored audio mute. It then starts or stops local capture through
 * the TRTC wrapper and reports an audioEnable or audioDisable event.
 */
package org.jaltavia.sdk.engine;

import org.jaltavia.sdk.model.remote.RemoteUserInfo;

class AudioEnableTask implements Runnable {
    final boolean enabled;
    final RoomClient engine;

    AudioEnableTask(RoomClient engine, boolean enabled) {
        this.engine = engine;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        engine.updateRemoteState(engine.userProvider.getUserIndex(), null, true, null, null);

        RemoteUserInfo audioUser = engine.findRemoteUser(engine.userProvider.getUserIndex());
        if (audioUser != null) {
            // The stored mute flag is pushed to the wrapper before capture state changes.
            if (audioUser.isAudioMuted()) {
                engine.cameraController.muteLocalAudio(true);
            }
        }

        engine.cameraController.setLocalAudio(this.enabled);
        engine.reportEvent(this.enabled ? "audioEnable" : "audioDisable", null, System.currentTimeMillis(), System.currentTimeMillis(), 1);
    }
}
