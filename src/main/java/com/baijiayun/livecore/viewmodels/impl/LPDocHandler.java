/*
 * Keeps the room's flat list of document pages, the current page index and the homework lists up
 * to date from room events, applying every change on one background thread. Callers pass events to
 * the enqueue methods, which wrap each one in a Message and append it to an unbounded queue.
 * InnerThread takes the messages in order and calls the matching apply method. Each apply method
 * reads a subject's current value, builds or edits a list and publishes it back with setParameter,
 * so those read-modify-write steps run one at a time. The constructor starts the thread and
 * destroy stops it.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPKVOSubject;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel.DocModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

class LPDocHandler {
    /**
     * The only consumer of messageQueue. start replaces it and destroy interrupts it.
     */
    private InnerThread innerThread;
    private LPKVOSubject<List<DocModel>> docListSubject;
    private LPKVOSubject<LPResHomeworkAllModel> homeworkListSubject;
    private LPKVOSubject<LPResHomeworkAllModel> searchHomeworkListSubject;
    private LPKVOSubject<Integer> pageIndexSubject;
    private LPKVOSubject<DocModel> docModelSubject;
    /**
     * Shared by the enqueue methods, which add at the tail, and InnerThread, which takes from the
     * head. No capacity is given, so offer does not block, and events are applied in the order
     * they were enqueued.
     */
    private LinkedBlockingDeque<Message> messageQueue = new LinkedBlockingDeque<>();
    /**
     * The last full snapshot given to applyDocList, kept so expandDocPages can find the page that
     * snapshot marked as current. It is written and read only on the inner thread.
     */
    private LPResRoomDocAllModel docListModel;

    /**
     * One queued event. The what field selects the kind, and only the payload fields for that kind
     * are filled in; the others keep their default null or 0.
     */
    static final class Message {
        LPResRoomDocAddModel docAddModel;
        LPResRoomDocDelModel docDelModel;
        LPResRoomDocAllModel docAllModel;

        LPHomeworkModel homeworkModel;
        LPResHomeworkAllModel homeworkAllModel;
        LPResHomeworkDelModel homeworkDelModel;


        LPResRoomPageChangeModel pageChangeModel;
        LPResRoomDocUpdateModel docUpdateModel;
        LPRoomDocPageModel docPageModel;
        int what;
        String docId;
        int totalPage;

        /**
         * Private, so messages are built only by the enqueue methods and postNoOp of the enclosing
         * handler.
         */
        private Message() {}
    }

    /**
     * Stores the subjects that the apply methods read and republish, then starts the worker right
     * away, so events can be enqueued as soon as the handler exists.
     */
    LPDocHandler(LPSDKContext sdk, LPKVOSubject<List<DocModel>> docListSubject, LPKVOSubject<LPResHomeworkAllModel> homeworkListSubject, LPKVOSubject<LPResHomeworkAllModel> searchHomeworkListSubject, LPKVOSubject<Integer> pageIndexSubject, LPKVOSubject<DocModel> docModelSubject) {
        this.docListSubject = docListSubject;
        this.homeworkListSubject = homeworkListSubject;
        this.searchHomeworkListSubject = searchHomeworkListSubject;
        this.pageIndexSubject = pageIndexSubject;
        this.docModelSubject = docModelSubject;
        start();
    }

    private void start() {
        // If an earlier worker exists and has been started, it is interrupted so that only the
        // replacement drains the shared queue. A thread still in the NEW state was never started
        // and needs no interrupt.
        if (innerThread != null && innerThread.getState() != Thread.State.NEW) {
            innerThread.interrupt();
        }
        innerThread = new InnerThread();
        innerThread.start();
    }

    /**
     * Queued behind any earlier messages, so the worker reaches it only after those have been
     * applied. The loop does nothing else with it.
     */
    public void postNoOp() {
        Message message = new Message();
        message.what = InnerThread.MSG_NOOP;
        messageQueue.offer(message);
    }

    /**
     * The worker leaves its loop after the message it is applying, or at once if it is blocked in
     * take. Messages still queued are then never applied.
     */
    public void destroy() {
        if (innerThread != null) {
            innerThread.interrupt();
        }
    }

    /**
     * Worker that drains messageQueue until interrupted. Every apply method below runs only on
     * this thread, one message at a time, so they never interleave with each other.
     */
    class InnerThread extends Thread {
        /**
         * Values for Message.what. Each enqueue method sets one of these together with its payload
         * field.
         */
        static final int MSG_NOOP = 0;
        static final int MSG_ADD_DOC = 1;
        static final int MSG_DEL_DOC = 2;
        static final int MSG_ALL_DOCS = 3;
        static final int MSG_PAGE_CHANGE = 4;
        static final int MSG_DOC_UPDATE = 5;
        static final int MSG_ADD_PAGE = 6;
        static final int MSG_REMOVE_PAGE = 7;
        static final int MSG_EXPAND_DOC = 8;

        static final int MSG_ADD_HOMEWORK = 9;
        static final int MSG_DEL_HOMEWORK = 10;
        static final int MSG_ALL_HOMEWORK = 11;

        private InnerThread() {}

        @Override
        public void run() {
            // The interrupt flag is checked between messages, so an interrupt that arrives during
            // an apply method takes effect once that method returns.
            while (!isInterrupted()) {
                try {
                    // Blocks until a message is available, and throws InterruptedException if the
                    // thread is interrupted while waiting.
                    Message message = messageQueue.take();
                    if (message == null) {
                        continue;
                    }
                    // A what value that matches no case is dropped without any effect.
                    switch (message.what) {
                        case MSG_NOOP:
                            break;
                        case MSG_ADD_DOC:
                            applyDocAdd(message.docAddModel);
                            break;
                        case MSG_DEL_DOC:
                            applyDocDelete(message.docDelModel);
                            break;
                        case MSG_ALL_DOCS:
                            applyDocList(message.docAllModel);
                            break;
                        case MSG_PAGE_CHANGE:
                            applyPageChange(message.pageChangeModel);
                            break;
                        case MSG_DOC_UPDATE:
                            applyDocUpdate(message.docUpdateModel);
                            break;
                        case MSG_ADD_PAGE:
                            applyPageAdd(message.docPageModel);
                            break;
                        case MSG_REMOVE_PAGE:
                            applyPageRemove(message.docPageModel);
                            break;
                        case MSG_EXPAND_DOC:
                            expandDocPages(message.docId, message.totalPage);
                            break;
                        case MSG_ADD_HOMEWORK:
                            applyHomeworkAdd(message.homeworkModel);
                            break;
                        case MSG_ALL_HOMEWORK:
                            applyHomeworkList(message.homeworkAllModel);
                            break;
                        case MSG_DEL_HOMEWORK:
                            applyHomeworkDelete(message.homeworkDelModel);
                            break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt during take clears the flag and throws, so the loop must be
                    // left here rather than through the while check.
                    break;
                }
            }
        }

        /**
         * Rebuilds the whole page list from a room snapshot. Each document becomes one entry per
         * page, and the whiteboard becomes one entry per pageId. The entry the snapshot marks as
         * current is found while the list is built.
         */
        private void applyDocList(LPResRoomDocAllModel docAllModel) {
            // Saved before the null check, so a null snapshot also clears what expandDocPages
            // later matches against.
            docListModel = docAllModel;
            // Copying and then clearing gives an empty list that is not the subject's own, so the
            // list already published stays unchanged.
            List<DocModel> listTemp = new ArrayList<>(docListSubject.getParameter());
            listTemp.clear();
            // With no snapshot or no docList, nothing is published, and the subject keeps its
            // previous list and index.
            if (docAllModel == null || docAllModel.docList == null) {
                return;
            }
            // Incremented once for every entry added, so it always equals listTemp.size() at the
            // point where it is read.
            int count = 0;
            int currIndex = -1;
            for (int i = 0; i < docAllModel.docList.size(); i++) {
                LPDocumentModel docModel = docAllModel.docList.get(i);
                LPDocumentModel.LPDocPageInfoModel pageInfoModel = docModel.pageInfoModel;
                // Requires pageInfoModel to be non-null here, because it is dereferenced before
                // any check. Only documents flagged isDoc or isH5Doc are split into pages.
                if (pageInfoModel.isDoc || pageInfoModel.isH5Doc) {
                    // An H5 document that reports no pages still gets one entry. The value is
                    // written back into the snapshot's own model, so later readers of that model
                    // also see 1.
                    if (pageInfoModel.isH5Doc && pageInfoModel.totalPages <= 0) {
                        pageInfoModel.totalPages = 1;
                    }
                    for (int j = 0; j < docModel.pageInfoModel.totalPages; j++) {
                        DocModel model = new DocModel();
                        model.docId = docModel.id;
                        // page is the position in the flat list, counted across all documents,
                        // while index is the page number within this document.
                        model.page = listTemp.size();
                        model.index = j;
                        model.name = docModel.name;
                        model.isHomework = docModel.isHomework;
                        model.isEnableRecord = docModel.isEnableRecord == 1;
                        model.homeworkId = docModel.homeworkId;
                        model.bindSource = docModel.bindSource;
                        model.size = docModel.size;
                        model.finderPath = docModel.finderPath;
                        model.lastModified = docModel.lastModified;
                        model.number = docModel.number;
                        model.width = docModel.pageInfoModel.width;
                        model.height = docModel.pageInfoModel.height;
                        model.pptUrl = docModel.pptUrl;
                        model.ext = docModel.ext;
                        model.docExtraModel = docModel.extraModel;
                        model.pageId = -1;
                        model.totalPage = docModel.pageInfoModel.totalPages;
                        model.isH5Doc = docModel.pageInfoModel.isH5Doc;
                        // Remarks are keyed by the zero-based page number as a string, so page j
                        // looks up "0", "1" and so on.
                        if (docModel.remarkInfo != null && docModel.remarkInfo.size() > 0) {
                            model.remarkInfo = docModel.remarkInfo.get(String.valueOf(j));
                        }
                        // Page images are named from one. For example, urlPrefix "p" with j = 0
                        // gives "p_1.png" and j = 2 gives "p_3.png".
                        model.url = docModel.pageInfoModel.urlPrefix + "_" + (j + 1) + ".png";
                        // The snapshot marks the current page by docId and page within the
                        // document. For example, docId "d" page 1 matches the second entry built
                        // for "d".
                        if (model.docId.equals(docAllModel.docId) && model.index == docAllModel.page) {
                            currIndex = count;
                        }
                        listTemp.add(model);
                        ++count;
                    }
                } else {
                    // docId "0" is the whiteboard. Its entries are told apart by pageId, not by
                    // index.
                    if ("0".equals(docModel.id)) {
                        if (docModel.pageInfoModel.pageIds != null && docModel.pageInfoModel.pageIds.length > 0) {
                            for (int j = 0; j < docModel.pageInfoModel.pageIds.length; j++) {
                                DocModel model = new DocModel();
                                model.index = j;
                                model.pageId = docModel.pageInfoModel.pageIds[j];
                                // The current whiteboard page is matched by the snapshot's pageId
                                // alone. Other documents' entries are not compared here.
                                if (docAllModel.pageId == model.pageId) {
                                    currIndex = listTemp.size();
                                }
                                fillDocModel(docAllModel, model, docModel, listTemp);
                                ++count;
                            }
                            // every whiteboard page was already counted above
                            continue;
                        } else {
                            // A whiteboard without pageIds still gets one entry, with pageId 0, so
                            // a snapshot pageId of 0 selects it.
                            DocModel model = new DocModel();
                            model.index = 0;
                            model.pageId = 0;
                            if (docAllModel.pageId == model.pageId) {
                                currIndex = listTemp.size();
                            }
                            fillDocModel(docAllModel, model, docModel, listTemp);
                        }
                    } else {
                        // Any other non-paged item gets one entry with pageId -1. Its current
                        // match uses docId and page 0.
                        DocModel model = new DocModel();
                        model.pageId = -1;
                        model.index = 0;
                        model.docId = docModel.id;

                        if (model.docId.equals(docAllModel.docId) && docAllModel.page == model.index) {
                            currIndex = listTemp.size();
                        }

                        fillDocModel(docAllModel, model, docModel, listTemp);
                    }
                    ++count;
                }
            }

            // The list is published before the index, so an index update never points into a list
            // that has not been published yet.
            docListSubject.setParameter(listTemp);

            // If no entry matched, the previous index is left as it was, even though the list
            // behind it has changed.
            if (currIndex >= 0) {
                pageIndexSubject.setParameter(currIndex);
            }
        }

        /**
         * Merges one batch of homework into the existing list in place, keeping the order set by
         * isBefore. Requires the target subject to hold a model with a non-null list.
         */
        private void applyHomeworkList(LPResHomeworkAllModel allModel) {
            if (allModel == null || allModel.getHomeworkModelList() == null) {
                return;
            }

            List<LPHomeworkModel> listTemp;
            // Without a search keyword the batch goes into the main list; with one it goes into
            // the search results.
            if (TextUtils.isEmpty(allModel.getSearchKeyword())) {
                listTemp = homeworkListSubject.getParameter().getHomeworkModelList();
            } else {
                listTemp = searchHomeworkListSubject.getParameter().getHomeworkModelList();
            }

            int count = 0;
            // Walks the existing list while count points at the next item of the batch. For
            // example, existing [a, c] and batch [a, b]: a equals a, so count becomes 1; c does
            // not precede b, so b is inserted at 1; count reaches 2 and the walk stops, giving [a,
            // b, c].
            for (int i = 0; i < listTemp.size(); i++) {
                if (count >= allModel.getHomeworkModelList().size()) {
                    break;
                }

                LPHomeworkModel model = listTemp.get(i);
                LPHomeworkModel newModel = allModel.getHomeworkModelList().get(count);
                // An item already at this spot is skipped, not added a second time. Only the item
                // at the current position is compared.
                if (model.getHomeworkId().equals(newModel.getHomeworkId())) {
                    count++;
                    continue;
                }
                // The existing item sorts first, so the walk moves on while the same batch item
                // waits.
                if (isBefore(model, newModel)) {
                    continue;
                }
                // The insert puts the batch item at i, and the next step of the loop compares the
                // shifted existing item with the next batch item.
                listTemp.add(i, allModel.getHomeworkModelList().get(count));
                count++;
            }
            // Batch items that sort after every existing item are appended in batch order.
            for (int i = count; i < allModel.getHomeworkModelList().size(); i++) {
                listTemp.add(listTemp.size(), allModel.getHomeworkModelList().get(i));
            }

            // The incoming model is published, carrying the merged list. Its other fields, such as
            // the total count, come from the batch rather than from the old value.
            allModel.setHomeworkModelList(listTemp);
            if (TextUtils.isEmpty(allModel.getSearchKeyword())) {
                homeworkListSubject.setParameter(allModel);
            } else {
                searchHomeworkListSubject.setParameter(allModel);
            }
        }

        /**
         * Fills the shared fields of a single-page entry and appends it. The caller must set index
         * and pageId first. page is taken from the list size before the add, which is the position
         * the entry lands at.
         */
        private void fillDocModel(LPResRoomDocAllModel docAllModel, DocModel model, LPDocumentModel docModel, List<DocModel> listTemp) {
            model.docId = docModel.id;
            model.page = listTemp.size();
            model.name = docModel.name;
            model.isHomework = docModel.isHomework;
            model.homeworkId = docModel.homeworkId;
            model.bindSource = docModel.bindSource;
            model.size = docModel.size;
            model.finderPath = docModel.finderPath;
            model.lastModified = docModel.lastModified;
            model.number = docModel.number;
            model.url = docModel.pageInfoModel.url;
            model.width = docModel.pageInfoModel.width;
            model.height = docModel.pageInfoModel.height;
            model.pptUrl = docModel.pptUrl;
            model.ext = docModel.ext;
            model.docExtraModel = docModel.extraModel;
            model.totalPage = 1;
            listTemp.add(model);
        }

        /**
         * Returns true when model1 sorts before model2. Items with bindSource 1 come first.
         * Between two of those, the older or equal lastModifiedTime comes first. Otherwise teacher
         * or assistant uploads come before others, and then the older time comes first. For
         * example, a student item versus a teacher item, both with bindSource 0, gives false.
         */
        private boolean isBefore(LPHomeworkModel model1, LPHomeworkModel model2) {
            boolean isSysSource = model2.getBindSource() == 1;
            boolean isTea2 = CommonUtils.isTeacherOrAssistant(model2.getUserModel().getUserType());

            boolean isSysSource1 = model1.getBindSource() == 1;
            boolean isTea1 = CommonUtils.isTeacherOrAssistant(model1.getUserModel().getUserType());

            // Exactly one of the two has bindSource 1, so that one wins regardless of time.
            if (isSysSource1 ^ isSysSource) {
                return isSysSource1;
            } else if (isSysSource) {
                // Equal times return true, so an existing item stays ahead of a new one with the
                // same time.
                return model1.getLastModifiedTime() <= model2.getLastModifiedTime();
            } else {
                if (isTea1 ^ isTea2) {
                    return isTea1;
                }
                return model1.getLastModifiedTime() <= model2.getLastModifiedTime();
            }
        }

        /**
         * Inserts one homework into the main list in sort order and republishes the same model
         * object. An id already present is ignored. The search results are not touched.
         */
        private void applyHomeworkAdd(LPHomeworkModel homeworkModel) {
            LPResHomeworkAllModel homeworkAllModel = homeworkListSubject.getParameter();
            for (LPHomeworkModel model : homeworkAllModel.getHomeworkModelList()) {
                if (TextUtils.equals(model.getHomeworkId(), homeworkModel.getHomeworkId())) {
                    return;
                }
            }
            // The new item goes before the first existing item that does not sort ahead of it. For
            // example, with two system items and then a student item, a new teacher item with
            // bindSource 0 lands at index 2.
            int index = -1;
            for (int i = 0; i < homeworkAllModel.getHomeworkModelList().size(); i++) {
                LPHomeworkModel model = homeworkAllModel.getHomeworkModelList().get(i);
                boolean isBefore = isBefore(model, homeworkModel);
                if (!isBefore) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                index = homeworkAllModel.getHomeworkModelList().size();
            }

            homeworkAllModel.getHomeworkModelList().add(index, homeworkModel);
            // The total is kept in step with the list by hand, since it is a separate field of the
            // model.
            homeworkAllModel.setTotalCount(homeworkAllModel.getTotalCount() + 1);
            homeworkListSubject.setParameter(homeworkAllModel);
        }

        /**
         * Removes the homework with the given id from both the main list and the search results.
         * Each list's total is decremented and republished only if an item was actually removed
         * there.
         */
        private void applyHomeworkDelete(LPResHomeworkDelModel homeworkDelModel) {
            LPResHomeworkAllModel allModel = homeworkListSubject.getParameter();
            boolean removed = false;
            for (LPHomeworkModel model : allModel.getHomeworkModelList()) {
                if (TextUtils.equals(model.getHomeworkId(), homeworkDelModel.getHomeworkId())) {
                    removed = allModel.getHomeworkModelList().remove(model);
                    // Leaving the for-each right after remove keeps the iterator from being used
                    // on the changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
            if (removed) {
                allModel.setTotalCount(allModel.getTotalCount() - 1);
                homeworkListSubject.setParameter(allModel);
            }
            // The search list is handled the same way, and separately, because the item may appear
            // in either list or in both.
            removed = false;
            allModel = searchHomeworkListSubject.getParameter();
            for (LPHomeworkModel model : allModel.getHomeworkModelList()) {
                if (TextUtils.equals(model.getHomeworkId(), homeworkDelModel.getHomeworkId())) {
                    removed = allModel.getHomeworkModelList().remove(model);
                    break;
                }
            }
            if (removed) {
                allModel.setTotalCount(allModel.getTotalCount() - 1);
                searchHomeworkListSubject.setParameter(allModel);
            }
        }

        /**
         * Appends the entries for one newly added document to a copy of the list and publishes it.
         * The current index is not changed, because new entries only go at the end.
         */
        private void applyDocAdd(LPResRoomDocAddModel docAddModel) {
            List<DocModel> listTemp = new ArrayList<>(docListSubject.getParameter());

            LPDocumentModel docModel = docAddModel.doc;

            // Without pageInfoModel, the pages come from pageList instead, with a width, height
            // and url for each page.
            if (docModel.pageInfoModel == null) {
                if (docModel.pageList != null && docModel.pageList.length > 0) {
                    for (int i = 0; i < docAddModel.doc.pageList.length; i++) {
                        DocModel model = new DocModel();
                        model.docId = docAddModel.doc.id;
                        model.number = docAddModel.doc.number;
                        model.name = docAddModel.doc.name;
                        model.page = listTemp.size();
                        model.index = i;
                        model.height = docAddModel.doc.pageList[i].height;
                        model.width = docAddModel.doc.pageList[i].width;
                        model.pptUrl = docAddModel.doc.pptUrl;
                        model.docExtraModel = docAddModel.doc.extraModel;
                        model.ext = docAddModel.doc.ext;
                        model.url = docAddModel.doc.pageList[i].url;
                        model.totalPage = docAddModel.doc.pageList.length;
                        listTemp.add(model);
                    }
                } else {
                    // A document with neither page source adds nothing, and nothing is published.
                    return;
                }
            } else {
                if (docModel.pageInfoModel.isDoc || docModel.pageInfoModel.isH5Doc) {
                    // As in applyDocList, an H5 document reporting no pages gets one entry, and
                    // the added model itself is changed.
                    if (docAddModel.doc.pageInfoModel.isH5Doc && docAddModel.doc.pageInfoModel.totalPages <= 0) {
                        docAddModel.doc.pageInfoModel.totalPages = 1;
                    }
                    for (int i = 0; i < docAddModel.doc.pageInfoModel.totalPages; i++) {
                        DocModel model = new DocModel();
                        model.docId = docAddModel.doc.id;
                        model.isHomework = docAddModel.doc.isHomework;
                        // homeworkId is copied only for homework documents, so other entries keep
                        // the DocModel default.
                        if (model.isHomework) {
                            model.homeworkId = docAddModel.doc.homeworkId;
                        }
                        model.isCloud = docAddModel.doc.isCloud;
                        model.isEnableRecord = docAddModel.doc.isEnableRecord == 1;
                        model.page = listTemp.size();
                        model.index = i;
                        model.name = docAddModel.doc.name;
                        model.width = docAddModel.doc.pageInfoModel.width;
                        model.height = docAddModel.doc.pageInfoModel.height;
                        model.pptUrl = docAddModel.doc.pptUrl;
                        model.docExtraModel = docAddModel.doc.extraModel;
                        model.ext = docAddModel.doc.ext;
                        if (docAddModel.doc.remarkInfo != null && docAddModel.doc.remarkInfo.size() > 0) {
                            model.remarkInfo = docAddModel.doc.remarkInfo.get(String.valueOf(i));
                        }
                        model.url = docAddModel.doc.pageInfoModel.urlPrefix + "_" + (i + 1) + ".png";
                        model.totalPage = docAddModel.doc.pageInfoModel.totalPages;
                        model.isH5Doc = docAddModel.doc.pageInfoModel.isH5Doc;
                        model.size = docAddModel.doc.size;
                        model.bindSource = docAddModel.doc.bindSource;
                        listTemp.add(model);
                    }
                } else {
                    DocModel model = new DocModel();
                    model.docId = docAddModel.doc.id;
                    model.isHomework = docAddModel.doc.isHomework;
                    if (model.isHomework) {
                        model.homeworkId = docAddModel.doc.homeworkId;
                    }
                    model.isCloud = docAddModel.doc.isCloud;
                    // A whiteboard entry added here takes its first pageId, or pageId 0 when it has
                    // no pageIds, as in the snapshot.
                    if ("0".equals(model.docId)) {
                        model.pageId = docAddModel.doc.pageInfoModel.pageIds != null && docAddModel.doc.pageInfoModel.pageIds.length > 0 ? docAddModel.doc.pageInfoModel.pageIds[0] : 0;
                    }
                    model.page = listTemp.size();
                    model.index = 0;
                    model.name = docAddModel.doc.name;
                    model.number = docAddModel.doc.number;
                    model.pptUrl = docAddModel.doc.pptUrl;
                    model.ext = docAddModel.doc.ext;
                    model.url = docAddModel.doc.pageInfoModel.url;
                    model.width = docAddModel.doc.pageInfoModel.width;
                    model.height = docAddModel.doc.pageInfoModel.height;
                    model.docExtraModel = docAddModel.doc.extraModel;
                    model.totalPage = 1;
                    model.size = docAddModel.doc.size;
                    model.bindSource = docAddModel.doc.bindSource;
                    listTemp.add(model);
                }
            }

            // Published as a new list object, so observers holding the old list do not see it
            // change.
            docListSubject.setParameter(listTemp);
        }

        /**
         * Removes every entry of the deleted document and renumbers the rest. If the current page
         * belonged to that document, the index is reset to 0; otherwise the index follows the
         * current entry to its new position.
         */
        private void applyDocDelete(LPResRoomDocDelModel docDelModel) {
            List<DocModel> listTemp = new ArrayList<>(docListSubject.getParameter());
            // With no valid current index, the method returns before removing anything, so the
            // deletion is not applied at all.
            if (pageIndexSubject.getParameter() < 0 || pageIndexSubject.getParameter() >= listTemp.size()) {
                return;
            }
            DocModel oldCurrModel = listTemp.get(pageIndexSubject.getParameter());

            boolean isCurrDocRemoved = false;

            // All pages of the document are removed, not just the first one, since the document
            // has one entry per page.
            for (Iterator<DocModel> iterator = listTemp.iterator(); iterator.hasNext(); ) {
                DocModel model = iterator.next();
                if (model.docId.equals(docDelModel.docId)) {
                    if (oldCurrModel.docId.equals(model.docId)) {
                        isCurrDocRemoved = true;
                    }
                    iterator.remove();
                }
            }

            if (isCurrDocRemoved) {
                // The reset to 0 is published before the shortened list.
                pageIndexSubject.setParameter(0);
            }

            // Positions after the removed pages shift down. For example, deleting a two-page
            // document at positions 1 and 2 moves position 3 to 1.
            for (int i = 0; i < listTemp.size(); i++) {
                listTemp.get(i).page = i;
            }

            docListSubject.setParameter(listTemp);

            // The current entry kept its object, so its renumbered page is its new position.
            if (!isCurrDocRemoved && oldCurrModel.page != pageIndexSubject.getParameter()) {
                pageIndexSubject.setParameter(oldCurrModel.page);
            }
        }

        /**
         * Finds the entry for the page the room switched to and publishes its position. If no
         * entry matches, nothing changes. It reads the subject's list without copying it, because
         * the list is not modified here.
         */
        private void applyPageChange(LPResRoomPageChangeModel pageChangeModel) {
            List<DocModel> listTemp = docListSubject.getParameter();
            for (int i = 0; i < listTemp.size(); i++) {
                DocModel model = listTemp.get(i);
                if ("0".equals(pageChangeModel.docId)) {
                    // Whiteboard pages match on pageId alone. Entries built by applyDocList for
                    // other items carry pageId -1, so a non-negative pageId can only match
                    // whiteboard entries from that list.
                    if (pageChangeModel.pageId == model.pageId) {
                        pageIndexSubject.setParameter(i);
                        return;
                    }
                } else {
                    // Document pages match on docId plus the page number within the document.
                    if (pageChangeModel.docId.equals(model.docId)) {
                        if (pageChangeModel.page == model.index) {
                            pageIndexSubject.setParameter(i);
                            return;
                        }
                    }
                }
            }
        }


        /**
         * Applies a document's page, step and scroll position update, and publishes the first
         * entry of that document to docModelSubject, even when neither side has an extra model.
         */
        private void applyDocUpdate(LPResRoomDocUpdateModel docUpdateModel) {
            List<DocModel> listTemp = docListSubject.getParameter();
            for (DocModel model : listTemp) {
                if (docUpdateModel.docId.equals(model.docId)) {
                    if (model.docExtraModel != null && docUpdateModel.docUpdateExtraModel != null) {
                        // Entries built together by applyDocList or applyDocAdd share one extra
                        // model object, so writing through the first entry is also seen by that
                        // document's other pages.
                        model.docExtraModel.page = docUpdateModel.docUpdateExtraModel.page;
                        model.docExtraModel.step = docUpdateModel.docUpdateExtraModel.step;
                        model.docExtraModel.scrollTop = docUpdateModel.docUpdateExtraModel.scrollTop;
                    }
                    docModelSubject.setParameter(model);
                    break;
                }
            }
        }

        /**
         * Inserts a new whiteboard page after the last of the leading whiteboard entries. It edits
         * the subject's own list in place and then republishes it. Events for other documents and
         * negative pageIds are ignored.
         */
        private void applyPageAdd(LPRoomDocPageModel docPageModel) {
            List<DocModel> listTemp = docListSubject.getParameter();

            if (listTemp.isEmpty()) {
                return;
            }

            if ("0".equals(docPageModel.docId)) {
                if (docPageModel.pageId < 0) {
                    return;
                }

                // Finds the last position in the leading run of docId "0". For example, [wb, wb,
                // doc] gives 1, so the new page goes to position 2 with index 2. If the list does
                // not start with a whiteboard entry, index stays 0.
                int index = 0;
                for (int i = 0; i < listTemp.size(); i++) {
                    if ("0".equals(listTemp.get(i).docId)) {
                        index = i;
                    } else {
                        break;
                    }
                }

                DocModel newModel = new DocModel();
                // Display fields are copied from the first entry, which the code expects to be a
                // whiteboard page.
                DocModel oldModel = listTemp.get(0);
                newModel.index = index + 1;
                newModel.docId = docPageModel.docId;
                newModel.pageId = docPageModel.pageId;
                newModel.name = oldModel.name;
                newModel.number = oldModel.number;
                newModel.url = oldModel.url;
                newModel.width = oldModel.width;
                newModel.height = oldModel.height;
                newModel.pptUrl = oldModel.pptUrl;
                newModel.ext = oldModel.ext;
                newModel.docExtraModel = oldModel.docExtraModel;

                listTemp.add(index + 1, newModel);

                // Positions after the insert shift up by one. The current index is not adjusted
                // here.
                for (int i = 0; i < listTemp.size(); i++) {
                    listTemp.get(i).page = i;
                }

                docListSubject.setParameter(listTemp);
            }
        }

        /**
         * Removes the first entry matching the event's docId and pageId, renumbers the rest and
         * keeps the index on the same entry when possible. If the current page was the one
         * removed, the index resets to 0.
         */
        private void applyPageRemove(LPRoomDocPageModel docPageModel) {
            List<DocModel> listTemp = new ArrayList<>(docListSubject.getParameter());
            if (listTemp.size() == 0) {
                return;
            }
            boolean isCurrPageRemoved = false;
            // The current entry is unknown when the index does not point into the list.
            int currIndex = pageIndexSubject.getParameter();
            DocModel oldCurrModel = currIndex >= 0 && currIndex < listTemp.size() ? listTemp.get(currIndex) : null;
            for (Iterator<DocModel> iterator = listTemp.iterator(); iterator.hasNext(); ) {
                DocModel model = iterator.next();
                // Only the first entry that matches both fields is removed.
                if (model.docId.equals(docPageModel.docId)) {
                    if (docPageModel.pageId == model.pageId) {
                        iterator.remove();
                        if (oldCurrModel != null && oldCurrModel.docId.equals(model.docId) && oldCurrModel.pageId == model.pageId) {
                            isCurrPageRemoved = true;
                        }
                        break;
                    }
                }
            }

            // Positions after the removed entry shift down by one.
            for (int i = 0; i < listTemp.size(); i++) {
                listTemp.get(i).page = i;
            }

            // The list is published before the index, so the index always refers to the new list.
            docListSubject.setParameter(listTemp);
            if (isCurrPageRemoved) {
                pageIndexSubject.setParameter(0);
            } else if (oldCurrModel != null) {
                // Finds the first entry with the current entry's docId and pageId, and publishes
                // its position in the shortened list.
                for (int i = 0; i < listTemp.size(); i++) {
                    if (oldCurrModel.docId.equals(listTemp.get(i).docId)) {
                        if (oldCurrModel.pageId == listTemp.get(i).pageId) {
                            pageIndexSubject.setParameter(i);
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Replaces a single-entry H5 document with one entry per page once its real page count is
     * known, and renumbers every entry. If the index was 0, it is moved to the page the last
     * snapshot marked as current. This runs only on the inner thread, through MSG_EXPAND_DOC.
     */
    private void expandDocPages(String docId, int totalPage) {
        List<DocModel> listTemp = new ArrayList<>(docListSubject.getParameter());
        List<DocModel> newListTemp = new ArrayList<>();
        // Only a current index of 0 is open to being replaced below; any other value is kept as it
        // is.
        int newIndex = pageIndexSubject.getParameter();

        for (DocModel model1 : listTemp) {
            // Only an H5 entry of this document that has not been expanded yet, with totalPage 1
            // or less, is replaced. A second expand of the same document therefore leaves it
            // alone.
            if (model1.isH5Doc && model1.docId.equals(docId) && model1.totalPage <= 1) {
                // The count is set on the source entry before the copies are made from it. A
                // totalPage of 0 or less makes no copies, so the document's entry is dropped.
                model1.totalPage = totalPage;
                for (int k = 0; k < totalPage; k++) {
                    try {
                        DocModel model = (DocModel) model1.clone();
                        model.page = newListTemp.size();
                        model.index = k;
                        newListTemp.add(model);
                        // Example: list [whiteboard, d], snapshot d page 2, index 0, totalPage 3.
                        // The copies of d land at positions 1 to 3, and index 2 sits at position
                        // 3, so the new index becomes 3.
                        if (docListModel != null && docListModel.docId.equals(model.docId) && docListModel.page == model.index && newIndex == 0) {
                            newIndex = model.page;
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                        // A failed copy stops this document's remaining pages. Copies already made
                        // are kept.
                        break;
                    }
                }
            } else {
                model1.page = newListTemp.size();
                newListTemp.add(model1);
                // Entries that are not expanded keep their object but are renumbered to their new
                // position.
                if (docListModel != null && docListModel.docId.equals(model1.docId) && docListModel.page == model1.index && newIndex == 0) {
                    newIndex = model1.page;
                }
            }
        }
        docListSubject.setParameter(newListTemp);
        // The index is published only when it changed, after the new list has been published.
        if (newIndex != pageIndexSubject.getParameter()) {
            pageIndexSubject.setParameter(newIndex);
        }
    }

    /**
     * Each enqueue method below wraps its event in a Message and appends it. The event is applied
     * later on the inner thread, in arrival order.
     */
    public void enqueueRemovePage(LPRoomDocPageModel model) {
        Message message = new Message();
        message.what = InnerThread.MSG_REMOVE_PAGE;
        message.docPageModel = model;
        messageQueue.offer(message);
    }

    /**
     * docId and totalPage travel in plain fields, since this event has no model object of its own.
     */
    public void enqueueExpandDoc(String docId, int totalPage) {
        Message message = new Message();
        message.what = InnerThread.MSG_EXPAND_DOC;
        message.docId = docId;
        message.totalPage = totalPage;
        messageQueue.offer(message);
    }

    public void enqueueAddDoc(LPResRoomDocAddModel docAddModel) {
        Message message = new Message();
        message.what = InnerThread.MSG_ADD_DOC;
        message.docAddModel = docAddModel;
        messageQueue.offer(message);
    }

    public void enqueueAddHomework(LPHomeworkModel homeworkModel) {
        Message message = new Message();
        message.what = InnerThread.MSG_ADD_HOMEWORK;
        message.homeworkModel = homeworkModel;
        messageQueue.offer(message);
    }

    public void enqueueDelDoc(LPResRoomDocDelModel docDelModel) {
        Message message = new Message();
        message.what = InnerThread.MSG_DEL_DOC;
        message.docDelModel = docDelModel;
        messageQueue.offer(message);
    }

    public void enqueueDelHomework(LPResHomeworkDelModel homeworkDelModel) {
        Message message = new Message();
        message.what = InnerThread.MSG_DEL_HOMEWORK;
        message.homeworkDelModel = homeworkDelModel;
        messageQueue.offer(message);
    }

    /**
     * A full snapshot queued behind earlier events, so incremental changes queued before it are
     * applied first and then replaced by it.
     */
    public void enqueueAllDocs(LPResRoomDocAllModel docAllModel) {
        Message message = new Message();
        message.what = InnerThread.MSG_ALL_DOCS;
        message.docAllModel = docAllModel;
        messageQueue.offer(message);
    }

    public void enqueueAllHomework(LPResHomeworkAllModel homeworkAllModel) {
        Message message = new Message();
        message.what = InnerThread.MSG_ALL_HOMEWORK;
        message.homeworkAllModel = homeworkAllModel;
        messageQueue.offer(message);
    }

    public void enqueuePageChange(LPResRoomPageChangeModel model) {
        Message message = new Message();
        message.what = InnerThread.MSG_PAGE_CHANGE;
        message.pageChangeModel = model;
        messageQueue.offer(message);
    }

    public void enqueueDocUpdate(LPResRoomDocUpdateModel docUpdateModel) {
        Message message = new Message();
        message.what = InnerThread.MSG_DOC_UPDATE;
        message.docUpdateModel = docUpdateModel;
        messageQueue.offer(message);
    }

    /**
     * Only whiteboard page events have an effect once applied, as applyPageAdd ignores all others.
     */
    public void enqueueAddPage(LPRoomDocPageModel model) {
        Message message = new Message();
        message.what = InnerThread.MSG_ADD_PAGE;
        message.docPageModel = model;
        messageQueue.offer(message);
    }

}
