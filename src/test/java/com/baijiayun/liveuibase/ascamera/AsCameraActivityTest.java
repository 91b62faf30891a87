package com.baijiayun.liveuibase.ascamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiayun.liveuibase.LiveCameraWithUI;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.error.ErrorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import stubserver.live.LiveServer;

/** The assist-camera screen enters the room that its URL names, on the live server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsCameraActivityTest {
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

    /** The URL carries the room, the camera's user, the user it stands in for and this machine's server. */
    private ActivityController<AsCameraActivity> open(long roomId) {
        String url = "https://localhost/?room_id=" + roomId + "&user_number=201&user_name=Cam&user_role=0&sign=s"
                + "&replace_user_number=101&api_domain_prefix=api&private_domain_suffix=" + server.hostAndPort();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveCameraWithUI.enterRoom(host, url, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AsCameraActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AsCameraActivity.class, started).setup();
    }

    /** The room is entered through its enter API; a class not yet started closes the camera screen. */
    @Test
    public void entersTheRoomOfItsUrl() throws Exception {
        ActivityController<AsCameraActivity> controller = open(1001);
        AsCameraActivity activity = controller.get();
        ViewGroup loading = activity.findViewById(R.id.loadingContainer);
        assertEquals(1, loading.getChildCount());
        await("room entered", activity::isFinishing);
        assertEquals(0, loading.getChildCount());
        RecordedRequest enter = server.getServer().takeRequest(1, TimeUnit.SECONDS);
        assertTrue(enter.getPath(), enter.getPath().endsWith("appapi/room/enter"));
        controller.pause().stop().destroy();
    }

    /** A room the server doesn't hold comes back as an error page in place of the loading view. */
    @Test
    public void unknownRoomShowsTheErrorPage() throws Exception {
        ActivityController<AsCameraActivity> controller = open(999);
        AsCameraActivity activity = controller.get();
        ViewGroup loading = activity.findViewById(R.id.loadingContainer);
        await("error shown", () -> activity.getSupportFragmentManager().findFragmentById(R.id.errorContainer) instanceof ErrorFragment);
        assertEquals(0, loading.getChildCount());
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
