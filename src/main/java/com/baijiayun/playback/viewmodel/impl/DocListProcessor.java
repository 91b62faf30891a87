/*
 * Turns room document messages into one flat list of display pages and tracks the current page
 * position and animation step, publishing both through two LPKVOSubjects passed in by the owner.
 * Public enqueue methods wrap each request in a DocTask and offer it to a blocking deque. A single
 * worker thread, started in the constructor, takes the tasks in order and dispatches on the task
 * code to build, insert or locate pages, so list building runs off the caller's thread. Each
 * page's page field holds its position in the flattened list. destroy interrupts the worker.
 */
package com.baijiayun.playback.viewmodel.impl;

import com.baijiayun.playback.bean.models.LPDocumentModel;
import com.baijiayun.playback.bean.models.LPRoomDocPageModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.livecore.utils.LPKVOSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 处理文档变化
 */
class DocListProcessor {

    private LPKVOSubject<List<DocListVMImpl.DocPage>> docListSubject;
    private LPKVOSubject<LPAnimChangeModel> animChangeSubject;

    /**
     * An unbounded FIFO: offer never blocks the caller, and take waits on the worker thread until
     * a task arrives.
     */
    private LinkedBlockingDeque<DocTask> taskQueue = new LinkedBlockingDeque<>();
    /**
     * A single mutable instance is reused for every animation publish, so listeners receive the
     * same object each time with page and step overwritten.
     */
    private LPAnimChangeModel lpAnimChangeModel = new LPAnimChangeModel();

    private TaskWorker worker;
    /**
     * Set by the worker when it takes the first doc-list task. DocListVMImpl polls isReady before
     * queuing page additions.
     */
    private boolean docListReady = false;

    public DocListProcessor(LPSDKContext context, LPKVOSubject<List<DocListVMImpl.DocPage>> docListSubject, LPKVOSubject<LPAnimChangeModel> animChangeSubject) {
        this.docListSubject = docListSubject;
        this.animChangeSubject = animChangeSubject;

        start();
    }

    /**
     * One unit of work. Only the fields that match what are filled in.
     */
    private static final class DocTask {
        int what;
        List<LPResRoomDocListModel> docListModels;
        List<LPResRoomDocDelModel> docDelModels;
        LPResRoomDocListModel docAllModel;
        LPResRoomDocListModel pageChangeModel;
        List<LPRoomDocPageModel> pageAddModels;
    }

    /**
     * Task codes that TaskWorker.run switches on.
     */
    private static class TaskWhat {
        static final int ADD_DOCLISTS = 1;
        static final int DELETE_DOCS = 2;
        static final int REFRESH_DOCS = 3;
        static final int CHANGE_PAGE_INDEX = 4;
        static final int PAGE_ADD = 6;
    }

    private class TaskWorker extends Thread {
        @Override
        public void run() {
            // Runs until interrupted. take blocks while the queue is empty, and an interrupt
            // during take leaves the loop through the catch.
            while (!isInterrupted()) {
                try {
                    DocTask task;
                    if ((task = taskQueue.take()) == null) {
                        continue;
                    }
                    switch (task.what) {
                        case TaskWhat.ADD_DOCLISTS:
                            // The flag is set before the list is built, so isReady can already be
                            // true while this first list is still being applied.
                            docListReady = true;
                            applyDocList(task.docListModels);
                            break;
                        case TaskWhat.DELETE_DOCS:
                            removeDocs(task.docDelModels);
                            break;
                        case TaskWhat.REFRESH_DOCS:
                            buildDocAllList(task.docAllModel);
                            break;
                        case TaskWhat.CHANGE_PAGE_INDEX:
                            locatePage(task.pageChangeModel);
                            break;
                        case TaskWhat.PAGE_ADD:
                            insertPages(task.pageAddModels);
                            break;
                    }
                } catch (InterruptedException ignored) {
                    break;
                }
            }
        }
    }

    /**
     * Appends pages from each document to a copy of the current list, which a full-document
     * response replaces, then inserts whiteboard page_add entries at their pageId position. Each
     * new page's page field is its position in the list at creation.
     */
    private void applyDocList(List<LPResRoomDocListModel> docListModels) {
        // Starts from a copy of the published list, so incremental doc_add batches accumulate on
        // top of the pages already held without mutating the list listeners hold.
        List<DocListVMImpl.DocPage> pptPageList = new ArrayList<>(docListSubject.getParameter());
        LPDocumentModel lpDocumentModel;
        int count = docListModels.size();
        for (int i = 0; i < count; i++) {
            LPResRoomDocListModel model = docListModels.get(i);
            if (model.messageType.equals("doc_all_res")) {
                // The full-document response replaces the pages held so far.
                pptPageList = buildDocAllList(model);
            } else if (model.messageType.equals("page_add")) {
                // 页面添加在下方统一处理
                continue;
            } else {
                lpDocumentModel = model.doc;
                LPDocumentModel.LPDocPageInfoModel docPageInfoModel = lpDocumentModel.pageInfoModel;
                if (docPageInfoModel == null) {
                    // A document with neither page info nor a page list ends processing of all
                    // remaining models in this batch, not just this one.
                    if (lpDocumentModel.pageList == null || lpDocumentModel.pageList.length <= 0) {
                        break;
                    }
                    for (int j = 0; j < model.doc.pageList.length; j++) {
                        DocListVMImpl.DocPage docPage = new DocListVMImpl.DocPage();
                        docPage.docId = model.doc.id;
                        docPage.number = model.doc.number;
                        docPage.name = model.doc.name;
                        // The position is taken as the list size before adding. For example, with
                        // 3 existing pages this document's pages get 3, 4, 5 and so on.
                        docPage.page = pptPageList.size();
                        docPage.index = j;
                        docPage.width = model.doc.pageList[j].width;
                        docPage.height = model.doc.pageList[j].height;
                        docPage.pptUrl = model.doc.pptUrl;
                        docPage.url = model.doc.pageList[j].url;
                        docPage.url = getDocUrl(docPage);
                        pptPageList.add(docPage);
                    }
                } else if (docPageInfoModel.isDoc) {
                    /// 1.2 转换图片类型文档添加文档消息解析
                    for (int j = 0; j < model.doc.pageInfoModel.totalPages; j++) {
                        DocListVMImpl.DocPage docPage = new DocListVMImpl.DocPage();
                        docPage.docId = model.doc.id;
                        docPage.page = pptPageList.size();
                        docPage.index = j;
                        docPage.name = model.doc.name;
                        docPage.width = model.doc.pageInfoModel.width;
                        docPage.height = model.doc.pageInfoModel.height;
                        docPage.pptUrl = model.doc.pptUrl;
                        // Image URLs count from 1. For a urlPrefix P and j = 0, the URL is
                        // P_1.png.
                        docPage.url = model.doc.pageInfoModel.urlPrefix + "_" + (j + 1) + ".png";
                        docPage.url = getDocUrl(docPage);
                        pptPageList.add(docPage);
                    }
                } else {
                    // 1.3 转换为带animppt类型文档接收到文档消息添加文档消息解析
                    DocListVMImpl.DocPage docPage = new DocListVMImpl.DocPage();
                    docPage.docId = model.doc.id;
                    if ("0".equals(docPage.docId)) {
                        // Only whiteboard pages (docId "0") take a pageId. It is read at this
                        // model's position i in the batch, or is 0 when pageIds is absent.
                        docPage.pageId = (model.doc.pageInfoModel.pageIds == null ? 0 : model.doc.pageInfoModel.pageIds[i]);
                    }
                    docPage.page = pptPageList.size();
                    // Here index is the model's position in the batch, not a page number inside
                    // the document.
                    docPage.index = i;
                    docPage.name = model.doc.name;
                    docPage.number = model.doc.number;
                    docPage.pptUrl = model.doc.pptUrl;
                    docPage.url = model.doc.pageInfoModel.url;
                    docPage.width = model.doc.pageInfoModel.width;
                    docPage.height = model.doc.pageInfoModel.height;
                    docPage.url = getDocUrl(docPage);
                    pptPageList.add(docPage);
                }
            }
        }

        // page_add entries copy display data from the first page, so none are inserted into an
        // empty list.
        if (!pptPageList.isEmpty()) {
            DocListVMImpl.DocPage pptWhiteBoard = pptPageList.get(0);
            // 页面添加放到文档生成之后
            for (int i = 0; i < count; i++) {
                LPResRoomDocListModel model = docListModels.get(i);
                if (model.messageType.equals("page_add")) {
                    // pageId is used as the insert position, so it must lie between 0 and the
                    // current list size for ArrayList.add to accept it.
                    pptPageList.add(model.pageId, createPageEntry(model, pptWhiteBoard));
                }
            }
        }


        docListSubject.setParameter(pptPageList);
    }

    /**
     * Returns the URL unchanged. Every call site assigns the result back to url.
     */
    private String getDocUrl(DocListVMImpl.DocPage docPage) {
        return docPage.url;
    }

    /**
     * Builds a new list from every document in the all-response. Publishes the animation position
     * when the page matches the requested docId and page. globalPage counts the pages added in this
     * call, so it matches the position in the returned list, which applyDocList publishes as the
     * whole list.
     */
    private List<DocListVMImpl.DocPage> buildDocAllList(LPResRoomDocListModel docListModel) {
        List<DocListVMImpl.DocPage> pageList = new ArrayList<>();
        // A null model or doc list gives an empty list, which applyDocList then publishes in place
        // of the pages held so far.
        if (docListModel == null || docListModel.docList == null) {
            return pageList;
        }
        List<LPDocumentModel> docList = docListModel.docList;
        int globalPage = 0;
        int j;
        for (int i = 0; i < docList.size(); i++) {
            LPDocumentModel lpDocumentModel = docList.get(i);
            // Image docs expand to totalPages pages. Every other document yields a single page at
            // index 0.
            if (lpDocumentModel.pageInfoModel.isDoc) {
                j = 0;
                while (j < lpDocumentModel.pageInfoModel.totalPages) {
                    DocListVMImpl.DocPage docPage = new DocListVMImpl.DocPage();
                    docPage.docId = lpDocumentModel.id;
                    docPage.page = pageList.size();
                    docPage.index = j;
                    docPage.name = lpDocumentModel.name;
                    docPage.number = lpDocumentModel.number;
                    docPage.width = lpDocumentModel.pageInfoModel.width;
                    docPage.height = lpDocumentModel.pageInfoModel.height;
                    docPage.pptUrl = lpDocumentModel.pptUrl;
                    docPage.url = lpDocumentModel.pageInfoModel.urlPrefix + "_" + (j + 1) + ".png";
                    docPage.url = getDocUrl(docPage);
                    // For example, if document "12" starts at global position 5 and the model asks
                    // for page 2, position 7 is published. This happens before applyDocList
                    // publishes the list itself.
                    if (docPage.docId.equals(docListModel.docId) && docPage.index == docListModel.page) {
                        lpAnimChangeModel.page = globalPage;
                        lpAnimChangeModel.step = docListModel.step;
                        animChangeSubject.setParameter(lpAnimChangeModel);
                    }
                    pageList.add(docPage);
                    globalPage++;
                    j++;
                }
            } else {
                DocListVMImpl.DocPage docPage = new DocListVMImpl.DocPage();
                docPage.docId = lpDocumentModel.id;
                docPage.page = pageList.size();
                docPage.index = 0;
                docPage.name = lpDocumentModel.name;
                docPage.number = lpDocumentModel.number;
                docPage.url = lpDocumentModel.pageInfoModel.url;
                docPage.width = lpDocumentModel.pageInfoModel.width;
                docPage.height = lpDocumentModel.pageInfoModel.height;
                docPage.pptUrl = lpDocumentModel.pptUrl;
                docPage.url = getDocUrl(docPage);
                if (docPage.docId.equals(docListModel.docId) && docPage.index == docListModel.page) {
                    lpAnimChangeModel.page = globalPage;
                    lpAnimChangeModel.step = docListModel.step;
                    animChangeSubject.setParameter(lpAnimChangeModel);
                }
                pageList.add(docPage);
                globalPage++;
            }
        }
        return pageList;
    }

    private void removeDocs(List<LPResRoomDocDelModel> docDelModels) {
        // Works on a copy and publishes it once, after all deletions.
        List<DocListVMImpl.DocPage> docList = new ArrayList<>(docListSubject.getParameter());
        if (docList.size() == 0) {
            return;
        }
        for (LPResRoomDocDelModel roomDocDelModel : docDelModels) {
            boolean needResetAnim = false;
            // Uses the published animation page as an index into the working list, which shrinks
            // with each deletion round.
            DocListVMImpl.DocPage currentPage = docList.get(animChangeSubject.getParameter().page);
            Iterator<DocListVMImpl.DocPage> iterator = docList.iterator();
            while (iterator.hasNext()) {
                DocListVMImpl.DocPage docPage = iterator.next();
                // needResetAnim turns true when any page shares the current page's docId, and that
                // includes the current page itself while it is still in the list.
                if (currentPage.docId.equals(docPage.docId)) {
                    needResetAnim = true;
                }
                if (docPage.docId.equals(roomDocDelModel.docId)) {
                    iterator.remove();
                }
            }
            if (needResetAnim) {
                lpAnimChangeModel.page = 0;
                lpAnimChangeModel.step = 0;
                animChangeSubject.setParameter(lpAnimChangeModel);
            }
            // 页码更新
            for (int i = 0; i < docList.size(); i++) {
                docList.get(i).page = i;
            }
        }
        docListSubject.setParameter(docList);
    }

    private void insertPages(List<LPRoomDocPageModel> pageAddModels) {
        // Takes the published list itself, not a copy, so inserts are already visible through
        // getDocList before setParameter runs.
        List<DocListVMImpl.DocPage> pptPageList = docListSubject.getParameter();
        if (pptPageList.isEmpty()) {
            return;
        }
        for (LPRoomDocPageModel roomDocPageModel : pageAddModels) {
            // Only whiteboard additions (docId "0") are handled. Other page additions are skipped.
            if ("0".equals(roomDocPageModel.docId)) {
                int index = -1;
                // Finds the last position of the leading run of whiteboard pages. docIds [0,0,5]
                // give index 1, so the new page goes to position 2. If the first page is not a
                // whiteboard, index stays 0 and the page goes to position 1.
                for (int j = 0; j < pptPageList.size(); j++) {
                    DocListVMImpl.DocPage existPageModel = pptPageList.get(j);
                    if (index == -1) {
                        index = j;
                    }
                    if ("0".equals(existPageModel.docId)) {
                        index = j;
                    } else {
                        break;
                    }
                }
                DocListVMImpl.DocPage pptDocPage = new DocListVMImpl.DocPage();
                // Copies display data from the first page.
                DocListVMImpl.DocPage docPage = pptPageList.get(0);
                // index + 1 is also the insert position used below.
                pptDocPage.index = index + 1;
                pptDocPage.docId = roomDocPageModel.docId;
                pptDocPage.pageId = roomDocPageModel.pageId;
                pptDocPage.name = docPage.name;
                pptDocPage.number = docPage.number;
                pptDocPage.url = docPage.url;
                pptDocPage.width = docPage.width;
                pptDocPage.height = docPage.height;
                pptDocPage.pptUrl = docPage.pptUrl;
                pptPageList.add(index + 1, pptDocPage);
                // Renumbers every page after each insert, so page keeps matching the list
                // position.
                for (int i = 0; i < pptPageList.size(); i++) {
                    pptPageList.get(i).page = i;
                }
                // Publishes once per whiteboard addition.
                docListSubject.setParameter(pptPageList);
            }
        }
    }

    /**
     * Builds the page for a page_add model. Fields are filled only when docId is "0"; otherwise a
     * blank page is returned. Both index and page take the model's pageId, the same position
     * applyDocList inserts it at. Display data come from the given first page.
     */
    private DocListVMImpl.DocPage createPageEntry(LPResRoomDocListModel docListModel, DocListVMImpl.DocPage whiteBoard) {
        DocListVMImpl.DocPage page = new DocListVMImpl.DocPage();
        if ("0".equals(docListModel.docId)) {
            page.index = docListModel.pageId;
            page.docId = docListModel.docId;
            page.pageId = docListModel.pageId;
            page.name = whiteBoard.name;
            page.number = whiteBoard.number;
            page.url = whiteBoard.url;
            page.width = whiteBoard.width;
            page.height = whiteBoard.height;
            page.pptUrl = whiteBoard.pptUrl;
            page.page = docListModel.pageId;
        }
        return page;
    }


    /**
     * Publishes the list position of the page a page_change model names, together with its step.
     * Whiteboard pages match on pageId, other pages on docId plus index within the document. If
     * nothing matches, nothing is published.
     */
    private void locatePage(LPResRoomDocListModel docListModel) {
        List<DocListVMImpl.DocPage> docList = docListSubject.getParameter();
        for (int i = 0; i < docList.size(); i++) {
            DocListVMImpl.DocPage docPage = docList.get(i);
            if ("0".equals(docPage.docId)) {
                if (docListModel.docId.equals(docPage.docId) && docListModel.pageId == docPage.pageId) {
                    lpAnimChangeModel.page = i;
                    lpAnimChangeModel.step = docListModel.step;
                    animChangeSubject.setParameter(lpAnimChangeModel);
                    break;
                }
            } else {
                if (docListModel.docId.equals(docPage.docId) && docListModel.page == docPage.index) {
                    lpAnimChangeModel.page = i;
                    lpAnimChangeModel.step = docListModel.step;
                    animChangeSubject.setParameter(lpAnimChangeModel);
                    break;
                }
            }
        }
    }

    public boolean isReady() {
        return docListReady;
    }

    // ===========================  public interface =========================== //
    public void destroy() {
        // The worker leaves its loop when take is interrupted or when it next checks the flag.
        // Tasks still queued are not run.
        if (worker != null) {
            worker.interrupt();
        }
    }

    public void enqueueDocList(List<LPResRoomDocListModel> docListModels) {
        DocTask task = new DocTask();
        task.what = TaskWhat.ADD_DOCLISTS;
        // Copies the list, not the models, so later changes to the caller's list do not alter the
        // queued task.
        task.docListModels = new ArrayList<>(docListModels);
        taskQueue.offer(task);
    }

    public void enqueuePageChange(LPResRoomDocListModel docListModel) {
        DocTask task = new DocTask();
        task.what = TaskWhat.CHANGE_PAGE_INDEX;
        task.pageChangeModel = docListModel;
        taskQueue.offer(task);
    }

    public void enqueuePageAdd(List<LPRoomDocPageModel> pageAddModels) {
        DocTask task = new DocTask();
        task.what = TaskWhat.PAGE_ADD;
        // The list is queued as given, without a copy.
        task.pageAddModels = pageAddModels;
        taskQueue.offer(task);
    }

    private void start() {
        // Interrupts any earlier worker that has already started before replacing it. From the
        // constructor, worker is still null here.
        if (worker != null && worker.getState() != Thread.State.NEW) {
            worker.interrupt();
        }
        worker = new TaskWorker();
        worker.start();
    }

}
