/*
 * Checks what a student's whiteboard shows and sends when clients share a room on the LiveServer
 * run by LiveRooms. setUp starts the harness with room 1001 and installs the harness's client
 * certificates as HttpsURLConnection's default SSL factory. It also starts a MockWebServer that
 * answers every request with the same 200×100 yellow PNG. tearDown restores the saved factory and
 * stops both servers. The render test reads pixels with showsColor under native graphics. The
 * laser tests drive LaserShapeLayer with synthetic MotionEvents or a raw shape_laser message.
 */
package com.baijiayun.livecore.ppt;

import static com.nj.baijiayun.AppScreens.showsColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.baijiayun.livecore.LiveRooms;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.util.ShapeUtils;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.PPTVM;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import stubserver.live.LiveServer;

/** PPTView in a class on the live server stand-in: the room's document page, its shapes, a shape drawn by another client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PPTViewRoomTest {
    private final LiveRooms live = new LiveRooms(20000, "localhost");
    /**
     * Serves the picture document's page image; because every path gets the same PNG, the document
     * URL only has to point at this server.
     */
    private final MockWebServer pictures = new MockWebServer();
    /**
     * Captured when the test object is built, before setUp replaces the JVM-wide default, so
     * tearDown can put it back for later tests.
     */
    private final SSLSocketFactory savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private LiveServer.Room room;

    @Before
    public void setUp() throws Exception {
        live.start();
        room = live.server.addRoom(1001, "code1001");
        // Glide fetches the whiteboard's page from the room server.
        HttpsURLConnection.setDefaultSSLSocketFactory(live.clientCerts.sslSocketFactory());

        // The 200×100 size matches both the size given to addPictureDocument and the 200, 100 used
        // when converting shapes, so shape coordinates line up with the page.
        Bitmap page = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Yellow is the colour the render test looks for to know the page itself has been drawn.
        page.eraseColor(Color.YELLOW);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.PNG, 100, png);
        pictures.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request, whatever its path or method, gets the same PNG body.
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
            }
        });
        pictures.start();
    }

    @After
    public void tearDown() throws Exception {
        live.stop();
        // The default factory is static and shared across the JVM, so restoring it keeps this
        // test's certificates out of later tests.
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
        pictures.shutdown();
    }

    /**
     * Builds an add-shape message for a 60×40 rectangle on page 0 of docId, stroke 6, converted
     * against a 200×100 page with the three zeros passed as given. The id is set after conversion
     * so each test picks its own. For example, (20, 20) spans to (80, 60) and (110, 40) spans to
     * (170, 80): both fit in the page and don't overlap, so both colours can show at once.
     */
    private static LPResRoomShapeSingleModel rect(String id, String docId, int color, float left, float top) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(6);
        Shape rect = ShapeUtils.createShape(LPConstants.ShapeType.Rect, paint, 6);
        rect.setSourcePoint(new PointF(left, top));
        rect.appendPoint(new PointF(left + 60, top + 40));
        LPResRoomShapeSingleModel add = new LPResRoomShapeSingleModel();
        add.docId = docId;
        add.page = 0;
        add.shape = LPShapeConverter.getModelFromShape(rect, 200, 100, 0, 0, 0);
        add.shape.id = id;
        return add;
    }

    /**
     * The teacher shows a picture document and draws on it; a student entering later sees the page
     * with the shape on it, and a shape the teacher draws then appears beside it on the student's whiteboard.
     */
    @Test
    public void roomPageIsShownWithItsShapesAndANewShapeAppears() throws Exception {
        LiveRoom teacher = live.enter("101", "Ann", LPConstants.LPUserType.Teacher);
        // The list is requested first so the picture document added next can be found in it by
        // number.
        teacher.getDocListVM().requestDocAllReq();
        teacher.getDocListVM().addPictureDocument("7", "png", "page", 200, 100, pictures.url("/page.png").toString());
        AtomicReference<String> docId = new AtomicReference<>();
        // The document id comes from the room, so the loop finds it by the number "7" given to
        // addPictureDocument.
        live.await("the document is added", () -> {
            for (LPDocListViewModel.DocModel doc : teacher.getDocListVM().getDocList()) {
                if ("7".equals(doc.number)) docId.set(doc.docId);
            }
            return docId.get() != null;
        });
        PPTVM pptvm = ((LiveRoomImpl) teacher).createPPTVM(null);
        // Page 0 of the new document becomes the room's current page, the one the student should
        // load on entry; a null return is taken as success.
        assertNull(pptvm.changePage(docId.get(), 0));
        // Static setting, made before the rectangles below are converted.
        LPShapeConverter.setUserInfo("Ann", "101");
        ShapeVM shapes = teacher.newShapeVM(null);
        // s1 is drawn before the student enters, so it must reach the student as part of the
        // page's existing shapes rather than as a live event.
        shapes.requestShapeAdd(rect("s1", docId.get(), Color.BLUE, 20, 20), 0);

        LiveRoom student = live.enter("102", "Bob", LPConstants.LPUserType.Student);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PPTView ppt = new PPTView(activity);
        activity.setContentView(ppt);
        // The wait below passes only once both the yellow page and the blue s1 are on screen.
        ppt.attachLiveRoom(student);
        live.await("the page with its shape", () -> showsColor(ppt, Color.YELLOW) && showsColor(ppt, Color.BLUE));

        // Drawn while the student is watching, so this shape arrives live; green at (110, 40) sits
        // beside the blue one without covering it.
        shapes.requestShapeAdd(rect("s2", docId.get(), Color.GREEN, 110, 40), 0);
        live.await("both shapes", () -> showsColor(ppt, Color.BLUE) && showsColor(ppt, Color.GREEN));
    }

    /** After a laser point whose shape names no kind, the student's own laser still follows the finger. */
    @Test
    public void aLaserPointOfNoKindLeavesTheLaserLayerTouchable() throws Exception {
        LiveRoom student = live.enter("102", "Bob", LPConstants.LPUserType.Student);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LaserShapeLayer laser = new LaserShapeLayer(activity);
        laser.setLiveRoom(student);
        AtomicInteger points = new AtomicInteger();
        // Counts each incoming laser point the layer hands to its listener.
        laser.setOnChangeLaserShapeListener(info -> points.incrementAndGet());
        JsonObject point = new JsonObject();
        point.addProperty("message_type", "shape_laser");
        point.addProperty("doc_id", "0");
        point.addProperty("page", 0);
        // The empty shape object names no kind, the case this test is about.
        point.add("shape", new JsonObject());
        room.send(point);
        live.await("the laser point", () -> points.get() == 1);
        laser.enableDrawLaser(true);
        // A true return means the layer still takes the student's touch after handling the
        // kindless point.
        assertTrue(laser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    /** A student's laser moved on page 2 of document 7 reaches the teacher for that page while the finger is still down. */
    @Test
    public void aMovedLaserPointReachesOthersOnItsPage() throws Exception {
        LiveRoom teacher = live.enter("101", "Ann", LPConstants.LPUserType.Teacher);
        List<LPResRoomShapeMultipleModel> points = new CopyOnWriteArrayList<>();
        // Only updateShape records; the teacher receives a student's laser point there, as a
        // multiple-shape model carrying docId and page.
        teacher.newShapeVM(new ShapeVM.LPShapeReceiverListener() {
            @Override
            public void updateShape(LPResRoomShapeMultipleModel shapes) {
                points.add(shapes);
            }

            @Override
            public void appendShape(LPResRoomShapeSingleModel shape) {
            }

            @Override
            public void deleteShape(LPResRoomShapeDelModel shape) {
            }

            @Override
            public void deleteAllShape(LPResRoomShapeDelModel shapes) {
            }

            @Override
            public void deleteAllShape(LPMockClearCacheModel shapes) {
            }

            @Override
            public void drawAllShape(LPResRoomShapeMultipleModel shapes) {
            }
        });
        LiveRoom student = live.enter("102", "Bob", LPConstants.LPUserType.Student);
        LaserShapeLayer laser = new LaserShapeLayer(Robolectric.buildActivity(Activity.class).setup().get());
        laser.setLiveRoom(student);
        // The layer is never attached to a window, so it is laid out by hand at 200×100; the touch
        // at (50, 80) falls inside it.
        laser.layout(0, 0, 200, 100);
        laser.enableDrawLaser(true);
        // Document "7", page 2: the values the teacher's received model must carry.
        laser.setDocInfo("7", 2);
        laser.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 80, 0));
        // Five one-pixel moves with no ACTION_UP, so any point the teacher receives was sent while
        // the finger was still down.
        for (int i = 1; i <= 5; i++) {
            laser.onTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 50 + i, 80, 0));
        }
        live.await("the laser point", () -> !points.isEmpty());
        assertEquals("7", points.get(0).docId);
        assertEquals(2, points.get(0).page);
    }
}
