/*
 * Title search screen. The search button hands the typed text to the presenter, which calls the
 * course list API. The results come back through showCourses into a list adapter built by
 * PublicAdapterFactory. The adapter must exist, via initView, before any result can arrive.
 */
package com.nj.baijiayun.module_course.ui.wx.search;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.processor.PublicAdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

/**
 * 课程搜索：按标题搜索，结果行点击进入详情或播放(PublicCourseHolder)
 */
@Route(path = "/course/search")
public class CourseSearchActivity extends BaseAppActivity<CourseSearchPresenter> implements CourseSearchPresenter.View {
    private EditText etSearch;
    private BaseMultipleTypeRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.course_search);
        etSearch = findViewById(R.id.et_search);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = PublicAdapterFactory.createDefaultAdapter(this);
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // The text is read at click time and sent as is, so an empty field still triggers a
        // request.
        findViewById(R.id.tv_search).setOnClickListener(v -> mPresenter.search(etSearch.getText().toString()));
    }

    @Override
    public void showCourses(List<PublicCourseBean> courses) {
        // Called back by the presenter once a request succeeds; every result set goes to this same
        // adapter.
        adapter.addAll(courses, true);
    }
}
