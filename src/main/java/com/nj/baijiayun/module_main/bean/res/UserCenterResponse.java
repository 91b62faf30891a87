/*
 * Response type for the user-center endpoint, carrying one UserCenterBean as HttpResult data.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_main.bean.wx.UserCenterBean;

public class UserCenterResponse extends HttpResult<UserCenterBean> {
}
