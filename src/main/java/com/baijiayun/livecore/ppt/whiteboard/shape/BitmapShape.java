/*
 * Represents an image on the whiteboard as a box anchored at mSourcePoint with a width and height,
 * rotated by rotateAngle about its centre when drawn. onDraw draws the bitmap into that box on a
 * canvas moved to the centre and rotated, and caches that centre; scaleShapeBy later reads the
 * cached centre, so it relies on an earlier successful draw. Hit tests use the corners produced by
 * calcRotatePoint: isInBoundary uses their bounding box, while isBoundaryOverlap combines
 * segment-crossing tests with cross-product containment checks. The bitmap is set from outside and
 * copyShape does not take it.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class BitmapShape extends Shape {
    /**
     * Height divided by width; starts at 1, is recomputed by scale and scaleShapeBy, and is copied
     * by copyShape.
     */
    private float ratio = 1;
    private float width;
    private float height;
    private String url;
    private Bitmap bitmap;
    /**
     * Centre of the box as of the most recent onDraw that had a bitmap to draw; scaleShapeBy
     * pivots on these, and they stay 0 until such a draw.
     */
    private float centerPointX;
    private float centerPointY;

    /**
     * The angle goes to the inherited rotateAngle, which onDraw passes to Canvas.rotate as
     * degrees.
     */
    public BitmapShape(Paint paint, float angle) {
        super(paint);
        this.rotateAngle = angle;
    }

    @Override
    public void appendPoint(PointF point) {

    }

    /**
     * 判断点是否在图元的范围内，此处指边界
     * @param x
     * @param y
     * @return
     */
    @Override
    public boolean isTouchShape(float x, float y) {
        // Returns true for every point, whatever its coordinates or the rotation.
        return true;
    }

    /**
     * 两向量 是否相交
     * @param vectorA1 向量A起点
     * @param vectorA2 向量A终点
     * @param vectorB1 向量B起点x
     * @param vectorB2 向量B起点y
     * @param vectorB3 向量B终点x
     * @param vectorB4 向量B终点y
     * @return
     */
    private boolean isVectorCross(PointF vectorA1, PointF vectorA2,
                                  float vectorB1, float vectorB2, float vectorB3, float vectorB4) {
        boolean bResult = false;

        // 两向量叉乘分别坐标点是否分布在第三直线两侧
        float tmp1 = cal(vectorB1 - vectorA1.x, vectorB2 - vectorA1.y, vectorB3 - vectorA1.x,
                vectorB4 - vectorA1.y);
        float tmp2 = cal(vectorB1 - vectorA2.x, vectorB2 - vectorA2.y, vectorB3 - vectorA2.x,
                vectorB4 - vectorA2.y);

        // 两向量叉乘分别坐标点是否分布在2向量所在直线的两侧
        float tmp3 = cal(vectorA1.x - vectorB1, vectorA1.y - vectorB2, vectorA2.x - vectorB1,
                vectorA2.y - vectorB2);
        float tmp4 = cal(vectorA1.x - vectorB3, vectorA1.y - vectorB4, vectorA2.x - vectorB3,
                vectorA2.y - vectorB4);

        // Each product is at most zero when the two endpoints lie on opposite sides of, or touch,
        // the other segment's line, and both must hold. Example: A from (0,0) to (2,2) and B from
        // (0,2) to (2,0) give tmp1 = -4 and tmp2 = 4, and tmp3 = 4 and tmp4 = -4, so both products
        // are -16 and the segments cross.
        if ((tmp1 * tmp2 <= 0) && (tmp3 * tmp4 <= 0)) {
            bResult = true;
        }

        return bResult;
    }

    /**
     * 向量叉乘
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    private float cal(float x1, float y1, float x2, float y2) {
        // Z component of the 2D cross product: positive when the second vector turns
        // counter-clockwise from the first in y-up axes, negative when clockwise, zero when
        // parallel. Example: cal(1, 0, 0, 1) = 1.
        return x1 * y2 - x2 * y1;
    }

    /**
     * 判断线段是否与矩形的任一条边相交
     */
    private boolean isVectorInRect(PointF vectorA1, PointF vectorA2,
                                   RectF rect) {
        // Only the four edges are tested, so a segment lying wholly inside the rectangle returns
        // false; isBoundaryOverlap covers that case with its containment checks.
        if (isVectorCross(vectorA1, vectorA2, rect.left, rect.top,
                rect.left, rect.bottom)) {
            return true;
        } else if (isVectorCross(vectorA1, vectorA2, rect.left, rect.bottom,
                rect.right, rect.bottom)) {
            return true;
        } else if (isVectorCross(vectorA1, vectorA2, rect.right, rect.bottom,
                rect.right, rect.top)) {
            return true;
        } else if (isVectorCross(vectorA1, vectorA2, rect.right, rect.top,
                rect.left, rect.top)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isInBoundary(float x, float y) {
        // 用旋转后四个角点的外接矩形判断
        float centerX = (mSourcePoint.x + mSourcePoint.x + width) / 2f;
        float centerY = (mSourcePoint.y + mSourcePoint.y + height) / 2f;
        // The centre is the middle of the unrotated box, and each corner is passed through
        // calcRotatePoint with that centre and rotateAngle.
        PointF[] pointFS = new PointF[4];
        pointFS[0] = calcRotatePoint(mSourcePoint.x, mSourcePoint.y, centerX, centerY, rotateAngle);
        pointFS[1] = calcRotatePoint(mSourcePoint.x + width, mSourcePoint.y, centerX, centerY, rotateAngle);
        pointFS[2] = calcRotatePoint(mSourcePoint.x, mSourcePoint.y + height, centerX, centerY, rotateAngle);
        pointFS[3] = calcRotatePoint(mSourcePoint.x + width, mSourcePoint.y + height, centerX, centerY, rotateAngle);

        // Integer extremes are only starting values that the first corner replaces. Example: a 100
        // by 50 box turned 90 degrees gives a 50 wide, 100 tall box around the same centre; at
        // angles off multiples of 90 the test also accepts points in the corner triangles outside
        // the image.
        float maxX = Integer.MIN_VALUE;
        float minX = Integer.MAX_VALUE;
        float maxY = Integer.MIN_VALUE;
        float minY = Integer.MAX_VALUE;
        for (int i = 0; i < pointFS.length; i++) {
            minX = Math.min(minX, pointFS[i].x);
            maxX = Math.max(maxX, pointFS[i].x);
            minY = Math.min(minY, pointFS[i].y);
            maxY = Math.max(maxY, pointFS[i].y);
        }
        // Points on the edges count as inside.
        return minX <= x && maxX >= x && minY <= y && maxY >= y;
    }

    /**
     * Reports overlap in three ways: any edge of the rotated quad crossing a rectangle edge, the
     * quad lying inside the rectangle, or the rectangle lying inside the quad.
     */
    @Override
    public boolean isBoundaryOverlap(RectF rectF) {
        float centerX = (mSourcePoint.x + mSourcePoint.x + width) / 2f;
        float centerY = (mSourcePoint.y + mSourcePoint.y + height) / 2f;
        PointF[] pointFS = new PointF[4];
        pointFS[0] = calcRotatePoint(mSourcePoint.x, mSourcePoint.y, centerX, centerY, rotateAngle);
        pointFS[1] = calcRotatePoint(mSourcePoint.x + width, mSourcePoint.y, centerX, centerY, rotateAngle);
        pointFS[2] = calcRotatePoint(mSourcePoint.x, mSourcePoint.y + height, centerX, centerY, rotateAngle);
        pointFS[3] = calcRotatePoint(mSourcePoint.x + width, mSourcePoint.y + height, centerX, centerY, rotateAngle);
        // Corners are 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right; the fourth test uses
        // the edge 0 to 2.
        if (isVectorInRect(pointFS[0], pointFS[1], rectF)) {
            return true;
        } else if (isVectorInRect(pointFS[1], pointFS[3], rectF)) {
            return true;
        } else if (isVectorInRect(pointFS[2], pointFS[3], rectF)) {
            return true;
        } else if (isVectorInRect(pointFS[0], pointFS[2], rectF)) {
            return true;
        } else if (rectF.contains(pointFS[0].x, pointFS[0].y)) {
            return true;
        } else if (isPointInQuad(pointFS, rectF.left, rectF.top)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks the quad in perimeter order 0, 1, 3, 2 and crosses each edge with the vector to the
     * point; the point is inside or on an edge when all four signs agree, whichever way the
     * corners wind. Example: p0 (0,0), p1 (1,0), p2 (0,1), p3 (1,1) and point (0.5, 0.5) give c1,
     * c2, c3 and c4 all 0.5.
     */
    private boolean isPointInQuad(PointF[] p, float x, float y) {
        float c1 = cal(p[1].x - p[0].x, p[1].y - p[0].y, x - p[0].x, y - p[0].y);
        float c2 = cal(p[3].x - p[1].x, p[3].y - p[1].y, x - p[1].x, y - p[1].y);
        float c3 = cal(p[2].x - p[3].x, p[2].y - p[3].y, x - p[3].x, y - p[3].y);
        float c4 = cal(p[0].x - p[2].x, p[0].y - p[2].y, x - p[2].x, y - p[2].y);
        return (c1 >= 0 && c2 >= 0 && c3 >= 0 && c4 >= 0)
                || (c1 <= 0 && c2 <= 0 && c3 <= 0 && c4 <= 0);
    }

    @Override
    public boolean isValid() {
        // Only a zero size counts as invalid; negative sizes pass.
        return width != 0 && height != 0;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * 放大图形。
     *
     * @param times 放大的比例。
     */
    public void scale(float times) {
        // Width and height are multiplied by times, so scale factors are cumulative: with width
        // 200, scale(3) gives 600. The ratio stays height over width.
        width = width * times;
        height = height * times;
        setRatio(height / width);
    }


    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }


    @Override
    public void copyShape(Shape shape) {
        // The cast throws ClassCastException if shape is not a BitmapShape. Only ratio, url, width
        // and height are taken; the bitmap and the cached centre keep this object's values.
        ratio = ((BitmapShape) shape).getRatio();
        this.url = ((BitmapShape) shape).getUrl();
        this.width = ((BitmapShape) shape).getWidth();
        this.height = ((BitmapShape) shape).getHeight();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix ) {
        onDraw(canvas, matrix , null);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix, ShapeRegionInfo shapeRegionInfo) {
        // While the bitmap is missing or recycled nothing is drawn, and the cached centre is not
        // updated.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // save and restore bracket the translate and rotate so they do not carry over to later
        // drawing on the same canvas.
        canvas.save();
        float right = width + mSourcePoint.x;
        float bottom = height + mSourcePoint.y;
        // Stored in fields because scaleShapeBy pivots on them after this draw.
        centerPointX = (mSourcePoint.x + right) / 2f;
        centerPointY = (mSourcePoint.y + bottom) / 2f;
        //把画布原点移动到图片中心点
        canvas.translate(centerPointX, centerPointY);
        canvas.rotate(rotateAngle);
        // The box relative to the centre, e.g. width 200 and height 100 give (-100, -50, 100, 50),
        // so the rotation turns the image about its own middle; the null source rectangle
        // stretches the whole bitmap to fit.
        RectF rectF = new RectF(mSourcePoint.x - centerPointX, mSourcePoint.y - centerPointY,
                mSourcePoint.x + width - centerPointX, mSourcePoint.y + height - centerPointY);
        canvas.drawBitmap(bitmap, null, rectF, null);
        canvas.restore();
    }

    @Override
    public ArrayList<PointF> getPoints() {
        ArrayList<PointF> pointList = new ArrayList<>();
        // The first entry is mSourcePoint itself, not a new point, so changing it moves the shape;
        // corners run top-left, top-right, bottom-right, bottom-left of the unrotated box.
        pointList.add(mSourcePoint);
        pointList.add(new PointF(mSourcePoint.x + width, mSourcePoint.y));
        pointList.add(new PointF(mSourcePoint.x + width, mSourcePoint.y + height));
        pointList.add(new PointF(mSourcePoint.x, mSourcePoint.y + height));
        return pointList;
    }

    @Override
    public RectF getBoundary() {
        RectF rectF = new RectF();
        // min and max keep left at most right and top at most bottom even for a negative width or
        // height; rotation is ignored here.
        rectF.left = Math.min(mSourcePoint.x, mSourcePoint.x + width);
        rectF.bottom = Math.max(mSourcePoint.y, mSourcePoint.y + height);
        rectF.right = Math.max(mSourcePoint.x, mSourcePoint.x + width);
        rectF.top = Math.min(mSourcePoint.y, mSourcePoint.y + height);
        return rectF;
    }

    @Override
    public void moveShapeBy(float xValue, float yValue) {
        // Only the anchor moves; size and angle stay as they are.
        mSourcePoint.x += xValue;
        mSourcePoint.y += yValue;
    }

    /**
     * 缩放算法。
     *
     * @param boundary 包围线。
     */
    @Override
    public void scaleShapeBy(int type, float x, float y, float lastWidth, float lastHeight, RectF boundary, boolean isAlignCenter) {
        // x and y are factors along width and height. Judged by the formulas below, each type
        // keeps different boundary edges fixed: 0 right and bottom, 1 right only, 2 right and top,
        // 3 top only, 4 left and top, 5 left only, 6 left and bottom, 7 bottom only; other values
        // change only the ratio.
        if (boundary == null) {
            boundary = getBoundary();
        }

        float xLeft = boundary.left;
        float xRight = boundary.right;
        float yTop = boundary.top;
        float yBottom = boundary.bottom;
        switch (type) {
            case 0:
                // A negative factor moves the anchor to the opposite edge and becomes positive,
                // placing the box beyond that edge. Example: left 100, right 300, mSourcePoint.x
                // 100 and x = -0.5 give xRight = 100, new x = 100 + (100 - 300) * 0.5 = 0 and
                // width 100, so the box spans 0 to 100.
                if (x < 0 && y < 0) {
                    x = -x;
                    y = -y;
                    xRight -= boundary.width();
                    yBottom -= boundary.height();
                } else if (x < 0) {
                    x = -x;
                    xRight -= boundary.width();
                } else if (y < 0) {
                    y = -y;
                    yBottom -= boundary.height();
                }
                mSourcePoint.x = xRight + (mSourcePoint.x - boundary.right) * x;
                mSourcePoint.y = yBottom + (mSourcePoint.y - boundary.bottom) * y;
                width *= x;
                height *= y;
                // Without centre alignment the new anchor is rotated by rotateAngle about the
                // centre cached by the last onDraw, then by -rotateAngle about a corner of the
                // previous lastWidth by lastHeight box after calcRotatePoint; the two rotations
                // cancel to a pure translation, which is zero when rotateAngle is 0.
                if (!isAlignCenter) {
                    float[] xy = new float[2];
                    xy[0] = mSourcePoint.x;
                    xy[1] = mSourcePoint.y;
                    //已经旋转过这个值，需要进行了处理
                    PointF pointFEndXY = calcRotatePoint(centerPointX - lastWidth / 2f, centerPointY - lastHeight / 2f, centerPointX, centerPointY, rotateAngle);
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.postRotate(rotateAngle, centerPointX, centerPointY);
                    matrix.postRotate(-rotateAngle, pointFEndXY.x, pointFEndXY.y);
                    matrix.mapPoints(xy);
                    mSourcePoint.x = xy[0];
                    mSourcePoint.y = xy[1];
                }
                break;
            case 1:
                // Only width changes here; a negative x first moves the anchor to the left edge.
                if (x < 0) {
                    x = -x;
                    xRight -= boundary.width();
                }
                mSourcePoint.x = xRight + (mSourcePoint.x - boundary.right) * x;
                width *= x;
                if (!isAlignCenter) {
                    float[] xy = new float[2];
                    xy[0] = mSourcePoint.x;
                    xy[1] = mSourcePoint.y;
                    //已经旋转过这个值，需要进行了处理
                    PointF pointFEndXY = calcRotatePoint(centerPointX - lastWidth / 2f, centerPointY - lastHeight / 2f, centerPointX, centerPointY, rotateAngle);
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.postRotate(rotateAngle, centerPointX, centerPointY);
                    matrix.postRotate(-rotateAngle, pointFEndXY.x, pointFEndXY.y);
                    matrix.mapPoints(xy);
                    mSourcePoint.x = xy[0];
                    mSourcePoint.y = xy[1];
                }
                break;
            case 2:
                if (x < 0 && y < 0) {
                    x = -x;
                    y = -y;
                    xRight -= boundary.width();
                    yTop += boundary.height();
                } else if (x < 0) {
                    x = -x;
                    xRight -= boundary.width();
                } else if (y < 0) {
                    y = -y;
                    yTop += boundary.height();
                }
                mSourcePoint.x = xRight + (mSourcePoint.x - boundary.right) * x;
                // Math.abs takes the distance from the top edge, so the top stays fixed and the
                // height grows downward by y.
                mSourcePoint.y = yTop + Math.abs(mSourcePoint.y - boundary.top) * y;
                width *= x;
                height *= y;
                if (!isAlignCenter) {
                    float[] xy = new float[2];
                    xy[0] = mSourcePoint.x;
                    xy[1] = mSourcePoint.y;
                    //已经旋转过这个值，需要进行了处理
                    PointF pointFEndXY = calcRotatePoint(centerPointX - lastWidth / 2f, centerPointY + lastHeight / 2f, centerPointX, centerPointY, rotateAngle);
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.postRotate(rotateAngle, centerPointX, centerPointY);
                    matrix.postRotate(-rotateAngle, pointFEndXY.x, pointFEndXY.y);
                    matrix.mapPoints(xy);
                    mSourcePoint.x = xy[0];
                    mSourcePoint.y = xy[1];
                }
                break;
            case 3:
                // Only height changes; a negative y first moves the anchor to the bottom edge.
                if (y < 0) {
                    y = -y;
                    yTop += boundary.height();
                }
                mSourcePoint.y = yTop + Math.abs(mSourcePoint.y - boundary.top) * y;
                height *= y;
                if (!isAlignCenter) {
                    float[] xy = new float[2];
                    xy[0] = mSourcePoint.x;
                    xy[1] = mSourcePoint.y;
                    //已经旋转过这个值，需要进行了处理
                    PointF pointFEndXY = calcRotatePoint(centerPointX + lastWidth / 2f, centerPointY + lastHeight / 2f, centerPointX, centerPointY, rotateAngle);
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.postRotate(rotateAngle, centerPointX, centerPointY);
                    matrix.postRotate(-rotateAngle, pointFEndXY.x, pointFEndXY.y);
                    matrix.mapPoints(xy);
                    mSourcePoint.x = xy[0];
                    mSourcePoint.y = xy[1];
                }
                break;
            case 4:
                if (x < 0 && y < 0) {
                    x = -x;
                    y = -y;
                    xLeft += boundary.width();
                    yTop += boundary.height();
                } else if (x < 0) {
                    x = -x;
                    xLeft += boundary.width();
                } else if (y < 0) {
                    y = -y;
                    yTop += boundary.height();
                }
                mSourcePoint.x = xLeft + (mSourcePoint.x - boundary.left) * x;
                mSourcePoint.y = yTop + (mSourcePoint.y - boundary.top) * y;
                width *= x;
                height *= y;
                if (!isAlignCenter) {
                    float[] xy = new float[2];
                    xy[0] = mSourcePoint.x;
                    xy[1] = mSourcePoint.y;
                    //已经旋转过这个值，需要进行了处理
                    PointF pointFEndXY = calcRotatePoint(centerPointX + lastWidth / 2f, centerPointY + lastHeight / 2f, centerPointX, centerPointY, rotateAngle);
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.postRotate(rotateAngle, centerPointX, centerPointY);
                    matrix.postRotate(-rotateAngle, pointFEndXY.x, pointFEndXY.y);
                    matrix.mapPoints(xy);
                    mSourcePoint.x = xy[0];
                    mSourcePoint.y = xy[1];
                }
                break;
            case 5:
                // Only width changes; a negative x first moves the anchor to the right edge.
                if (x < 0) {
                    x = -x;
                    xLeft += boundary.width();
                }
                mSourcePoint.x = xLeft + Math.abs(mSourcePoint.x - boundary.left) * x;
                width *= x;
                if (!isAlignCenter) {
                    float[] xy = new float[2];
                    xy[0] = mSourcePoint.x;
                    xy[1] = mSourcePoint.y;
                    //已经旋转过这个值，需要进行了处理
                    PointF pointFEndXY = calcRotatePoint(centerPointX + lastWidth / 2f, centerPointY + lastHeight / 2f, centerPointX, centerPointY, rotateAngle);
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.postRotate(rotateAngle, centerPointX, centerPointY);
                    matrix.postRotate(-rotateAngle, pointFEndXY.x, pointFEndXY.y);
                    matrix.mapPoints(xy);
                    mSourcePoint.x = xy[0];
                    mSourcePoint.y = xy[1];
                }
                break;
            case 6:
                if (x < 0 && y < 0) {
                    x = -x;
                    y = -y;
                    xLeft += boundary.width();
                    yBottom -= boundary.height();
                } else if (x < 0) {
                    x = -x;
                    xLeft += boundary.width();
                } else if (y < 0) {
                    y = -y;
                    yBottom -= boundary.height();
                }
                // With the anchor on the left and bottom edges, e.g. bottom 200, height 100 and y
                // = 2, the new top is 200 + (100 - 200) * 2 = 0, so the bottom edge stays at 200.
                mSourcePoint.x = xLeft + (mSourcePoint.x - boundary.left) * x;
                mSourcePoint.y = yBottom + (mSourcePoint.y - boundary.bottom) * y;
                width *= x;
                height *= y;
                if (!isAlignCenter) {
                    float[] xy = new float[2];
                    xy[0] = mSourcePoint.x;
                    xy[1] = mSourcePoint.y;
                    //已经旋转过这个值，需要进行了处理
                    PointF pointFEndXY = calcRotatePoint(centerPointX + lastWidth / 2f, centerPointY - lastHeight / 2f, centerPointX, centerPointY, rotateAngle);
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.postRotate(rotateAngle, centerPointX, centerPointY);
                    matrix.postRotate(-rotateAngle, pointFEndXY.x, pointFEndXY.y);
                    matrix.mapPoints(xy);
                    mSourcePoint.x = xy[0];
                    mSourcePoint.y = xy[1];
                }
                break;
            case 7:
                if (y < 0) {
                    y = -y;
                    yBottom -= boundary.height();
                }
                // With mSourcePoint.y at the top, the new top is bottom minus height times y, so
                // only the top edge moves.
                mSourcePoint.y = yBottom + (mSourcePoint.y - boundary.bottom) * y;
                height *= y;
                if (!isAlignCenter) {
                    float[] xy = new float[2];
                    xy[0] = mSourcePoint.x;
                    xy[1] = mSourcePoint.y;
                    //已经旋转过这个值，需要进行了处理
                    PointF pointFEndXY = calcRotatePoint(centerPointX - lastWidth / 2f, centerPointY - lastHeight / 2f, centerPointX, centerPointY, rotateAngle);
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.postRotate(rotateAngle, centerPointX, centerPointY);
                    matrix.postRotate(-rotateAngle, pointFEndXY.x, pointFEndXY.y);
                    matrix.mapPoints(xy);
                    mSourcePoint.x = xy[0];
                    mSourcePoint.y = xy[1];
                }
                break;
            default:
                break;
        }
        // The ratio is height divided by width, as scale() and the shape converter keep it; a zero
        // width makes it infinite or NaN.
        ratio = height / width;
    }

    @Override
    public void setAngle(float angle) {
        // Takes effect at the next onDraw or hit test; width, height and anchor are not adjusted.
        this.rotateAngle = angle;
    }
}
