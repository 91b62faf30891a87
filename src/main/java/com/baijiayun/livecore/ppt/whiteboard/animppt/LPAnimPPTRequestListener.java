/*
 * Callbacks from the animated-courseware whiteboard to the surrounding PPT view: load progress and
 * errors, page-change results, shape and record requests per document, and queries for the doc
 * list and whether a document is H5.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.viewmodels.DocListVM;

/**
 * 动画课件白板向 PPTView 发出的请求与状态反馈
 */
public interface LPAnimPPTRequestListener {
    void onAnimPPTLoadStart();

    void animPPTErrorFeedBack(int type, String message);

    void animPPTFinishFeedBack();

    void setCurrentWhiteboard(LPAnimPPTPageChangeEndModel pageModel);

    void requestPageAllShapes(LPAnimPPTPageChangeEndModel model);

    boolean isH5PPT(String docId);

    DocListVM getDocListVM();

    void onRecordsAllReq(String docId);
}
