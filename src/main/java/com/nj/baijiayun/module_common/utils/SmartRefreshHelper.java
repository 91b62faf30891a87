/*
 * Stops the refresh indicator after a first-page load and the load-more indicator after any other
 * load, chosen by the same flag the load used.
 */
package com.nj.baijiayun.module_common.utils;

import com.nj.baijiayun.refresh.smartrv.NxRefreshView;

/**
 * Ends the refresh or the load-more that a list load started.
 */
public class SmartRefreshHelper {

    public static void finishLoad(boolean isRefresh, NxRefreshView refreshView) {
        if (isRefresh) {
            refreshView.finishRefresh();
        } else {
            refreshView.finishLoadMore();
        }
    }
}
