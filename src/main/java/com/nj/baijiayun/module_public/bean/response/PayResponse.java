/*
 * A concrete HttpResult whose payload is a PayBean; it adds no fields or methods.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.bean.PayBean;

public class PayResponse extends HttpResult<PayBean> {
}
