/*
 * Gson-mapped whiteboard shape. One class carries the fields of every shape kind, and name holds
 * the ShapeType that says which kind this is. Fields that belong to other kinds stay at their
 * null, 0 or false defaults. Coordinates, sizes, widths and font size are kept as strings exactly
 * as they arrive, so the caller must parse them to numbers.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPConstants.ShapeType;
import com.google.gson.annotations.SerializedName;

public class LPShapeModel extends LPDataModel {
    @SerializedName("smooth")
    public boolean smooth;
    @SerializedName("id")
    public String id;
    @SerializedName("number")
    public String number;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("x")
    public String x;
    @SerializedName("y")
    public String y;
    @SerializedName("line_width")
    public String lineWidth;
    @SerializedName("stroke_style")
    public String strokeStyle;
    /**
     * Boxed Float, so a missing stroke alpha stays null and can be told apart from an explicit 0.
     */
    @SerializedName("stroke_alpha")
    public Float strokeAlpha;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("dash_type")
    public int dashType;
    @SerializedName("name")
    public LPConstants.ShapeType name;
    @SerializedName("auto_close_path")
    public boolean autoClosePath;
    /**
     * Boxed like strokeAlpha, so null means the JSON carried no fill alpha.
     */
    @SerializedName("fill_alpha")
    public Float fillAlpha;
    @SerializedName("fill_style")
    public String fillStyle;
    @SerializedName("encode_type")
    public int encodeType;
    /**
     * The whole point list is held as one string and is never parsed in this class.
     */
    @SerializedName("points")
    public String points;
    @SerializedName("rotate")
    public float rotate;
    @SerializedName("font_size")
    public String fontSize;
    @SerializedName("font_family")
    public String fontFamily;
    @SerializedName("font_italic")
    public boolean fontItalic;
    @SerializedName("font_weight")
    public boolean fontWeight;
    @SerializedName("max_width")
    public float maxWidth;
    @SerializedName("text")
    public String text;
    @SerializedName("url")
    public String url;
    @SerializedName("ratio")
    public float ratio;
    @SerializedName("width")
    public String width;
    @SerializedName("height")
    public String height;
    @SerializedName("thickness")
    public String thickness;
    @SerializedName("end_x")
    public String endX;
    @SerializedName("end_y")
    public String endY;
    @SerializedName("index")
    public int index;
    /**
     * An int rather than a boolean, so callers compare it against numbers; it reads 0 when the key
     * is absent.
     */
    @SerializedName("is_end")
    public int isEnd;
    /**
     * One x/y pair, kept as strings like the shape's own coordinates; the only constructor takes
     * both values.
     */
    public static class ShapePoint {
        public ShapePoint(String x, String y) {
            this.x = x;
            this.y = y;
        }

        @SerializedName("x")
        public String x;
        @SerializedName("y")
        public String y;
    }
}
