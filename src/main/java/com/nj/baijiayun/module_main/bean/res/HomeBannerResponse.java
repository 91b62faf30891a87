/*
 * Response type for the banner endpoint, whose HttpResult data is a list of NewBannerBean.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_main.bean.NewBannerBean;

import java.util.List;

public class HomeBannerResponse extends HttpResult<List<NewBannerBean>> {
}
