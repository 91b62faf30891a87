/*
 * Immutable pair of a color value and the toolbar source that chose it, passed from the setting
 * popups to their onChangeColor callbacks.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.liveuibase.base.BaseUIConstant;

public class ColorSelectData {
    private BaseUIConstant.SelectSrc selectSrc;
    private int selectColor;

    public ColorSelectData(BaseUIConstant.SelectSrc selectSrc, int selectColor) {
        this.selectSrc = selectSrc;
        this.selectColor = selectColor;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public BaseUIConstant.SelectSrc getSelectSrc() {
        return selectSrc;
    }
}
