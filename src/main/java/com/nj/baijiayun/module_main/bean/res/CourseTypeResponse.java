/*
 * List response type whose items are parsed as CourseTypeBean entries through BaseListResponse.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseListResponse;
import com.nj.baijiayun.module_main.bean.CourseTypeBean;

public class CourseTypeResponse extends BaseListResponse<CourseTypeBean> {
}
