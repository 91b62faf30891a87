/*
 * Types HttpListResult with PublicCourseBean entries and declares no members.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpListResult;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

public class CourseListResponse extends HttpListResult<PublicCourseBean> {
}
