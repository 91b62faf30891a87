/*
 * Defines a whiteboard surface tied to one document page. It reports its page, document id and
 * sizes, and takes shape additions, updates, appends, deletions and clears. It can also resize its
 * display area to match a given PPT width and height.
 */
package com.baijiayun.playback.ppt;

import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.ppt.shape.Shape2;

import java.util.List;

public interface Whiteboard {
    int getPage();

    int getOffsetWidth();

    int getOffsetHeight();

    String getDocId();

    void onShapeDelete(List<String> models);

    void onShapeAdd(List<Shape2> models);

    void onShapeUpdate(List<Shape2> models);

    void onShapeAppend(List<Shape2> models);

    void onShapeClear();

    void destroy();

    void setShapeAppendModels(List<LPShapeModel> shapeAppendModels);

    void setShapeModels(List<LPShapeModel> shapeModels);

    void resetDisplayRec(int pptWidth, int pptHeight);

    public int getCurrentWidth();

    public int getCurrentHeight();

}
