/*
 * Passes SmartRefreshLayout's pull-to-refresh and load-more events on to a RefreshCallback. It
 * hands over the owner's target rather than the layout that fired, so callers get their own
 * RefreshControl back.
 */
package com.nj.baijiayun.refresh.smartrv.impl;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.nj.baijiayun.refresh.smartrv.RefreshCallback;

class RefreshStateForwarder implements OnRefreshLoadMoreListener {
    final FluentRefreshLayout owner;
    final RefreshCallback listener;

    RefreshStateForwarder(FluentRefreshLayout owner, RefreshCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The layout argument is ignored, and target is read each time an event arrives rather
        // than stored at construction.
        listener.onLoadMore(owner.target);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        listener.onRefresh(owner.target);
    }
}
