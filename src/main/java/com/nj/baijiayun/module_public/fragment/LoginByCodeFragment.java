/*
 * Shows the phone-and-code login form and exposes its inputs to a LoginByCodePresenter through the
 * LoginByCodeView methods. initView looks up the views and binds the get-code text through
 * CountDownHelper, with a callback that calls the presenter's requestCode. It keeps the returned
 * controller so that stopCountDown can cancel it later. initListener wires the password-login text
 * to the presenter's openRegister. The presenter reads what the user typed through getPhone and
 * getCode, so initView must run before those calls.
 */
package com.nj.baijiayun.module_public.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.mvp.contract.LoginByCodePresenter;
import com.nj.baijiayun.module_public.mvp.contract.LoginByCodeView;
import com.nj.baijiayun.module_public.helper.CountDownController;
import com.nj.baijiayun.module_public.helper.CountDownHelper;

public class LoginByCodeFragment extends BaseFragment<LoginByCodePresenter> implements LoginByCodeView {
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView loginByPwdText;
    private CountDownController countDownController;

    @Override
    protected int getLayoutId() {
        return R.layout.public_fragment_login_by_code;
    }

    @Override
    protected void initView(View rootView) {
        phoneEdit = rootView.findViewById(R.id.edit_phone);
        codeEdit = rootView.findViewById(R.id.edit_code);
        loginByPwdText = rootView.findViewById(R.id.tv_login_by_pwd);
        TextView codeText = rootView.findViewById(R.id.tv_get_code);
        countDownController = CountDownHelper.bind(codeText, () -> mPresenter.requestCode());

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        loginByPwdText.setOnClickListener(view -> mPresenter.openRegister());
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    @Override
    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public void stopCountDown() {
        // The controller is null until initView has run, so this check keeps an early
        // stopCountDown call from failing.
        if (countDownController != null)
            countDownController.cancel();
    }
}
