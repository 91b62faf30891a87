/*
 * Pairs the animated-courseware web view with the presenter that reads its messages. The page
 * sends JSON to the presenter, which turns each message into one view callback, and the view's
 * callJS carries replies back to the page.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

/**
 * 动画课件网页视图与处理网页消息的 Presenter
 */
public interface LPAnimPPTContract {

    interface View {
        /**
         * 发给网页的消息（JSON），经 bridge.receive 交给网页
         */
        void callJS(String json);

        void onClassRoomConnect();

        void onMaxPageChanged(int maxPage, boolean hotFlush, boolean pageChange);

        void onPageChangeFinish(LPAnimPPTPageChangeEndModel endModel);

        void onPageChangeStart(boolean isNext);

        void onPageCountChange(String docId, int totalPage);

        void onPageSize(int width, int height, boolean hotFlush);

        void onRecordsAllReq();
    }

    interface Presenter {
        /**
         * 网页经 bridge.send 发来的消息
         */
        void onJSCallBack(String json);

        void setPPTPresenter(LPAnimPPTReceivePresenter presenter);

        void setPreviewDoc(boolean isPreviewDoc);

        void destroy();
    }
}
