/*
 * The handler receives the list itself, so it can call finishRefresh or finishLoadMore on it once
 * the data arrives.
 */
package com.nj.baijiayun.refresh.smartrv;

/**
 * A screen's handler of its list's pull-to-refresh and load-more.
 */
public interface RefreshLoadListener {
    void onRefresh(NxRefreshLayout smartRefreshLayout);

    void onLoadMore(NxRefreshLayout smartRefreshLayout);
}
