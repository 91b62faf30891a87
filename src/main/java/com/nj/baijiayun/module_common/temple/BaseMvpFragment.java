/*
 * Fragment base that wires a refresh view and its adapter to a BaseListPresenter. initView builds
 * both, initListener connects pull and load-more gestures to loadData, and initData starts the
 * first load. The presenter's results come back through dataSuccess and loadFinish.
 */
package com.nj.baijiayun.module_common.temple;

import android.os.Bundle;
import android.view.View;

import com.nj.baijiayun.module_common.R;
import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.utils.SmartRefreshHelper;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseViewHolder;
import com.nj.baijiayun.refresh.smartrv.NxRefreshLayout;
import com.nj.baijiayun.refresh.smartrv.NxRefreshView;
import com.nj.baijiayun.refresh.smartrv.RefreshLoadListener;

import java.util.List;

/**
 * A paged list page: the content layout holds an NxRefreshView with id refreshLayout; pulling
 * reloads the first page, scrolling to the end loads the next, a row click goes to convert.
 */
public abstract class BaseMvpFragment<P extends BaseListPresenter> extends BaseFragment<P> implements BaseListView {
    protected PageConfig pageConfig;
    private NxRefreshView refreshView;
    private BaseMultipleTypeRvAdapter adapter;

    protected abstract int getContentLayoutId();

    public abstract BaseMultipleTypeRvAdapter createAdapter();

    protected abstract void convert(BaseViewHolder holder, int position, View item, Object data);

    @Override
    protected int getLayoutId() {
        // The whole fragment layout is the subclass's content layout, which must contain the
        // refresh view.
        return getContentLayoutId();
    }

    @Override
    protected void initView(View view) {
        // A layout without this id leaves refreshView null, and the call two lines below then
        // fails.
        refreshView = view.findViewById(R.id.refreshLayout);
        adapter = createAdapter();
        refreshView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Uses the adapter built in initView; if called before initView, adapter is still null.
        adapter.setOnItemClickListener(this::convert);
        refreshView.setRefreshLoadListener(new RefreshLoadListener() {
            @Override
            public void onRefresh(NxRefreshLayout layout) {
                mPresenter.loadData(true);
            }

            @Override
            public void onLoadMore(NxRefreshLayout layout) {
                mPresenter.loadData(false);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Subclasses return false from isNeedLoad to skip the automatic first load and the loading
        // view.
        if (isNeedLoad()) {
            showLoadView();
            mPresenter.loadData(true);
        }
    }

    protected boolean isNeedLoad() {
        return true;
    }

    @Override
    public void dataSuccess(List list, boolean isRefresh) {
        adapter.addAll(list, isRefresh);
        // The count is taken after addAll, so the empty view shows only when the adapter holds no
        // rows at all, not merely when this page was empty.
        if (adapter.getItemCount() == 0) {
            showNoDataView("暂无数据");
        } else {
            showContent();
        }
    }

    @Override
    public void loadFinish(boolean isRefresh) {
        SmartRefreshHelper.finishLoad(isRefresh, refreshView);
    }

    public NxRefreshView getRefreshView() {
        return refreshView;
    }

    public BaseMultipleTypeRvAdapter getAdapter() {
        return adapter;
    }
}
