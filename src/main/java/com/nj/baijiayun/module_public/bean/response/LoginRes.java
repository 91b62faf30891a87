/*
 * A concrete HttpResult type carrying a LoginBean payload, with no added members.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.bean.LoginBean;

public class LoginRes extends HttpResult<LoginBean> {
}
