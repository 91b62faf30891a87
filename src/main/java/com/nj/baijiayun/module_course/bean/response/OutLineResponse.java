/*
 * Types the HttpResult payload as OutlineWrapBean and declares no members of its own.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_course.bean.wx.OutlineWrapBean;

public class OutLineResponse extends HttpResult<OutlineWrapBean> {
}
