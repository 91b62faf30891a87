/*
 * Supplies the phone and password strings that the login presenter submits.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.mvp.BaseView;

/**
 * Password login form.
 */
public interface LoginByPwdView extends BaseView {
    String getPhone();

    String getPwd();
}
