/*
 * Merges a fresh server copy of the user's profile into the stored login. On a successful reply it
 * copies VIP state and dates, avatar, and authentication name and number onto UserManager's
 * current UserInfoBean. It then saves the bean and posts 1 under update_user_info. Nothing happens
 * when no user is loaded, when the reply is not successful, or on error.
 */
package com.nj.baijiayun.module_public.helper;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.bean.response.UserInfoRes;

class UserInfoCallback extends ResultObserver<UserInfoRes> {
    final UserManager userManager;

    UserInfoCallback(UserManager userManager) {
        super();
        this.userManager = userManager;
    }

    @Override
    public void onNext(UserInfoRes userInfoRes) {
        if (userInfoRes.isSuccess()) {
            onSuccess(userInfoRes);
        }
    }

    @Override
    public void onSuccess(UserInfoRes responseBean) {
        // Fields not copied below, such as the login token, keep their stored values.
        UserInfoBean beanInfo = UserManager.getInstance().getUserInfo();
        if (beanInfo != null) {
            beanInfo.setIsVip(responseBean.getData().getIsVip());
            beanInfo.setVipEndAt(responseBean.getData().getVipEndAt());
            beanInfo.setVipCreateAt(responseBean.getData().getVipCreateAt());
            beanInfo.setAvatar(responseBean.getData().getAvatar());
            beanInfo.setAuthName(responseBean.getData().getAuthName());
            beanInfo.setAuthNum(responseBean.getData().getAuthNum());
            UserManager.getInstance().saveUserInfo(beanInfo);
            LiveDataBus.get().with("update_user_info").postValue(1);
        }
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onFinish() {
    }
}
