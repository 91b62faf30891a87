/*
 * The one callback MainTabPresenter uses to deliver the head; the bean it passes may be null.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_main.bean.wx.UserCenterBean;

/**
 * The user centre tab.
 */
public interface MainTabView extends BaseView {
    void showUserCenter(UserCenterBean bean);
}
