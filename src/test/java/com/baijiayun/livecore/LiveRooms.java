/*
 * Runs a local LiveServer over HTTPS and points the SDK's network client and LiveSDK host settings
 * at it, so room tests enter real rooms against it. The constructor creates one self-signed
 * certificate for the given host names. The server holds its key, and the client trusts only that
 * certificate. Tests call start, then launch or enter, then stop in teardown. Every room that
 * launches is recorded so stop can quit it. await polls a condition while idling the Robolectric
 * main looper, so work the SDK posts there runs during the wait.
 */
package com.baijiayun.livecore;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import stubserver.live.LiveServer;

/**
 * The room tests' live server stand-in: over TLS on this machine with the code pointed at it; the
 * rooms entered through it are quit when it stops.
 */
public class LiveRooms {
    public final LiveServer server = new LiveServer();
    public final HandshakeCertificates serverCerts;
    public final HandshakeCertificates clientCerts;
    private final long timeoutMillis;
    /**
     * Only rooms that launched are added here, so a refused launch leaves nothing for stop to
     * quit.
     */
    private final List<LiveRoom> rooms = new CopyOnWriteArrayList<>();

    public LiveRooms(long timeoutMillis, String... hosts) {
        this.timeoutMillis = timeoutMillis;
        HeldCertificate.Builder builder = new HeldCertificate.Builder();
        // Every host becomes a subject alternative name of the one certificate, so the same server
        // key is valid under each name a test connects by.
        for (String host : hosts) builder.addSubjectAlternativeName(host);
        HeldCertificate cert = builder.build();
        serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        clientCerts = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
    }

    public void start() throws IOException {
        // HTTPS is set before the server starts, so its very first connection is already TLS.
        server.getServer().useHttps(serverCerts.sslSocketFactory(), false);
        server.start();
        // The network client trusts only the created certificate. stop clears this again, so the
        // hook does not outlive the test.
        BJNetworkClient.setLocalServer(clientCerts.sslSocketFactory(), clientCerts.trustManager());
        // The SDK's API host is aimed at the local server: no environment prefix, an "api" prefix,
        // and the server's host and port as the suffix.
        LiveSDK.customEnvironmentPrefix = null;
        LiveSDK.customAPIPrefix = "api";
        LiveSDK.customEnvironmentSuffix = server.hostAndPort();
    }

    public void stop() throws IOException {
        // A room left open keeps reconnecting and crash-handling into the next tests.
        for (LiveRoom room : rooms) room.quitRoom();
        // Rooms are quit first, before the client hook is cleared and the server shut down, so
        // quitting still runs while the server is up.
        BJNetworkClient.setLocalServer(null, null);
        server.shutdown();
    }

    /**
     * Checks done every 10 ms and idles the main looper between checks so callbacks posted there
     * get to run. Once timeoutMillis has passed it throws an AssertionError naming what. The
     * condition is tested before the deadline, so a condition that is already true returns at
     * once.
     */
    public void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Holds whichever launch callback fires. Step progress is ignored. The atomics make the values
     * written by callbacks visible to the polling test thread.
     */
    public static class Launch implements LPLaunchListener {
        public final AtomicReference<LiveRoom> room = new AtomicReference<>();
        public final AtomicReference<LPError> error = new AtomicReference<>();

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

    /** Enters room 1001 as the given user and waits until the room is entered or refused. */
    public Launch launch(String number, String name, LPConstants.LPUserType type) throws InterruptedException {
        Launch launch = new Launch();
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), 1001, 0, number, name, type, "", "sign", launch);
        // Stops waiting on either outcome. A refused entry returns with error set and room still
        // null, and the caller checks which.
        await("enter " + name, () -> launch.room.get() != null || launch.error.get() != null);
        if (launch.room.get() != null) rooms.add(launch.room.get());
        return launch;
    }

    public LiveRoom enter(String number, String name, LPConstants.LPUserType type) throws InterruptedException {
        Launch launch = launch(number, name, type);
        // When onLaunchError fired, its message goes into the failure text. A launch that never
        // answers has already failed in await with a timeout.
        assertNotNull("enter " + name + ": " + (launch.error.get() == null ? "" : launch.error.get().getMessage()), launch.room.get());
        return launch.room.get();
    }
}
