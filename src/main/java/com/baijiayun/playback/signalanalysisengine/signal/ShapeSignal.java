/*
 * Drawing signal carrying its document and page, shape id text, the number linking a shape_add to
 * its shape_append parts, an optional index and a public consumed flag that ShapeSignalSelector
 * sets while resolving adds.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

public class ShapeSignal extends Signal {
    private String docId;
    private int page;
    /**
     * For shape_del this is the raw comma-separated shape_id text; for shape_add and shape_append
     * it is the shape's id.
     */
    private String shapeIds;
    private String number;
    private int index;
    public boolean consumed;

    public ShapeSignal(String message, int timestamp, String messageType, int offsetMillisecond) {
        super(message, timestamp, messageType, offsetMillisecond);
    }

    public String getShapeIds() {
        return shapeIds;
    }

    public String getDocId() {
        return docId;
    }

    public String getNumber() {
        return number;
    }

    public int getPage() {
        return page;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setShapeIds(String shapeIds) {
        this.shapeIds = shapeIds;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
