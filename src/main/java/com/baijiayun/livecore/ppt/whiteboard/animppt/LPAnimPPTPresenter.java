/*
 * Routes JSON messages from the courseware web page to the view. Each message is parsed into a
 * name and a data object, and the name picks one view callback whose arguments are read from data
 * with defaults. When the page reports that it has connected, the presenter also asks the receive
 * presenter to send the current page, but only if one was set and the document is not a preview.
 * So setPPTPresenter and setPreviewDoc must be called before that message arrives.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.google.gson.JsonObject;

/**
 * 把网页发来的消息（name + data）分给视图；网页连上后由 LPAnimPPTReceivePresenter 告诉它当前页
 */
public class LPAnimPPTPresenter implements LPAnimPPTContract.Presenter {
    private LPAnimPPTContract.View view;
    private LPAnimPPTReceivePresenter receivePresenter;
    private boolean isPreviewDoc;

    public LPAnimPPTPresenter(LPAnimPPTContract.View view, LiveRoom liveRoom) {
        this.view = view;
    }

    @Override
    public void onJSCallBack(String json) {
        // The view is null after destroy, so late messages from the page are dropped.
        if (view == null) {
            return;
        }
        LPAnimPPTJSWrapperModel model = LPJsonUtils.parseString(json, LPAnimPPTJSWrapperModel.class);
        // Unparseable JSON and messages without a name are ignored.
        if (model == null || model.name == null) {
            return;
        }
        // An absent data object becomes empty, so the getters below fall back to 0 and false
        // instead of failing.
        JsonObject data = model.data == null ? new JsonObject() : model.data;
        switch (model.name) {
            case "classroom_connect":
                view.onClassRoomConnect();
                if (receivePresenter != null && !isPreviewDoc) {
                    receivePresenter.sendCurrentPage();
                }
                break;
            case "page_change_start":
                view.onPageChangeStart(getBoolean(data, "is_next"));
                break;
            case "page_change_end":
                view.onPageChangeFinish(LPJsonUtils.parseJsonObject(data, LPAnimPPTPageChangeEndModel.class));
                break;
            case "page_size":
                view.onPageSize(getInt(data, "width"), getInt(data, "height"), getBoolean(data, "hot_flush"));
                break;
            case "max_page_change":
                view.onMaxPageChanged(getInt(data, "max_page"), getBoolean(data, "hot_flush"), getBoolean(data, "page_change"));
                break;
            case "page_count_change":
                // doc_id is passed as null when the page omits it.
                view.onPageCountChange(data.has("doc_id") ? data.get("doc_id").getAsString() : null, getInt(data, "total_page"));
                break;
            case "records_all_req":
                view.onRecordsAllReq();
                break;
            // Unknown message names are ignored.
            default:
                break;
        }
    }

    private static int getInt(JsonObject data, String key) {
        return data.has(key) ? data.get(key).getAsInt() : 0;
    }

    private static boolean getBoolean(JsonObject data, String key) {
        return data.has(key) && data.get(key).getAsBoolean();
    }

    @Override
    public void setPPTPresenter(LPAnimPPTReceivePresenter presenter) {
        this.receivePresenter = presenter;
    }

    @Override
    public void setPreviewDoc(boolean isPreviewDoc) {
        this.isPreviewDoc = isPreviewDoc;
    }

    @Override
    public void destroy() {
        view = null;
        receivePresenter = null;
    }
}
