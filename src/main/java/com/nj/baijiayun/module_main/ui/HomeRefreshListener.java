/*
 * Forwards pull-to-refresh on the home list to the fragment's HomePresenter.
 */
package com.nj.baijiayun.module_main.ui;

import com.nj.baijiayun.refresh.smartrv.NxRefreshLayout;
import com.nj.baijiayun.refresh.smartrv.RefreshLoadListener;

class HomeRefreshListener implements RefreshLoadListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(NxRefreshLayout smartRefreshLayout) {
        // Passes false, unlike the first load and the retry button in HomeFragment, which both
        // pass true.
        fragment.mPresenter.loadData(false);
    }

    @Override
    public void onLoadMore(NxRefreshLayout smartRefreshLayout) {

    }
}
