/*
 * Runs a teacher and a student LiveRoom against a local live server and an HTTPS RTC signalling
 * server, both started in setUp and stopped in tearDown. Each test enters a teacher who starts
 * class and publishes, then a student whose listener records each played stream as "video id" or
 * "audio id" and whose latest media-publish event lands in an AtomicReference; tests poll these
 * through live.await. The tests that clear the signalling address drive the student's player by
 * hand instead: room.send pushes clarity lists and subscribe answers, and the player's definition
 * and stream maps are checked. setUp swaps the process-wide default SSLContext, so tearDown must
 * put the saved one back.
 */
package com.baijiayun.livecore.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.livecore.LiveRooms;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;
import com.baijiayun.livecore.wrapper.model.LPAVMediaModel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import stubserver.live.LiveServer;
import stubserver.rtc.RtcServer;

/** Media of a live class over WebRTC: the teacher publishes through the AV manager, a student subscribes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LPAVManagerRoomTest {
    /**
     * JUnit builds a new instance for each test, so each test gets fresh server objects, which
     * setUp starts and tearDown stops.
     */
    private final LiveRooms live = new LiveRooms(20000, "localhost", "127.0.0.1");
    private final RtcServer rtc = new RtcServer(0);
    /**
     * The default SSL context as it was before setUp; tearDown restores it so later tests in the
     * same JVM do not inherit the trusting one.
     */
    private SSLContext savedDefault;
    /**
     * Room 1001 on the live server; the tests without WebRTC push server messages through it with
     * send.
     */
    private LiveServer.Room room;

    @Before
    public void setUp() throws Exception {
        live.start();
        // A small-group class: its members play each other over WebRTC (a large class plays a mixed stream).
        room = live.server.addRoom(1001, "code1001");
        room.type = 3;
        // The RTC server serves HTTPS with the live server's certificates; this is set before
        // rtc.start.
        rtc.getServer().useHttps(live.serverCerts.sslSocketFactory(), false);
        rtc.start();
        // Gives the live server the RTC server's host:port as the signalling address; the tests
        // without WebRTC set it back to null before anyone enters.
        live.server.setRtcSignal(rtc.getServer().getHostName() + ":" + rtc.getServer().getPort());
        // The SFU signalling client trusts the default SSL context.
        savedDefault = SSLContext.getDefault();
        // A TLS context whose trust manager comes from the live server's client certificates; the
        // two nulls to init take the default key managers and default randomness.
        SSLContext trusting = SSLContext.getInstance("TLS");
        trusting.init(null, new TrustManager[]{live.clientCerts.trustManager()}, null);
        SSLContext.setDefault(trusting);
        // The recorder's camera and microphone need these permissions in the Robolectric
        // application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // The live server stops first; then the saved SSL default comes back and the RTC server
        // shuts down.
        live.stop();
        SSLContext.setDefault(savedDefault);
        rtc.shutdown();
    }

    @Test
    public void teachersPreviewAndStudentsPlayVideoShowTheVideoOverTheBjyEngine() throws Exception {
        LiveRoom teacher = publishingTeacher();
        LPCameraView camera = new LPCameraView(RuntimeEnvironment.getApplication());
        teacher.getRecorder().setPreview(camera);
        // The preview is attached asynchronously, so the test waits until the camera view holds
        // the holder view as its direct child.
        live.await("the preview shows in the camera view", () -> camera.getHolderView() != null && camera.getHolderView().getParent() == camera);

        AtomicReference<IMediaModel> published = new AtomicReference<>();
        Set<String> played = ConcurrentHashMap.newKeySet();
        // The student enters after the teacher publishes but before any track is attached, with
        // its listeners already subscribed, so the publish events that follow are caught.
        LiveRoom student = student(published, played);
        teacher.getRecorder().attachAudio();
        // Turns the camera on and returns the media id from the student's latest publish event.
        String mediaId = teachersVideo(teacher, published);
        LPVideoView view = new LPVideoView(RuntimeEnvironment.getApplication());
        student.getPlayer().playVideo(mediaId, view);
        live.await("the student plays the teacher's video", () -> played.contains("video " + mediaId));
        // The player placed its holder view directly inside the view passed to playVideo.
        assertSame(view, view.getHolderView().getParent());
    }

    @Test
    public void aPlayingVideoPlayedInANewViewMovesToThatView() throws Exception {
        LiveRoom teacher = publishingTeacher();
        teacher.getRecorder().setPreview(new LPCameraView(RuntimeEnvironment.getApplication()));
        AtomicReference<IMediaModel> published = new AtomicReference<>();
        Set<String> played = ConcurrentHashMap.newKeySet();
        LiveRoom student = student(published, played);
        String mediaId = teachersVideo(teacher, published);
        // First play of the teacher's video in a throwaway view; the second play below reuses the
        // same media id.
        student.getPlayer().playVideo(mediaId, new LPVideoView(RuntimeEnvironment.getApplication()));
        live.await("the student plays the teacher's video", () -> played.contains("video " + mediaId));

        LPVideoView moved = new LPVideoView(RuntimeEnvironment.getApplication());
        student.getPlayer().playVideo(mediaId, moved);
        // Passes once the holder view has been reparented into the second view.
        live.await("the video shows in the new view", () -> moved.getHolderView() != null && moved.getHolderView().getParent() == moved);
    }

    @Test
    public void teacherPublishesAndStudentPlaysTheStream() throws Exception {
        LiveRoom teacher = publishingTeacher();
        String teacherId = teacher.getCurrentUser().getUserId();
        AtomicReference<IMediaModel> published = new AtomicReference<>();
        Set<String> played = ConcurrentHashMap.newKeySet();
        LiveRoom student = student(published, played);

        teacher.getRecorder().attachAudio();
        // Waits for any publish event the student sees; its media id is what playAudio then asks
        // for.
        live.await("the student learns of the teacher's media", () -> published.get() != null);
        student.getPlayer().playAudio(published.get().getMediaId());
        // Audio success is keyed by stream id, which the wait expects to equal the teacher's user
        // id; the current set is put in the message so a failed wait shows what did play.
        live.await("the student plays the teacher's audio " + played, () -> played.contains("audio " + teacherId));
    }

    /** Without WebRTC: a student watching the teacher at the second clarity keeps watching when the link type changes. */
    @Test
    public void aVideoAtTheSecondClarityPlaysOnWhenTheLinkTypeChanges() throws Exception {
        // Clears the signalling address set in setUp, before any client enters.
        live.server.setRtcSignal(null);
        LiveRoom teacher = publishingTeacher();
        teacher.getRecorder().setPreview(new LPCameraView(RuntimeEnvironment.getApplication()));
        AtomicReference<IMediaModel> published = new AtomicReference<>();
        Set<String> played = ConcurrentHashMap.newKeySet();
        LiveRoom student = student(published, played);
        String mediaId = teachersVideo(teacher, published);
        LPPlayer player = student.getPlayer();
        // The player must know the offered clarities, low and high, before playVideo picks one.
        sendClarities(player, mediaId);
        // The room server answers each subscribe with the teacher's stream to pull over TCP.
        JsonObject stream = tcpStream(mediaId);
        // High is the second of the two offered clarities.
        player.playVideo(mediaId, new LPVideoView(RuntimeEnvironment.getApplication()), LPConstants.VideoDefinition.High);
        // Answers the subscribe that playVideo sent; the definition is read only after this.
        room.send(stream);
        live.await("the student plays the second clarity", () -> player.getVideoDefinition(mediaId) == LPConstants.VideoDefinition.High);
        // After the link type changes, the room sends the same answer again and the wait checks
        // that the definition is still High.
        player.setLinkType(LPConstants.LPLinkType.UDP);
        room.send(stream);
        live.await("the second clarity plays again", () -> player.getVideoDefinition(mediaId) == LPConstants.VideoDefinition.High);
    }

    /** Without WebRTC: a clarity the teacher does not offer plays the teacher's own stream at the first clarity. */
    @Test
    public void aClarityNotOfferedPlaysTheFirstClarity() throws Exception {
        live.server.setRtcSignal(null);
        LiveRoom teacher = publishingTeacher();
        teacher.getRecorder().setPreview(new LPCameraView(RuntimeEnvironment.getApplication()));
        AtomicReference<IMediaModel> published = new AtomicReference<>();
        LPPlayer player = student(published, ConcurrentHashMap.newKeySet()).getPlayer();
        String mediaId = teachersVideo(teacher, published);
        sendClarities(player, mediaId);
        // Super is not in the offered low/high list, so the player is expected to fall back to
        // Low, the first one offered.
        player.playVideo(mediaId, new LPVideoView(RuntimeEnvironment.getApplication()), LPConstants.VideoDefinition.Super);
        room.send(tcpStream(mediaId));
        live.await("the student plays the first clarity", () -> player.getVideoDefinition(mediaId) == LPConstants.VideoDefinition.Low);
    }

    /** Without WebRTC: the video of a publisher without a session plays straight away and is reported as video. */
    @Test
    public void aVideoWithoutASessionIsReportedAsVideo() throws Exception {
        live.server.setRtcSignal(null);
        Set<String> played = ConcurrentHashMap.newKeySet();
        LPPlayer player = student(new AtomicReference<>(), played).getPlayer();
        player.setLinkType(LPConstants.LPLinkType.UDP);
        // A media_publish for user 990 with video on, link type 1 and a publish server address,
        // sent without that user ever entering the room.
        room.send(new JsonParser().parse("{\"message_type\": \"media_publish\", \"media_id\": \"990\", \"video_on\": true, \"link_type\": 1,"
                + " \"user\": {\"user_id\": \"990\", \"number\": \"990\", \"name\": \"Cy\", \"type\": 0},"
                + " \"publish_server\": {\"ip_addr\": \"127.0.0.1\", \"port\": 8000}}").getAsJsonObject());
        // The player's media map is keyed by media id, here 990.
        live.await("the student learns of the video", () -> player.getChmUserMediaModel().get("990") != null);
        player.playVideo("990", new LPVideoView(RuntimeEnvironment.getApplication()));
        // Checked straight after playVideo with no wait, so the play succeeded synchronously; set
        // equality also proves no audio entry was added.
        assertEquals(Set.of("video 990"), played);
    }

    /** Without WebRTC: the teacher's video played again while its stream is kept keeps the running stream. */
    @Test
    public void aKeptVideoPlayedAgainKeepsItsStream() throws Exception {
        live.server.setRtcSignal(null);
        LiveRoom teacher = publishingTeacher();
        teacher.getRecorder().setPreview(new LPCameraView(RuntimeEnvironment.getApplication()));
        AtomicReference<IMediaModel> published = new AtomicReference<>();
        LPPlayer player = student(published, ConcurrentHashMap.newKeySet()).getPlayer();
        // Audio and video both on, so detaching audio later leaves the camera publishing.
        teacher.getRecorder().attachAudio();
        String mediaId = teachersVideo(teacher, published);
        LPVideoView view = new LPVideoView(RuntimeEnvironment.getApplication());
        player.playVideo(mediaId, view);
        room.send(tcpStream(mediaId));
        // A playing stream shows up as an entry in the player's stream map.
        live.await("the student plays the teacher's video", () -> player.getChmUserStream().get(mediaId) != null);
        // Kept so the stream after the second play can be compared by identity.
        LPAVMediaModel playing = player.getChmUserStream().get(mediaId);
        // Muting the mic with the camera on publishes again with the stream kept (skip release 1).
        teacher.getRecorder().detachAudio();
        live.await("the student learns the stream is kept", () -> player.getChmUserMediaModel().get(mediaId).skipRelease == 1);
        player.playVideo(mediaId, view);
        // The same subscribe answer again, for the second playVideo into the same view.
        room.send(tcpStream(mediaId));
        // The clarities come after the answer on the same connection, so the answer is handled first.
        sendClarities(player, mediaId);
        // assertSame: the map still holds the very object from the first play, not a replacement.
        assertSame(playing, player.getChmUserStream().get(mediaId));
    }

    /** The room tells of the clarities low and high of a user's video; waits until the player knows them. */
    private void sendClarities(LPPlayer player, String mediaId) throws InterruptedException {
        JsonObject clarities = new JsonObject();
        clarities.addProperty("message_type", "video_resolution_change");
        // user_id carries the media id, the key of the player's media map.
        clarities.addProperty("user_id", mediaId);
        clarities.add("definitions", new JsonParser().parse("[\"low\", \"high\"]"));
        room.send(clarities);
        // Waits for exactly two definitions, matching the two sent.
        live.await("the student learns the clarities", () -> player.getChmUserMediaModel().get(mediaId) != null
                && player.getChmUserMediaModel().get(mediaId).videoDefinitions != null
                && player.getChmUserMediaModel().get(mediaId).videoDefinitions.size() == 2);
    }

    /** The room server's answer to a subscribe: the user's stream to pull over TCP. */
    private static JsonObject tcpStream(String mediaId) {
        JsonObject stream = new JsonObject();
        stream.addProperty("message_type", "media_subscribe_res");
        stream.addProperty("play_user_id", mediaId);
        // Link type 0 with a tcp block giving the pull address and tag.
        stream.addProperty("link_type", 0);
        stream.add("tcp", new JsonParser().parse("{\"pull\": \"rtmp://localhost/live\", \"tag\": \"t\"}"));
        return stream;
    }

    /** Turns the teacher's camera on and waits until the student hears of it; gives the video's media id. */
    private String teachersVideo(LiveRoom teacher, AtomicReference<IMediaModel> published) throws Exception {
        teacher.getRecorder().attachVideo();
        // Requires video on, because an earlier audio-only publish event may already be in the
        // reference.
        live.await("the student learns of the teacher's video", () -> published.get() != null && published.get().isVideoOn());
        return published.get().getMediaId();
    }

    private LiveRoom publishingTeacher() throws Exception {
        // Enters as teacher with user id 101.
        LiveRoom teacher = live.enter("101", "Ann", LPConstants.LPUserType.Teacher);
        teacher.requestClassStart();
        // publish is called only once the class has started.
        live.await("class started", teacher::isClassStarted);
        teacher.getRecorder().publish();
        live.await("the teacher publishes", () -> teacher.getRecorder().isPublishing());
        return teacher;
    }

    /** A student on another device, who hears of published media and notes the streams it plays. */
    private LiveRoom student(AtomicReference<IMediaModel> published, Set<String> played) throws Exception {
        // The RTC engine is one per process: the student, another device, gets its own.
        Field engine = BJYRtcEngine.class.getDeclaredField("mInstance");
        engine.setAccessible(true);
        engine.set(null, null);
        LiveRoom student = live.enter("102", "Bob", LPConstants.LPUserType.Student);
        // published::set keeps only the latest publish event; each new one overwrites the last.
        student.getSpeakQueueVM().getObservableOfMediaPublish().subscribe(published::set);
        student.getPlayer().addPlayerListener(new LPPlayerListener() {
            @Override
            public void onPlayVideoSuccess(String streamId) {
                played.add("video " + streamId);
            }

            @Override
            public void onPlayAudioSuccess(String streamId) {
                played.add("audio " + streamId);
            }

            // Left empty; only play successes are recorded.
            @Override
            public void onReadyToPlay(String streamId) {
            }

            @Override
            public void onPlayClose(String streamId) {
            }
        });
        return student;
    }
}
