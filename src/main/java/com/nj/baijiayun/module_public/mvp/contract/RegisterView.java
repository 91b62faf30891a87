/*
 * A registration view contract that gives its presenter the phone, code, password and confirmation
 * text.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BaseView;

public interface RegisterView extends BaseView, RegisterBaseView {


    String getPhone();

    String getCode();


    String getPwd();

    String getConfirmPwd();

}
