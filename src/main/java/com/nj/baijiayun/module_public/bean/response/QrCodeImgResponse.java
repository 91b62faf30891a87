/*
 * A concrete HttpResult response type whose payload is a Base64ImgBean.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.bean.Base64ImgBean;

public class QrCodeImgResponse extends HttpResult<Base64ImgBean> {
}
