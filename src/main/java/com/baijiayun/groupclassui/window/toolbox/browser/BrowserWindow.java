/*
 * A floating titled window in which a teacher types a URL, browses it in an embedded Tencent
 * WebView, and publishes or takes back that page for the room through the toolbox view model,
 * while other users only view the page. The constructor builds the views, then wires the
 * listeners, then subscribes to web page info updates. Room updates drive the teacher's publish
 * button text, search bar and tips. The local isPublished flag steers both the publish button and
 * the close button, and onDestroy disposes the subscription before tearing down the WebView.
 */
package com.baijiayun.groupclassui.window.toolbox.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.utils.Utils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class BrowserWindow extends BaseTitledWindow {
    private final String TAG = BrowserWindow.class.getCanonicalName();
    private ImageView ivRefresh;
    private LinearLayout flSearch;
    private WebView webView;
    private Button btnPublish;
    private EditText etUrl;
    private TextView tvTips;
    /**
     * Starts false and is changed only by the publish button, not by room updates.
     */
    private boolean isPublished;
    private CompositeDisposable disposables;

    public BrowserWindow(Context context) {
        super(context);
        setAllowTouch(true);
        initUi(context);
        initListener(context);
        subscribe(context);
    }

    private void initListener(Context context) {
        // Only teachers can act on close: a published page raises the close-browser dialog event,
        // otherwise the window is closed and a status 0 model is sent so the room records the page
        // as shut.
        ivClose.setOnClickListener(view -> {
            if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
                return;
            }
            if (isPublished) {
                iRouter.getSubjectByKey(EventKey.CloseBrowserDialog).onNext(true);
            } else {
                iRouter.getSubjectByKey(EventKey.OpenBrowserWindow).onNext(false);
                LPWebPageInfoModel infoModel = new LPWebPageInfoModel();
                infoModel.status = 0;
                iRouter.getLiveRoom().getToolBoxVM().requestOpenWebPage(infoModel);
            }

        });
        ivRefresh.setOnClickListener(view -> openUrl(etUrl.getText().toString().trim()));
        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etUrl.setOnEditorActionListener((v, actionId, event) -> {
            // 2 is the IME "Go" action
            if (actionId == 2) {
                openUrl(v.getText().toString().trim());
                Utils.hideSoftInput(etUrl, context);
                // Refresh and publish are enabled here once a URL has been submitted with the Go
                // action.
                ivRefresh.setEnabled(true);
                btnPublish.setEnabled(true);
                return true;

            }
            return false;

        });
        btnPublish.setOnClickListener(view -> {
            // Reuses the room's current model so its other fields carry over, falling back to a
            // new one when none exists yet.
            LPWebPageInfoModel infoModel = iRouter.getLiveRoom().getToolBoxVM().getWebPageInfo();
            if (infoModel == null) {
                infoModel = new LPWebPageInfoModel();
            }
            if (isPublished) {
                infoModel.status = 0;
                isPublished = false;
            } else {
                infoModel.status = 1;
                String url = etUrl.getText().toString().trim();

                infoModel.url = url.startsWith("http://") || url.startsWith("https://") ? url : "https://" + url;

                // The flag flips locally when the request is sent. The button text and layout
                // change only when the room pushes the new model back through subscribe.
                isPublished = true;
            }
            iRouter.getLiveRoom().getToolBoxVM().requestOpenWebPage(infoModel);
            LPLogger.d(TAG, "requestOpen : " + infoModel.url);

        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initUi(Context context) {
        // Looks up the inflated views, configures the WebView, then sets the teacher or
        // non-teacher layout.
        ivRefresh = $.id(R.id.window_publish_browser_iv_refresh).view();
        flSearch = $.id(R.id.window_publish_browser_layout_search).view();
        webView = $.id(R.id.window_publish_browser_web_view).view();
        btnPublish = $.id(R.id.window_publish_browser_btn_publish).view();
        tvTips = $.id(R.id.window_publish_browser_tv_tips).view();
        etUrl = $.id(R.id.window_publish_browser_et_url).view();
        $.id(R.id.window_publish_browser_clear).clicked(v -> etUrl.setText(""));
        // Clearing cache and history makes each new window start without earlier pages.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // On API 21 and up, https pages may load http subresources.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        String agent = webView.getSettings().getUserAgentString();
        // Marks the agent as mobile, turning "... Safari/537.36" into "... Mobile Safari/537.36".
        // The contains check keeps the token from being added twice.
        if (!agent.contains("Mobile")) {
            String newAgent = agent.replace("Safari", "Mobile Safari");
            webView.getSettings().setUserAgentString(newAgent);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.d(TAG, "onPageFinished: " + s);
                try {
                    // Writes the loaded page's final URL back into the address field, so links
                    // followed inside the page show up there.
                    etUrl.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "onPageFinished : " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Pages with certificate errors are not loaded.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                Log.d(TAG, "shouldOverrideUrlLoading: " + request.getUrl().toString());
                try {
                    // Non-http schemes such as "mailto:" are handed to the system as a browsable
                    // VIEW intent. Clearing component and selector lets resolution rely only on
                    // the data and category. A failure such as no matching activity is caught and
                    // logged.
                    if (!request.getUrl().toString().startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                    } else {
                        // http and https links load in this same WebView. Returning true stops the
                        // WebView from also handling the request itself.
                        BrowserWindow.this.webView.loadUrl(request.getUrl().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "shouldOverrideUrlLoading: " + e.getLocalizedMessage());
                }
                return true;
            }
        });
        showScaleIcon(false);
        // Teachers get the close button and the search bar. Other users lose the footer holding
        // the publish button, and the close button.
        if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            showClose(true);
            flSearch.setVisibility(View.VISIBLE);
        } else {
            rlFooterContainer.setVisibility(View.GONE);
            showClose(false);
        }
        title(context.getString(R.string.bjysc_browser_title));

        // Non-teachers load the already published page only here, because the subscription ignores
        // updates for them.
        if (iRouter.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            LPWebPageInfoModel infoModel = iRouter.getLiveRoom().getToolBoxVM().getWebPageInfo();
            if (infoModel != null) {
                openUrl(infoModel.url);
            }
        }
    }

    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
        }
        String realUrl = url.startsWith("http://") || url.startsWith("https://") ? url : "https://" + url;
        webView.loadUrl(realUrl);
    }

    private void subscribe(Context context) {
        disposables = new CompositeDisposable();
        // Updates are observed on the main thread because the handler changes views.
        disposables.add(iRouter.getLiveRoom().getToolBoxVM().getObservableOfWebPageInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(infoModel -> {
                    // For teachers, an open page loads its URL and hides the search bar and tips.
                    // A closed page stops loading and shows them again.
                    if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                        btnPublish.setText(context.getString(infoModel.isOpenStatus() ? R.string.bjysc_browser_take_back : R.string.bjysc_browser_publish));
                        if (infoModel.isOpenStatus()) {
                            openUrl(infoModel.url);
                            flSearch.setVisibility(View.GONE);
                            tvTips.setVisibility(View.GONE);
                        } else {
                            webView.stopLoading();
                            flSearch.setVisibility(View.VISIBLE);
                            tvTips.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    @Override
    protected void onCreateContentView(Context context) {
        // Puts the browser body into the content container supplied by the base window.
        LayoutInflater.from(context).inflate(R.layout.window_publish_browser, rlContentContainer);
    }

    @Override
    protected void onCreateFooterView(Context context) {
        // Puts the publish footer into the footer container, which the constructor hides for
        // non-teachers.
        LayoutInflater.from(context).inflate(R.layout.bjy_group_broswer_fotter, rlFooterContainer);
    }

    @Override
    public void onDestroy() {
        // Disposing first keeps a late room update from reaching the WebView after it is
        // destroyed.
        if (disposables != null) {
            disposables.dispose();
        }
        if (webView != null) {
            // The WebView is detached from its parent before destroy() and then nulled, so the
            // null check skips teardown on a repeated call.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
