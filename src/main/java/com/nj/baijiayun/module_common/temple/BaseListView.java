/*
 * List screen contract layered on BaseView and driven by BaseListPresenter.
 */
package com.nj.baijiayun.module_common.temple;

import com.nj.baijiayun.module_common.mvp.BaseView;

import java.util.List;

/**
 * A screen that shows one page of a list at a time.
 */
public interface BaseListView extends BaseView {
    /**
     * A refresh replaces the rows shown; otherwise the page is added below them.
     */
    void dataSuccess(List list, boolean isRefresh);

    /**
     * Called when a load ends, whether it succeeded or failed.
     */
    void loadFinish(boolean isRefresh);

    /**
     * BaseListPresenter calls this only when a refresh fails.
     */
    void showErrorView();
}
