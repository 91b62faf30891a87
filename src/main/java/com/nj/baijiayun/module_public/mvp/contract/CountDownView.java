/*
 * A view contract for the phone, the verification code and stopping a running countdown.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BaseView;

public interface CountDownView extends BaseView {
    String getPhone();
    String getCode();

    void stopCountDown();
}
