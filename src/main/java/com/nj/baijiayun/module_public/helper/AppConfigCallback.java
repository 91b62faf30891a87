/*
 * Handles the reply to the remote app-config request and keeps AppConfigManager's refresh loop
 * going. A successful reply is saved and the next fetch is scheduled an hour later. An error
 * schedules a retry after 10 ms. Both paths post message 1 on the owner's refreshHandler.
 */
package com.nj.baijiayun.module_public.helper;

import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_public.bean.response.AppConfigResponse;

class AppConfigCallback extends ResultObserver<AppConfigResponse> {
    final AppConfigManager owner;

    AppConfigCallback(AppConfigManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onNext(AppConfigResponse appConfigResponse) {
        // A reply not marked successful goes nowhere and schedules no further fetch.
        if (appConfigResponse.isSuccess()) {
            onSuccess(appConfigResponse);
        }
    }

    @Override
    public void onSuccess(AppConfigResponse responseBean) {
        AppConfigManager.saveConfig(responseBean.getData());
        owner.cancelRefresh();
        owner.refreshIntervalMs = 3600 * 1000;
        owner.refreshHandler.sendEmptyMessageDelayed(1, owner.refreshIntervalMs);
    }

    @Override
    public void onError(Exception e) {
        owner.cancelRefresh();
        owner.refreshIntervalMs = 10;
        owner.refreshHandler.sendEmptyMessageDelayed(1, owner.refreshIntervalMs);
    }

    @Override
    public void onFinish() {
    }
}
