/*
 * Shows the phone-and-password login form and hands its input to a LoginByPwdPresenter through
 * getPhone and getPwd. initView looks up the views. initListener then sends the forgot-password
 * text to ForgetPwdActivity and makes the login-by-code text pop back to the previous screen. Both
 * listeners rely on initView having assigned the views first.
 */
package com.nj.baijiayun.module_public.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.widget.EyeEditText;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.mvp.contract.LoginByPwdPresenter;
import com.nj.baijiayun.module_public.mvp.contract.LoginByPwdView;
import com.nj.baijiayun.module_public.ui.ForgetPwdActivity;
import com.nj.baijiayun.module_public.ui.LoginActivity;

public class LoginByPwdFragment extends BaseFragment<LoginByPwdPresenter> implements LoginByPwdView {

    private EditText phoneEdit;
    private EyeEditText pwdEdit;
    private TextView forgetPwdText;
    private TextView loginByCodeText;

    @Override
    protected int getLayoutId() {
        return R.layout.public_fragment_login_by_pwd;
    }

    @Override
    protected void initView(View rootView) {
        phoneEdit = rootView.findViewById(R.id.edit_phone);
        pwdEdit = rootView.findViewById(R.id.edit_pwd);
        forgetPwdText = rootView.findViewById(R.id.tv_forget_pwd);
        loginByCodeText = rootView.findViewById(R.id.tv_login_by_code);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        forgetPwdText.setOnClickListener(view -> startActivity(new Intent(getActivity(), ForgetPwdActivity.class)));
        // Casts the host activity to LoginActivity, so this fragment must only be hosted there;
        // any other host throws ClassCastException on click.
        loginByCodeText.setOnClickListener(view -> ((LoginActivity) getActivity()).pop());
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    @Override
    public String getPwd() {
        return pwdEdit.getText().toString();
    }
}
