/*
 * A concrete BaseListPageResponse subclass whose element type is PublicCourseBean;
 * CourseListPresenter uses it as its list type.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.temple.BaseListPageResponse;

public class CourseListRes extends BaseListPageResponse<PublicCourseBean> {
}
