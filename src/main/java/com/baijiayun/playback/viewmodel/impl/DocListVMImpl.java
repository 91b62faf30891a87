/*
 * Feeds room-server document events into a DocListProcessor and exposes its results. Each doc-list
 * batch is reduced in order: doc_add and page_add are kept, doc_del drops a kept doc_add with the
 * same doc id, doc_all_res discards everything kept before it, and only the last page_change is
 * kept. The kept models are queued as one doc-list task, followed by the page change, so the
 * processor applies them in that order on its worker thread. Page-add events wait until the
 * processor has taken its first doc-list task. The two LPKVOSubjects created here are shared with
 * the processor, which writes them.
 */
package com.baijiayun.playback.viewmodel.impl;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import com.baijiayun.playback.bean.models.LPRoomDocPageModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.playback.viewmodel.DocListVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocListVMImpl extends BaseViewModel2 implements DocListVM {

    // 已处理的文档页列表
    private LPKVOSubject<List<DocPage>> docListSubject;
    /**
     * Holds the current page position and animation step. It starts without a value, which
     * getDocPageIndex reports as page 0.
     */
    private LPKVOSubject<LPAnimChangeModel> pageIndexSubject;

    private DocListProcessor processor;

    /**
     * The last non-empty reduced batch. It is replaced on each such batch, not merged.
     */
    private List<LPResRoomDocListModel> listModels;

    private Disposable docListDisposable;
    private Disposable pageAddDisposable;

    public DocListVMImpl(LPSDKContext context) {
        super(context);

        initFields();
        subscribeRoomEvents();
    }


    private void initFields() {
        listModels = new ArrayList<>();

        docListSubject = new LPKVOSubject<>(new ArrayList<>());
        pageIndexSubject = new LPKVOSubject<>();

        processor = new DocListProcessor(getContext(), docListSubject, pageIndexSubject);
    }

    private void subscribeRoomEvents() {
        /// 1.监听数据源
        docListDisposable = getContext().getRoomServer().getObservableOfDocList()
                .subscribe(this::onDocListReceived);

        pageAddDisposable = getContext().getRoomServer().getObservableOfPageAdd()
                .subscribe(this::onPageAdd);
    }

    /**
     * Busy-waits on the subscribing thread, polling every millisecond, until the first doc-list
     * task has been taken. That way the page-add task is queued behind it.
     */
    private void onPageAdd(List<LPRoomDocPageModel> pageAddModels) throws InterruptedException {
        if (pageAddModels == null) {
            return;
        }

        while (!processor.isReady()) {
            Thread.sleep(1);
        }

        processor.enqueuePageAdd(pageAddModels);
    }

    private void onDocListReceived(List<LPResRoomDocListModel> docListModels) {
        List<LPResRoomDocListModel> results = Collections.synchronizedList(new ArrayList<>());
        LPResRoomDocListModel pageChangeModel = null;

        for (LPResRoomDocListModel model : docListModels) {
            switch (model.messageType) {
                case "doc_add":
                    results.add(model);
                    break;
                case "doc_del":
                    // Only models collected earlier in this batch are searched. A doc_del for a
                    // document from an earlier batch is not forwarded.
                    for (LPResRoomDocListModel exists : results) {
                        if (exists.doc.id.equals(model.docId)) {
                            results.remove(exists);
                            // Stops at the first match, so iteration does not continue over the
                            // list just modified.
                            break;
                        }
                    }
                    break;
                case "doc_all_res":
                    results.clear();
                    results.add(model);
                    break;
                case "page_change":
                    pageChangeModel = model;
                    break;
                case "page_add":
                    results.add(model);
                    break;
            }
        }

        if (results.size() > 0) {
            // Empty results leave listModels and the processor untouched.
            this.listModels = results;
            processor.enqueueDocList(results);
        }

        // Queued after the doc list, so the page is located in the updated list.
        if (pageChangeModel != null) {
            processor.enqueuePageChange(pageChangeModel);
        }
    }

    /**
     * One display page in the flattened list. docId "0" marks whiteboard pages, which are
     * identified by pageId. index is the page within its document, and page is the position in the
     * whole list.
     */
    public static class DocPage {
        public String docId;
        public int pageId;
        public int index;
        public String name;
        public String number;
        public String url;
        public int width;
        public int height;
        public String pptUrl;
        public int page;
    }

    @Override
    public Flowable<List<DocPage>> getObservableOfDocListChanged() {
        return docListSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<LPAnimChangeModel> getObservableOfDocPageIndex() {
        return pageIndexSubject.newObservableOfParameterChanged();
    }

    @Override
    public List<DocPage> getDocList() {
        return docListSubject.getParameter();
    }

    @Override
    public List<LPResRoomDocListModel> getListModels() {
        return this.listModels;
    }

    @Override
    public int getDocPageIndex() {
        LPAnimChangeModel pageModel = pageIndexSubject.getParameter();
        // Negative positions are reported as 0.
        return pageModel == null ? 0 : Math.max(0, pageModel.page);
    }

    @Override
    public void destroy() {
        processor.destroy();

        LPRxUtils.dispose(docListDisposable);
        LPRxUtils.dispose(pageAddDisposable);
    }

}
