/*
 * Typed response for the playback token request, carrying a PlayTokenWrapper payload.
 */
package com.nj.baijiayun.module_public.helper.videoplay.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_public.helper.videoplay.PlayTokenWrapper;

public class PlayTokenResponse extends HttpResult<PlayTokenWrapper> {

}
