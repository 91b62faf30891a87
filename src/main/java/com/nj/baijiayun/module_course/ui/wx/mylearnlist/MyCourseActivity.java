/*
 * Hosts the my-course list: it sets the page title and places a MyCourseFragment into the
 * container view.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;

/**
 * 我的课程：承载 MyCourseFragment
 */
@Route(path = "/course/my_course")
public class MyCourseActivity extends BaseAppActivity<MyCoursePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_my_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.course_my_course);
        // replace swaps out whatever fragment is in fl_container, so each pass through initView
        // installs a fresh MyCourseFragment there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new MyCourseFragment()).commit();
    }
}
