/*
 * Turns one shape record into a drawable shape object scaled to the display. getShapeFromModel
 * picks a branch by the record's shape name, builds a Paint from the record's string fields (line
 * width, colors, alphas, font size), creates the matching shape, and places it by multiplying
 * model coordinates by the ratios and adding the offsets. Pen shapes get their position and point
 * list in a second step after the switch, with points decoded either from a packed encoding or
 * from JSON. Parse errors are printed, and whatever shape was built so far is returned with the
 * record's id and number copied on.
 */
package com.baijiayun.playback.ppt.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.baijiayun.livecore.PointsCodec;
import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.ppt.shape.Arrow;
import com.baijiayun.playback.ppt.shape.Dot;
import com.baijiayun.playback.ppt.shape.Ellipse;
import com.baijiayun.playback.ppt.shape.Pen;
import com.baijiayun.playback.ppt.shape.Rectangle;
import com.baijiayun.playback.ppt.shape.Shape2;
import com.baijiayun.playback.ppt.shape.TextShape2;
import com.baijiayun.playback.util.PBJsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 转换工具类
 */
@SuppressLint("DefaultLocale")
public class LPShapeConverter {


    /**
     * 数字取四位小数
     *
     * @param numerator   分子
     * @param denominator 分母
     */
    private static String getFormattedRatio(int numerator, int denominator) {
        // Float division gives four decimals, e.g. 1 and 3 give "0.3333"; a zero denominator gives
        // Infinity or NaN rather than an exception.
        return String.format("%.4f", (float) numerator / (float) denominator);
    }

    /**
     * 颜色值转十六进制字符串
     *
     * @param color int
     */
    private static String getColorHex(int color) {
        // "%x" prints all eight hex digits for a color with a full alpha byte, and substring(2)
        // drops that alpha, e.g. 0xFF112233 gives "ff112233" and then "#112233".
        return "#" + String.format("%x", color).substring(2);
    }


    /**
     * 原始图形数据 ==> 计算所得坐标 ==> 图形
     *
     * @param lpShapeModel 原始图形数据
     * @param ratioX       x轴缩放参数
     * @param ratioY       y轴缩放系数
     * @param leftoffset   x轴偏移
     * @param topoffset    y轴偏移
     * @return 图形
     */
    public static Shape2 getShapeFromModel(LPShapeModel lpShapeModel, int ratioX, int ratioY, int leftoffset, int topoffset) {

        // The switch below would throw on a null enum, so a missing name returns null early, as
        // does a missing number, since number is copied onto every result.
        if (lpShapeModel == null || lpShapeModel.name == null || lpShapeModel.number == null) {
            return null;
        }

        //声明画笔
        Paint paint = new Paint();

        //虚线
        if (lpShapeModel.dashType == 1 && lpShapeModel.fillAlpha == 0) {
            // The dash pattern is 10 px on and 10 px off from phase 0, and it applies only to
            // unfilled shapes with dashType 1.
            paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        }

        //分类构建图形
        Shape2 result = null;
        // built is declared outside the try so the catch block can still return a shape that
        // failed partway through setup.
        Shape2 built = null;
        try {
            // Any name other than Doodle, Rect, Arrow, Point, Oval or Text leaves built null, so
            // the method returns null.
            switch (lpShapeModel.name) {

                case Doodle:

                    // x and y are parsed later in the Pen step after the switch, so empty values
                    // are rejected here and not left to the exception handler.
                    if (TextUtils.isEmpty(lpShapeModel.x) || TextUtils.isEmpty(lpShapeModel.y)) {
                        return null;
                    }

                    paint.setAntiAlias(true);
                    paint.setDither(true);

                    // brush stays null unless the path is auto-closed and has a nonzero fill
                    // alpha, so an open pen is drawn as stroke only.
                    Paint brush = null;
                    //下面是两套笔
                    if (lpShapeModel.autoClosePath) {

                        // In this branch lineWidth is set on both the stroke paint and the fill
                        // brush.
                        paint.setStyle(Paint.Style.STROKE);
                        // An unparsable lineWidth throws before built is set, so the outer catch
                        // returns null for this record.
                        paint.setStrokeWidth(Float.parseFloat(lpShapeModel.lineWidth));

                        try {
                            if (!TextUtils.isEmpty(lpShapeModel.strokeStyle))
                                paint.setColor(Color.parseColor(lpShapeModel.strokeStyle));
                        } catch (IllegalArgumentException e) {
                            // An unparsable strokeStyle falls back to fully transparent; an empty
                            // one leaves the new Paint's default color.
                            paint.setColor(Color.parseColor("#00000000"));
                            e.printStackTrace();
                        }

                        if (lpShapeModel.strokeAlpha != null) {
                            // strokeAlpha is a 0 to 1 fraction scaled to 0 to 255 and truncated,
                            // e.g. 0.5 gives 127; it is set after the color so it replaces that
                            // color's alpha.
                            paint.setAlpha((int) (0XFF * lpShapeModel.strokeAlpha));
                        }

                        // fillStyle is parsed here outside the inner try, so a bad fill color goes
                        // to the outer catch and, with built still null, the record yields null.
                        if (lpShapeModel.fillAlpha != 0) {
                            brush = new Paint();
                            brush.setStyle(Paint.Style.FILL);
                            brush.setStrokeWidth(Float.parseFloat(lpShapeModel.lineWidth));
                            brush.setAntiAlias(true);
                            brush.setDither(true);
                            // setAlpha after setColor so the fill alpha replaces the alpha of
                            // fillStyle.
                            brush.setColor(Color.parseColor(lpShapeModel.fillStyle));
                            brush.setAlpha((int) (0XFF * lpShapeModel.fillAlpha));
                        }

                    } else {
                        // Open paths get the same stroke setup as the closed branch but no fill
                        // brush.
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(Float.parseFloat(lpShapeModel.lineWidth));

                        try {
                            if (!TextUtils.isEmpty(lpShapeModel.strokeStyle))
                                paint.setColor(Color.parseColor(lpShapeModel.strokeStyle));
                        } catch (IllegalArgumentException e) {
                            paint.setColor(Color.parseColor("#00000000"));
                            e.printStackTrace();
                        }

                        if (lpShapeModel.strokeAlpha != null) {
                            paint.setAlpha((int) (0XFF * lpShapeModel.strokeAlpha));
                        }
                    }

                    // Position, points, index and smoothing are set on the pen after the switch,
                    // in the instanceof Pen block.
                    Pen pen = new Pen(paint, brush);

                    built = pen;
                    break;

                case Rect:

                    paint.setAntiAlias(true);
                    paint.setDither(true);

                    if (lpShapeModel.strokeAlpha != null) {
                        paint.setAlpha(0);
                    }

                    paint.setStrokeWidth(Float.parseFloat(lpShapeModel.lineWidth));

                    try {
                        paint.setColor(Color.parseColor(lpShapeModel.strokeStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }

                    // The rectangle receives the raw fill style and alpha, and the stroke width is
                    // passed again apart from the paint.
                    Rectangle rectangle = new Rectangle(paint, Float.parseFloat(lpShapeModel.lineWidth), lpShapeModel.fillStyle, lpShapeModel.fillAlpha);

                    // built is assigned before position and size are parsed, so a bad coordinate
                    // still returns the rectangle through the catch block.
                    built = rectangle;

                    // Example: x "0.25" with ratioX 800 and leftoffset 40 gives 0.25 * 800 + 40 =
                    // 240.
                    rectangle.setPosition(new PointF(Float.parseFloat(lpShapeModel.x) * (float) ratioX + (float) leftoffset, Float.parseFloat(lpShapeModel.y) * (float) ratioY + (float) topoffset));

                    // Width and height are scaled without offsets because they are extents, not
                    // positions, and are truncated to int.
                    rectangle.setWidth((int) (Float.parseFloat(lpShapeModel.width) * (float) ratioX));
                    rectangle.setHeight((int) (Float.parseFloat(lpShapeModel.height) * (float) ratioY));

                    break;

                case Arrow:

                    if (TextUtils.isEmpty(lpShapeModel.x) || TextUtils.isEmpty(lpShapeModel.y)) {
                        return null;
                    }

                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    // Arrow thickness is scaled by ratioX, so the line grows with the display
                    // width, and its color comes from fillStyle.
                    paint.setStrokeWidth(Float.parseFloat(lpShapeModel.thickness) * (float) ratioX);
                    try {
                        paint.setColor(Color.parseColor(lpShapeModel.fillStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }

                    Arrow arrow = new Arrow(paint);

                    built = arrow;

                    arrow.setPosition(new PointF(Float.parseFloat(lpShapeModel.x) * (float) ratioX + (float) leftoffset, Float.parseFloat(lpShapeModel.y) * (float) ratioY + (float) topoffset));
                    // The tip is truncated to int before the offset is added, e.g. endX "0.5" with
                    // ratioX 801 and leftoffset 40 gives 400 + 40 = 440.
                    arrow.setTipX((int) (Float.parseFloat(lpShapeModel.endX) * (float) ratioX) + leftoffset);
                    arrow.setTipY((int) (Float.parseFloat(lpShapeModel.endY) * (float) ratioY) + topoffset);
                    // computeWings runs only after the position and both tip coordinates have been
                    // set.
                    arrow.computeWings();

                    break;

                case Point:

                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    // Dots are always red, whatever colors the record holds.
                    paint.setColor(Color.RED);
                    Dot dot = new Dot(paint);

                    built = dot;

                    // x and y are not checked for emptiness here, so a parse error leaves the dot
                    // at its default position while it is still returned through the catch block.
                    dot.setPosition(new PointF(Float.parseFloat(lpShapeModel.x) * (float) ratioX + (float) leftoffset, Float.parseFloat(lpShapeModel.y) * (float) ratioY + (float) topoffset));

                    break;
                case Oval:

                    paint.setAntiAlias(true);
                    paint.setDither(true);

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(Float.parseFloat(lpShapeModel.lineWidth));

                    try {
                        if (!TextUtils.isEmpty(lpShapeModel.strokeStyle))
                            paint.setColor(Color.parseColor(lpShapeModel.strokeStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }

                    Paint paintFill1 = null;
                    // The fill paint is created only for a nonzero fill alpha, and in that case
                    // the outline also takes the fill color.
                    if (lpShapeModel.fillAlpha != 0) {
                        paintFill1 = new Paint();
                        paintFill1.setAntiAlias(true);
                        paintFill1.setDither(true);
                        // Alpha is set after setColor so the fill alpha is kept.
                        paintFill1.setStyle(Paint.Style.FILL);
                        paintFill1.setColor(Color.parseColor(lpShapeModel.fillStyle));
                        paintFill1.setAlpha((int) (lpShapeModel.fillAlpha * 0xFF));
                        paint.setColor(Color.parseColor(lpShapeModel.fillStyle));
                    }

                    Ellipse oval = new Ellipse(paint, paintFill1, Float.valueOf(lpShapeModel.lineWidth));
                    built = oval;

                    oval.setPosition(new PointF(Float.parseFloat(lpShapeModel.x) * (float) ratioX + (float) leftoffset, Float.parseFloat(lpShapeModel.y) * (float) ratioY + topoffset));

                    oval.width = (int) (Float.parseFloat(lpShapeModel.width) * (float) ratioX);
                    oval.height = (int) (Float.parseFloat(lpShapeModel.height) * (float) ratioY);

                    break;

                case Text:

                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    // Font size is scaled by ratioX only, so text size follows horizontal scaling.
                    paint.setTextSize(Float.parseFloat(lpShapeModel.fontSize) * (float) ratioX);

                    try {
                        paint.setColor(Color.parseColor(lpShapeModel.fillStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }

                    TextShape2 text = new TextShape2(paint);
                    built = text;

                    text.setPosition(new PointF(Float.parseFloat(lpShapeModel.x) * (float) ratioX + (float) leftoffset, Float.parseFloat(lpShapeModel.y) * (float) ratioY + (float) topoffset));

                    text.setText(lpShapeModel.text);

                    break;
                default:
                    break;
            }

            PointF pointF;
            // Only Pen shapes reach this step; every other shape was fully placed inside its own
            // branch.
            if (built instanceof Pen) {

                Pen pen1 = (Pen) built;
                pen1.setPosition(new PointF(Float.parseFloat(lpShapeModel.x) * (float) ratioX + (float) leftoffset, Float.parseFloat(lpShapeModel.y) * (float) ratioY + (float) topoffset));

                pen1.autoClosePath = lpShapeModel.autoClosePath;
                ArrayList<PointF> list = new ArrayList<>();
                ArrayList<PointF> pointList = new ArrayList<>();
                //encodeType 为 2 时点集为编码格式，否则为 json
                if (lpShapeModel.encodeType == 2) {
                    for (PointF pointF1 : PointsCodec.decode(lpShapeModel.points)) {
                        pointF = new PointF();
                        pointF.x = pointF1.x * (float) ratioX + leftoffset;
                        pointF.y = pointF1.y * (float) ratioY + topoffset;
                        list.add(pointF);
                        // Each scaled point is copied into pointList as a separate PointF, and
                        // pointList is what the pen receives.
                        pointList.add(new PointF(pointF.x, pointF.y));
                    }
                } else {
                    try {
                        // A JSON or number error stops the loop, and the pen keeps the points
                        // collected so far, possibly none.
                        ArrayList<LPShapeModel.ShapePoint> ssshapeP = PBJsonUtils.gson.fromJson(lpShapeModel.points, new TypeToken<ArrayList<LPShapeModel.ShapePoint>>() {}.getType());
                        for (LPShapeModel.ShapePoint points2 : ssshapeP) {
                            pointF = new PointF();
                            pointF.x = Float.parseFloat(points2.x) * (float) ratioX + leftoffset;
                            pointF.y = Float.parseFloat(points2.y) * (float) ratioY + topoffset;
                            list.add(pointF);
                            pointList.add(new PointF(pointF.x, pointF.y));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pen1.setPoints(pointList);
                pen1.index = lpShapeModel.index;
                pen1.setSmooth(lpShapeModel.smooth);

            }


            result = built;
        } catch (Exception e) {
            e.printStackTrace();
            // After an error the partly configured shape is returned rather than dropped, and null
            // is returned if no shape had been created yet.
            result = built;
        }
        if (result != null) {
            // id and number are copied only onto a non-null result, so callers can match the shape
            // to its record.
            result.id = lpShapeModel.id;
            result.number = lpShapeModel.number;
        }
        return result;
    }
}
