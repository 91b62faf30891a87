/*
 * Contract for whiteboard shapes: start and destroy bracket its life, and requestPageAllShape asks
 * for every shape on one page of a document.
 */
package com.baijiayun.playback.viewmodel;

import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;

import java.util.List;

/**
 * 画笔的ViewModel
 */
public interface ShapeVM {
    void start();

    void destroy();

    void requestPageAllShape(String docId, int pageId);

    /**
     * Receives the shape messages of each batch, sorted by kind.
     */
    interface LPShapeReceiverListener {
        void addShape(List<LPResRoomShapeListModel> list);

        void appendShape(List<LPResRoomShapeListModel> list);

        void updateShape(List<LPResRoomShapeListModel> list);

        void deleteShape(List<LPResRoomShapeListModel> list);

        /**
         * Two overloads: one clears from a shape message, the other from an LPMockClearCacheModel.
         */
        void deleteAllShape(LPResRoomShapeListModel model);

        void deleteAllShape(LPMockClearCacheModel model);
    }
}
