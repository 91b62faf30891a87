/*
 * Wraps a SmartRefreshLayout behind the RefreshLayoutControl interface. Each setter or finish call
 * is passed straight to the layout and returns this, so calls can be chained. Callback
 * registration wraps the listener in a RefreshStateForwarder, which hands the stored target back
 * to the listener rather than the layout.
 */
package com.nj.baijiayun.refresh.smartrv.impl;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.nj.baijiayun.refresh.smartrv.RefreshCallback;
import com.nj.baijiayun.refresh.smartrv.RefreshControl;
import com.nj.baijiayun.refresh.smartrv.RefreshLayoutControl;

public class FluentRefreshLayout implements RefreshLayoutControl {
    /**
     * Package-private so that RefreshStateForwarder can read it when an event fires.
     */
    RefreshControl target;
    private SmartRefreshLayout layout;

    public FluentRefreshLayout(RefreshControl target, View refreshLayout) {
        this.target = target;
        // The cast throws ClassCastException if the view is not a SmartRefreshLayout, and no other
        // check is made.
        layout = (SmartRefreshLayout) refreshLayout;
    }

    @Override
    public RefreshControl setLoadMoreEnabled(boolean enable) {
        layout.setEnableLoadMore(enable);
        return this;
    }

    @Override
    public RefreshControl setRefreshEnabled(boolean enable) {
        layout.setEnableRefresh(enable);
        return this;
    }

    @Override
    public RefreshControl finishLoadMore() {
        layout.finishLoadMore();
        return this;
    }

    @Override
    public RefreshControl setRefreshCallback(RefreshCallback listener) {
        // The layout keeps one combined listener, so a later call replaces the callback set by an
        // earlier one.
        layout.setOnRefreshLoadMoreListener(new RefreshStateForwarder(this, listener));
        return this;
    }

    @Override
    public RefreshControl finishRefresh() {
        layout.finishRefresh();
        return this;
    }
}
