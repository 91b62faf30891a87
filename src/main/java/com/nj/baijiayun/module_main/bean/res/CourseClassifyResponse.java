/*
 * Response type for the course-classify endpoint, carrying a single CourseClassifyWrapperBean as
 * HttpResult data.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_main.bean.CourseClassifyWrapperBean;

public class CourseClassifyResponse extends HttpResult<CourseClassifyWrapperBean> {
}
