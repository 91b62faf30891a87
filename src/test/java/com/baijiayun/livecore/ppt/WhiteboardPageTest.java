/*
 * Tests WhiteboardView alone, without a room: a board laid out 400 by 200 in an activity, given a
 * yellow 200 by 100 page the way the page adapter would. The first test sends the room's shape
 * list through a ShapeDispatcher before the image loads. It then reads pixels back to show the
 * shape is drawn at twice the page scale. The second test feeds touch events whose stroke leaves
 * the page and counts how often the send listener is called. Both tests first build the board,
 * then load the page.
 */
package com.baijiayun.livecore.ppt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.util.ShapeUtils;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.utils.LPJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardPageTest {

    /**
     * The room's shape list for a document page reaches that page's whiteboard through the
     * dispatcher before the page image has loaded; once it has, the page shows with the shape drawn
     * on it, scaled with the page.
     */
    @Test
    public void pageShowsTheRoomsShapeOnceItsImageHasLoaded() {
        WhiteboardView board = boardOnScreen();
        ShapeDispatcher dispatcher = new ShapeDispatcher();
        // The dispatcher hands shape lists to the boards registered with it. setIdentity in
        // boardOnScreen gives this board document "7", page 0, matching the list below.
        dispatcher.addWhiteboard(board);

        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(4);
        Shape rect = ShapeUtils.createShape(LPConstants.ShapeType.Rect, paint, 4);
        rect.number = "101";
        rect.setSourcePoint(new PointF(40, 20));
        rect.appendPoint(new PointF(160, 80));
        LPShapeConverter.setUserInfo("Ann", "101");
        LPResRoomShapeMultipleModel all = new LPResRoomShapeMultipleModel();
        all.docId = "7";
        all.page = 0;
        // The converter's model is round-tripped through the SDK's Gson to get an LPShapeModel,
        // the type the room's shape list holds, as if it had arrived from the server.
        all.shapeList = Collections.singletonList(LPJsonUtils.gson.fromJson(
                LPJsonUtils.gson.toJson(LPShapeConverter.getModelFromShape(rect, 200, 100, 0, 0, 0)), LPShapeModel.class));
        // Dispatched before loadYellowPage, which is the case under test: the shapes arrive while
        // the board has no image yet.
        dispatcher.drawAllShape(all);

        // Loading calls onShapeClear. The assertions below show the dispatched shape is still
        // drawn after it.
        loadYellowPage(board);

        // Same size as the board, so bitmap pixels are view pixels, and the 200 by 100 page fills
        // it at scale 2. The rect from (40,20) to (160,80) lands at (80,40) to (320,160).
        Bitmap shot = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shot));
        assertEquals(Color.BLUE, shot.getPixel(80, 100));    // left edge, x 40 of the 200 px page at twice the size
        assertEquals(Color.BLUE, shot.getPixel(200, 160));   // bottom edge, y 80
        assertEquals(Color.YELLOW, shot.getPixel(200, 100)); // the page inside the outline
        assertEquals(Color.YELLOW, shot.getPixel(360, 100)); // the page right of the shape
    }

    /**
     * A stroke drawn off the page's corner ends there; lifting the finger afterwards does not
     * send it a second time.
     */
    @Test
    public void strokeEndedOffThePageIsSentOnce() {
        WhiteboardView board = boardOnScreen();
        loadYellowPage(board);
        // Touch must be enabled and the board in shape mode for a drag to make a shape. Only
        // sendShape is counted.
        board.setTouchAble(true);
        board.setPPTEditMode(LPConstants.PPTEditMode.ShapeMode);
        List<Shape> sent = new ArrayList<>();
        board.setShapeSendListener(new WhiteboardView.LPShapeSendListener() {
            @Override
            public void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo info) {
            }

            @Override
            public void sendShape(Shape shape, LPWhiteboardViewInfo info) {
                sent.add(shape);
            }

            @Override
            public void shapeUpdate(List<Shape> shapes, LPWhiteboardViewInfo info) {
            }

            @Override
            public void sendShapeAppend(Shape shape, LPWhiteboardViewInfo info, int index) {
            }

            @Override
            public void eraseShape(Shape shape, String docId, int pageId) {
            }
        });

        // The stroke starts at (100,100) inside the page, moves to (150,120), then to (-5,-5),
        // outside the view past its top-left corner. The up event comes at that same outside
        // point. All events share t as their down time, with event times 10 ms apart.
        long t = SystemClock.uptimeMillis();
        board.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 120, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, -5, -5, 0));
        board.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, -5, -5, 0));

        // A count of 0 would mean the stroke was lost at the edge, and 2 that the later up event
        // sent it again.
        assertEquals(1, sent.size());
    }

    /**
     * Page 0 of document 7's whiteboard, shown 400 by 200 in an activity.
     */
    private static WhiteboardView boardOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WhiteboardView board = new WhiteboardView(activity);
        FrameLayout root = new FrameLayout(activity);
        // Fixed layout params give the board a known size, exactly twice the page's 200 by 100 in
        // each direction.
        root.addView(board, new FrameLayout.LayoutParams(400, 200));
        activity.setContentView(root);
        board.setIdentity("7", 0, 0);
        return board;
    }

    /**
     * What the page adapter does when the page image arrives: a yellow 200 by 100 page.
     */
    private static void loadYellowPage(WhiteboardView board) {
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.YELLOW);
        // Order matters: clear, set the page size, reset the display rectangle to it, then set the
        // image. Idling the main looper runs anything the board posted before pixels are read.
        board.onShapeClear();
        board.setCurrentWidth(200);
        board.setCurrentHeight(100);
        board.resetDisplayRec(200, 100);
        board.setImageBitmap(image);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
