/*
 * Keeps the logged-in user's profile in a static field backed by a JSON string in
 * SharedPreferences. The constructor loads it, and saveUserInfo writes it to BeanStore and
 * preferences and then re-parses it. clearUserInfo wipes it. onResult handles a finished login by
 * saving the profile, refreshing it from the server through UserInfoCallback and posting
 * login_status_change.
 */
package com.nj.baijiayun.module_public.helper;

import com.nj.baijiayun.basic.utils.AppUtils;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.SpUtils;
import com.nj.baijiayun.lib_http.manager.RetrofitManager;
import com.nj.baijiayun.module_common.util.GsonUtil;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.bean.UserInfoBean;

import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.schedulers.Schedulers;

public class UserManager implements Callback<UserInfoBean> {
    /**
     * The field is static, so every UserManager instance shares it, and each constructor call
     * reloads it from storage.
     */
    private static UserInfoBean userInfo;

    public static UserManager getInstance() {
        return UserManagerHolder.INSTANCE;
    }

    private static class UserManagerHolder {
        static UserManager INSTANCE = new UserManager();
    }

    public UserManager() {
        loadUserInfo();
    }

    public String getLoginToken() {
        if (userInfo != null) {
            return userInfo.getLoginToken();
        }
        return null;
    }

    public UserInfoBean loadUserInfo() {
        String json = SpUtils.get(AppUtils.getContext(), "save_user_login", "save_user_login", "");
        parseUserInfo(json);
        return userInfo;
    }

    public void saveUserInfo(UserInfoBean aUserInfo) {
        BeanStore.forClass(UserInfoBean.class).save(aUserInfo);
        String json = GsonUtil.getGson().toJson(aUserInfo);
        // Stores the whole profile JSON, not only the token, under the login key.
        saveToken(json);
        // Re-parsing makes userInfo a new object that matches the stored JSON rather than the
        // caller's bean.
        parseUserInfo(json);
    }

    public boolean isLogin() {
        // A loaded profile without a token counts as logged out.
        return userInfo != null && userInfo.getLoginToken() != null;
    }

    public boolean isVip2() {
        if (getUserInfo() != null) {
            return getUserInfo().isVip();
        }
        return false;
    }

    public void logout() {
        clearUserInfo();
        ARouter.getInstance().build("/public/login").navigation();
    }

    public void clearUserInfo() {
        ((BeanStore<UserInfoBean>) BeanStore.forClass(UserInfoBean.class)).setListener(null);
        userInfo = null;
        saveToken("");
        LiveDataBus.get().with("login_status_change").postValue(true);
    }

    public void refreshUserInfo() {
        ApiService api = RetrofitManager.getInstance().getRetrofit().create(
                com.nj.baijiayun.module_public.api.ApiService.class);

        api.userInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new UserInfoCallback(this));
    }

    private void saveToken(String json) {
        SpUtils.put(AppUtils.getContext(), "save_user_login", "save_user_login", json);
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    @Override
    public void onResult(Object bean) {
        if (bean instanceof UserInfoBean) {
            saveUserInfo((UserInfoBean) bean);
        }
        // The first_login flag is written on every login result, even when bean is not a
        // UserInfoBean.
        SpUtils.put(AppUtils.getContext(), "first_login", "first_login", "check");
        // Then fetches the server profile, which UserInfoCallback merges into the saved bean.
        refreshUserInfo();
        LiveDataBus.get().with("login_status_change").postValue(true);
    }

    private void parseUserInfo(String json) {
        try {
            userInfo = GsonUtil.getGson().fromJson(json, UserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
