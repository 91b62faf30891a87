/*
 * Bind-phone form that feeds the presenter: getPhone and getCode read the two fields as typed, the
 * code button is wired through CountDownHelper to request an oauth code, and submit calls
 * loginWithPhone. stopCountDown lets the presenter cancel the running timer.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.CountDownController;
import com.nj.baijiayun.module_public.helper.CountDownHelper;
import com.nj.baijiayun.module_public.mvp.contract.BaseBindPhonePresenter;
import com.nj.baijiayun.module_public.mvp.contract.CountDownView;

/**
 * Binds a phone to a third-party account ("openId", "loginType" extras) and logs in with it.
 */
@Route(path = "/public/bind_phone")
public class BindPhoneActivity extends BaseAppActivity<BaseBindPhonePresenter> implements CountDownView {
    private EditText phoneEdit;
    private EditText codeEdit;
    private CountDownController countDownController;

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_bind_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.public_bind_phone);
        phoneEdit = findViewById(R.id.edit_phone);
        codeEdit = findViewById(R.id.edit_code);
        TextView codeText = findViewById(R.id.tv_get_code);
        // The controller is kept so stopCountDown can cancel it; until initView has run the field
        // is null.
        countDownController = CountDownHelper.bind(codeText, () -> mPresenter.requestOauthCode());
    }

    @Override
    protected void registerListener() {
        findViewById(R.id.btn_submit).setOnClickListener(v -> mPresenter.loginWithPhone());
    }

    @Override
    public String getPhone() {
        // No trimming or validation happens here.
        return phoneEdit.getText().toString();
    }

    @Override
    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public void stopCountDown() {
        countDownController.cancel();
    }
}
