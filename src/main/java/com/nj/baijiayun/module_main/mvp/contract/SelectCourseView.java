/*
 * MainCourseListPresenter fills this view from one response, types first and then categories.
 * Either list may arrive null.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_main.bean.CourseTypeBean;
import com.nj.baijiayun.module_public.bean.PublicAttrClassifyBean;

import java.util.List;

/**
 * The course list's filter: its course types and categories.
 */
public interface SelectCourseView extends BaseView {
    void showCourseTypes(List<CourseTypeBean> list);

    void showClassifyList(List<PublicAttrClassifyBean> categoryList);
}
