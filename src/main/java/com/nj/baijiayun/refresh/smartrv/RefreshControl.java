/*
 * Because each call returns the control, calls can be chained, for example enabling refresh and
 * ending load-more in one expression.
 */
package com.nj.baijiayun.refresh.smartrv;

/**
 * Switches and ends a list's pull-to-refresh and load-more; each call returns the control.
 */
public interface RefreshControl {
    RefreshControl setLoadMoreEnabled(boolean enable);

    RefreshControl setRefreshEnabled(boolean enable);

    RefreshControl finishLoadMore();

    RefreshControl finishRefresh();

    RefreshControl setRefreshCallback(RefreshCallback listener);
}
