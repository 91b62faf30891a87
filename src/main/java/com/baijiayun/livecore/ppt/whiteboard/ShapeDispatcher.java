/*
 * Routes whiteboard shape events from the ShapeVM receiver to the registered Whiteboard whose
 * document id and page match the event, and pushes drawing and interaction settings to every
 * registered board. Each shape handler first builds a lookup key: the event's docId, or in sbb
 * mode its layer, with layer "0" mapped to "s_0". It then selects a board into the shared
 * whiteboard field, and the rest of the handler reads that field. When the selected board's width
 * is 0, raw models are passed on; otherwise they are converted to Shape objects using the board's
 * size and offsets. In anim PPT mode only the first registered board is ever matched.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.photoview.OnViewTapListener;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShapeDispatcher implements ShapeVM.LPShapeReceiverListener {

    /**
     * Board picked by checkWbStatus or by the anim branches of the delete handlers; the shape
     * handlers read it right after selecting it, and onDestroy destroys it and sets it to null.
     */
    private Whiteboard whiteboard;
    /**
     * When true, matching only looks at index 0 of whiteboardList, and the flip, shape type, edit
     * mode and cache-clear operations do nothing.
     */
    private boolean isAnimPPTEnabled = false;
    /**
     * Kept so that addWhiteboard can give boards registered later the same setting.
     */
    private boolean isShowPaintOwnerEnable = false;
    private boolean isInSbbMode;//是否是sbb模式
    /**
     * Order matters: getPageIndex returns the first match, and anim mode only uses the element at
     * index 0.
     */
    private List<Whiteboard> whiteboardList = new ArrayList<>();

    public ShapeDispatcher() {
    }



    /**
     * Adds a single incoming stroke to the matching board, either as a raw model or as a converted
     * DoodleShape with its smooth flag; events for pages with no registered board are dropped.
     */
    @Override
    public void appendShape(LPResRoomShapeSingleModel lpResRoomShapeSingleModel) {
        String pptId = lpResRoomShapeSingleModel.docId;
        if (isInSbbMode) {
            pptId = lpResRoomShapeSingleModel.layer;
            // Example: layer "0" on page 2 is matched against a board with docId "s_0" and page 2,
            // while layer "3" is used unchanged.
            if ("0".equals(pptId)) {
                pptId = "s_0";
            }
        }

        if (!checkWbStatus(pptId, lpResRoomShapeSingleModel.page)) {
            return;
        }
        // A width of 0 means the board has no size yet, so the model cannot be scaled into view
        // coordinates and is handed over unconverted.
        if (whiteboard.getCurrentWidth() == 0) {
            whiteboard.onShapeModelAppend(lpResRoomShapeSingleModel.shape);
        } else {
            DoodleShape shape = (DoodleShape) LPShapeConverter.getShapeFromModel(lpResRoomShapeSingleModel.shape, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
            if (shape != null) {
                whiteboard.onShapeAppend(shape, lpResRoomShapeSingleModel.shape.smooth);
            }
        }
    }

    /**
     * Linear search returning the index of the first board whose docId and page both equal the
     * arguments. It returns -1 for an empty docId, a negative page, an empty list or no match.
     * Example: for boards [("a",0), ("a",1)], the call ("a",1) returns 1.
     */
    private int getPageIndex(String docId, int page) {
        if (TextUtils.isEmpty(docId) || page < 0 || whiteboardList.isEmpty()) {
            return -1;
        }
        int findIndex = 0;
        for (Whiteboard whiteboard : whiteboardList) {
            if (docId.equals(whiteboard.getDocId()) && page == whiteboard.getPage()) {
                return findIndex;
            }
            findIndex++;
        }
        return -1;
    }

    /**
     * 选中与 docId 和 page 对应的白板，返回是否匹配
     */
    private boolean checkWbStatus(String docId, int page) {
        if (whiteboardList.isEmpty()) {
            return false;
        }
        // In normal mode the board can sit anywhere in the list; the shared field changes only
        // when a match is found.
        if (!isAnimPPTEnabled) {
            int findIndex = getPageIndex(docId, page);
            if (findIndex < 0) {
                return false;
            }
            whiteboard = whiteboardList.get(findIndex);
            return true;
        }
        // In anim mode the first board is selected even when it does not match, so the shared
        // field changes even if false is returned.
        whiteboard = whiteboardList.get(0);
        return docId != null && docId.equals(whiteboard.getDocId()) && page == whiteboard.getPage();
    }

    /**
     * The stored show-owner flag is applied before the board joins the list, so new boards agree
     * with boards added earlier.
     */
    public void addWhiteboard(Whiteboard whiteboard) {
        whiteboard.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        whiteboardList.add(whiteboard);
    }

    public void clearWhiteboardList() {
        whiteboardList.clear();
    }

    /**
     * Does nothing in anim mode; otherwise every board gets the same flip setting.
     */
    public void changePPTFlipEnable(boolean flipEnable) {
        if (isAnimPPTEnabled || whiteboardList == null || whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setFlipEnable(flipEnable);
        }
    }

    /**
     * Clears every shape from the first board matching the delete event. In sbb mode the match
     * uses the layer (with "0" as "s_0"), in normal mode the docId, and in anim mode only the
     * first board is checked.
     */
    @Override
    public void deleteAllShape(LPResRoomShapeDelModel lpResRoomShapeDelModel) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        if (isInSbbMode) {
            for (Whiteboard whiteboard : whiteboardList) {
                String pptId = lpResRoomShapeDelModel.layer;
                if ("0".equals(pptId)) {
                    pptId = "s_0";
                }
                if (!TextUtils.isEmpty(whiteboard.getDocId()) && whiteboard.getDocId().equals(pptId) && whiteboard.getPage() == lpResRoomShapeDelModel.page) {
                    whiteboard.onShapeClear();
                    break;
                }
            }
            return;
        }

        if (!isAnimPPTEnabled) {
            for (Whiteboard whiteboard : whiteboardList) {
                if (!TextUtils.isEmpty(whiteboard.getDocId()) && whiteboard.getDocId().equals(lpResRoomShapeDelModel.docId) && whiteboard.getPage() == lpResRoomShapeDelModel.page) {
                    whiteboard.onShapeClear();
                    break;
                }
            }
        } else {
            // This also reassigns the shared whiteboard field, just as checkWbStatus does.
            whiteboard = whiteboardList.get(0);
            if (lpResRoomShapeDelModel.docId != null && lpResRoomShapeDelModel.docId.equals(whiteboard.getDocId()) && lpResRoomShapeDelModel.page == whiteboard.getPage()) {
                whiteboard.onShapeClear();
            }
        }
    }

    /**
     * Clears shapes on every registered board regardless of doc or page, but does nothing in anim
     * mode.
     */
    @Override
    public void deleteAllShape(LPMockClearCacheModel lpMockClearCacheModel) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        if (!isAnimPPTEnabled) {
            for (Whiteboard whiteboard : whiteboardList) {
                whiteboard.onShapeClear();
            }
        }
    }

    /**
     * Uses the same board routing as deleteAllShape, but removes only the shapes named by shapeId.
     */
    @Override
    public void deleteShape(LPResRoomShapeDelModel lpResRoomShapeDelModel) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        if (isInSbbMode) {
            for (Whiteboard whiteboard : whiteboardList) {
                String pptId = lpResRoomShapeDelModel.layer;
                if ("0".equals(pptId)) {
                    pptId = "s_0";
                }

                if (!TextUtils.isEmpty(whiteboard.getDocId()) && whiteboard.getDocId().equals(pptId) && whiteboard.getPage() == lpResRoomShapeDelModel.page) {
                    // 从白板中删除画笔
                    deleteShape(whiteboard, lpResRoomShapeDelModel.shapeId);
                    break;
                }
            }
            return;
        }

        if (!isAnimPPTEnabled) {
            for (Whiteboard whiteboard : whiteboardList) {
                if (!TextUtils.isEmpty(whiteboard.getDocId()) && whiteboard.getDocId().equals(lpResRoomShapeDelModel.docId) && whiteboard.getPage() == lpResRoomShapeDelModel.page) {
                    // 从白板中删除画笔
                    deleteShape(whiteboard, lpResRoomShapeDelModel.shapeId);
                    break;
                }
            }
        } else {
            whiteboard = whiteboardList.get(0);
            if (lpResRoomShapeDelModel.docId != null && lpResRoomShapeDelModel.docId.equals(whiteboard.getDocId()) && lpResRoomShapeDelModel.page == whiteboard.getPage()) {
                // 从白板中删除画笔
                deleteShape(whiteboard, lpResRoomShapeDelModel.shapeId);
            }
        }
    }

    /**
     * shapeId may hold several ids separated by commas. Empty pieces are skipped, so "a,,b"
     * deletes "a" and then "b". A value without a comma is passed through unchanged.
     */
    private void deleteShape(Whiteboard whiteboard, String shapeId) {
        if (shapeId.contains(",")) {
            String[] shapeIds = shapeId.split(",");
            for (String item : shapeIds) {
                if (!TextUtils.isEmpty(item)) {
                    whiteboard.onShapeDelete(item);
                }
            }
        } else {
            whiteboard.onShapeDelete(shapeId);
        }
    }

    /**
     * Full redraw for a page: shapeList replaces the board's shapes through onShapeAll, then each
     * entry of shapeAppendList is appended in order. A board with no size yet receives both lists
     * as raw models instead.
     */
    @Override
    public void drawAllShape(LPResRoomShapeMultipleModel lpResRoomShapeMultipleModel) {
        String pptId = lpResRoomShapeMultipleModel.docId;
        if (isInSbbMode) {
            pptId = lpResRoomShapeMultipleModel.layer;
            if ("0".equals(pptId)) {
                pptId = "s_0";
            }
        }

        if (!checkWbStatus(pptId, lpResRoomShapeMultipleModel.page)) {
            return;
        }

        List<Shape> shapeResult = new ArrayList<>();
        if (whiteboard.getCurrentWidth() == 0) {
            whiteboard.setShapeModels(lpResRoomShapeMultipleModel.shapeList);
            whiteboard.onShapeModelAppend(lpResRoomShapeMultipleModel.shapeAppendList);
        } else {
            if (lpResRoomShapeMultipleModel.shapeList != null) {
                String key = lpResRoomShapeMultipleModel.docId + lpResRoomShapeMultipleModel.page;
                for (LPShapeModel model : lpResRoomShapeMultipleModel.shapeList) {
                    Shape shape = LPShapeConverter.getShapeFromModel(model, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
                    if (shape != null) {
                        shapeResult.add(shape);
                    }
                }
                // onShapeAll is called only when shapeList is non-null. A non-null but empty list
                // still reaches onShapeAll, with an empty result. Models that convert to null are
                // left out.
                whiteboard.onShapeAll(shapeResult);
            }
            if (lpResRoomShapeMultipleModel.shapeAppendList != null) {
                for (LPShapeModel model : lpResRoomShapeMultipleModel.shapeAppendList) {
                    Shape shape = LPShapeConverter.getShapeFromModel(model, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
                    if (shape != null) {
                        // Appended models go through onShapeAppend, which takes a DoodleShape, so
                        // the converted shape is cast to that type.
                        whiteboard.onShapeAppend((DoodleShape) shape, model.smooth);
                    }
                }
            }
        }
    }

    /**
     * Returns the matching board's eraseShapes result, or "" when no board is registered for this
     * id and page.
     */
    public String eraseShapes(String pptId, int page) {
        int findIndex = getPageIndex(pptId, page);
        return findIndex >= 0 && whiteboardList.get(findIndex) != null ? whiteboardList.get(findIndex).eraseShapes() : "";
    }

    /**
     * Ends any touch in progress on every board; the cast requires each registered board to be a
     * WhiteboardView.
     */
    public void forceTouchEnd() {
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).touchEnd(null);
        }
    }

    /**
     * Uses the list's equals-based indexOf, so it returns -1 for a board that was never added or
     * has been removed.
     */
    public int getIndexOfWhiteboard(Object item) {
        return whiteboardList.indexOf(item);
    }

    public void invalidateCurrentPage() {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).invalidateTextBoundary();
        }
    }

    /**
     * Returns false when no board matches, so an unknown page is reported the same way as a page
     * that has shapes.
     */
    public boolean isShapeListEmpty(String pptId, int page) {
        int findIndex = getPageIndex(pptId, page);
        return findIndex >= 0 && whiteboardList.get(findIndex) != null ? whiteboardList.get(findIndex).isShapeListEmpty() : false;
    }

    /**
     * Destroys the selected board first, then every board in the list, and empties the list; the
     * dispatcher can be filled again with addWhiteboard.
     */
    public void onDestroy() {
        if (whiteboard != null) {
            whiteboard.destroy();
        }
        whiteboard = null;
        if (whiteboardList != null && !whiteboardList.isEmpty()) {
            for (Whiteboard whiteboard : whiteboardList) {
                whiteboard.destroy();
            }
            whiteboardList.clear();
        }
    }

    public void removeWhiteboard(Whiteboard item) {
        whiteboardList.remove(item);
    }

    /**
     * Passes the confirmed text for the given key to every WhiteboardView.
     */
    public void sendDrawTextConfirmed(String key, String text) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).sendDrawTextConfirmed(key, text);
        }
    }

    /**
     * Only affects how later events and settings are routed; no board is changed at the moment of
     * the call.
     */
    public void setAnimPPTEnabled(boolean isAnimPPTEnabled) {
        this.isAnimPPTEnabled = isAnimPPTEnabled;
    }

    public void setCustomShapeStrokeWidth(float width) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).setCustomShapeStrokeWidth(width);
        }
    }

    /**
     * Skipped in anim mode or when type is null, so a null never reaches the boards.
     */
    public void setCustomShapeType(LPConstants.ShapeType type) {
        if (isAnimPPTEnabled || whiteboardList == null || whiteboardList.isEmpty() || type == null) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setCustomShapeType(type);
        }
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setDoubleTapScaleEnable(enable);
        }
    }

    /**
     * While true, shape handlers match boards by the event's layer instead of its docId.
     */
    public void setIsInSbbMode(boolean isInSbbMode) {
        this.isInSbbMode = isInSbbMode;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        if (listener == null || whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setOnDoubleTapListener(listener);
        }
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        if (listener == null || whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setOnViewTapListener(listener);
        }
    }

    /**
     * Applied to every board, with no anim or empty-list guard.
     */
    public void setPPTAuth(boolean isPPTAuth) {
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setPPTAuth(isPPTAuth);
        }
    }

    public void setPPTEditMode(LPConstants.PPTEditMode pptEditMode) {
        if (isAnimPPTEnabled || whiteboardList == null || whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setPPTEditMode(pptEditMode);
        }
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        if (pptShowWay == null || whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setPPTShowWay(pptShowWay);
        }
    }

    public void setPaintColor(int color) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).setShapeColor(color);
        }
    }

    public void setPaintTextSize(int textSize) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).setPaintTextSize(textSize);
        }
    }

    public void setShapeStrokeWidth(float width) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).setShapeStrokeWidth(width);
        }
    }

    /**
     * Stored for future boards and also pushed to the current ones.
     */
    public void setShowPaintOwnerEnable(boolean isShowPaintOwnerEnable) {
        this.isShowPaintOwnerEnable = isShowPaintOwnerEnable;
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        }
    }

    public void setTouchAble(boolean isTouchAble) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setTouchAble(isTouchAble);
        }
    }

    /**
     * Once width is non-zero, the shape handlers take the conversion path for these boards instead
     * of passing raw models. resetDisplayRec is called after the new size is set.
     */
    public void setWhiteboardWidthAndHeight(int width, int height) {
        for (Whiteboard whiteboard : whiteboardList) {
            ((WhiteboardView) whiteboard).setCurrentWidth(width);
            ((WhiteboardView) whiteboard).setCurrentHeight(height);
            whiteboard.resetDisplayRec(width, height);
        }
    }

    public void setZoomable(boolean zoomable) {
        if (whiteboardList.isEmpty()) {
            return;
        }
        for (Whiteboard whiteboard : whiteboardList) {
            whiteboard.setZoomable(zoomable);
        }
    }

    /**
     * Replaces or updates the page's shapes: a board with no size yet gets the raw list through
     * setShapeModels, and a board with a size gets the converted shapes through onShapesUpdate.
     * Models that convert to null are dropped.
     */
    @Override
    public void updateShape(LPResRoomShapeMultipleModel lpResRoomShapeMultipleModel) {
        String pptId = lpResRoomShapeMultipleModel.docId;
        if (isInSbbMode) {
            pptId = lpResRoomShapeMultipleModel.layer;
            if ("0".equals(pptId)) {
                pptId = "s_0";
            }
        }

        if (checkWbStatus(pptId, lpResRoomShapeMultipleModel.page)) {
            if (whiteboard.getCurrentWidth() == 0) {
                whiteboard.setShapeModels(lpResRoomShapeMultipleModel.shapeList);
            } else {
                List<Shape> lpShapeModels = new ArrayList<>();
                for (LPShapeModel model : lpResRoomShapeMultipleModel.shapeList) {
                    Shape shape = LPShapeConverter.getShapeFromModel(model, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
                    if (shape != null) {
                        lpShapeModels.add(shape);
                    }
                }
                whiteboard.onShapesUpdate(lpShapeModels);
            }
        }
    }

    /**
     * Adds one shape through onShapeAdd or onShapeModelAdd, rather than the append calls used by
     * appendShape, so the converted shape is not cast to DoodleShape.
     */
    @Override
    public void updateShapeInfo(LPResRoomShapeSingleModel lpResRoomShapeSingleModel) {
        String pptId = lpResRoomShapeSingleModel.docId;
        if (isInSbbMode) {
            pptId = lpResRoomShapeSingleModel.layer;
            if ("0".equals(pptId)) {
                pptId = "s_0";
            }
        }

        if (!checkWbStatus(pptId, lpResRoomShapeSingleModel.page)) {
            return;
        }
        if (whiteboard.getCurrentWidth() == 0) {
            whiteboard.onShapeModelAdd(lpResRoomShapeSingleModel.shape);
        } else {
            Shape shape = LPShapeConverter.getShapeFromModel(lpResRoomShapeSingleModel.shape, whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), whiteboard.getOffsetWidth(), whiteboard.getOffsetHeight());
            if (shape != null) {
                whiteboard.onShapeAdd(shape);
            }
        }
    }
}
