/*
 * Typed response for the one-to-one token request, carrying an OneToOneTokenWrapper payload.
 */
package com.nj.baijiayun.module_public.helper.videoplay.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.helper.videoplay.OneToOneTokenWrapper;

public class OneToOneTokenResponse extends HttpResult<OneToOneTokenWrapper> {
}
