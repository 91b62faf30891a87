/*
 * Channel course list, opened with a channel id and name in its intent. It requests that channel's
 * courses once in loadData and shows them in a single list, toasting the error message on failure.
 * Auto-injection is off, so initParams must assign a plain presenter before loadData uses it for
 * the request.
 */
package com.nj.baijiayun.module_course.ui.wx.typelist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.lib_http.manager.HttpManager;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.api.CourseApi;
import com.nj.baijiayun.module_course.bean.response.CourseListResponse;
import com.nj.baijiayun.processor.PublicAdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

/**
 * 频道课程列表：首页频道的"更多"(ChannelClickListener 带 channel_id 与 name)打开，
 * 行点击同搜索结果(PublicCourseHolder)
 */
@Route(path = "/course/type_list")
public class CourseTypeListActivity extends BaseAppActivity<BasePresenter<BaseView>> {
    /**
     * Passed as the second argument of getRecommendCourses on every load; only this first batch is
     * ever requested.
     */
    private static final int LIMIT = 20;
    private BaseMultipleTypeRvAdapter adapter;

    /**
     * The app component holds no injector for this screen; it makes its own presenter.
     */
    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    protected void initParams() {
        // loadData calls request on this presenter, so it has to be assigned here before loading
        // starts.
        mPresenter = new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_layout_rv;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getStringExtra returns null when the "name" extra is absent, and that null becomes the
        // title.
        setPageTitle(getIntent().getStringExtra("name"));
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = PublicAdapterFactory.createDefaultAdapter(this);
        rv.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The API proxy is built from the shared HTTP client on each load rather than injected.
        CourseApi courseApi = HttpManager.getInstance().getApiClient().create(CourseApi.class);
        // A missing "channel_id" extra falls back to 0.
        mPresenter.request(courseApi.getRecommendCourses(getIntent().getIntExtra("channel_id", 0), LIMIT),
                new ResultObserver<CourseListResponse>() {
                    @Override
                    public void onSuccess(CourseListResponse response) {
                        adapter.addAll(response.getData(), true);
                    }

                    @Override
                    public void onError(Exception e) {
                        showToastMsg(e.getMessage());
                    }
                });
    }
}
