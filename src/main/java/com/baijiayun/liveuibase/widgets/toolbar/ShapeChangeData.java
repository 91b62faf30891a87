/*
 * Carries a shape-tool change: the edit mode, optionally the source and shape type, and whether a
 * redraw is wanted. Only the invalidate flag can change after construction.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.base.BaseUIConstant;

public class ShapeChangeData {
    /**
     * Defaults to true, so a redraw is requested unless a caller clears it.
     */
    private boolean isNeedInvalidate = true;
    private BaseUIConstant.SelectSrc selectSrc;
    private LPConstants.PPTEditMode pptEditMode;
    private LPConstants.ShapeType shapeType;

    public ShapeChangeData(BaseUIConstant.SelectSrc selectSrc, LPConstants.PPTEditMode pptEditMode, LPConstants.ShapeType shapeType) {
        this.selectSrc = selectSrc;
        this.pptEditMode = pptEditMode;
        this.shapeType = shapeType;
    }

    /**
     * Mode-only form; the source and shape type stay null, so callers of their getters must handle
     * null.
     */
    public ShapeChangeData(LPConstants.PPTEditMode pptEditMode) {
        this.pptEditMode = pptEditMode;
    }

    public LPConstants.PPTEditMode getPptEditMode() {
        return pptEditMode;
    }

    public BaseUIConstant.SelectSrc getSelectSrc() {
        return selectSrc;
    }

    public LPConstants.ShapeType getShapeType() {
        return shapeType;
    }

    public boolean isNeedInvalidate() {
        return isNeedInvalidate;
    }

    public void setNeedInvalidate(boolean needInvalidate) {
        isNeedInvalidate = needInvalidate;
    }
}
