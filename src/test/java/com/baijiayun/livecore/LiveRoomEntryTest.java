package com.baijiayun.livecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.impl.PPTVM;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import stubserver.live.LiveServer;

/** Room entry through LiveSDK.enterRoom against the live server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRoomEntryTest {
    private LiveServer server;
    private final List<LiveRoom> rooms = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        server = new LiveServer();
        server.getServer().useHttps(serverCerts.sslSocketFactory(), false);
        server.start();
        server.addRoom(1001, "code1001");
        BJNetworkClient.setLocalServer(clientCerts.sslSocketFactory(), clientCerts.trustManager());
        LiveSDK.customEnvironmentPrefix = null;
        LiveSDK.customAPIPrefix = "api";
        LiveSDK.customEnvironmentSuffix = server.hostAndPort();
    }

    @After
    public void tearDown() throws Exception {
        // A room left open keeps reconnecting and crash-handling into the next tests.
        for (LiveRoom room : rooms) room.quitRoom();
        BJNetworkClient.setLocalServer(null, null);
        server.shutdown();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static class Launch implements LPLaunchListener {
        final AtomicReference<LiveRoom> room = new AtomicReference<>();
        final AtomicReference<LPError> error = new AtomicReference<>();

        @Override
        public void onLaunchSteps(int step, int totalSteps) {
        }

        @Override
        public void onLaunchError(LPError e) {
            error.set(e);
        }

        @Override
        public void onLaunchSuccess(LiveRoom liveRoom) {
            room.set(liveRoom);
        }
    }

    private static class Shapes implements ShapeVM.LPShapeReceiverListener {
        final List<LPResRoomShapeSingleModel> got;

        Shapes(List<LPResRoomShapeSingleModel> got) {
            this.got = got;
        }

        @Override
        public void appendShape(LPResRoomShapeSingleModel shapeModel) {
        }

        @Override
        public void updateShapeInfo(LPResRoomShapeSingleModel shapeModel) {
            got.add(shapeModel);
        }

        @Override
        public void deleteShape(LPResRoomShapeDelModel shapeDelModel) {
        }

        @Override
        public void deleteAllShape(LPResRoomShapeDelModel shapeDelModel) {
        }

        @Override
        public void deleteAllShape(LPMockClearCacheModel clearCacheModel) {
        }

        @Override
        public void drawAllShape(LPResRoomShapeMultipleModel shapeMultipleModel) {
        }
    }

    private Launch launch(String number, String name, LPConstants.LPUserType type) throws InterruptedException {
        Launch launch = new Launch();
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), 1001, 0, number, name, type, "", "sign", launch);
        await("enter " + name, () -> launch.room.get() != null || launch.error.get() != null);
        if (launch.room.get() != null) rooms.add(launch.room.get());
        return launch;
    }

    private LiveRoom enter(String number, String name, LPConstants.LPUserType type) throws InterruptedException {
        Launch launch = launch(number, name, type);
        assertNotNull("enter " + name + ": " + (launch.error.get() == null ? "" : launch.error.get().getMessage()), launch.room.get());
        return launch.room.get();
    }

    /**
     * Bob and then Ann (the teacher) come through the enter API, the master and the room and chat
     * servers into one room: each sees the other among the online users; Ann's chat message, her
     * move to a new whiteboard page and her shape reach Bob's view models.
     */
    @Test
    public void twoClientsExchangeUsersChatPagesAndShapes() throws Exception {
        LiveRoom bob = enter("102", "Bob", LPConstants.LPUserType.Student);
        LiveRoom ann = enter("101", "Ann", LPConstants.LPUserType.Teacher);
        assertEquals(1001, bob.getRoomId());
        assertTrue(!ann.getCurrentUser().getUserId().equals(bob.getCurrentUser().getUserId()));
        await("Bob sees Ann", () -> bob.getOnlineUserVM().getUserByNumber("101") != null);
        ann.getOnlineUserVM().loadMoreUser();
        await("Ann sees Bob", () -> ann.getOnlineUserVM().getUserByNumber("102") != null);
        await("Ann counts two", () -> ann.getOnlineUserVM().getUserCount() == 2);

        ChatVM bobChat = bob.getChatVM();
        // The chat view model logs in to the chat server when first asked for; the stand-in keeps no history.
        AtomicReference<Object> bobChatIn = new AtomicReference<>();
        bobChat.getObservableOfNotifyDataChange().subscribe(bobChatIn::set);
        await("Bob's chat login", () -> bobChatIn.get() != null);
        ann.getChatVM().sendMessage("hello");
        await("Bob gets the message", () -> bobChat.getMessageCount() == 1);
        assertEquals("hello", bobChat.getMessage(0).getContent());
        assertEquals("101", bobChat.getMessage(0).getFrom().getNumber());

        bob.getDocListVM().requestDocAllReq();
        await("Bob's whiteboard", () -> bob.getDocListVM().getDocList().size() == 1);
        PPTVM pptvm = ((LiveRoomImpl) ann).createPPTVM(null);
        assertTrue(pptvm.addPPTWhiteboardPage());
        await("Bob's new page", () -> bob.getDocListVM().getDocList().size() == 2);
        assertNull(pptvm.changePage("0", bob.getDocListVM().getDocList().get(1).pageId));
        await("Bob on the new page", () -> bob.getDocListVM().getDocPageIndex() == 1);

        List<LPResRoomShapeSingleModel> shapes = new CopyOnWriteArrayList<>();
        ShapeVM bobShapes = bob.newShapeVM(new Shapes(shapes));
        LPResRoomShapeSingleModel line = new LPResRoomShapeSingleModel();
        line.docId = "0";
        line.page = 1;
        line.shape = new LPShapeModel();
        line.shape.id = "s1";
        line.shape.name = LPConstants.ShapeType.StraightLine;
        ann.newShapeVM(null).requestShapeAdd(line, 0);
        await("Bob gets the shape", () -> shapes.size() == 1);
        assertEquals("s1", shapes.get(0).shape.id);
        bobShapes.destroy();
    }

    /** A user that the teacher puts out is told so, and the room refuses the user's next login. */
    @Test
    public void kickedOutUserCannotComeBack() throws Exception {
        LiveRoom ann = enter("101", "Ann", LPConstants.LPUserType.Teacher);
        LiveRoom bob = enter("102", "Bob", LPConstants.LPUserType.Student);
        AtomicReference<LPError> kickOut = new AtomicReference<>();
        bob.getObservableOfKickOutWithError().subscribe(kickOut::set);
        ann.requestKickOutUser(bob.getCurrentUser().getUserId());
        await("Bob put out", () -> kickOut.get() != null);
        assertEquals(LPError.CODE_ERROR_LOGIN_KICK_OUT, kickOut.get().getCode());
        assertEquals(LPError.CODE_ERROR_LOGIN_KICK_OUT, launch("102", "Bob", LPConstants.LPUserType.Student).error.get().getCode());
    }

    @Test
    public void wrongRoomCodeComesBackAsLaunchError() throws Exception {
        Launch launch = new Launch();
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), "nosuchcode", "Eve", launch);
        await("error", () -> launch.error.get() != null || launch.room.get() != null);
        assertNotNull(launch.error.get());
        assertTrue(launch.room.get() == null);
    }
}
