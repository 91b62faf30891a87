/*
 * Hands the stored volume list and total volume to the forwarder's listener when run; the list is
 * held by reference, so later changes to it show through.
 */
package org.jaltavia.sdk.adapter;

import java.util.ArrayList;

class VoiceVolumeTask implements Runnable {
    final HandlerEventForwarder owner;
    final ArrayList volumes;
    final int totalVolume;

    VoiceVolumeTask(HandlerEventForwarder owner, ArrayList volumes, int totalVolume) {
        this.owner = owner;
        this.volumes = volumes;
        this.totalVolume = totalVolume;
    }

    public void run() {
        owner.listener.onUserVoiceVolume(volumes, totalVolume);
    }
}
