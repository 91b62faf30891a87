/*
 * Applies whiteboard messages from the shape view model to one board, keeping only data whose
 * document id and page match the board's current ones. Add, append and update messages are
 * filtered and flattened into shape models. While the board's current width is zero, those models
 * are stored on the board unconverted. Otherwise they are converted with the board's width, height
 * and offsets into drawable shapes and passed to the matching callback. Deletes forward shape ids,
 * and clears call the board's clear callback.
 */
package com.baijiayun.playback.ppt;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;
import com.baijiayun.playback.ppt.shape.Shape2;
import com.baijiayun.playback.ppt.util.LPShapeConverter;
import com.baijiayun.playback.viewmodel.ShapeVM;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理类，设置收到白板消息后的响应事件
 */

public class ShapeReceiver implements ShapeVM.LPShapeReceiverListener {

    private Whiteboard board;

    public ShapeReceiver(Whiteboard board) {
        this.board = board;
    }

    /**
     * True unless the board exists and the message's document id and page both equal the board's;
     * a null board or a null document id counts as another page.
     */
    private boolean isOtherPage(LPResRoomShapeListModel wbData) {
        if (board != null && wbData.docId != null && wbData.docId.equals(board.getDocId()) && wbData.page == board.getPage()) {
            return false;
        }
        return true;
    }

    /**
     * Flattens the current page's messages into one list, taking both the single shape and the
     * shape list of a message when both are present.
     */
    private List<LPShapeModel> toShapeModels(List<LPResRoomShapeListModel> wbDataList) {
        List<LPShapeModel> shapeModels = new ArrayList<>();
        for (LPResRoomShapeListModel wbData : wbDataList) {
            if (isOtherPage(wbData)) {
                continue;
            }
            if (wbData.shape != null) {
                shapeModels.add(wbData.shape);
            }
            if (wbData.shapeList != null && wbData.shapeList.size() > 0) {
                shapeModels.addAll(wbData.shapeList);
            }
        }
        return shapeModels;
    }

    private List<Shape2> convertShapes(List<LPShapeModel> shapeModels) {
        List<Shape2> shapes = new ArrayList<>();
        for (LPShapeModel shapeModel : shapeModels) {
            // Conversion needs the board's current size and offsets; models the converter turns
            // into null are dropped.
            Shape2 shape = LPShapeConverter.getShapeFromModel(shapeModel, board.getCurrentWidth(), board.getCurrentHeight(), board.getOffsetWidth(), board.getOffsetHeight());
            if (shape != null) {
                shapes.add(shape);
            }
        }
        return shapes;
    }

    /**
     * When nothing survives filtering or conversion the add callback is skipped, though a
     * zero-width board still receives the empty model list.
     */
    @Override
    public void addShape(List<LPResRoomShapeListModel> wbDataList) {
        List<LPShapeModel> shapeModels = toShapeModels(wbDataList);
        if (board.getCurrentWidth() == 0) {
            board.setShapeModels(shapeModels);
        } else {
            List<Shape2> shapes = convertShapes(shapeModels);
            if (!shapes.isEmpty()) {
                board.onShapeAdd(shapes);
            }
        }
    }

    @Override
    public void appendShape(List<LPResRoomShapeListModel> wbDataList) {
        List<LPShapeModel> shapeModels = toShapeModels(wbDataList);
        if (board.getCurrentWidth() == 0) {
            board.setShapeAppendModels(shapeModels);
        } else {
            List<Shape2> shapes = convertShapes(shapeModels);
            if (!shapes.isEmpty()) {
                board.onShapeAppend(shapes);
            }
        }
    }

    @Override
    public void deleteAllShape(LPMockClearCacheModel wbData) {
        if (board == null) {
            return;
        }
        board.onShapeClear();
    }

    /**
     * Ids are not filtered by page. A comma-joined id such as "a,,b" yields "a" and "b", skipping
     * empty pieces; an id without a comma is passed on as is.
     */
    @Override
    public void deleteShape(List<LPResRoomShapeListModel> wbDataList) {
        List<String> ids = new ArrayList<>();
        for (LPResRoomShapeListModel wbData : wbDataList) {
            if (wbData.shapeId.contains(",")) {
                String[] splitIds = wbData.shapeId.split(",");
                for (String splitId : splitIds) {
                    if (!TextUtils.isEmpty(splitId)) {
                        ids.add(splitId);
                    }
                }
            } else {
                ids.add(wbData.shapeId);
            }
        }
        board.onShapeDelete(ids);
    }

    /**
     * As with add, a zero-width board receives the models through setShapeModels, the same setter
     * add uses, rather than through an update-specific one.
     */
    @Override
    public void updateShape(List<LPResRoomShapeListModel> wbDataList) {
        List<LPShapeModel> shapeModels = toShapeModels(wbDataList);
        if (board.getCurrentWidth() == 0) {
            board.setShapeModels(shapeModels);
        } else {
            List<Shape2> shapes = convertShapes(shapeModels);
            if (!shapes.isEmpty()) {
                board.onShapeUpdate(shapes);
            }
        }
    }

    /**
     * Unlike the clear-cache overload, this clear acts only when the message is for the board's
     * current document and page.
     */
    @Override
    public void deleteAllShape(LPResRoomShapeListModel wbData) {
        if (!isOtherPage(wbData)) {
            board.onShapeClear();
        }
    }
}
