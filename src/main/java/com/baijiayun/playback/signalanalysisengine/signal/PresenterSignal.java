/*
 * Signal that also keeps the presenter id from a presenter_change message, left null when the
 * message has none.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

public class PresenterSignal extends Signal {

    private String presenterId;

    public PresenterSignal(String message, int timestamp, String messageType) {
        super(message, timestamp, messageType);
    }

    public void setPresenterId(String presenterId) {
        this.presenterId = presenterId;
    }
}
