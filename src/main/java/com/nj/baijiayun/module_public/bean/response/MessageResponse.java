/*
 * Extends BaseResponse rather than HttpResult, and fixes its payload type to
 * PublicMessageReadBean.
 */
package com.nj.baijiayun.module_public.bean.response;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_public.bean.PublicMessageReadBean;

public class MessageResponse extends BaseResponse<PublicMessageReadBean> {
}
