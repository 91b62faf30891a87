/*
 * Wraps a SignalAnalyzer that reads signals from a file set by setDataSource, and passes its
 * callbacks to one outside listener. Every control method does nothing until setDataSource has run
 * and again after destroy clears the analyzer. Each public control maps to one analyzer call: stop
 * to requestAllUsers, setEnabled to requestClearMessages, start to onTick, and sendSignal to
 * requestDocShapes.
 */
package com.baijiayun.playback.signalanalysisengine;

import com.baijiayun.playback.signalanalysisengine.signal.Signal;
import com.baijiayun.playback.signalanalysisengine.source.FileSignalSource;

import java.io.File;
import java.util.List;

public class SAEngine {

    private SignalAnalyzer analyzer;

    public interface OnSignalListener {

        void onSignalRecv(SAEngine engine, List<? extends Signal> list);

        void onSignalRecv(SAEngine engine, List<? extends Signal> list, String str);
    }

    /**
     * The inner listener reads signalListener at callback time, so a listener set after
     * setDataSource still receives signals, and it replaces the engine argument with this engine.
     */
    private OnSignalListener innerListener = new OnSignalListener() {
        @Override
        public void onSignalRecv(SAEngine engine, List<? extends Signal> list) {
            if (signalListener != null) signalListener.onSignalRecv(SAEngine.this, list);
        }

        @Override
        public void onSignalRecv(SAEngine engine, List<? extends Signal> list, String str) {
            if (signalListener != null) signalListener.onSignalRecv(SAEngine.this, list, str);
        }
    };
    private OnSignalListener signalListener;

    public void stop() {
        if (analyzer == null) return;
        analyzer.requestAllUsers();
    }

    public void requestAnnouncement() {
        if (analyzer == null) return;
        analyzer.requestAnnouncement();
    }

    public void setDataSource(File file) {
        // Each call builds a new analyzer over the file without releasing the previous one.
        analyzer = new SignalAnalyzer(new FileSignalSource(file), innerListener);
    }

    public void setEnabled(boolean enabled) {
        if (analyzer == null) return;
        analyzer.requestClearMessages(enabled);
    }

    public void destroy() {
        if (analyzer != null) {
            analyzer.release();
        }
        // Nulling the analyzer makes every later control call a no-op until setDataSource runs
        // again.
        analyzer = null;
    }

    public void pause() {
        if (analyzer == null) return;
        analyzer.pause();
    }

    public void seekTo(int sec) {
        if (analyzer == null) return;
        analyzer.seekTo(sec);
    }

    public void start() {
        if (analyzer == null) return;
        analyzer.onTick();
    }

    public void updatePosition(int pos) {
        if (analyzer == null) return;
        EngineLog.log("updatePosition pos=" + pos);
        analyzer.updatePosition(pos);
    }

    public void setSignalListener(OnSignalListener listener) {
        this.signalListener = listener;
    }

    public void sendSignal(String data, int time) {
        if (analyzer == null) return;
        analyzer.requestDocShapes(data, time);
    }
}
