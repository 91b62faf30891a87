/*
 * Types the HttpResult payload as LiveAndPublicCoursePlayWrapperBean and declares no members of
 * its own.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_course.bean.wx.LiveAndPublicCoursePlayWrapperBean;

public class LiveAndPublicCoursePlayResponse extends HttpResult<LiveAndPublicCoursePlayWrapperBean> {
}
