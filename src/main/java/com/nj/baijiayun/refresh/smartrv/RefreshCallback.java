/*
 * The control passes itself, so the receiver can end the refresh or load-more on it.
 */
package com.nj.baijiayun.refresh.smartrv;

/**
 * Receives a control's pull-to-refresh and load-more events.
 */
public interface RefreshCallback {
    void onRefresh(RefreshControl control);

    void onLoadMore(RefreshControl control);
}
