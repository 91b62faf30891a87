/*
 * Draws the selection frame around chosen shapes: a rectangle outline with round handles, an
 * optional rotate handle and an optional line of owner names. A touch first goes to isInScaleRect
 * to find a handle, and the caller stores the result with setScaleOperatorDir. Each move then
 * calls getScaleParams, which returns the scale and also resizes the frame, so the next move
 * measures from the new frame.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中图形的虚线框：四角与四边中点是缩放手柄（编号见 PointsShape 的手柄顺序），
 * 可显示图形作者名字
 */
public class RectBoundaryShape extends PointsShape {
    /**
     * Six density-independent pixels; handles are hit-tested within twice this distance.
     */
    private final float handleRadius;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scaleEnable = true, rotateEnable, ratioScaleEnable, showPaintOwnerEnable;
    /**
     * -1 means no handle is being dragged, which makes getScaleParams return null.
     */
    private int scaleOperatorDir = -1;
    private List<String> ownerList = new ArrayList<>();

    public RectBoundaryShape(Paint paint, Context context) {
        super(paint, false);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 6 * density;
        handlePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
    }

    @Override
    ArrayList<PointF> outline(PointF s, PointF e) {
        return corners(s, e);
    }

    public void setBoundaryRect(RectF rect) {
        if (rect == null) {
            return;
        }
        mSourcePoint = new PointF(rect.left, rect.top);
        endPoint = new PointF(rect.right, rect.bottom);
    }

    private PointF handle(int i, RectF r) {
        // Each handle sits on the side opposite its anchor: handle 0 at the top-left, 2 at the
        // bottom-left, 4 at the bottom-right, 6 at the top-right, and the odd handles at the edge
        // midpoints.
        float x = PointsShape.ANCHOR_X[i] < 0 ? r.right : PointsShape.ANCHOR_X[i] > 0 ? r.left : r.centerX();
        float y = PointsShape.ANCHOR_Y[i] < 0 ? r.bottom : PointsShape.ANCHOR_Y[i] > 0 ? r.top : r.centerY();
        return new PointF(x, y);
    }

    /**
     * @return 按在哪个缩放手柄上（0..7），不在手柄上或不可缩放时为 -1；等比缩放时只有四角可用
     */
    public int isInScaleRect(float x, float y) {
        if (!scaleEnable || endPoint == null) {
            return -1;
        }
        RectF r = getBoundary();
        // Steps by two under ratio scaling, so only the corner handles respond, and the first
        // handle within the square wins. x and y must be in unmapped shape coordinates.
        for (int i = 0; i < 8; i += ratioScaleEnable ? 2 : 1) {
            PointF h = handle(i, r);
            if (Math.abs(h.x - x) <= handleRadius * 2 && Math.abs(h.y - y) <= handleRadius * 2) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 手柄拖到 (x, y) 时的 {横向比例, 纵向比例, 新宽, 新高}，并把框更新为新位置，下一次按新框计算
     */
    public float[] getScaleParams(float x, float y) {
        if (scaleOperatorDir < 0 || endPoint == null) {
            return null;
        }
        RectF r = getBoundary();
        PointF h = handle(scaleOperatorDir, r);
        float anchorX = PointsShape.ANCHOR_X[scaleOperatorDir] < 0 ? r.left : r.right;
        float anchorY = PointsShape.ANCHOR_Y[scaleOperatorDir] < 0 ? r.top : r.bottom;
        float sx = PointsShape.ANCHOR_X[scaleOperatorDir] == 0 || h.x == anchorX ? 1 : (x - anchorX) / (h.x - anchorX);
        float sy = PointsShape.ANCHOR_Y[scaleOperatorDir] == 0 || h.y == anchorY ? 1 : (y - anchorY) / (h.y - anchorY);
        if (ratioScaleEnable) {
            // Ratio scaling uses the larger factor on both axes. Dragging handle 4 of (0,0,100,50)
            // to (150,100) gives 1.5 and 2, so both become 2 and the result is {2, 2, 200, 100}.
            sx = sy = Math.max(sx, sy);
        }
        float[] params = {sx, sy, r.width() * Math.abs(sx), r.height() * Math.abs(sy)};
        // Passing the old frame as the scale rect keeps the anchor fixed while the frame itself is
        // rescaled.
        scaleShapeBy(scaleOperatorDir, sx, sy, params[2], params[3], r, false);
        return params;
    }

    @Override
    void draw(Canvas canvas, Matrix matrix, ArrayList<PointF> points) {
        super.draw(canvas, matrix, points);
        RectF r = getBoundary();
        // Handles and labels are placed on the mapped rect, so their radius stays the same on
        // screen at any zoom.
        matrix.mapRect(r);
        if (scaleEnable) {
            for (int i = 0; i < 8; i += ratioScaleEnable ? 2 : 1) {
                PointF h = handle(i, r);
                canvas.drawCircle(h.x, h.y, handleRadius, handlePaint);
                // White fill first, then the frame paint as the ring.
                canvas.drawCircle(h.x, h.y, handleRadius, mPaint);
            }
        }
        if (rotateEnable) {
            // The rotate handle sits four radii above the center of the top edge.
            canvas.drawCircle(r.centerX(), r.top - handleRadius * 4, handleRadius, mPaint);
        }
        if (showPaintOwnerEnable && !ownerList.isEmpty()) {
            canvas.drawText(android.text.TextUtils.join(",", ownerList), r.left, r.bottom + textPaint.getTextSize() + handleRadius, textPaint);
        }
    }

    public void setOwnerList(List<String> ownerList) {
        this.ownerList = new ArrayList<>(ownerList);
    }

    public void setScaleOperatorDir(int dir) {
        scaleOperatorDir = dir;
    }

    public int getScaleOperatorDir() {
        return scaleOperatorDir;
    }

    public void setScaleEnable(boolean enable) {
        scaleEnable = enable;
    }

    public boolean isScaleEnable() {
        return scaleEnable;
    }

    public void setRotateEnable(boolean enable) {
        rotateEnable = enable;
    }

    public void setRatioScaleEnable(boolean enable) {
        ratioScaleEnable = enable;
    }

    public void setShowPaintOwnerEnable(boolean enable) {
        showPaintOwnerEnable = enable;
    }
}
