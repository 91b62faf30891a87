/*
 * Maps whiteboard shape types to new shape objects, builds random nonce strings, and lazily
 * creates two shared dashed outline paints whose color can be changed in one place. The factory
 * passes the caller's paint straight into each shape constructor. The outline paints are static
 * singletons created on first request and recolored in place by setSelectedRectPaintColor, so any
 * reference obtained earlier also sees the new color. The two font flags are plain mutable statics
 * read and written by other code.
 */
package com.baijiayun.livecore.ppt.util;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.ETriangleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.OvalShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.SingleArrowShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.StraightLineShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;

import java.util.Random;

public class ShapeUtils {

    /**
     * Both are null until their getter is first called, then reused for the life of the process.
     */
    private static Paint mSelectedRectPaint, mTextEditPaint;

    /**
     * Outline and solid variants share a class and differ by a boolean fill flag, and only Rect
     * and Doodle receive strokeWidth. Any type without a case falls to the default branch, which
     * gives an unsmoothed DoodleShape with stroke width 0. A null shapeType throws
     * NullPointerException from the switch.
     */
    public static Shape createShape(LPConstants.ShapeType shapeType, Paint paint, float strokeWidth) {
        Shape shape;
        switch (shapeType) {
            case Text:
                shape = new TextShape(paint);
                break;
            case Rect:
                shape = new RectShape(paint, strokeWidth);
                break;
            case Point:
                shape = new LaserShape(paint);
                break;
            case Oval:
                shape = new OvalShape(paint, false);
                break;
            case Arrow:
                // Arrow and DoubleArrow both build a SingleArrowShape and differ only in the last
                // constructor flag.
                shape = new SingleArrowShape(paint, true, false);
                break;
            case Doodle:
                // Unlike the default branch, an explicit Doodle gets smoothing turned on and the
                // requested stroke width.
                shape = new DoodleShape(paint, null, strokeWidth);
                ((DoodleShape) shape).setSmooth(true);
                break;
            case RectSolid:
                shape = new RectShape(paint, true);
                break;
            case OvalSolid:
                shape = new OvalShape(paint, true);
                break;
            case Triangle:
                shape = new ETriangleShape(paint);
                break;
            case DoubleArrow:
                shape = new SingleArrowShape(paint, true, true);
                break;
            case TriangleSolid:
                shape = new ETriangleShape(paint, true);
                break;
            case StraightLine:
                shape = new StraightLineShape(paint);
                break;
            case Bitmap:
                shape = new BitmapShape(paint, 0);
                break;
            default:
                shape = new DoodleShape(paint, null, 0);
        }
        return shape;
    }

    /**
     * Layer-switch codes 0 to 3; nothing in this file reads them.
     */
    public final static int SWITCH_TO_UP_LAYER = 0;
    public final static int SWITCH_TO_DOWN_LAYER = 1;
    public final static int SWITCH_TO_TOP_LAYER = 2;
    public final static int SWITCH_TO_BOTTOM_LAYER = 3;

    /**
     * Each character is drawn uniformly from the 36-character alphabet, and nextInt(36) matches
     * its length, so indices stay within 0..35. A length of 0 returns an empty string.
     */
    private static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }

        return sb.toString();
    }

    /**
     * 生成随机串
     */
    public static String generateNonceStr() {
        // For example, 7 random characters followed by the decimal millisecond clock. Two calls in
        // the same millisecond differ only by the random prefix.
        return getRandomString(7) + System.currentTimeMillis();
    }


    /**
     * Shared by both outline paints. The getters call setAlpha(0xFF) after setColor, so a newly
     * built outline is opaque. A later setSelectedRectPaintColor call applies the given color
     * including its own alpha.
     */
    private static int mSelectedRectPaintColor = Color.parseColor("#4D000000");

    public static Paint getSelectedRectPaint() {
        if (mSelectedRectPaint == null) {
            mSelectedRectPaint = new Paint();
            mSelectedRectPaint.setAntiAlias(true);
            mSelectedRectPaint.setDither(true);
            mSelectedRectPaint.setColor(mSelectedRectPaintColor);
            mSelectedRectPaint.setStrokeWidth(2);
            mSelectedRectPaint.setStyle(Paint.Style.STROKE);
            mSelectedRectPaint.setAlpha(0XFF);
            // The dash pattern is 5 px drawn, 5 px gap, starting at phase 0.
            mSelectedRectPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));//线宽,间隔;
        }

        return mSelectedRectPaint;
    }

    /**
     * Built with the same settings as the selected-rect paint but kept as a separate instance, so
     * style changes to one do not reach the other.
     */
    public static Paint getTextEditPaint() {
        if (mTextEditPaint == null) {
            mTextEditPaint = new Paint();
            mTextEditPaint.setAntiAlias(true);
            mTextEditPaint.setDither(true);
            mTextEditPaint.setColor(mSelectedRectPaintColor);
            mTextEditPaint.setStrokeWidth(2);
            mTextEditPaint.setStyle(Paint.Style.STROKE);
            mTextEditPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));//线宽,间隔;
            mTextEditPaint.setAlpha(0XFF);
        }

        return mTextEditPaint;
    }

    /**
     * Stores the color for paints not yet created and recolors any that already exist, so both
     * outlines stay in step.
     */
    public static void setSelectedRectPaintColor(int color) {
        mSelectedRectPaintColor = color;
        if (null != mSelectedRectPaint) {
            mSelectedRectPaint.setColor(mSelectedRectPaintColor);
        }
        if (null != mTextEditPaint) {
            mTextEditPaint.setColor(mSelectedRectPaintColor);
        }
    }


    //文字编辑的时候，是否处于斜体模式？
    public static boolean isFontItalic = false;

    //文字编辑的时候，是否处于加粗模式？
    public static boolean isFontWeight = false;
}
