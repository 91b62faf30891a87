/*
 * Plain model of one whiteboard shape with its geometry, text and styling; coordinates, sizes and
 * line widths are kept as strings, and only the two alphas are boxed Floats that may be null.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.playback.context.PBConstants;

public class LPShapeModel extends LPDataModel {

    public String id;

    public int dashType;

    public String number;

    public String userName;

    public int index;

    public String x;

    public String userNumber;

    public String height;

    public String y;

    public int encodeType;

    public String text;

    public String strokeStyle;

    public String fillStyle;

    public String lineWidth;

    public String width;

    public String textAlign;

    public String textBaseline;

    public PBConstants.ShapeType name;

    public boolean autoClosePath;

    public boolean smooth;

    public String thickness;

    public String fontFamily;

    public String points;

    public String endX;

    public String fontSize;

    public String endY;

    public Float strokeAlpha;

    public Float fillAlpha;

    /**
     * Identity is the pair of id and index, so the same id at another index counts as a different
     * shape; the argument's id must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LPShapeModel) {
            LPShapeModel tempObj = (LPShapeModel) obj;
            return tempObj.id.equals(this.id) && tempObj.index == (this.index);

        } else {
            return false;
        }
    }

    /**
     * A coordinate pair kept as strings, matching the parent's x and y.
     */
    public static class ShapePoint {

        public ShapePoint(String x, String y) {
            this.x = x;
            this.y = y;
        }

        public String x, y;
    }
}
