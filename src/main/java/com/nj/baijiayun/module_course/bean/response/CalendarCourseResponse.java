/*
 * Types the HttpResult payload as a list of CalendarCourseBean and declares no members of its own.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_course.bean.wx.CalendarCourseBean;

import java.util.List;

public class CalendarCourseResponse extends HttpResult<List<CalendarCourseBean>> {
}
