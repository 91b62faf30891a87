/*
 * A concrete HttpResult response type whose payload is a PublicCouponGetBean.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.bean.PublicCouponGetBean;

public class CouponGetResponse extends HttpResult<PublicCouponGetBean> {

}
