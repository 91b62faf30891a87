/*
 * Extends the shared WebViewFragment so that subclasses pick the page by overriding getUrl, which
 * loadUrl copies into the inherited url before the base load. initView registers the bridge
 * handler that parses each message and routes it through onJsAction. A small upload ledger is kept
 * for callers in the package: they mark paths pending, record results, and poll isAllUploaded.
 */
package com.nj.baijiayun.module_public.temple;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.WebViewFragment;
import com.nj.baijiayun.module_common.helper.GsonHelper;
import com.nj.baijiayun.module_public.helper.PayHelper;
import com.nj.baijiayun.module_public.helper.WebNavigator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's web page: loads getUrl() and answers the page's actions, sent as JsActionDataBean JSON
 * to the native handler "functionInAndroid": "pay" pays an order and tells the page when the
 * course is bought, "login" opens the login screen, and any action with a url opens that page.
 */
public class BaseWebFragment extends WebViewFragment {
    final List<Object> uploadResults = new ArrayList<>();
    private final Set<String> pendingUploads = new HashSet<>();
    private Observer<Boolean> payObserver;

    public String getUrl() {
        return url;
    }

    @Override
    public void loadUrl() {
        // Assigning here makes the base load see an overridden getUrl; the default getUrl just
        // returns url unchanged.
        url = getUrl();
        super.loadUrl();
    }

    public void reload() {
        getWebView().reload();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        getWebView().registerHandler("functionInAndroid", (data, function) -> {
            JsActionDataBean action = GsonHelper.get().fromJson(data, JsActionDataBean.class);
            if (action != null) {
                onJsAction(action);
            }
            // The page's callback is answered with an empty string every time, even when the JSON
            // parsed to null, so the page is never left waiting.
            function.onCallBack("");
        });
    }

    void onJsAction(JsActionDataBean action) {
        JsActionDataBean.JsActionParams params = action.getParams();
        if (action.isPay()) {
            // Only one pay observer lives at a time; without this removal a second pay action
            // would leave the first course's observer on the bus as well.
            if (payObserver != null) {
                LiveDataBus.get().with("pay_success", Boolean.class).removeObserver(payObserver);
            }
            Observer<? super Boolean> courseObserver = new CourseBuySuccessObserver(this, params.getId());
            // The one-element array gives the lambda a mutable flag: if observe() delivers a value
            // already held by the bus during registration, it is dropped while armed is false
            // instead of reaching courseObserver.
            boolean[] armed = {false};
            payObserver = value -> {
                if (armed[0]) {
                    courseObserver.onChanged(value);
                }
            };
            LiveDataBus.get().with("pay_success", Boolean.class).observe(this, payObserver);
            armed[0] = true;
            PayHelper.requestPayOrder((AppCompatActivity) getActivity(), params.getOrderNumber(), params.getPayType());
        } else if ("login".equals(action.getName())) {
            WebNavigator.checkNotLogin();
        } else if (action.getUrl() != null) {
            WebNavigator.open(action.getUrl());
        }
    }

    /**
     * Starts waiting for the upload of this file.
     */
    void addPendingUpload(String filePath) {
        pendingUploads.add(filePath);
    }

    void addUploadResult(String filePath, Object data) {
        // Removing a path that was never added does nothing, but the result is still appended;
        // uploadResults keeps arrival order, not the order paths were added.
        pendingUploads.remove(filePath);
        uploadResults.add(data);
    }

    boolean isAllUploaded() {
        return pendingUploads.isEmpty();
    }
}
