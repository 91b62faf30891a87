package com.nj.baijiayun.refresh.smartrv;

/**
 * A refreshable list as its listeners see it.
 */
public interface NxRefreshLayout extends RefreshControl {
}
