/*
 * Reset-password form as a FindPwdView: getPhone, getCodeStr and getNewPwd read the three fields
 * as typed, the code button requests a find-password code through CountDownHelper, and submit
 * calls resetPassword. endCountDown cancels the timer created in initView.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.helper.CountDownController;
import com.nj.baijiayun.module_public.helper.CountDownHelper;
import com.nj.baijiayun.module_public.mvp.contract.BaseFindPwdPresenter;
import com.nj.baijiayun.module_public.mvp.contract.FindPwdView;

/**
 * Resets a forgotten password with a code sent to the phone.
 */
public class ForgetPwdActivity extends BaseAppActivity<BaseFindPwdPresenter> implements FindPwdView {
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private CountDownController countDownController;

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_forget_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.public_forget_pwd);
        phoneEdit = findViewById(R.id.edit_phone);
        codeEdit = findViewById(R.id.edit_code);
        pwdEdit = findViewById(R.id.edit_pwd);
        TextView codeText = findViewById(R.id.tv_get_code);
        // The returned controller is what endCountDown cancels; before initView runs,
        // countDownController is still null.
        countDownController = CountDownHelper.bind(codeText, () -> mPresenter.requestFindPwdCode());
    }

    @Override
    protected void registerListener() {
        findViewById(R.id.btn_submit).setOnClickListener(v -> mPresenter.resetPassword());
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    @Override
    public String getCodeStr() {
        return codeEdit.getText().toString();
    }

    @Override
    public String getNewPwd() {
        // The new password is passed as typed, with no second entry to compare on this form.
        return pwdEdit.getText().toString();
    }

    @Override
    public void endCountDown() {
        countDownController.cancel();
    }
}
