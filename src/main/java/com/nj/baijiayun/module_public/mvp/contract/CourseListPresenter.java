/*
 * An abstract list presenter over CourseListRes that adds category selection, sort type,
 * per-category loading and keyword search; subclasses supply the behavior.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.temple.BaseListPresenter;
import com.nj.baijiayun.module_public.bean.response.CourseListRes;

public abstract class CourseListPresenter extends BaseListPresenter<CourseListRes> {

    public abstract void selectCategory(int id);

    public abstract void setSortType(int growthType);

    public abstract void loadCourses(int categoryId);

    public abstract void search(String searchKey);



}
