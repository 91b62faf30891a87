/*
 * Types the HttpResult payload as DatumRealFileBean and declares no members of its own.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_course.bean.wx.DatumRealFileBean;

public class DatumRealFileResponse extends HttpResult<DatumRealFileBean> {
}
