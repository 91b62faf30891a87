/*
 * Types the HttpResult payload as a list of strings and adds no members.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;

import java.util.List;

public class CalendarResponse extends HttpResult<List<String>> {
}
