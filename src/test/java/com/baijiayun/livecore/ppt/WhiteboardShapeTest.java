package com.baijiayun.livecore.ppt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baijiayun.livecore.PointsCodec;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.ppt.util.ShapeUtils;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardShapeTest {

    /**
     * A rectangle made by the whiteboard's shape tool is drawn on the page through the page's
     * image matrix: its outline lands at the scaled place, its inside stays clear.
     */
    @Test
    public void toolShapeIsDrawnOnThePageThroughTheImageMatrix() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4);
        Shape rect = ShapeUtils.createShape(LPConstants.ShapeType.Rect, paint, 4);
        rect.setSourcePoint(new PointF(10, 10));
        rect.appendPoint(new PointF(50, 30));
        assertTrue(rect.isValid());

        Bitmap page = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Matrix pageMatrix = new Matrix();
        pageMatrix.setScale(2, 2);
        rect.onDraw(new Canvas(page), pageMatrix);

        assertEquals(Color.RED, page.getPixel(20, 40));   // left edge, x 10 scaled to 20
        assertEquals(Color.RED, page.getPixel(60, 60));   // bottom edge, y 30 scaled to 60
        assertEquals(Color.WHITE, page.getPixel(60, 40)); // inside, not filled
        assertEquals(Color.WHITE, page.getPixel(150, 40)); // right of the shape
    }

    /**
     * An oval dragged from its start up-left past it and then down-right spans from the start
     * point to where the finger ends, not from the turning point.
     */
    @Test
    public void ovalDraggedBackPastItsStartSpansFromTheStart() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(4);
        Shape oval = ShapeUtils.createShape(LPConstants.ShapeType.Oval, paint, 0);
        oval.setSourcePoint(new PointF(10, 10));
        oval.appendPoint(new PointF(0, 0));
        oval.appendPoint(new PointF(30, 40));

        Bitmap page = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        oval.onDraw(new Canvas(page), new Matrix());

        assertEquals(Color.RED, page.getPixel(10, 25));   // left end of the oval from (10,10) to (30,40)
        assertEquals(Color.WHITE, page.getPixel(1, 20));  // where an oval from the turning point (0,0) would reach
    }

    /**
     * An image enlarged by its corner handle and then scaled by 2 is twice the enlarged size, and
     * its ratio stays height over width.
     */
    @Test
    public void imageScaledAfterAHandleResizeDoublesItsNewSize() {
        BitmapShape image = (BitmapShape) ShapeUtils.createShape(LPConstants.ShapeType.Bitmap, new Paint(), 0);
        image.setSourcePoint(new PointF(10, 10));
        image.setWidth(200);
        image.setHeight(100);
        image.scaleShapeBy(4, 1.5f, 1.5f, 300, 150, null, false);
        image.scale(2);

        assertEquals(600, image.getWidth(), 1e-3);
        assertEquals(300, image.getHeight(), 1e-3);
        assertEquals(0.5f, image.getRatio(), 1e-6);
    }

    /**
     * Points sent with encodeType 2 come back as the same page fractions, to 1/10000, including
     * backward steps and long jumps.
     */
    @Test
    public void compactPointsRoundTrip() {
        List<PointF> points = Arrays.asList(new PointF(0.5f, 0.25f), new PointF(0.1234f, 0.9999f),
                new PointF(0f, 0f), new PointF(1f, 0.0001f));
        List<PointF> back = PointsCodec.decode(PointsCodec.encode(new ArrayList<>(points)));
        assertEquals(points.size(), back.size());
        for (int i = 0; i < points.size(); i++) {
            assertEquals(points.get(i).x, back.get(i).x, 1e-4);
            assertEquals(points.get(i).y, back.get(i).y, 1e-4);
        }
    }
}
