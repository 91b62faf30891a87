/*
 * A concrete HttpResult response type with its payload fixed to PublicUploadBean.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.bean.PublicUploadBean;

public class PublicUploadRes extends HttpResult<PublicUploadBean> {

}
