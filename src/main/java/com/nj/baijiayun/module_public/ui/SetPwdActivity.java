/*
 * Set-password form as a RegisterView: the phone comes from the logged-in user rather than a
 * field, the code field can be prefilled from the launch extras, and the code button and submit go
 * to the presenter's requestLoginCode and submitNewPassword. finish() is overridden so every call
 * to it passes through the home-screen check.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.helper.CountDownController;
import com.nj.baijiayun.module_public.helper.CountDownHelper;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.mvp.contract.BaseSetPwdPresenter;
import com.nj.baijiayun.module_public.mvp.contract.RegisterView;

/**
 * Sets the logged-in user's password with a code sent to the user's phone. Opened right after a
 * first code login ("isFromAppInner" false, "smsCode" the code just used), it goes on to the home
 * screen when it closes.
 */
@Route(path = "/public/set_pwd")
public class SetPwdActivity extends BaseAppActivity<BaseSetPwdPresenter> implements RegisterView {
    private EditText pwdEdit;
    private EditText confirmPwdEdit;
    private EditText codeEdit;
    private CountDownController countDownController;
    private boolean isFromAppInner;

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_set_pwd;
    }

    @Override
    protected void initParams() {
        // Defaults to true, so a launch without the extra counts as from inside the app and
        // finish() opens nothing else.
        isFromAppInner = getIntent().getBooleanExtra("isFromAppInner", true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.public_set_pwd);
        pwdEdit = findViewById(R.id.edit_pwd);
        confirmPwdEdit = findViewById(R.id.edit_confirm_pwd);
        codeEdit = findViewById(R.id.edit_code);
        String smsCode = getIntent().getStringExtra("smsCode");
        // Only a non-null code is written; otherwise the field keeps its layout text.
        if (smsCode != null) {
            codeEdit.setText(smsCode);
        }
        TextView codeText = findViewById(R.id.tv_get_code);
        countDownController = CountDownHelper.bind(codeText, () -> mPresenter.requestLoginCode());
    }

    @Override
    protected void registerListener() {
        findViewById(R.id.btn_submit).setOnClickListener(v -> mPresenter.submitNewPassword());
    }

    @Override
    public void finish() {
        // The home route is opened before super.finish(), while this screen is still in the stack,
        // and then this screen closes.
        if (!isFromAppInner) {
            ARouter.getInstance().build("/main/home").navigation();
        }
        super.finish();
    }

    @Override
    public String getPhone() {
        UserInfoBean user = UserManager.getInstance().getUserInfo();
        // With no logged-in user the phone is the empty string rather than null; a user whose
        // mobile is null still yields null.
        return user == null ? "" : user.getMobile();
    }

    @Override
    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public String getPwd() {
        return pwdEdit.getText().toString();
    }

    @Override
    public String getConfirmPwd() {
        return confirmPwdEdit.getText().toString();
    }

    @Override
    public void endCountDown() {
        countDownController.cancel();
    }
}
