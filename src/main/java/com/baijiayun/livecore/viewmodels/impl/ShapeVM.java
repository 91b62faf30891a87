/*
 * Defines how whiteboard code talks to the room's shape channel. Callers push changes through the
 * request and erase methods. Shapes coming back go to every LPShapeReceiverListener added with
 * addShapeReceiver until removeShapeReceiver drops it, while laser shapes have their own listener
 * slot. Most requests have a second form with an extra isUpdate flag.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;

/**
 * The whiteboard shapes of the room: requests go to the room server, and shapes received from it
 * reach every registered receiver.
 */
public interface ShapeVM {
    /**
     * Receivers must implement appending, deleting one shape, both clear-all forms and drawing a
     * whole set. updateShape and updateShapeInfo have empty defaults, so a receiver that ignores
     * updates need not override them.
     */
    interface LPShapeReceiverListener {
        void appendShape(LPResRoomShapeSingleModel shapeModel);

        default void updateShape(LPResRoomShapeMultipleModel shapeMultipleModel) {
        }

        default void updateShapeInfo(LPResRoomShapeSingleModel shapeModel) {
        }

        void deleteShape(LPResRoomShapeDelModel shapeDelModel);

        void deleteAllShape(LPResRoomShapeDelModel shapeDelModel);

        /**
         * A clear-all can also arrive as an LPMockClearCacheModel instead of a delete model, so a
         * receiver handles both overloads.
         */
        void deleteAllShape(LPMockClearCacheModel clearCacheModel);

        /**
         * drawAllShape takes the same multiple-shape model type that updateShape receives.
         */
        void drawAllShape(LPResRoomShapeMultipleModel shapeMultipleModel);
    }

    void destroy();


    /**
     * Unlike the other requests, adding a shape also carries an int duration.
     */
    void requestShapeAdd(LPResRoomShapeSingleModel shapeSingleModel, int duration);

    void requestShapeAppend(LPResRoomShapeSingleModel shapeSingleModel);

    void requestShapeUpdate(LPResRoomShapeSingleModel shapeSingleModel);

    void requestShapeLaserUpdate(LPResRoomShapeSingleModel shapeSingleModel);

    void requestShapeUpdate(LPResRoomShapeMultipleModel shapeMultipleModel);

    /**
     * A page is named by a slide id and a page index. The longer form further down adds an extra
     * string and the isUpdate flag.
     */
    void requestPageAllShape(String slideId, int pageIndex);

    void eraseAllShape();

    void eraseAllShape(LPResRoomShapeDelModel lpResRoomShapeDelModel, boolean forceUpdate);

    void eraseShape(LPResRoomShapeDelModel lpResRoomShapeDelModel, boolean isUpdate);

    void addShapeReceiver(LPShapeReceiverListener shapeReceiver);

    void removeShapeReceiver(LPShapeReceiverListener lpShapeReceiverListener);

    /**
     * Laser shapes go to this single listener, which is set apart from the receiver list.
     */
    void setLaserShapeListener(LPShapeReceiverListener laserShapeListener);

    int getDoodlePointsEncodeType();

    /**
     * Erases by slide id, page index and shape id, as an alternative to the model-based
     * eraseShape.
     */
    void eraseShapes(String slideId, int pageIndex, String shapeId);

    void eraseAllShape(String slideId, int pageIndex);

    void requestPageAllShape(String docId, int docPage, String extra, boolean isUpdate);

    void requestShapeLaserUpdate(LPResRoomShapeSingleModel shapeSingleModel, boolean isUpdate);

    void requestShapeUpdate(LPResRoomShapeSingleModel shapeSingleModel, boolean isUpdate);

    void requestShapeUpdate(LPResRoomShapeMultipleModel shapeMultipleModel, boolean isUpdate);

    void requestShapeAdd(LPResRoomShapeSingleModel shapeSingleModel, int duration, boolean isUpdate);

    void requestShapeAppend(LPResRoomShapeSingleModel shapeSingleModel, boolean isUpdate);
}
