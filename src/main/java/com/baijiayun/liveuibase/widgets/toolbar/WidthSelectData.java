/*
 * Holds a selection source and a float width, both set in the constructor and only read through
 * getters.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.liveuibase.base.BaseUIConstant;

public class WidthSelectData {
    private BaseUIConstant.SelectSrc selectSrc;
    /**
     * Kept as a float, so fractional widths are kept as they are.
     */
    private float width;

    public WidthSelectData(BaseUIConstant.SelectSrc selectSrc, float width) {
        this.selectSrc = selectSrc;
        this.width = width;
    }

    public BaseUIConstant.SelectSrc getSelectSrc() {
        return selectSrc;
    }

    public float getWidth() {
        return width;
    }
}
