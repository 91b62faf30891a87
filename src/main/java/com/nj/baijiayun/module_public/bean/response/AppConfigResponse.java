/*
 * Fixes the HttpResult payload type to AppConfigBean, giving a concrete, non-generic response
 * class.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.bean.AppConfigBean;

public class AppConfigResponse extends HttpResult<AppConfigBean> {

}
