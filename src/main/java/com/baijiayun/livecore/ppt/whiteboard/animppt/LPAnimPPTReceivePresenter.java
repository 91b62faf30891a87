/*
 * Keeps the web page on the room's current document page. start subscribes to the doc list's
 * page-index stream on the main thread, and each index is looked up in the doc list to store its
 * docId and page. sendCurrentPage then sends these to the view as a goto_page JSON message.
 * setView must be called first, otherwise sends are skipped; onDestroy ends the subscription.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 把房间里的翻页（文档列表的当前页）转成网页的 goto_page 消息，交给动画课件视图
 */
public class LPAnimPPTReceivePresenter {
    private LiveRoom liveRoom;
    private LPAnimPPTContract.View view;
    private WhiteboardView.DocPageInfo whiteboardPageInfo;
    private String docId;
    private int page;
    private Disposable disposableOfPageChange;

    public LPAnimPPTReceivePresenter(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setView(LPAnimPPTContract.View view) {
        this.view = view;
    }

    public void setWhiteboardPageInfo(WhiteboardView.DocPageInfo info) {
        this.whiteboardPageInfo = info;
    }

    public void setDocId(String docId, int page) {
        this.docId = docId;
        this.page = page;
    }

    public void start() {
        // Disposes any earlier subscription, so repeated start calls don't deliver each index
        // twice.
        LPRxUtils.dispose(disposableOfPageChange);
        disposableOfPageChange = liveRoom.getDocListVM().getObservableOfDocPageIndex()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPageIndexChanged);
    }

    private void onPageIndexChanged(int index) {
        List<LPDocListViewModel.DocModel> docList = liveRoom.getDocListVM().getDocList();
        // Indices outside the current doc list are skipped, which leaves the last docId and page
        // in place.
        if (docList == null || index < 0 || index >= docList.size()) {
            return;
        }
        LPDocListViewModel.DocModel doc = docList.get(index);
        setDocId(doc.docId, doc.page);
        sendCurrentPage();
    }

    /**
     * 网页连上或房间翻页时，让网页翻到当前文档的当前页
     */
    void sendCurrentPage() {
        if (view == null || docId == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            // For docId d1 on page 3 without page info, this yields
            // {"name":"goto_page","doc_id":"d1","page":3}.
            data.put("name", "goto_page");
            data.put("doc_id", docId);
            data.put("page", page);
            if (whiteboardPageInfo != null) {
                data.put("url", whiteboardPageInfo.url);
                data.put("url_prefix", whiteboardPageInfo.urlPrefix);
            }
            view.callJS(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        // Disposes before clearing liveRoom, so no further page event runs against a null room.
        LPRxUtils.dispose(disposableOfPageChange);
        view = null;
        liveRoom = null;
    }
}
