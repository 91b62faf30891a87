/*
 * Fetches the user centre head once per loadUserCenter call and passes its data to the view. A
 * failure becomes a toast of the exception message, and a detached view receives nothing.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_main.api.MainApi;
import com.nj.baijiayun.module_main.bean.res.UserCenterResponse;
import com.nj.baijiayun.module_public.api.ApiService;

/**
 * Loads the user centre's head from api/app/getUCenterInfo.
 */
public class MainTabPresenter extends BasePresenter<MainTabView> {
    private final MainApi mainApi;
    private final ApiService apiService;

    public MainTabPresenter(MainApi mainApi, ApiService apiService) {
        this.mainApi = mainApi;
        this.apiService = apiService;
    }

    /**
     * MainTabFragment.initData calls this, both on the first load and after each login event.
     */
    public void loadUserCenter() {
        request(mainApi.getUserCenter(), new ResultObserver<UserCenterResponse>() {
            @Override
            public void onSuccess(UserCenterResponse response) {
                // The data may be null here, in which case MainTabFragment's showUserCenter does
                // nothing.
                if (view != null) view.showUserCenter(response.getData());
            }

            @Override
            public void onError(Exception e) {
                if (view != null) view.showToastMsg(e.getMessage());
            }
        });
    }
}
