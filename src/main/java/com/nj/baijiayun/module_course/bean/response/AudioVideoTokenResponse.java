/*
 * Types the HttpResult payload as AudioVideoTokenBean and declares no members of its own.
 */
package com.nj.baijiayun.module_course.bean.response;

import com.nj.baijiayun.module_common.base.HttpResult;
import com.nj.baijiayun.module_course.bean.wx.AudioVideoTokenBean;

public class AudioVideoTokenResponse extends HttpResult<AudioVideoTokenBean> {
}
