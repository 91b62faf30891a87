package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_main.bean.WebConfig;

/**
 * web配置接口返回数据
 */
public class WebConfigRes extends HttpResult<WebConfig> {
}
