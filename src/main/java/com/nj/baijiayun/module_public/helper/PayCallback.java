/*
 * Receives the server's pay-order reply and hands the returned payment string to
 * PayHelper.startPay, along with the pay type chosen at request time. A failed request shows the
 * exception message as a toast on the same activity.
 */
package com.nj.baijiayun.module_public.helper;

import androidx.appcompat.app.AppCompatActivity;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.ResultObserver;
import com.nj.baijiayun.module_public.bean.response.PayResponse;

final class PayCallback extends ResultObserver<PayResponse> {
    final AppCompatActivity activity;
    final String payType;

    PayCallback(AppCompatActivity activity, String payType) {
        super();
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onSuccess(PayResponse responseBean) {
        // 开启支付
        PayHelper.startPay(activity, responseBean.getData().getResponse(), payType);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception e) {
        ToastUtil.show(activity, e.getMessage());
    }

}
