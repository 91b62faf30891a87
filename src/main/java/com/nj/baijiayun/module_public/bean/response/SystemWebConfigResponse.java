/*
 * An HttpResult with an untyped Object payload, so callers get no specific bean type.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;

public class SystemWebConfigResponse extends HttpResult<Object> {

}
