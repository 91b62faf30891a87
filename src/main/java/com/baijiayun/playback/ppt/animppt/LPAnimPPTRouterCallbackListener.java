/*
 * LPAnimPPTView calls these on the main thread: one for each named page message, plus onLoadFinish
 * and onAnimPageLoadError from its WebView client.
 */
package com.baijiayun.playback.ppt.animppt;

/**
 * What the animated PPT web page reports to the PPT view.
 */
public interface LPAnimPPTRouterCallbackListener {
    void onAnimPageSize(int width, int height);

    void onAnimPageChangeStart(boolean isAppend);

    void onAnimPageChangeFinish(LPAnimChangeModel model);

    void onAnimMaxPageChanged(int maxPage, boolean isLastLoad, boolean isLoadOver);

    void onAnimPageLoadError(int errorCode, String msg);

    void onLoadFinish();
}
