package com.nj.baijiayun.refresh.smartrv.impl;

import com.nj.baijiayun.refresh.a.i_2;
import com.nj.baijiayun.refresh.c.e_2;
import com.nj.baijiayun.refresh.smartrv.RefreshCallback;

/**
 * Adapts layout events to a RefreshCallback, always passing the owning control's target rather
 * than the layout that fired.
 */
class RefreshStateForwarder implements e_2 {
    final FluentRefreshLayout owner;
    final RefreshCallback listener;

    RefreshStateForwarder(FluentRefreshLayout owner, RefreshCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Load-more events go to onLoadMore with the owner's target, never the raw layout argument.
     */
    @Override
    public void a(i_2 refreshLayout) {
        listener.onLoadMore(owner.target);
    }

    /**
     * Refresh events go to onRefresh in the same way.
     */
    @Override
    public void b(i_2 refreshLayout) {
        listener.onRefresh(owner.target);
    }
}
