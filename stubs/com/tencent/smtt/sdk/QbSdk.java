// Stand-in for the X5 (Tencent TBS) QbSdk: there is no X5 core here, pages run in the system
// android.webkit.WebView, so init reports the core ready and the X5 view as not loaded.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * Both callbacks run at once on the calling thread, unlike X5's asynchronous initialisation.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
