/*
 * Lets the filter view depend on this base type, while MainCourseListPresenter supplies
 * loadCourseTypes.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BasePresenter;

/**
 * Loads the course list filter's choices.
 */
public abstract class SelectCoursePresenter extends BasePresenter<SelectCourseView> {

    public abstract void loadCourseTypes();
}
