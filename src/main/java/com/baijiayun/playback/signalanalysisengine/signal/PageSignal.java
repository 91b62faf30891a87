/*
 * Signal tagged with a document id, a page number and a page id; DocumentSignalSelector sets these
 * from message fields, and any it leaves unset stay null or 0.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

public class PageSignal extends Signal {
    private int pageId;
    private String docId;
    private int page;

    public PageSignal(String message, int timestamp, String messageType) {
        super(message, timestamp, messageType);
    }

    public int getPageId() {
        return pageId;
    }

    public String getDocId() {
        return docId;
    }

    public int getPage() {
        return page;
    }


    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
