/*
 * Base activity that builds its screen in code: a vertical LinearLayout with a Toolbar on top and
 * the inflated layout below filling the rest, optionally wrapped in a MultipleStatusView. onCreate
 * injects before super.onCreate and then calls the subclass hooks in a fixed order, attaching the
 * presenter between view setup and listeners. onDestroy detaches the presenter and closes the
 * loading dialog. The back key is offered to visible BaseFragments first.
 */
package com.nj.baijiayun.module_common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_common.widget.MultipleStatusView;

import dagger.android.AndroidInjection;
import dagger.android.DispatchingAndroidInjector;

/**
 * Base of the app's activities: dagger-android injection, a tool bar over the layout (inside a
 * status view when needMultipleStatus), the presenter attached for the activity's life, and the
 * hooks run in this order: initParams, initView/setupViews, registerListener/initListener/
 * bindEvents, initData/loadData.
 */
public abstract class BaseAppActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    public P mPresenter;
    /**
     * Package-private so BaseActivityInjector can set it and BaseFragment can read it. Fragments
     * inject themselves from this injector.
     */
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    private Toolbar toolBar;
    private MultipleStatusView statusView;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as dagger-android requires, so fragments restored
        // by super already find the injector set.
        if (needAutoInject()) {
            AndroidInjection.inject(this);
        }
        super.onCreate(savedInstanceState);
        // Must come before setContentView. Requesting a window feature after content has been
        // added throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // initParams runs before any view exists.
        initParams();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolBar = new Toolbar(this);
        toolBar.setNavigationOnClickListener(v -> onBackPressed());
        root.addView(toolBar);
        // Inflated against root for layout params but not attached, so it can be wrapped in the
        // status view first.
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        if (needMultipleStatus()) {
            statusView = new MultipleStatusView(this);
            statusView.setContentView(content);
            content = statusView;
        }
        // Height 0 with weight 1 gives the content all the space below the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initView(savedInstanceState);
        setupViews(savedInstanceState);
        // The presenter is attached after the views are set up, so it can drive them. A null
        // presenter, as when nothing was injected, is skipped.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        registerListener();
        initListener();
        bindEvents();
        initData(savedInstanceState);
        loadData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Dismissing here keeps a shown dialog from outliving the activity's window.
        closeLoadV();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initParams() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void registerListener() {
    }

    protected void initListener() {
    }

    protected void bindEvents() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    public boolean needAutoInject() {
        return true;
    }

    public boolean needMultipleStatus() {
        return false;
    }

    public Activity getActivity() {
        return this;
    }

    public Toolbar getToolBar() {
        return toolBar;
    }

    public void setPageTitle(int resId) {
        toolBar.setTitle(resId);
    }

    public void setPageTitle(String title) {
        toolBar.setTitle(title);
    }

    public void showLoadView() {
        // Without needMultipleStatus there is no status view, and these calls do nothing.
        if (statusView != null) statusView.showLoading();
    }

    public void showContentView() {
        if (statusView != null) statusView.showContent();
    }

    public void showNoDataView() {
        if (statusView != null) statusView.showEmpty("暂无数据");
    }

    /**
     * The back key goes first to the shown fragments of this activity; if none handles it,
     * onBackPressedSupport runs.
     */
    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only resumed, user-visible BaseFragments of this manager are asked, in its order,
            // and the first one returning true consumes the key. Their child fragments are not
            // asked here.
            if (fragment instanceof BaseFragment && fragment.isResumed() && fragment.getUserVisibleHint()
                    && ((BaseFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        // Runs the platform back behaviour directly, skipping the fragment loop above.
        super.onBackPressed();
    }

    @Override
    public void showLoadV() {
        // One dialog is created lazily and reused for the activity's life.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void closeLoadV() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtil.show(this, msg);
    }
}
