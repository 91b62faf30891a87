/*
 * Base fragment that handles injection, a status view and a fixed order of hooks. onAttach injects
 * through the fragmentInjector of the parent BaseFragment or the host BaseAppActivity, before
 * super.onAttach. onCreate reads the arguments, and onCreateView wraps the layout in a
 * MultipleStatusView unless the layout holds one. onViewCreated runs view setup, attaches the
 * presenter, then the listeners and data loads. onDestroyView detaches the presenter and closes
 * the dialog, so the presenter is bound to the view's life, not the fragment's.
 */
package com.nj.baijiayun.module_common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.R;
import com.nj.baijiayun.module_common.mvp.BasePresenter;
import com.nj.baijiayun.module_common.mvp.BaseView;
import com.nj.baijiayun.module_common.widget.MultipleStatusView;

import dagger.android.DispatchingAndroidInjector;

/**
 * Base of the app's fragments: injection from the host's fragment injector, the layout inside a
 * status view (or the layout's own multiple_status_view), the presenter attached to the view's
 * life, and the hooks run in this order: readArguments/initArguments/initParams, initView,
 * initListener/setListeners, initData/loadInitialData/loadData.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    public P mPresenter;
    /**
     * Read by child BaseFragments in onAttach to inject themselves.
     */
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    protected View mRootView;
    protected MultipleStatusView mStatusView;
    /**
     * The same object as mStatusView, kept under a second name.
     */
    protected MultipleStatusView statusLayout;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        if (needAutoInject()) {
            DispatchingAndroidInjector<Fragment> injector = null;
            // A parent fragment's injector wins over the activity's. With neither one, nothing is
            // injected and mPresenter stays null.
            if (getParentFragment() instanceof BaseFragment) {
                injector = ((BaseFragment) getParentFragment()).fragmentInjector;
            } else if (getActivity() instanceof BaseAppActivity) {
                injector = ((BaseAppActivity) getActivity()).fragmentInjector;
            }
            if (injector != null) {
                // maybeInject returns false and does nothing when no injector is bound for this
                // fragment's class.
                injector.maybeInject(this);
            }
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null for a fragment created without arguments. Both hooks receive it as
        // is.
        readArguments(getArguments());
        initArguments(getArguments());
        initParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // A layout may name its own status view, which then covers only what it holds.
        mStatusView = mRootView.findViewById(R.id.multiple_status_view);
        if (mStatusView == null) {
            mStatusView = new MultipleStatusView(inflater.getContext());
            mStatusView.setContentView(mRootView);
        }
        statusLayout = mStatusView;
        // Returns mRootView while it still has no parent, as when the layout held its own status
        // view. Otherwise returns the status view that wraps it.
        return mRootView.getParent() == null ? mRootView : mStatusView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView receives mRootView, not the view argument, which may be the wrapping status
        // view.
        initView(mRootView);
        View titleBar = getTitleBar();
        // The title bar is hidden only when the layout has a title_bar and isShowTitleBar returns
        // false.
        if (titleBar != null && !isShowTitleBar()) {
            titleBar.setVisibility(View.GONE);
        }
        // The presenter is attached before the listeners and data loads, so they may already call
        // it.
        attachPresenter();
        initListener();
        setListeners();
        // Both initData overloads run, the Bundle one first, followed by loadInitialData and then
        // loadData.
        initData(savedInstanceState);
        initData();
        loadInitialData(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroyView() {
        // When the view is recreated, for example on return from the back stack, onViewCreated
        // attaches the presenter again.
        closeLoadV();
        detachPresenter();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    public void readArguments(Bundle arguments) {
    }

    public void initArguments(Bundle bundle) {
    }

    public void initParams() {
    }

    public void initListener() {
    }

    public void setListeners() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public void loadInitialData(Bundle bundle) {
    }

    public void loadData() {
    }

    public void attachPresenter() {
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    public void detachPresenter() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected boolean needAutoInject() {
        return true;
    }

    /**
     * True when the fragment has handled the back key itself.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * The view with id title_bar in the fragment's layout, or null.
     */
    public View getTitleBar() {
        // Null before onCreateView or when the layout has no title_bar.
        return mRootView == null ? null : mRootView.findViewById(R.id.title_bar);
    }

    public boolean isShowTitleBar() {
        return true;
    }

    public void showLoadView() {
        // mStatusView is null until onCreateView, so these methods require a created view.
        mStatusView.showLoading();
    }

    public void showContent() {
        mStatusView.showContent();
    }

    public void showNoDataView(String msg) {
        mStatusView.showEmpty(msg);
    }

    public void showErrorView() {
        mStatusView.showError();
    }

    public void hideLoading() {
        showContent();
    }

    @Override
    public void showLoadV() {
        if (loadingDialog == null) {
            // Built on the host activity, which getActivity returns as null once the fragment is
            // detached.
            loadingDialog = new ProgressDialog(getActivity());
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
        // ToastUtil ignores a null context, so a toast requested after detach is dropped.
        ToastUtil.show(getActivity(), msg);
    }
}
