/*
 * Types the HttpResult payload as ShareInfo and declares no members of its own.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;

public class ShareResponse extends HttpResult<ShareInfo> {
}
