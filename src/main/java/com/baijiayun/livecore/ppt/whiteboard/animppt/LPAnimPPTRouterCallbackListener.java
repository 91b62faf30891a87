/*
 * Events that the courseware page reports to the whiteboard: loading start and errors, page-count
 * and maximum-page changes, the start and end of a page change, the page's size and a request for
 * all records.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

/**
 * 动画课件网页（LPAnimPPTView）通知白板的回调
 */
public interface LPAnimPPTRouterCallbackListener {
    void onAnimPPTLoadStart();

    void onAnimPPPTLoadError(int errorCode, String feedbackInfo);

    void onAnimMaxPageChanged(int maxPage, boolean isFirstPage, boolean isLastPage);

    void onAnimPageChangeFinish(LPAnimPPTPageChangeEndModel model);

    void onAnimPageChangeStart(boolean hasH5Step);

    void onPageCountChange(String docId, int count);

    void onAnimPageSize(int width, int height, boolean hasH5Step);

    void onRecordsAllReq();
}
