package com.baijiayun.livecore.wrapper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import stubserver.live.LiveServer;
import stubserver.rtc.RtcServer;

/** Media of a live class over WebRTC: the teacher publishes through the AV manager, a student subscribes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LPAVManagerRoomTest {
    private final LiveServer live = new LiveServer();
    private final RtcServer rtc = new RtcServer(0);
    private SSLContext savedDefault;
    private final List<LiveRoom> rooms = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder()
                .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        live.getServer().useHttps(serverCerts.sslSocketFactory(), false);
        live.start();
        // A small-group class: its members play each other over WebRTC (a large class plays a mixed stream).
        live.addRoom(1001, "code1001").type = 3;
        rtc.getServer().useHttps(serverCerts.sslSocketFactory(), false);
        rtc.start();
        live.setRtcSignal(rtc.getServer().getHostName() + ":" + rtc.getServer().getPort());
        BJNetworkClient.setLocalServer(clientCerts.sslSocketFactory(), clientCerts.trustManager());
        // The SFU signalling client trusts the default SSL context.
        savedDefault = SSLContext.getDefault();
        SSLContext trusting = SSLContext.getInstance("TLS");
        trusting.init(null, new TrustManager[]{clientCerts.trustManager()}, null);
        SSLContext.setDefault(trusting);
        LiveSDK.customEnvironmentPrefix = null;
        LiveSDK.customAPIPrefix = "api";
        LiveSDK.customEnvironmentSuffix = live.hostAndPort();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        for (LiveRoom room : rooms) room.quitRoom();
        SSLContext.setDefault(savedDefault);
        BJNetworkClient.setLocalServer(null, null);
        live.shutdown();
        rtc.shutdown();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private LiveRoom enter(String number, String name, LPConstants.LPUserType type) throws InterruptedException {
        AtomicReference<LiveRoom> room = new AtomicReference<>();
        AtomicReference<LPError> error = new AtomicReference<>();
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), 1001, 0, number, name, type, "", "sign", new LPLaunchListener() {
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
        });
        await("enter " + name, () -> room.get() != null || error.get() != null);
        assertNotNull(name + " entered: " + error.get(), room.get());
        rooms.add(room.get());
        return room.get();
    }

    @Test
    public void teacherPublishesAndStudentPlaysTheStream() throws Exception {
        LiveRoom teacher = enter("101", "Ann", LPConstants.LPUserType.Teacher);
        String teacherId = teacher.getCurrentUser().getUserId();
        teacher.requestClassStart();
        await("class started", teacher::isClassStarted);
        teacher.getRecorder().publish();
        await("the teacher publishes", () -> teacher.getRecorder().isPublishing());

        // The RTC engine is one per process: the student, another device, gets its own.
        Field engine = BJYRtcEngine.class.getDeclaredField("mInstance");
        engine.setAccessible(true);
        engine.set(null, null);
        LiveRoom student = enter("102", "Bob", LPConstants.LPUserType.Student);
        AtomicReference<IMediaModel> published = new AtomicReference<>();
        student.getSpeakQueueVM().getObservableOfMediaPublish().subscribe(published::set);
        Set<String> played = ConcurrentHashMap.newKeySet();
        student.getPlayer().addPlayerListener(new LPPlayerListener() {
            @Override
            public void onPlayVideoSuccess(String streamId) {
                played.add("video " + streamId);
            }

            @Override
            public void onPlayAudioSuccess(String streamId) {
                played.add("audio " + streamId);
            }

            @Override
            public void onReadyToPlay(String streamId) {
            }

            @Override
            public void onPlayClose(String streamId) {
            }
        });

        teacher.getRecorder().attachAudio();
        await("the student learns of the teacher's media", () -> published.get() != null);
        student.getPlayer().playAudio(published.get().getMediaId());
        await("the student plays the teacher's audio " + played, () -> played.contains("audio " + teacherId));
    }
}
