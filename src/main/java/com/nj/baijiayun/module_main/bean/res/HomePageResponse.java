/*
 * Response type for the home-page endpoint, whose HttpResult data is a list of
 * HomeDataWrapperBean.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_main.bean.wx.HomeDataWrapperBean;

import java.util.List;

public class HomePageResponse extends HttpResult<List<HomeDataWrapperBean>> {
}
