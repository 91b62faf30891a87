/*
 * Types the HttpResult payload as MyLearnedDetailWrapperBean, whose Course entries
 * LearnedCourseVideoInfo adapts.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_course.bean.wx.MyLearnedDetailWrapperBean;

public class MyLearnedDetailResponse extends HttpResult<MyLearnedDetailWrapperBean> {
}
