/*
 * Hosts an HTML animated slide deck in a Tencent X5 WebView and relays messages between the page
 * and the native presenter and router listener. Native commands are built as small JSON objects
 * with a "name" field and pushed to the page through callJS. Page events arrive through the
 * JavaScript-exposed send method and go to the presenter, which calls back into the on* methods;
 * those update page state and forward to the router listener. A 15-second timer, started when a
 * non-H5 page begins loading, reports a load failure unless a page-change-finish or load error
 * stops it first. Only the LiveRoom constructor creates the presenter and runs init.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;

import com.baijiayun.livecore.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPJsonModel;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LPAnimPPTView extends LollipopFixedWebView implements LPAnimPPTContract.View, LPAnimPPTRouterListener {
    private LPAnimPPTContract.Presenter presenter;
    private PPTView.WebViewOpenFileChooseListener openFileChooseListener;
    // 为true时禁止翻页和切换步骤
    private boolean isPPTCanState = false;
    private static final String TAG = "LPAnimPPTView";

    private int currentPage;
    private int currentStep;
    private LPAnimPPTRouterCallbackListener listener;
    private Disposable disposableOfAnimPPTWaitTimer;
    /**
     * 用于判断是否是Js与客户端已经连接成功
     **/
    private boolean isJsConnected;
    /**
     * 是否是H5PPT
     **/
    private boolean isH5PPT = false;
    /**
     * Error code passed to onAnimPPPTLoadError when the load timer expires with no finished page
     * change.
     */
    public static final int ANIMPPT_LOAD_TIMEOUT_ERROR = -10086;
    /**
     * 是否可以对ppt进行放大缩放操作
     **/
    private boolean zoomEnable = false;

    /**
     * Leaves presenter null and skips init, so no JavaScript bridge or clients are installed; only
     * the LiveRoom constructor produces a working view.
     */
    public LPAnimPPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPAnimPPTView(Context context, LiveRoom liveRoom) {
        super(context);
        presenter = new LPAnimPPTPresenter(this, liveRoom);
        init();
    }


    public LPAnimPPTView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any running timer is disposed first, so a restart begins a fresh count. interval(0, 1s)
     * emits 0 at once and then once a second, so aLong reaches 15 about 15 seconds after the
     * start. On that tick the listener, if set, gets the timeout error, and the timer is disposed
     * either way so the error fires at most once per start.
     */
    private void startAnimPPTWaitTimer() {
        LPRxUtils.dispose(disposableOfAnimPPTWaitTimer);
        disposableOfAnimPPTWaitTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    if (aLong >= 15) {
                        if (listener != null) {
                            listener.onAnimPPPTLoadError(ANIMPPT_LOAD_TIMEOUT_ERROR, "PPT动画加载失败！");
                            AliYunLogHelper.getInstance().addErrorLog("PPT动画加载失败！");
                        }
                        LPRxUtils.dispose(disposableOfAnimPPTWaitTimer);
                    }
                });
    }

    /**
     * Runs on the UI thread through post, since loadUrl must be called there and this is also
     * reached from send. Messages are dropped, not queued, until onClassRoomConnect sets
     * isJsConnected. Re-parsing json turns it into an object literal in the page's bridge.receive
     * call; input that is not valid JSON is only printed and nothing is sent.
     */
    @Override
    public void callJS(final String json) {
        AliYunLogHelper.getInstance().addVerboseLog("callJs json -> h5:" + json);
        post(() -> {
            try {
                if (isJsConnected) {
                    loadUrl("javascript:bridge.receive(" + new JSONObject(json) + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * After this, send ignores page messages and the listeners receive nothing more, because
     * presenter and listener are nulled. The load timer is disposed so a pending timeout cannot
     * fire on a destroyed view.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = null;
        listener = null;
        openFileChooseListener = null;
        LPRxUtils.dispose(disposableOfAnimPPTWaitTimer);
    }

    @Override
    public boolean getCanChangePage() {
        return !isPPTCanState;
    }

    /**
     * Sends a fit_change command with maxPage as its value.
     */
    public void fitChange(int maxPage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "fit_change");
            jsonObject.put("value", maxPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString());
    }

    /**
     * Keeps the step only when re-targeting the page already shown. Example: on page 3 at step 2,
     * gotoPage(doc, 3) sends step 2 and gotoPage(doc, 4) sends step 0. currentPage and currentStep
     * come from the last onPageChangeFinish.
     */
    @Override
    public void gotoPage(String docId, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "goto_page");
            jsonObject.put("doc_id", docId);
            jsonObject.put("page", page);
            if (page == currentPage) {
                jsonObject.put("step", currentStep);
            } else {
                jsonObject.put("step", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        getSettings().setJavaScriptEnabled(true);
        // Exposes this object to the page as "bridge", so page script can call send; callJS calls
        // the page's own bridge.receive in the other direction.
        addJavascriptInterface(this, "bridge");
        setVerticalScrollBarEnabled(false);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // Fixed at 100 so the system font size setting does not rescale slide text.
        getSettings().setTextZoom(100);
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        // 不使用缓存
        getSettings().setCacheMode(2);
        //支持自动播放
        getSettings().setMediaPlaybackRequiresUserGesture(false);

        setBackgroundColor(Color.TRANSPARENT);

        // android 5.0以上默认不支持Mixed Content
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 允许混合内容
            getSettings().setMixedContentMode(0);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Both file-chooser callbacks hand the page's callback to openFileChooseListener;
        // openFileChooser has no @Override and serves the older callback form.
        setWebChromeClient(new WebChromeClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (openFileChooseListener != null) {
                    openFileChooseListener.onShowFileChooser(filePathCallback);
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                if (openFileChooseListener != null) {
                    openFileChooseListener.openFileChooser(filePathCallback);
                }
            }

        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                AliYunLogHelper.getInstance().addDebugLog("onPageFinished url=" + s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                AliYunLogHelper.getInstance().addDebugLog("onPageStarted url=" + s);
                // H5 decks skip the timeout and the load-start notice; only animated decks use
                // them.
                if (!isH5PPT) {
                    startAnimPPTWaitTimer();
                    if (listener != null) {
                        listener.onAnimPPTLoadStart();
                    }
                }
            }


            @TargetApi(23)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Any load error stops the timeout, so a real error is not followed later by a
                // timeout error.
                LPRxUtils.dispose(disposableOfAnimPPTWaitTimer);
                // -10: 不支持的URL scheme，不作为加载失败处理
                if (webResourceError.getErrorCode() != -10) {
                    if (listener != null) {
                        listener.onAnimPPPTLoadError(webResourceError.getErrorCode(), String.valueOf(webResourceError.getDescription()));
                    }
                    AliYunLogHelper.getInstance().addDebugLog("onReceivedError code=" + webResourceError.getErrorCode() + ", msg=" + webResourceError.getDescription());
                }

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancels every request with a certificate error, so such resources never load.
                sslErrorHandler.cancel();
            }

            // Only http and https URLs stay in the WebView (return false). Any other scheme goes
            // to an outside activity as a browsable VIEW intent, with component and selector
            // cleared so it is resolved only by action, category and data. Returning true stops
            // the WebView from loading it, even when no activity handles it and the exception is
            // only printed.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("http:") && !url.startsWith("https:")) {//跳转外部浏览器
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                LPRxUtils.dispose(disposableOfAnimPPTWaitTimer);
                // On API 23 and later this overload only stops the timer; reporting is left to the
                // request-based overload above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                if (listener != null) {
                    listener.onAnimPPPTLoadError(i, s);
                }
                AliYunLogHelper.getInstance().addDebugLog("onReceivedError code=" + i + ", msg=" + s);
            }
        });
    }

    /**
     * nextPage, nextStep, prevPage and prevStep send nothing while setPPTCanState(true) is in
     * effect.
     */
    @Override
    public void nextPage() {
        if (isPPTCanState) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "next_page");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString());
    }

    @Override
    public void nextStep() {
        if (isPPTCanState) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "next_step");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString());
    }

    @Override
    public void onClassRoomConnect() {
        // Until this flag is set, callJS drops every outgoing message.
        isJsConnected = true;
        AliYunLogHelper.getInstance().addDebugLog("CLASSROOM_CONNECT_TRIGGER");
    }


    @Override
    public void onH5DataChange(LPJsonModel lpJsonModel) {
        LPAnimPPTJSWrapperModel wrapperModel = new LPAnimPPTJSWrapperModel();
        wrapperModel.name = "rs_receive";
        wrapperModel.data = lpJsonModel.data;
        callJS(LPJsonUtils.toJsonObject(wrapperModel).toString());
    }

    @Override
    public void onMaxPageChanged(int maxPage, boolean hotFlush, boolean pageChange) {
        if (listener != null) {
            listener.onAnimMaxPageChanged(maxPage, hotFlush, pageChange);
        }
    }

    @Override
    public void onPageChangeFinish(LPAnimPPTPageChangeEndModel endModel) {
        // The stored page and step, and the timer stop, only happen while a listener is set;
        // without one the finish event is ignored entirely.
        if (listener != null) {
            currentPage = endModel.page;
            currentStep = endModel.step;
            AliYunLogHelper.getInstance().addDebugLog("h5-> onPageChangeFinish " + endModel.toString());
            LPRxUtils.dispose(disposableOfAnimPPTWaitTimer);
            listener.onAnimPageChangeFinish(endModel);
        }
    }

    @Override
    public void onPageChangeStart(boolean isNext) {
        LPLogger.d(TAG, "h5-> onPageChangeStart");
        if (listener != null) {
            listener.onAnimPageChangeStart(isNext);
        }
    }

    @Override
    public void onPageCountChange(String docId, int totalPage) {
        if (listener != null) {
            listener.onPageCountChange(docId, totalPage);
        }
    }

    @Override
    public void onPageSize(int width, int height, boolean hotFlush) {
        if (listener != null) {
            listener.onAnimPageSize(width, height, hotFlush);
        }
    }


    @Override
    public void onRecordsAllReq() {
        if (listener != null) {
            listener.onRecordsAllReq();
        }
    }

    /**
     * With zoomEnable false, exactly two pointers are consumed here so pinch zoom never reaches
     * the WebView; one, three or more pointers pass through.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnable && event.getPointerCount() == 2) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void prevPage() {
        if (isPPTCanState) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "prev_page");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString());
    }

    @Override
    public void prevStep() {
        if (isPPTCanState) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "prev_step");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString());
    }

    /**
     * Called by page script on a thread that is not the UI thread, so the work is posted to the UI
     * thread. Null or empty messages, and any message after destroy, are ignored.
     */
    @JavascriptInterface
    public void send(final String json) {
        post(() -> {
            AliYunLogHelper.getInstance().addVerboseLog("send by h5:" + json);
            if (presenter != null && !TextUtils.isEmpty(json)) {
                presenter.onJSCallBack(json);
            }
        });
    }

    /**
     * Read in onPageStarted to decide whether the load timer and load-start notice are used, so it
     * must be set before the page is loaded.
     */
    public void setIsH5PPT(boolean h5PPT) {
        isH5PPT = h5PPT;
    }

    public void setPPTCanState(boolean state) {
        isPPTCanState = state;
    }


    /**
     * Requires a view built with the LiveRoom constructor and not yet destroyed, since presenter
     * is used here without a null check.
     */
    public void setPPTPresenter(LPAnimPPTReceivePresenter LPPPTPresenter) {
        presenter.setPPTPresenter(LPPPTPresenter);
    }

    public void setPreviewDoc(boolean isPreviewDoc) {
        if (presenter != null) {
            presenter.setPreviewDoc(isPreviewDoc);
        }
    }

    public void setRouterListener(LPAnimPPTRouterCallbackListener listener) {
        this.listener = listener;
    }

    public void setWebViewOpenFileChooseListener(PPTView.WebViewOpenFileChooseListener listener) {
        this.openFileChooseListener = listener;
    }

    /**
     * Sends a size_change command with no arguments.
     */
    @Override
    public void sizeChange() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "size_change");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString());
    }
}
