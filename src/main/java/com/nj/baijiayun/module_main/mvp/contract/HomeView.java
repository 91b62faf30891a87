/*
 * The calls HomePresenter makes on the home screen. showHomeData receives flatten's mixed list of
 * channel info, course and teacher objects.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.temple.BaseListView;
import com.nj.baijiayun.module_main.bean.NewBannerBean;

import java.util.List;

/**
 * The home screen: the banner and the channel rows.
 */
public interface HomeView extends BaseListView {
    void showHomeData(List<Object> result);

    void showBanner(List<NewBannerBean> banner);

    void showContent();
}
