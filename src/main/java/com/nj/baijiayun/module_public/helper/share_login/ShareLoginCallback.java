/*
 * Receives a login result: the access token, a success flag and a message.
 */
package com.nj.baijiayun.module_public.helper.share_login;

import cn.jiguang.share.android.model.AccessTokenInfo;

public interface ShareLoginCallback {
    void getJShareLogin(AccessTokenInfo token, boolean isSuccess,String msg);
}
