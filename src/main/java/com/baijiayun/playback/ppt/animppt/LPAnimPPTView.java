/*
 * Messages flow both ways as JSON strings. Outgoing ones are quoted into a call to
 * window.bjy.receive. Incoming ones arrive on a bridge thread and are posted to the main looper
 * before parsing. Set the router listener before the page starts sending, since messages and load
 * events that find no listener are dropped.
 */
package com.baijiayun.playback.ppt.animppt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baijiayun.playback.PBRoom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web page that plays an animated PPT (PBConstants.BASE_ANIM_PPT_URL). The view asks it for
 * a page and step through gotoPage and sizeChange; the page answers through the "bridge"
 * JavaScript object with JSON messages {name, ...} that go to the router listener on the main
 * thread.
 */
public class LPAnimPPTView extends WebView {
    private PBRoom room;
    private LPAnimPPTRouterCallbackListener routerListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public LPAnimPPTView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Exposes this view's @JavascriptInterface methods, here only send, to page scripts as
        // window.bridge.
        addJavascriptInterface(this, "bridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for each finished page load.
                if (routerListener != null) routerListener.onLoadFinish();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Uses the four-argument overload, whose codes are WebViewClient's ERROR_*
                // constants.
                if (routerListener != null) routerListener.onAnimPageLoadError(errorCode, description);
            }
        });
    }

    public void setPBRoom(PBRoom room) {
        this.room = room;
    }

    public void setRouterListener(LPAnimPPTRouterCallbackListener routerListener) {
        this.routerListener = routerListener;
    }

    public void gotoPage(int page, int step) {
        // Builds e.g. {"name":"page_change","page":3,"step":1} by hand; page and step are ints, so
        // no escaping is needed.
        callJS("{\"name\":\"page_change\",\"page\":" + page + ",\"step\":" + step + "}");
    }

    public void sizeChange() {
        // Sends the view's current pixel size, which is 0 by 0 before layout.
        callJS("{\"name\":\"size_change\",\"width\":" + getWidth() + ",\"height\":" + getHeight() + "}");
    }

    private void callJS(String json) {
        // quote turns the JSON into a JS string literal, so the page receives text to parse, and
        // the guard makes the call a no-op while window.bjy is undefined. evaluateJavascript
        // requires the main thread.
        evaluateJavascript("window.bjy && window.bjy.receive(" + JSONObject.quote(json) + ")", null);
    }

    @JavascriptInterface
    public void send(String message) {
        // Moves parsing and callbacks to the main thread in arrival order.
        handler.post(() -> onPageMessage(message));
    }

    private void onPageMessage(String message) {
        // Checked when the message is handled, not when it arrived; messages that find no listener
        // at that point are lost.
        if (routerListener == null) return;
        try {
            JSONObject json = new JSONObject(message);
            // optString gives "" for a missing name, and unknown names fall through the switch and
            // are ignored.
            switch (json.optString("name")) {
                case "page_size":
                    // optInt and optBoolean give 0 and false for missing fields, so a partial
                    // message still reaches the listener.
                    routerListener.onAnimPageSize(json.optInt("width"), json.optInt("height"));
                    break;
                case "page_change_start":
                    routerListener.onAnimPageChangeStart(json.optBoolean("is_append"));
                    break;
                case "page_change_end":
                    LPAnimChangeModel model = new LPAnimChangeModel();
                    model.page = json.optInt("page");
                    model.step = json.optInt("step");
                    model.width = json.optInt("width");
                    model.height = json.optInt("height");
                    model.isStepChange = json.optBoolean("is_step_change");
                    routerListener.onAnimPageChangeFinish(model);
                    break;
                case "max_page":
                    routerListener.onAnimMaxPageChanged(json.optInt("max_page"), json.optBoolean("is_last_load"), json.optBoolean("is_load_over"));
                    break;
                case "error":
                    routerListener.onAnimPageLoadError(json.optInt("code"), json.optString("msg"));
                    break;
            }
        } catch (JSONException e) {
            // Text that is not JSON is reported as a load error with code -1.
            routerListener.onAnimPageLoadError(-1, e.getMessage());
        }
    }
}
