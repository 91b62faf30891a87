/*
 * Combines a SmartRefreshLayout and a vertical RecyclerView into one view that callers treat as a
 * single refreshable list. The RefreshControl calls go to a FluentRefreshLayout built around the
 * layout. That control reports pull and load-more back to this view as its RefreshCallback. This
 * view then calls the screen's RefreshLoadListener with itself, so the screen can end the refresh
 * through the same object.
 */
package com.nj.baijiayun.refresh.smartrv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.refresh.smartrv.impl.FluentRefreshLayout;
import com.nj.baijiayun.refresh.smartrv.impl.SmartRefreshDefaults;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A vertical RecyclerView inside a SmartRefreshLayout with the shared header and footer; pull and
 * load-more events go to the RefreshLoadListener.
 */
public class NxRefreshView extends FrameLayout implements NxRefreshLayout, RefreshCallback {
    private final RecyclerView recyclerView;
    /**
     * Every enable and finish call goes through this control; the view keeps no refresh state of
     * its own.
     */
    private final RefreshControl control;
    private RefreshLoadListener refreshLoadListener;

    public NxRefreshView(Context context) {
        this(context, null);
    }

    public NxRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The RecyclerView is the refresh layout's only content, and the layout fills this frame.
        SmartRefreshLayout layout = new SmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        layout.addView(recyclerView, new SmartRefreshLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The shared initializer runs after the RecyclerView is added and before the layout enters
        // this frame.
        new SmartRefreshDefaults().initView(layout);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        control = new FluentRefreshLayout(this, layout);
        // Makes this view the control's callback. Replacing it later through setRefreshCallback
        // stops refreshLoadListener from being called.
        control.setRefreshCallback(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setRefreshLoadListener(RefreshLoadListener listener) {
        this.refreshLoadListener = listener;
    }

    /**
     * Same as setRefreshEnabled but returns nothing, for callers that don't chain.
     */
    public void setEnableRefresh(boolean enable) {
        control.setRefreshEnabled(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        control.setLoadMoreEnabled(enable);
    }

    @Override
    public RefreshControl setLoadMoreEnabled(boolean enable) {
        return control.setLoadMoreEnabled(enable);
    }

    @Override
    public RefreshControl setRefreshEnabled(boolean enable) {
        return control.setRefreshEnabled(enable);
    }

    @Override
    public RefreshControl finishLoadMore() {
        return control.finishLoadMore();
    }

    @Override
    public RefreshControl finishRefresh() {
        return control.finishRefresh();
    }

    @Override
    public RefreshControl setRefreshCallback(RefreshCallback listener) {
        // Replaces this view as the control's callback, so a RefreshLoadListener set on this view
        // no longer hears events.
        return control.setRefreshCallback(listener);
    }

    @Override
    public void onRefresh(RefreshControl control) {
        // Events that arrive before a listener is set are dropped.
        if (refreshLoadListener != null) refreshLoadListener.onRefresh(this);
    }

    @Override
    public void onLoadMore(RefreshControl control) {
        if (refreshLoadListener != null) refreshLoadListener.onLoadMore(this);
    }
}
