package com.baijiayun.livecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    private LiveRoom enter(String number, String name, LPConstants.LPUserType type) throws InterruptedException {
        Launch launch = new Launch();
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), 1001, 0, number, name, type, "", "sign", launch);
        await("enter " + name + " " + launch.error.get(), () -> launch.room.get() != null || launch.error.get() != null);
        assertNotNull("enter " + name + ": " + (launch.error.get() == null ? "" : launch.error.get().getMessage()), launch.room.get());
        return launch.room.get();
    }

    /** Both clients come through the enter API, the master and the room and chat servers into one room. */
    @Test
    public void twoClientsEnterOneRoom() throws Exception {
        LiveRoom ann = enter("101", "Ann", LPConstants.LPUserType.Teacher);
        LiveRoom bob = enter("102", "Bob", LPConstants.LPUserType.Student);
        assertEquals(1001, ann.getRoomId());
        assertEquals(1001, bob.getRoomId());
        assertEquals("101", ann.getCurrentUser().getNumber());
        assertEquals("102", bob.getCurrentUser().getNumber());
        assertTrue(!ann.getCurrentUser().getUserId().equals(bob.getCurrentUser().getUserId()));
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
