/*
 * Types the HttpResult payload as CourseDetailWrapperBean, so course info, coupons and teachers
 * arrive together.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_course.bean.CourseDetailWrapperBean;

public class CourseDetailResponse extends HttpResult<CourseDetailWrapperBean> {
}
