/*
 * Defines one drawing surface bound to a document id and page. It takes shape events either as
 * converted Shape objects or as raw LPShapeModel data, and reports the size and offsets used to
 * convert models into view coordinates. It also accepts display, touch and tool settings. The
 * nested listener interfaces carry page change and shape selection callbacks.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.photoview.OnViewTapListener;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

import java.util.List;

public interface Whiteboard {

    /**
     * Callbacks for page selection and for changes in animated (H5) pages, such as a finished page
     * change or a new page count.
     */
    interface OnPageSelectedListener {

        void onH5PageChangeFinish(LPAnimPPTPageChangeEndModel info);

        void onH5PageCountChange(String pptId, int pageCount);

        void onPageSelected(int page, String pptUrl);
    }

    interface onPageScrolledListener {
        void onPageScrolled();
    }

    interface OnShapeSelectedListener {
        void onShapeSelected(boolean showMenu);
    }

    String eraseShapes();

    int getCurrentHeight();

    /**
     * The dispatcher treats 0 as not measured yet and then sends raw models through the
     * onShapeModel and setShapeModels calls.
     */
    int getCurrentWidth();

    String getDocId();

    int getOffsetHeight();

    int getOffsetWidth();

    int getPage();

    boolean isShapeListEmpty();

    void onShapeAdd(Shape shape);

    void onShapeAll(List<Shape> shapeList);

    void onShapeAppend(DoodleShape shape, boolean isSmooth);

    void onShapeClear();

    void onShapeDelete(String shapeId);

    void onShapeModelAdd(LPShapeModel model);

    void onShapeModelAppend(LPShapeModel model);

    void onShapeModelAppend(List<LPShapeModel> modelList);

    void onShapeUpdate(Shape shape);

    void onShapesUpdate(List<Shape> shapeList);

    void resetDisplayRec(int width, int height);

    void setCustomShapeType(LPConstants.ShapeType shapeType);

    void setDoubleTapScaleEnable(boolean enable);

    void setFlipEnable(boolean flipEnable);

    void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener);

    void setOnShapeSelectedListener(OnShapeSelectedListener onShapeSelectedListener);

    void setOnViewTapListener(OnViewTapListener onViewTapListener);

    void setPPTAuth(boolean isPPTAuth);

    void setPPTEditMode(LPConstants.PPTEditMode editMode);

    void setPPTShowWay(LPConstants.LPPPTShowWay showWay);

    /**
     * Raw models for a board that has no size yet; the dispatcher calls this where a measured
     * board would get onShapeAll or onShapesUpdate.
     */
    void setShapeModels(List<LPShapeModel> models);

    void setShowPaintOwnerEnable(boolean showPainterName);

    void setTouchAble(boolean isTouchAble);

    void setZoomable(boolean canZoom);

    void destroy();
}
