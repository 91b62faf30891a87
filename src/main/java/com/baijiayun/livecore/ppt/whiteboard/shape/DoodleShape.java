/*
 * Keeps a freehand stroke as a queue of unscaled points. On each onDraw it maps them through the
 * matrix scale and translation, rotates the canvas about the stroke's on-screen center by
 * rotateAngle, and strokes or fills the resulting polyline or smoothed curve. Drawing also
 * refreshes the state that other methods share: the min/max extents, the screen-space center, and
 * shapeRectList, which holds the per-point screen positions. isTouchShape and isBoundaryOverlap
 * test against that state, so hit tests reflect the most recent draw. scaleShapeBy and moveShapeBy
 * rewrite the stored points, and copyShape, equals and the point accessors let callers clone,
 * compare and replace strokes.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 涂鸦画出来的Shape
 */
public class DoodleShape extends Shape {

    /**
     * Extents of the stored points in unscaled coordinates. onDraw resets and recomputes all four
     * on every call, and isInBoundary, isTouchShape and the Integer.MIN_VALUE checks on maxY read
     * them.
     */
    private float minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
    private float maxX = Integer.MIN_VALUE, maxY = Integer.MAX_VALUE;
    /**
     * When true, onDraw draws quadratic curves instead of straight segments, but only for strokes
     * of more than five points.
     */
    private boolean smooth;

    /**
     * Raw points in the order they were added. Being a ConcurrentLinkedQueue, it lets appendPoint
     * add while onDraw or getBoundary copies it into a list, without a
     * ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<PointF> mPoints;
    private Paint fillPaint;
    /**
     * Reset and rebuilt on every onDraw. fillPath is pointed at this same object, so once assigned
     * it reflects the path of the latest draw.
     */
    private Path drawingPath;
    private Path fillPath;
    /**
     * Scratch buffer for Matrix.getValues: indexes 0 and 4 hold the x and y scale, and 2 and 5 the
     * x and y translation.
     */
    private float[] values = new float[9];
    private List<PointF> _points;
    /**
     * Screen positions of the points from the latest onDraw, before rotation: each is the point
     * times the matrix scale plus its translation. Entries are overwritten by index and appended
     * when the list is shorter. The list is empty until the first draw.
     */
    private List<PointF> shapeRectList;//保存坐标点数据
    /**
     * Center of the scaled, translated bounding box from the latest onDraw. Drawing, the rotated
     * hit test and scaleShapeBy all rotate about this point.
     */
    private float centerPointX;
    private float centerPointY;
    //点击测试范围的矩形的边长的一半
    private final int TOUCH_RECT_HALF_LENGTH = 5;

    /**
     * 是否闭合路径
     */
    public boolean autoClosePath;


    //标记shape位置
    public int index;

    //记录改图形是否画结束
    public int isEnd;

    /**
     * The fill paint is used only when autoClosePath is set. shapeRectList starts empty, so
     * isTouchShape returns false until the first onDraw.
     */
    public DoodleShape(Paint paint, Paint fillPaint, float rotateAngle) {
        super(paint);
        this.fillPaint = fillPaint;
        mPoints = new ConcurrentLinkedQueue<>();
        shapeRectList = new ArrayList<>();
        drawingPath = new Path();
        this.rotateAngle = rotateAngle;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * Replaces the whole point list. The queue keeps the caller's PointF objects, so later edits
     * to those objects show up in drawing.
     */
    public void setPoints(ArrayList<PointF> points) {
        mPoints.clear();
        for (PointF point : points) {
            mPoints.offer(point);
        }
    }

    /**
     * Returns a new list on each call, but the PointF objects are the ones in the queue, so
     * in-place changes by scaleShapeBy and moveShapeBy are visible through earlier results.
     */
    @Override
    public ArrayList<PointF> getPoints() {
        return new ArrayList<>(mPoints);
    }

    @Override
    public void appendPoint(PointF pt) {
        mPoints.offer(pt);
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public boolean isSmooth() {
        return smooth;
    }

    @Override
    public void setSourcePoint(PointF p) {
        super.setSourcePoint(p);
    }

    /**
     * Only the scale and translation entries of the matrix are read; any skew or rotation in it is
     * ignored. When info is given, the drawing is clipped to its rectangle.
     */
    @Override
    public void onDraw(Canvas canvas, Matrix matrix, ShapeRegionInfo info) {
        if (mPoints.isEmpty()) return;

        // Snapshot of the queue, so points appended during the draw cannot change the loops below.
        _points = new ArrayList<>(mPoints);
        drawingPath.reset();
        matrix.getValues(values);
        PointF prevPoint = _points.get(0);
        if (prevPoint == null) return;

        // Every return after this point must pass through canvas.restore, or the translate and
        // rotate below would carry over into later drawing on the same canvas.
        canvas.save();//保存matrix和rotate

        // Example: a scale of 2 and a translation of 10 map a point at x 5 to screen x 20.
        float mScaleX = values[0];
        float mScaleY = values[4];
        float mPivotX = values[2];
        float mPivotY = values[5];

        // Recomputed from the snapshot on every draw, so the extents match the current points
        // after moves and scales.
        minX = Integer.MAX_VALUE;
        minY = Integer.MAX_VALUE;
        maxX = Integer.MIN_VALUE;
        maxY = Integer.MIN_VALUE;
        for (PointF point1 : _points) {
            minX = Math.min(point1.x, minX);
            maxX = Math.max(point1.x, maxX);
            minY = Math.min(point1.y, minY);
            maxY = Math.max(point1.y, maxY);
        }

        // Bounding box on screen; its center becomes the rotation pivot.
        float left = minX * mScaleX + mPivotX;
        float top = minY * mScaleY + mPivotY;
        float right = maxX * mScaleX + mPivotX;
        float bottom = maxY * mScaleY + mPivotY;

        centerPointX = (right + left) / 2;
        centerPointY = (bottom + top) / 2;

        //获取旋转后分别对应左上、左中和上中的点坐标
        PointF[] newRectPointF = new PointF[3];
        // The distances from the center to the second and third results become newWidth and
        // newHeight below, which place the drawing origin.
        newRectPointF[0] = calcRotatePoint(minX, minY, centerPointX, centerPointY, rotateAngle);
        newRectPointF[1] = calcRotatePoint(minX, centerPointY, centerPointX, centerPointY, rotateAngle);
        newRectPointF[2] = calcRotatePoint(centerPointX, minY, centerPointX, centerPointY, rotateAngle);

        canvas.translate(centerPointX, centerPointY);//转换到图形中心进行旋转
        canvas.rotate(rotateAngle);

        float widthDx = Math.abs(centerPointX - newRectPointF[1].x);
        float widthDy = Math.abs(centerPointY - newRectPointF[1].y);
        // The distance is rounded after adding 0.5, so a distance of 40.2 gives round(40.7) = 41.
        float newWidth = Math.round(Math.sqrt(widthDx * widthDx + widthDy * widthDy) + 0.5);
        float newHeight = Math.round(
                Math.sqrt(Math.pow(Math.abs(centerPointX - newRectPointF[2].x), 2) + Math.pow(Math.abs(centerPointY - newRectPointF[2].y), 2)) + 0.5);


        canvas.translate(-newWidth, -newHeight);//转换到左上点绘制
        float originDrawPointX = centerPointX - newWidth;//起始点X坐标
        float originDrawPointY = centerPointY - newHeight;//起始点Y坐标
        // The canvas origin now sits at (originDrawPointX, originDrawPointY) before rotation, so
        // adding dx puts each point at x * scale + mPivotX on screen, then rotated about the
        // center. Example: pivot 10, origin 30, scale 2 and x 5 give a local x of 10 + (10 - 30) =
        // -10, which is screen 20 before rotation.
        float dx = mPivotX - originDrawPointX;//计算x方向绘制实际平移值
        float dy = mPivotY - originDrawPointY;//计算y方向绘制实际平移值

        // A single point is drawn as a dot and gets no path. Its screen position is still stored
        // as the only entry of shapeRectList.
        if (_points.size() == 1) {
            canvas.drawPoint(prevPoint.x * mScaleX + dx, prevPoint.y * mScaleY + dy, getPaint());

            PointF pointF = new PointF(prevPoint.x * mScaleX + dx + originDrawPointX, prevPoint.y * mScaleY + dy + originDrawPointY);
            // Clearing first keeps no leftover entries from an earlier multi-point draw.
            shapeRectList.clear();
            shapeRectList.add(pointF);
            canvas.restore();
            return;
        }

        // The path starts at the first point. Slot 0 of shapeRectList is updated in place when
        // present and added otherwise.
        drawingPath.moveTo(prevPoint.x * mScaleX + dx, prevPoint.y * mScaleY + dy);
        int index = 0;
        PointF _ptRect = shapeRectList.isEmpty() ? null : shapeRectList.get(0);
        if (_ptRect == null) {
            PointF pointF = new PointF(prevPoint.x * mScaleX + dx + originDrawPointX, prevPoint.y * mScaleY + dy + originDrawPointY);
            shapeRectList.add(pointF);
        } else {
            shapeRectList.get(0)
                    .set(prevPoint.x * mScaleX + dx + originDrawPointX, prevPoint.y * mScaleY + dy + originDrawPointY);
        }

        // Curves are used for smooth strokes longer than five points, and for any stroke whose id
        // is null or empty, whatever smooth says.
        boolean shouldSmooth = (smooth && _points.size() > 5) || TextUtils.isEmpty(id);
        float lastX = -1, lastY = -1;
        for (PointF point : _points) {
            // The first point was already placed by moveTo. index doubles as the shapeRectList
            // slot for the current point.
            if (index == 0) {
                index++;
                continue;
            }

            lastX = point.x * mScaleX + dx;
            lastY = point.y * mScaleY + dy;
            if (shouldSmooth) {
                // Each curve uses the previous point as its control point and ends midway to the
                // current one. For example, previous (0,0) and current (10,4) give quadTo(0,0,
                // 5,2), so the path trails the last point by half a segment.
                float middleX = prevPoint.x * mScaleX + dx, middleY = prevPoint.y * mScaleY + dy;
                drawingPath.quadTo(middleX, middleY, (middleX + lastX) / 2, (middleY + lastY) / 2);
            } else {
                drawingPath.lineTo(lastX, lastY);
            }

            if (shapeRectList.size() > index && shapeRectList.get(index) != null) {
                shapeRectList.get(index).set(lastX + originDrawPointX, lastY + originDrawPointY);
            } else {
                PointF _pointF = new PointF(lastX + originDrawPointX, lastY + originDrawPointY);
                shapeRectList.add(_pointF);
            }

            index++;
            prevPoint = point;
        }

        // Joins the last midpoint to the true end point. lastX and lastY start at -1, so this test
        // also fails whenever the last screen coordinate is negative.
        if (shouldSmooth && lastX >= 0 && lastY >= 0) {
            drawingPath.lineTo(lastX, lastY);
        }

        // Closing adds a straight edge back to the first point, and the fill branch below draws
        // only when this is set.
        if (autoClosePath) {
            drawingPath.close();
        }

        // info's bounds are shifted by dx and dy, the same offset added to each scaled point, so
        // both are in the canvas frame set up above.
        if (info != null) {
            canvas.clipRect(info.left + dx, info.top + dy, info.right + dx, info.bottom + dy);
        }

        // Filling happens only for a closed path with a fill paint; otherwise the outline is
        // stroked with the base paint. Only this branch sets fillPath, which isTouchShape then
        // uses for its region test.
        if (fillPaint != null && autoClosePath) {
            if (info != null) {
                canvas.clipRect(info.left + dx, info.top + dy, info.right + dx, info.bottom + dy);
            }
            canvas.drawPath(drawingPath, fillPaint);
            fillPath = drawingPath;
        } else {
            canvas.drawPath(drawingPath, getPaint());
        }

        canvas.restore();
    }

    /**
     * Returns the extents of the raw points, unscaled and unrotated, read fresh from the queue
     * rather than from the cached fields, which only decide the null return. An empty queue here
     * yields a rectangle running from Integer.MAX_VALUE to Integer.MIN_VALUE.
     */
    @Override
    public RectF getBoundary() {
        if (maxY == Integer.MIN_VALUE)
            return null;

        float _minX = Integer.MAX_VALUE, _minY = Integer.MAX_VALUE;
        float _maxX = Integer.MIN_VALUE, _maxY = Integer.MIN_VALUE;
        for (PointF tmp : new ArrayList<>(mPoints)) {
            if (_minX > tmp.x) _minX = tmp.x;
            if (_minY > tmp.y) _minY = tmp.y;
            if (_maxX < tmp.x) _maxX = tmp.x;
            if (_maxY < tmp.y) _maxY = tmp.y;
        }

        RectF rect = new RectF();
        rect.left = _minX;
        rect.top = _minY;
        rect.right = _maxX;
        rect.bottom = _maxY;
        return rect;
    }

    /**
     * Tests each consecutive pair in shapeRectList, so it works in the screen positions of the
     * last draw and reads selectRect in that frame. A segment matches if its bounding box lies
     * inside selectRect, or if the boxes meet and the segment crosses an edge of the rectangle.
     * The loop stops at size - 1, so no closing edge is tested.
     */
    @Override
    public boolean isBoundaryOverlap(RectF selectRect) {
        if (maxY == Integer.MIN_VALUE)
            return false;

        //先获取边框坐标
        RectF boundary = getBoundary();
        float _minX = boundary.left;
        float _maxX = boundary.right;
        float _minY = boundary.top;
        float _maxY = boundary.bottom;

        // 判断点在涂鸦范围内
        for (int i = 0; i < shapeRectList.size() - 1; i++) {
            PointF p1 = shapeRectList.get(i), p2 = shapeRectList.get(i + 1);
            // shapeRectList holds unrotated positions, so both ends are rotated about the last
            // drawn center before testing.
            if (rotateAngle != 0) {
                p1 = calcRotatePoint(p1.x, p1.y, centerPointX, centerPointY, rotateAngle);
                p2 = calcRotatePoint(p2.x, p2.y, centerPointX, centerPointY, rotateAngle);
            }
            float left = Math.min(p1.x, p2.x), right = Math.max(p1.x, p2.x);
            float top = Math.min(p1.y, p2.y), bottom = Math.max(p1.y, p2.y);
            //线段外接矩形被选择框包含
            if (selectRect.contains(left, top, right, bottom)) {
                return true;
            }

            // Disjoint bounding boxes cannot intersect, so the cross-product test is skipped for
            // them.
            if (right < selectRect.left || bottom < selectRect.top ||
                    selectRect.right < left || selectRect.bottom < top)
                continue;

            //判断两个矩形是否有交集
            boolean overlap = isVectorInRect(p1, p2, selectRect);
            // A segment that is not fully inside the rectangle but meets it must cross one of the
            // four edges.
            if (overlap)
                return true;
        }

        return false;
    }

    /**
     * Uses the cached unscaled extents from the last onDraw, widened by 15 on every side. For
     * example, extents from 100 to 200 accept x from 85 to 215.
     */
    @Override
    public boolean isInBoundary(float x, float y) {
        if (maxY == Integer.MIN_VALUE)
            return false;

        return minX - 15 <= x && minY - 15 <= y && maxX + 15 >= x && maxY + 15 >= y;
    }

    /**
     * Straddle test: the end points of each segment must lie on opposite sides of, or on, the line
     * through the other. For (0,0)-(10,10) against (0,10)-(10,0), tmp1 = -100, tmp2 = 100, tmp3 =
     * 100 and tmp4 = -100, so both products are negative and it returns true. A zero product, from
     * a touching end point or collinear segments, also passes.
     */
    private boolean isVectorCross(PointF start, PointF end, float l1x, float l1y, float l2x, float l2y) {
        float a = start.x, b = start.y;
        float c = end.x, d = end.y;
        float tmp1 = crossProduct(l1x - a, l1y - b, l2x - a, l2y - b);
        float tmp2 = crossProduct(l1x - c, l1y - d, l2x - c, l2y - d);
        float tmp3 = crossProduct(a - l1x, b - l1y, c - l1x, d - l1y);
        float tmp4 = crossProduct(a - l2x, b - l2y, c - l2x, d - l2y);
        return tmp1 * tmp2 <= 0 && tmp3 * tmp4 <= 0;
    }

    //计算叉乘
    private float crossProduct(float x1, float y1, float x2, float y2) {
        // The z part of the 2D cross product; its sign tells the side. (1,0) with (0,1) gives 1,
        // and swapped they give -1.
        return x1 * y2 - x2 * y1;
    }

    /**
     * Checks the segment against the left, bottom, right and top edges in turn, stopping at the
     * first hit.
     */
    private boolean isVectorInRect(PointF p1, PointF p2, RectF rect) {
        float l = rect.left, r = rect.right;
        float t = rect.top, b = rect.bottom;
        if (isVectorCross(p1, p2, l, t, l, b))
            return true;
        if (isVectorCross(p1, p2, l, b, r, b))
            return true;
        if (isVectorCross(p1, p2, r, b, r, t))
            return true;
        return isVectorCross(p1, p2, r, t, l, t);
    }

    /**
     * Open strokes compare each segment's bounding box, grown by TOUCH_RECT_HALF_LENGTH, with the
     * touch point, using screen positions from the last draw. Closed strokes branch three ways.
     * Queues of exactly 8 or 11 points use one line through the cached extents. Otherwise a filled
     * path is tested as a region, and failing that the distance to each edge, including the
     * closing one, is compared with TOUCH_RECT_HALF_LENGTH.
     */
    @Override
    public boolean isTouchShape(float x, float y) {
        if (shapeRectList.isEmpty())
            return false;

        if (!autoClosePath) {
            // Only the bounding box is compared, so for segment (0,0)-(100,100) a touch at (90,10)
            // counts as a hit.
            for (int i = 0; i < shapeRectList.size() - 1; i++) {
                PointF p1 = shapeRectList.get(i), p2 = shapeRectList.get(i + 1);
                float left = Math.min(p1.x, p2.x), right = Math.max(p1.x, p2.x);
                float top = Math.min(p1.y, p2.y), bottom = Math.max(p1.y, p2.y);
                //触摸范围与线段外接矩形不相交则跳过
                if (right < x - TOUCH_RECT_HALF_LENGTH || bottom < y - TOUCH_RECT_HALF_LENGTH ||
                        x + TOUCH_RECT_HALF_LENGTH < left || y + TOUCH_RECT_HALF_LENGTH < top)
                    continue;

                // 判断点在涂鸦范围内
                return true;
            }

            return false;
        } else {
            if (mPoints.size() == 8 || mPoints.size() == 11) {
                // The line runs from (minX,minY) to (maxX,maxY) in the cached unscaled extents.
                // Vertical and horizontal extents compare one coordinate directly.
                if (maxX == minX) {
                    return Math.abs(maxX - x) <= TOUCH_RECT_HALF_LENGTH;
                } else if (minY == maxY) {
                    return Math.abs(maxY - y) <= TOUCH_RECT_HALF_LENGTH;
                } else {
                    //1直线公式为A1x+B1y+D1=0,点 np(x0,y0)到直线 1 的距离为d = | A1x0+B1y0+D1 | /sqrt(A1^2+B1^2);
                    float A1 = maxY - minY, B1 = minX - maxX;
                    float D1 = maxX * minY - minX * maxY;
                    // Example: extents (0,0) and (3,4) give A1 = 4, B1 = -3 and D1 = 0, so a touch
                    // at (3,0) is 12 / 5 = 2.4 away, which is within 5.
                    float d = Math.abs(A1 * x + B1 * y + D1) / (float) Math.sqrt(A1 * A1 + B1 * B1);
                    return d <= TOUCH_RECT_HALF_LENGTH;
                }
            } else {
                if (fillPath != null) {
                    // Region.setPath keeps only the part of fillPath inside a clip region built
                    // from the cached extents truncated to int. The touch point is truncated the
                    // same way before contains.
                    Region rectRegion = new Region();
                    rectRegion.setPath(fillPath, new Region((int) minX, (int) minY, (int) maxX, (int) maxY));
                    return rectRegion.contains((int) x, (int) y);
                } else {
                    //判断点在涂鸦范围内
                    for (int i = 0; i < shapeRectList.size(); i++) {
                        PointF begin = shapeRectList.get(i), end = null;
                        if (i == shapeRectList.size() - 1) {
                            end = shapeRectList.get(0);
                        } else {
                            end = shapeRectList.get(i + 1);
                        }

                        float d = 0;
                        if (begin.x == end.x) {
                            d = Math.abs(begin.x - x);
                        } else if (begin.y == end.y) {
                            d = Math.abs(begin.y - y);
                        } else {
                            //1直线公式为A1x+B1y+D1=0,点 np(x0,y0)到直线 1 的距离为d = | A1x0+B1y0+D1 | /sqrt(A1^2+B1^2);
                            float A1 = end.y - begin.y, B1 = begin.x - end.x;
                            float D1 = end.x * begin.y - begin.x * end.y;
                            d = Math.abs(A1 * x + B1 * y + D1) / (float) Math.sqrt(A1 * A1 + B1 * B1);
                        }
                        if (d <= TOUCH_RECT_HALF_LENGTH) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
    }

    @Override
    public void setAngle(float angle) {
        rotateAngle = angle;
    }

    /**
     * Two doodles are equal when id, number and index all match, with null and empty strings
     * counted as the same. Points, paints and angle are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DoodleShape) {
            DoodleShape target = (DoodleShape) obj;
            boolean isIdEquals = !TextUtils.isEmpty(this.id) ? this.id.equals(target.id) : TextUtils.isEmpty(target.id);
            boolean isNumberEquals = !TextUtils.isEmpty(this.number) ? this.number.equals(target.number) : TextUtils.isEmpty(target.number);
            return isIdEquals && isNumberEquals && this.index == target.index;
        }
        return false;
    }

    /**
     * One point is enough, and onDraw renders it as a dot.
     */
    @Override
    public boolean isValid() {
        return mPoints.size() > 0;
    }

    /**
     * Throws ClassCastException for any Shape that is not a DoodleShape. The new queue holds the
     * source's own PointF objects, so moveShapeBy on either shape shifts both. rotateAngle,
     * autoClosePath and the cached draw state are left as they were.
     */
    @Override
    public void copyShape(Shape from) {
        DoodleShape doodleShape = (DoodleShape) from;
        fillPaint = doodleShape.fillPaint;
        smooth = doodleShape.smooth;
        index = doodleShape.index;
        mPoints = new ConcurrentLinkedQueue<>(doodleShape.mPoints);
    }

    /**
     * mode picks which edges of srcRect stay fixed: 0 right and bottom, 1 right only, 2 right and
     * top, 3 top only, 4 left and top, 5 left only, 6 left and bottom, 7 bottom only; any other
     * mode leaves the points alone. A negative scale is applied as its magnitude, with the fixed
     * edge moved to the opposite side of srcRect. Unless isPPTShape is set, the scaled points are
     * then shifted by a rotation matrix. srcRect falls back to getBoundary, so one of the two must
     * be non-null.
     */
    @Override
    public void scaleShapeBy(int mode, float scaleX, float scaleY, float width, float height, RectF shapeRect, boolean isPPTShape) {
        RectF srcRect = shapeRect != null ? shapeRect : getBoundary();
        float left = srcRect.left;
        float right = srcRect.right;
        float top = srcRect.top;
        float bottom = srcRect.bottom;

        float tmpScaleX = scaleX, tmpScaleY = scaleY;
        float[] newPoints;
        int size;
        switch (mode) {
            case 0:
                // Example: with srcRect 100 wide from 0 and scaleX 2, x = 40 goes to 100 + (40 -
                // 100) * 2 = -20, so the right edge stays at 100. With scaleX -2, right becomes 0
                // and the same point goes to 0 + (40 - 100) * 2 = -120.
                if (scaleX < 0 && scaleY < 0) {
                    tmpScaleX = -tmpScaleX;
                    tmpScaleY = -tmpScaleY;
                    right -= srcRect.width();
                    bottom -= srcRect.height();
                } else if (scaleX < 0) {
                    tmpScaleX = -tmpScaleX;
                    right -= srcRect.width();
                } else if (scaleY < 0) {
                    tmpScaleY = -tmpScaleY;
                    bottom -= srcRect.height();
                }

                // Size is read before polling so each point is taken exactly once. Each polled
                // PointF is changed in place and copied into newPoints, and the queue stays empty
                // until refilled below.
                size = mPoints.size();
                newPoints = new float[size * 2];
                for (int i = 0; i < size; i++) {
                    PointF point = mPoints.poll();
                    point.x = right + (point.x - srcRect.right) * tmpScaleX;
                    point.y = bottom + (point.y - srcRect.bottom) * tmpScaleY;
                    newPoints[i * 2] = point.x;
                    newPoints[i * 2 + 1] = point.y;
                }

                // For PPT shapes the scaled coordinates go straight back as new PointF objects,
                // with no rotation shift.
                if (isPPTShape) {
                    for (int i = 0; i < size; i++) {
                        PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                        mPoints.offer(point);
                    }
                    break;
                }

                // The corner depends on mode and is built from the new width and height around the
                // last drawn center: top-left for modes 0, 1 and 7, bottom-left for 2,
                // bottom-right for 3 to 5, and top-right for 6.
                float newRectLeft = centerPointX - width / 2;
                float newRectTop = centerPointY - height / 2;
                //矩形旋转前的坐标参数放入数组中
                PointF calcPointF = calcRotatePoint(newRectLeft, newRectTop, centerPointX, centerPointY, rotateAngle);//此时pointF中为旋转的点，通过pointF变换到原始角度

                // Rotating by rotateAngle about the center and then by -rotateAngle about
                // calcPointF nets out to a pure translation, so every point shifts by the same
                // offset. With rotateAngle 0 both steps are the identity and nothing moves.
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.postRotate(rotateAngle, centerPointX, centerPointY);//此时回到原始角度
                matrix.postRotate(-rotateAngle, calcPointF.x, calcPointF.y);//此时得到变换之前旋转为0时绘制开始的矩形的四个顶点
                matrix.mapPoints(newPoints);
                for (int i = 0; i < size; i++) {
                    PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                    mPoints.offer(point);
                }
                break;
            case 1:
                // Horizontal-only variant of mode 0; y values are copied unchanged.
                if (scaleX < 0) {
                    tmpScaleX = -tmpScaleX;
                    right -= srcRect.width();
                }

                size = mPoints.size();
                newPoints = new float[size * 2];
                for (int i = 0; i < size; i++) {
                    PointF point = mPoints.poll();
                    point.x = right + (point.x - srcRect.right) * tmpScaleX;
                    newPoints[i * 2] = point.x;
                    newPoints[i * 2 + 1] = point.y;
                }

                if (isPPTShape) {
                    for (int i = 0; i < size; i++) {
                        PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                        mPoints.offer(point);
                    }
                    break;
                }

                newRectLeft = centerPointX - width / 2;
                newRectTop = centerPointY - height / 2;
                //矩形旋转前的坐标参数放入数组中
                calcPointF = calcRotatePoint(newRectLeft, newRectTop, centerPointX, centerPointY, rotateAngle);//此时pointF中为旋转的点，通过pointF变换到原始角度

                matrix = new Matrix();
                matrix.reset();
                matrix.postRotate(rotateAngle, centerPointX, centerPointY);//此时回到原始角度
                matrix.postRotate(-rotateAngle, calcPointF.x, calcPointF.y);//此时得到变换之前旋转为0时绘制开始的矩形的四个顶点
                matrix.mapPoints(newPoints);
                for (int i = 0; i < size; i++) {
                    PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                    mPoints.offer(point);
                }
                break;
            case 2:
                if (scaleX < 0 && scaleY < 0) {
                    tmpScaleX = -tmpScaleX;
                    tmpScaleY = -tmpScaleY;
                    right -= srcRect.width();
                    top += srcRect.height();
                } else if (scaleX < 0) {
                    tmpScaleX = -tmpScaleX;
                    right -= srcRect.width();
                } else if (scaleY < 0) {
                    tmpScaleY = -tmpScaleY;
                    top += srcRect.height();
                }

                size = mPoints.size();
                newPoints = new float[size * 2];
                for (int i = 0; i < size; i++) {
                    PointF point = mPoints.poll();
                    point.x = right + (point.x - srcRect.right) * tmpScaleX;
                    point.y = top + (point.y - srcRect.top) * tmpScaleY;
                    newPoints[i * 2] = point.x;
                    newPoints[i * 2 + 1] = point.y;
                }

                if (isPPTShape) {
                    for (int i = 0; i < size; i++) {
                        PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                        mPoints.offer(point);
                    }
                    break;
                }

                newRectLeft = centerPointX - width / 2;
                newRectTop = centerPointY + height / 2;
                //矩形旋转前的坐标参数放入数组中
                calcPointF = calcRotatePoint(newRectLeft, newRectTop, centerPointX, centerPointY, rotateAngle);//此时pointF中为旋转的点，通过pointF变换到原始角度

                matrix = new Matrix();
                matrix.reset();
                matrix.postRotate(rotateAngle, centerPointX, centerPointY);//此时回到原始角度
                matrix.postRotate(-rotateAngle, calcPointF.x, calcPointF.y);//此时得到变换之前旋转为0时绘制开始的矩形的四个顶点
                matrix.mapPoints(newPoints);
                for (int i = 0; i < size; i++) {
                    PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                    mPoints.offer(point);
                }
                break;
            case 3:
                // Vertical-only, anchored at the top; x values pass through unchanged.
                if (scaleY < 0) {
                    tmpScaleY = -tmpScaleY;
                    top += srcRect.height();
                }

                size = mPoints.size();
                newPoints = new float[size * 2];
                for (int i = 0; i < size; i++) {
                    PointF point = mPoints.poll();
                    point.y = top + (point.y - srcRect.top) * tmpScaleY;
                    newPoints[i * 2] = point.x;
                    newPoints[i * 2 + 1] = point.y;
                }

                if (isPPTShape) {
                    for (int i = 0; i < size; i++) {
                        PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                        mPoints.offer(point);
                    }
                    break;
                }

                newRectLeft = centerPointX + width / 2;
                newRectTop = centerPointY + height / 2;
                //矩形旋转前的坐标参数放入数组中
                calcPointF = calcRotatePoint(newRectLeft, newRectTop, centerPointX, centerPointY, rotateAngle);//此时pointF中为旋转的点，通过pointF变换到原始角度

                matrix = new Matrix();
                matrix.reset();
                matrix.postRotate(rotateAngle, centerPointX, centerPointY);//此时回到原始角度
                matrix.postRotate(-rotateAngle, calcPointF.x, calcPointF.y);//此时得到变换之前旋转为0时绘制开始的矩形的四个顶点
                matrix.mapPoints(newPoints);
                for (int i = 0; i < size; i++) {
                    PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                    mPoints.offer(point);
                }
                break;
            case 4:
                if (scaleX < 0 && scaleY < 0) {
                    tmpScaleX = -tmpScaleX;
                    tmpScaleY = -tmpScaleY;
                    left += srcRect.width();
                    top += srcRect.height();
                } else if (scaleX < 0) {
                    tmpScaleX = -tmpScaleX;
                    left += srcRect.width();
                } else if (scaleY < 0) {
                    tmpScaleY = -tmpScaleY;
                    top += srcRect.height();
                }

                size = mPoints.size();
                newPoints = new float[size * 2];
                for (int i = 0; i < size; i++) {
                    PointF point = mPoints.poll();
                    point.x = left + (point.x - srcRect.left) * tmpScaleX;
                    point.y = top + (point.y - srcRect.top) * tmpScaleY;
                    newPoints[i * 2] = point.x;
                    newPoints[i * 2 + 1] = point.y;
                }

                if (isPPTShape) {
                    for (int i = 0; i < size; i++) {
                        PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                        mPoints.offer(point);
                    }
                    break;
                }

                newRectLeft = centerPointX + width / 2;
                newRectTop = centerPointY + height / 2;
                //矩形旋转前的坐标参数放入数组中
                calcPointF = calcRotatePoint(newRectLeft, newRectTop, centerPointX, centerPointY, rotateAngle);//此时pointF中为旋转的点，通过pointF变换到原始角度

                matrix = new Matrix();
                matrix.reset();
                matrix.postRotate(rotateAngle, centerPointX, centerPointY);//此时回到原始角度
                matrix.postRotate(-rotateAngle, calcPointF.x, calcPointF.y);//此时得到变换之前旋转为0时绘制开始的矩形的四个顶点
                matrix.mapPoints(newPoints);
                for (int i = 0; i < size; i++) {
                    PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                    mPoints.offer(point);
                }
                break;
            case 5:
                if (scaleX < 0) {
                    tmpScaleX = -tmpScaleX;
                    left += srcRect.width();
                }

                size = mPoints.size();
                newPoints = new float[size * 2];
                for (int i = 0; i < size; i++) {
                    PointF point = mPoints.poll();
                    // Unlike the other modes, the offset from srcRect.left is taken as Math.abs,
                    // so a point 10 left of that edge lands 10 * tmpScaleX to its right.
                    point.x = left + Math.abs(point.x - srcRect.left) * tmpScaleX;
                    newPoints[i * 2] = point.x;
                    newPoints[i * 2 + 1] = point.y;
                }

                if (isPPTShape) {
                    for (int i = 0; i < size; i++) {
                        PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                        mPoints.offer(point);
                    }
                    break;
                }

                newRectLeft = centerPointX + width / 2;
                newRectTop = centerPointY + height / 2;
                //矩形旋转前的坐标参数放入数组中
                calcPointF = calcRotatePoint(newRectLeft, newRectTop, centerPointX, centerPointY, rotateAngle);//此时pointF中为旋转的点，通过pointF变换到原始角度

                matrix = new Matrix();
                matrix.reset();
                matrix.postRotate(rotateAngle, centerPointX, centerPointY);//此时回到原始角度
                matrix.postRotate(-rotateAngle, calcPointF.x, calcPointF.y);//此时得到变换之前旋转为0时绘制开始的矩形的四个顶点
                matrix.mapPoints(newPoints);
                for (int i = 0; i < size; i++) {
                    PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                    mPoints.offer(point);
                }
                break;
            case 6:
                if (scaleX < 0 && scaleY < 0) {
                    tmpScaleX = -tmpScaleX;
                    tmpScaleY = -tmpScaleY;
                    left += srcRect.width();
                    bottom -= srcRect.height();
                } else if (scaleX < 0) {
                    tmpScaleX = -tmpScaleX;
                    left += srcRect.width();
                } else if (scaleY < 0) {
                    tmpScaleY = -tmpScaleY;
                    bottom -= srcRect.height();
                }

                size = mPoints.size();
                newPoints = new float[size * 2];
                for (int i = 0; i < size; i++) {
                    PointF point = mPoints.poll();
                    point.x = left + (point.x - srcRect.left) * tmpScaleX;
                    point.y = bottom + (point.y - srcRect.bottom) * tmpScaleY;
                    newPoints[i * 2] = point.x;
                    newPoints[i * 2 + 1] = point.y;
                }

                if (isPPTShape) {
                    for (int i = 0; i < size; i++) {
                        PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                        mPoints.offer(point);
                    }
                    break;
                }

                newRectLeft = centerPointX + width / 2;
                newRectTop = centerPointY - height / 2;
                //矩形旋转前的坐标参数放入数组中
                calcPointF = calcRotatePoint(newRectLeft, newRectTop, centerPointX, centerPointY, rotateAngle);//此时pointF中为旋转的点，通过pointF变换到原始角度

                matrix = new Matrix();
                matrix.reset();
                matrix.postRotate(rotateAngle, centerPointX, centerPointY);//此时回到原始角度
                matrix.postRotate(-rotateAngle, calcPointF.x, calcPointF.y);//此时得到变换之前旋转为0时绘制开始的矩形的四个顶点
                matrix.mapPoints(newPoints);
                for (int i = 0; i < size; i++) {
                    PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                    mPoints.offer(point);
                }
                break;
            case 7:
                // Vertical-only, anchored at the bottom; x values pass through unchanged.
                if (scaleY < 0) {
                    tmpScaleY = -tmpScaleY;
                    bottom -= srcRect.height();
                }

                size = mPoints.size();
                newPoints = new float[size * 2];
                for (int i = 0; i < size; i++) {
                    PointF point = mPoints.poll();
                    point.y = bottom + (point.y - srcRect.bottom) * tmpScaleY;
                    newPoints[i * 2] = point.x;
                    newPoints[i * 2 + 1] = point.y;
                }

                if (isPPTShape) {
                    for (int i = 0; i < size; i++) {
                        PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                        mPoints.offer(point);
                    }
                    break;
                }

                newRectLeft = centerPointX - width / 2;
                newRectTop = centerPointY - height / 2;
                //矩形旋转前的坐标参数放入数组中
                calcPointF = calcRotatePoint(newRectLeft, newRectTop, centerPointX, centerPointY, rotateAngle);//此时pointF中为旋转的点，通过pointF变换到原始角度

                matrix = new Matrix();
                matrix.reset();
                matrix.postRotate(rotateAngle, centerPointX, centerPointY);//此时回到原始角度
                matrix.postRotate(-rotateAngle, calcPointF.x, calcPointF.y);//此时得到变换之前旋转为0时绘制开始的矩形的四个顶点
                matrix.mapPoints(newPoints);
                for (int i = 0; i < size; i++) {
                    PointF point = new PointF(newPoints[i * 2], newPoints[i * 2 + 1]);
                    mPoints.offer(point);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cycles the queue once, shifting each point in place, so order is kept. mSourcePoint moves by
     * the same offset and must be non-null. The cached extents and shapeRectList update only on
     * the next onDraw.
     */
    @Override
    public void moveShapeBy(float offsetX, float offsetY) {
        int size = mPoints.size();
        for (int i = 0; i < size; i++) {
            PointF point = mPoints.poll();
            point.x += offsetX;
            point.y += offsetY;
            mPoints.offer(point);
        }

        mSourcePoint.x += offsetX;
        mSourcePoint.y += offsetY;
    }

    /**
     * Draws with no clipping.
     */
    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        onDraw(canvas, matrix, null);
    }

    @Deprecated
    public void setInterpolatedPoints(ArrayList<PointF> points, boolean autoClosePath) {

    }
}
