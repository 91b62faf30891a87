/*
 * Has the same two methods as the engine's TaskEvents but is a separate type, so neither can be
 * passed where the other is expected.
 */
package com.baijiayun.bjyrtcsdk;

/**
 * Tells a queued publish/unpublish task that the server answered (or failed).
 */
public interface AsyncTaskEvents {
    void onFinished();

    void onError();
}
