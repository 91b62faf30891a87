/*
 * Runs the home page: a refreshable list whose first row is a banner header, a search box, and a
 * message icon in the title bar. HomePresenter (mPresenter) loads the page and pushes results back
 * through showBanner, showHomeData and dataSuccess. An injected CourseListPresenter is attached to
 * the same view. Pull-to-refresh starts disabled and is turned on by the first dataSuccess.
 */
package com.nj.baijiayun.module_main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.utils.SmartRefreshHelper;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.adapter.wx.NewBannerWxHolder;
import com.nj.baijiayun.module_main.bean.NewBannerBean;
import com.nj.baijiayun.module_main.bean.WxBannerItemBean;
import com.nj.baijiayun.module_main.mvp.contract.HomePresenter;
import com.nj.baijiayun.module_main.mvp.contract.HomeView;
import com.nj.baijiayun.module_public.helper.FragmentHelper;
import com.nj.baijiayun.module_public.mvp.contract.CourseListPresenter;
import com.nj.baijiayun.processor.MainAdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration;
import com.nj.baijiayun.refresh.recycleview.wrapper.HeaderWrapperAdapter;
import com.nj.baijiayun.refresh.smartrv.NxRefreshView;

import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment<HomePresenter>
        implements HomeView {
    /**
     * Injected by HomeFragmentMembersInjector, and attached and detached alongside mPresenter.
     */
    @Inject
    public CourseListPresenter presenter;
    private NxRefreshView refreshView;
    /**
     * Inner list adapter holding the home items. It is wrapped by wrapperAdapter so the banner
     * header is shown ahead of them.
     */
    private BaseMultipleTypeRvAdapter adapter;
    private HeaderWrapperAdapter wrapperAdapter;
    /**
     * Its view is the header row, which stays hidden until showBanner gives it data.
     */
    private NewBannerWxHolder bannerHolder;
    private RelativeLayout searchLayout;


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load passes true, as the retry button does; pull-to-refresh through
        // HomeRefreshListener passes false.
        mPresenter.loadData(true);
    }

    @Override
    public void loadFinish(boolean isRefresh) {
        SmartRefreshHelper.finishLoad(isRefresh, refreshView);
    }


    @Override
    public void dataSuccess(List list, boolean hasMore) {
        // Appends the list to the inner adapter with the given hasMore flag, then turns
        // pull-to-refresh on, which initListener had left off.
        adapter.addAll(list, hasMore);
        refreshView.setEnableRefresh(true);
        refreshView.setEnableLoadMore(true);
    }


    @Override
    public void initListener() {
        // Uses searchLayout and refreshView, which initView assigns, so this must run after
        // initView.
        searchLayout.setOnClickListener(v ->
                ARouter.getInstance().build("/course/search")
                        .navigation());
        if (null != mStatusView) {
            mStatusView.setOnRetryClickListener(v -> mPresenter.loadData(true));
        }
        // Refresh stays off until dataSuccess enables it, while load-more is on from the start.
        refreshView.setEnableRefresh(false);
        refreshView.setEnableLoadMore(true);
        refreshView.setRefreshLoadListener(new HomeRefreshListener(this));
        // The message icon is looked up in the title bar, not in the fragment's own layout.
        getTitleBar().findViewById(R.id.iv_msg).setOnClickListener(new MsgClickListener(this));
    }

    @Override
    protected void initView(View view) {
        getTitleBar().setBackground(null);
        refreshView = view.findViewById(R.id.refreshLayout);
        searchLayout = view.findViewById(R.id.rel_search);
        wrapperAdapter = new HeaderWrapperAdapter();
        adapter = MainAdapterFactory.createDefaultAdapter(getContext());
        wrapperAdapter.setInnerAdapter(adapter);
        // The banner holder is built on the refresh view's RecyclerView so its view can be added
        // as a header. It starts GONE so an empty banner takes no space.
        bannerHolder = new NewBannerWxHolder(refreshView.getRecyclerView());
        bannerHolder.getConvertView().setVisibility(View.GONE);
        wrapperAdapter.addHeaderView(bannerHolder.getConvertView());
        // The wrapper, not the inner adapter, is set on the refresh view, so the header is shown
        // ahead of the home items.
        refreshView.setAdapter(wrapperAdapter);
        RecyclerView recyclerView = refreshView.getRecyclerView();
        SpaceItemDecoration decoration = SpaceItemDecoration.create();
        decoration
                .setSpace(10);
        // Items get a spacing of 10, with edge inclusion turned off.
        decoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(decoration);
        // FragmentHelper gets the inner adapter, so positions in it do not count the banner
        // header.
        FragmentHelper.bindAdapter(this, adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_home;
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
        presenter.detachView();
    }

    @Override
    public void attachPresenter() {
        super.attachPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showHomeData(List<Object> result) {
        // Adds the items with hasMore forced to true and ends the loading state as a load-more,
        // not a refresh.
        adapter.addAll(result, true);
        SmartRefreshHelper.finishLoad(false, refreshView);
    }

    @Override
    public void showBanner(List<NewBannerBean> banner) {
        // The banner list is wrapped in a WxBannerItemBean and bound at position 0 with a null
        // third argument. Only then is the header made visible, so it stays hidden until a banner
        // arrives.
        WxBannerItemBean bean = new WxBannerItemBean();
        bean.setData(banner);
        bannerHolder.bindData(bean, 0, null);
        bannerHolder.getConvertView().setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {

    }


}
