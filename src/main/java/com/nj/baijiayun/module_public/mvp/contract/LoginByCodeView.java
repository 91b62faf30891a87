package com.nj.baijiayun.module_public.mvp.contract;

/**
 * Code login form: phone and SMS code, with the code button's countdown.
 */
public interface LoginByCodeView extends CountDownView {
}
