/*
 * Shows the loading view, then sends the WeChat openId and login type to the API;
 * WechatLoginObserver receives the reply together with both values, so it can continue the flow.
 */
package com.nj.baijiayun.module_public.login;

import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.mvp.contract.LoginPresenter;

/**
 * Logs in with the openId that the WeChat sign-in returned; an unknown account goes on to phone
 * binding (see WechatLoginObserver).
 */
public class WechatLoginPresenter extends LoginPresenter {
    final ApiService model;

    public WechatLoginPresenter(ApiService model) {
        this.model = model;
    }

    @Override
    public void wechatLogin(String openId, int loginType) {
        view.showLoadV();
        request(model.wechatLogin(openId, loginType), new WechatLoginObserver(this, openId, loginType));
    }
}
