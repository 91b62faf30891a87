/*
 * Supplies the presenter with the phone, code and new password as strings, along with the BaseView
 * and RegisterBaseView members.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BaseView;

/**
 * Forgotten password form: phone, SMS code and the new password.
 */
public interface FindPwdView extends BaseView, RegisterBaseView {
    String getPhone();

    String getCodeStr();

    String getNewPwd();
}
