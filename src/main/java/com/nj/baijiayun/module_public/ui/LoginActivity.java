/*
 * Hosts the two login forms in fl_login_container and routes the shared login button to the form
 * fragment on screen: a password fragment's presenter calls login and a code fragment's calls
 * loginByCode. Every login path first needs ProtocolController to report agreement. start and pop
 * let the fragments swap forms through the back stack, and the third-party button logs in through
 * this activity's own presenter with WECHAT_LOGIN_TYPE.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nj.baijiayun.basic.manager.ActivityStack;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.fragment.LoginByCodeFragment;
import com.nj.baijiayun.module_public.fragment.LoginByPwdFragment;
import com.nj.baijiayun.module_public.fragment.ProtocolController;
import com.nj.baijiayun.module_public.helper.BeanStore;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.helper.share_login.ShareHelper;
import com.nj.baijiayun.module_public.mvp.contract.LoginPresenter;

/**
 * Login screen: the code form first, the password form on top of it; the login button acts on the
 * form shown, once the protocols are agreed.
 */
@Route(path = "/public/login")
public class LoginActivity extends BaseAppActivity<LoginPresenter> {
    /**
     * The login type of a WeChat account (1 is password, 2 is SMS code).
     */
    static final int WECHAT_LOGIN_TYPE = 3;
    private final ProtocolController protocolController = new ProtocolController();

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.public_login);
        // The next user saved is this login's: UserManager then finishes it (first login mark,
        // user refresh, login_status_change).
        BeanStore.forClass(UserInfoBean.class).setListener(UserManager.getInstance());
        // Tracks this screen from its start, so that binding a phone can close it.
        ActivityStack.getInstance();
        protocolController.bindView(findViewById(R.id.ll_login_root));
        protocolController.showProtocolText();
        // Only on a fresh start; after recreation the fragment manager restores the shown form and
        // its back stack, and adding a new code fragment would replace them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_login_container, new LoginByCodeFragment())
                    .commitNow();
        }
    }

    @Override
    protected void registerListener() {
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_wechat).setOnClickListener(v -> {
            if (!protocolController.checkAgreed()) {
                return;
            }
            ShareHelper.loginByWechat((token, isSuccess, msg) -> {
                // On failure the message from the third-party callback is shown and the presenter
                // is not called.
                if (isSuccess) {
                    mPresenter.wechatLogin(token.getOpenid(), WECHAT_LOGIN_TYPE);
                } else {
                    showToastMsg(msg);
                }
            });
        });
    }

    private void login() {
        if (!protocolController.checkAgreed()) {
            return;
        }
        // The container holds one form at a time, so the fragment found there is the one on
        // screen; any other fragment type makes the button do nothing.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fl_login_container);
        if (shown instanceof LoginByPwdFragment) {
            ((LoginByPwdFragment) shown).mPresenter.login();
        } else if (shown instanceof LoginByCodeFragment) {
            ((LoginByCodeFragment) shown).mPresenter.loginByCode();
        }
    }

    /**
     * Shows the fragment over the current form; back (or pop) returns to it.
     */
    public void start(Fragment fragment) {
        // commit() is asynchronous, so until the transaction executes, findFragmentById in login()
        // still finds the old form.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Pops the last start() transaction; with an empty back stack nothing happens and the code
     * form, which was added without the back stack, stays.
     */
    public void pop() {
        getSupportFragmentManager().popBackStack();
    }
}
