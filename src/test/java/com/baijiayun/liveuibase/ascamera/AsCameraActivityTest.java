/*
 * Opens AsCameraActivity the way an app would, through LiveCameraWithUI.enterRoom with a URL
 * naming the local live server, and follows what the screen does. Each test gets a fresh LiveRooms
 * with a 15 s wait limit and room 1001. open takes the intent the host activity started and builds
 * the camera activity from it. The tests cover a class not yet started, where the screen finishes,
 * and a started class with the teacher present, where it asks for the camera and stays. They also
 * cover an unknown room, where an error fragment replaces the loading view.
 */
package com.baijiayun.liveuibase.ascamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.baijiayun.livecore.LiveRooms;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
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

import okhttp3.mockwebserver.RecordedRequest;

/** The assist-camera screen enters the room that its URL names, on the live server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsCameraActivityTest {
    private LiveRooms live;

    @Before
    public void setUp() throws Exception {
        live = new LiveRooms(15000, "localhost");
        live.start();
        live.server.addRoom(1001, "code1001");
    }

    @After
    public void tearDown() throws Exception {
        live.stop();
    }

    /** The URL carries the room, the camera's user, the user it stands in for and this machine's server. */
    private ActivityController<AsCameraActivity> open(long roomId) {
        // api_domain_prefix and private_domain_suffix carry the same prefix and host:port that
        // LiveRooms.start sets, which aims the activity at the local server. replace_user_number
        // matches the teacher number used in staysInAStartedClass.
        String url = "https://localhost/?room_id=" + roomId + "&user_number=201&user_name=Cam&user_role=0&sign=s"
                + "&replace_user_number=101&api_domain_prefix=api&private_domain_suffix=" + live.server.hostAndPort();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveCameraWithUI.enterRoom(host, url, null);
        // The intent the host started is taken back and checked to target AsCameraActivity before
        // that activity is built from it.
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
        // The loading view is already in place once setup returns.
        assertEquals(1, loading.getChildCount());
        live.await("room entered", activity::isFinishing);
        assertEquals(0, loading.getChildCount());
        // takeRequest returns the oldest recorded request within one second, so the room-enter
        // call must be the first request the server saw.
        RecordedRequest enter = live.server.getServer().takeRequest(1, TimeUnit.SECONDS);
        assertTrue(enter.getPath(), enter.getPath().endsWith("appapi/room/enter"));
        // The activity is taken through pause, stop and destroy before tearDown stops the server.
        controller.pause().stop().destroy();
    }

    /**
     * In a started class with the teacher it stands in for, the camera stays in the room once
     * entered: the room's active users name the teacher's camera, and the camera asks for the
     * device to take its place.
     */
    @Test
    public void staysInAStartedClass() throws Exception {
        // The teacher enters and starts class first, so the camera joins a started class with the
        // user it replaces already present.
        LiveRoom teacher = live.enter("101", "王老师", LPConstants.LPUserType.Teacher);
        teacher.requestClassStart();
        live.await("class started", teacher::isClassStarted);
        ActivityController<AsCameraActivity> controller = open(1001);
        AsCameraActivity activity = controller.get();
        // Waits for any permission request, then checks that its first permission is CAMERA.
        live.await("camera asked for", () -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** A room the server doesn't hold comes back as an error page in place of the loading view. */
    @Test
    public void unknownRoomShowsTheErrorPage() throws Exception {
        // Room 999 was never added to the server.
        ActivityController<AsCameraActivity> controller = open(999);
        AsCameraActivity activity = controller.get();
        ViewGroup loading = activity.findViewById(R.id.loadingContainer);
        live.await("error shown", () -> activity.getSupportFragmentManager().findFragmentById(R.id.errorContainer) instanceof ErrorFragment);
        assertEquals(0, loading.getChildCount());
        // Unlike the not-started case, the error page keeps the screen open.
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
