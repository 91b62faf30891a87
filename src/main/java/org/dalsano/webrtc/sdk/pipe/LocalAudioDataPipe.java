/*
 * Acts as an audio data sink that keeps its listener list on its own HandlerThread. addListener
 * and removeListener return at once and post tasks that change the list on that thread, in the
 * order they were posted.
 */
package org.dalsano.webrtc.sdk.pipe;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.LinkedList;

import org.dalsano.webrtc.audio.JavaAudioDeviceModule;

public class LocalAudioDataPipe implements JavaAudioDeviceModule.AudioDataSink {
    private final Handler handler;

    public LocalAudioDataPipe() {
        HandlerThread workThread = new HandlerThread("LocalAudioDataPipe");
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that has not started.
        workThread.start();
        this.handler = new Handler(workThread.getLooper());

        this.listeners = new LinkedList<>();
    }

    // Only touched on the handler thread.
    final LinkedList<AudioDataListener> listeners;

    public void removeListener(AudioDataListener listener) {
        this.handler.post(new RemoveListenerTask(this, listener));
    }

    public void addListener(AudioDataListener listener) {
        this.handler.post(new AddListenerTask(this, listener));
    }


}
