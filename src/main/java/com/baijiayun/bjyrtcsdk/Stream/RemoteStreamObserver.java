/*
 * A single callback that hands over a subscribed remote stream once it can be rendered.
 */
package com.baijiayun.bjyrtcsdk.Stream;

/**
 * Tells that a subscribed stream got its tracks and can be rendered.
 */
public interface RemoteStreamObserver {
    void streamReady(RemoteStream stream);
}
