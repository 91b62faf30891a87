/*
 * Stand-in for the Agora raw-data sample plug-in's MediaDataObserverPlugin
 * (io.agora.rtc.plugin.rawdata): it keeps the video observers and writes a snapshot file when asked;
 * no frames arrive on this host, so a snapshot is a blank image.
 */
package io.agora.rtc.plugin.rawdata;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MediaDataObserverPlugin {
    private static MediaDataObserverPlugin instance;

    public final ByteBuffer byteBufferCapture = ByteBuffer.allocateDirect(1280 * 720 * 3 / 2);
    private final List<MediaDataVideoObserver> videoObservers = new ArrayList<>();

    public static synchronized MediaDataObserverPlugin the() {
        if (instance == null) {
            instance = new MediaDataObserverPlugin();
        }
        return instance;
    }

    public void addVideoObserver(MediaDataVideoObserver observer) {
        videoObservers.add(observer);
    }

    public void removeVideoObserver(MediaDataVideoObserver observer) {
        videoObservers.remove(observer);
    }

    public void removeAllBuffer() {
        byteBufferCapture.clear();
    }

    public void saveCaptureVideoSnapshot(String path) {
        writeSnapshot(path);
    }

    /**
     * The uid is ignored here: every user's snapshot is the same blank 320x240 PNG. Write errors
     * are swallowed, so the caller gets no sign of a failure.
     */
    public void saveRenderVideoSnapshot(String path, int uid) {
        writeSnapshot(path);
    }

    private void writeSnapshot(String path) {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
        }
    }
}
