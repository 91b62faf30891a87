/*
 * Makes a plain list of PublicCourseBean the HttpResult payload, unlike CourseListResponse, which
 * goes through HttpListResult.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.List;

public class SystemCourseListResponse extends HttpResult<List<PublicCourseBean>> {
}
