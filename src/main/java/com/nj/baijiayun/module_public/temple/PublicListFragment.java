/*
 * Base fragment for list pages. It inflates a layout holding a RecyclerView, gives it a vertical
 * linear layout manager and attaches the adapter from the subclass's createAdapter. Both the
 * adapter and the list are exposed to subclasses. They stay null until initView has run.
 */
package com.nj.baijiayun.module_public.temple;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;

public abstract class PublicListFragment<T extends BasePresenter> extends BaseFragment<T> {
    private BaseRecyclerAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void initView(View view) {
        // The layout returned by getLayoutId must contain a view with this id.
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The subclass hook runs once per view creation, after the layout manager is set.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    public abstract BaseRecyclerAdapter createAdapter();

    @Override
    public void setListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_layout_rv;
    }

    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
