/*
 * A concrete HttpResult response type carrying a UserInfoBean payload.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.bean.UserInfoBean;

public class UserInfoRes extends HttpResult<UserInfoBean> {
}
