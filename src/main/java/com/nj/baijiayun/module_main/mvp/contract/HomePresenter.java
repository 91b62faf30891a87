/*
 * Each loadData runs two independent requests. The banner is shown only when it is non-empty; the
 * home page's channels are turned by flatten into one list of rows. The two callbacks can finish
 * in either order, and each checks view for null because the view may be gone when a response
 * arrives. isFirst changes only how a home page failure is shown.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_main.api.MainApi;
import com.nj.baijiayun.module_main.bean.res.HomeBannerResponse;
import com.nj.baijiayun.module_main.bean.res.HomePageResponse;
import com.nj.baijiayun.module_main.bean.wx.HomeDataWrapperBean;
import com.nj.baijiayun.module_public.api.ApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the home banner and the home channels; each channel becomes its heading row followed by
 * its course or teacher rows.
 */
public class HomePresenter extends BasePresenter<HomeView> {
    private final MainApi mainApi;
    private final ApiService apiService;

    public HomePresenter(MainApi mainApi, ApiService apiService) {
        this.mainApi = mainApi;
        this.apiService = apiService;
    }

    /**
     * isFirst is the first load or a retry (a failure shows the error state); otherwise it is a
     * pull-to-refresh (a failure shows a message).
     */
    public void loadData(boolean isFirst) {
        request(mainApi.getBanner(), new ResultObserver<HomeBannerResponse>() {
            @Override
            public void onSuccess(HomeBannerResponse response) {
                if (view != null && response.getData() != null && !response.getData().isEmpty()) {
                    view.showBanner(response.getData());
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        request(mainApi.getHomePage(), new ResultObserver<HomePageResponse>() {
            @Override
            public void onSuccess(HomePageResponse response) {
                if (view == null) return;
                view.showContent();
                view.showHomeData(flatten(response.getData()));
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                // Passes the inverse of isFirst, so a pull-to-refresh failure reports true and a
                // first-load failure reports false.
                view.loadFinish(!isFirst);
                if (isFirst) {
                    view.showErrorView();
                } else {
                    view.showToastMsg(e.getMessage());
                }
            }
        });
    }

    /**
     * For each channel in order, adds its info row if present, then all its courses, then all its
     * teachers. Null parts are skipped, and a null channel list gives an empty result. For
     * example, X (info, 2 courses) and Y (info, 1 teacher) give X-info, c1, c2, Y-info, t1.
     */
    static List<Object> flatten(List<HomeDataWrapperBean> channels) {
        List<Object> rows = new ArrayList<>();
        if (channels == null) return rows;
        for (HomeDataWrapperBean channel : channels) {
            if (channel.getChannelInfo() != null) rows.add(channel.getChannelInfo());
            if (channel.getCourse() != null) rows.addAll(channel.getCourse());
            if (channel.getTeacher() != null) rows.addAll(channel.getTeacher());
        }
        return rows;
    }
}
