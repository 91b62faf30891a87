/*
 * Runs PlaybackRoomImpl against local media and playback servers, or against local files, with a
 * real VideoPlayerFactory player whose clock advances as the main looper is idled. enter wires the
 * room up the way a playback screen does: it binds a player and view, registers a shape listener
 * that records shape ids into shapes and counts cache clears in clears, starts it, touches the doc
 * list view model, then enters and waits for the player to start. Tests then play forward with
 * play, poll with waitUntil, and read chat, users, pages and shapes back from the room's view
 * models. tearDown quits any room a test created.
 */
package com.baijiayun.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.bean.models.LPIpAddress;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.mocklive.PlaybackRoomImpl;
import com.baijiayun.playback.mockserver.LPWSServer;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.player.PlayerStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.media.MediaServer;
import stubserver.media.PlaybackServer;

/**
 * A recorded class against the playback stand-in (room 2001 over video 1001): the signal engine
 * follows the player's clock into the view models, and a seek back clears and replays them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackRoomTest {
    /**
     * Set by each test before enter; tearDown quits it.
     */
    private PlaybackRoomImpl room;
    /**
     * Ids of shapes added through the shape view model, emptied by either whole-board delete
     * callback.
     */
    private final List<String> shapes = new ArrayList<>();
    /**
     * Counts only the cache-clear callback, so a seek's clear can be told apart from a whole-board
     * delete.
     */
    private int clears;

    @Before
    public void setUp() {
        MediaServer.start();
        for (String definition : new String[]{"low", "high"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MediaServer.mediaUrl(1001, definition)),
                    new ShadowMediaPlayer.MediaInfo(30_000, 0));
        }
    }

    @After
    public void tearDown() {
        if (room != null) room.quitRoom();
    }

    /** Runs the main looper, letting the engine's thread and the requests work, until it holds. */
    private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // At most 250 polls with a 20 ms sleep each, about 5 s; each poll also idles the main
        // looper so posted work runs.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that never held fails with its
        // description.
        assertTrue(what, condition.call());
    }

    private static void play(long millis) {
        // Advances the main looper's clock by this many milliseconds, running what comes due; the
        // player's clock and the signal follow it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> messages() {
        List<String> texts = new ArrayList<>();
        // Reads the chat view model afresh each call, so the result reflects clears and mode
        // changes.
        for (int i = 0; i < room.getChatVM().getMessageCount(); i++) {
            IMessageModel message = room.getChatVM().getMessage(i);
            texts.add(message.getContent());
        }
        return texts;
    }

    /** Binds a player and enters the room, as a screen does; returns the player once it plays. */
    private IBJYVideoPlayer enter(int launchSteps) throws Exception {
        IBJYVideoPlayer player = new VideoPlayerFactory.Builder().build();
        player.bindPlayerView(VideoPlayerFactory.createPlayerView(RuntimeEnvironment.getApplication()));
        // The player must be bound before enterRoom, which starts it.
        room.bindPlayer(player);
        ShapeVM shapeVM = room.newShapeVM(new ShapeVM.LPShapeReceiverListener() {
            @Override
            public void addShape(List<LPResRoomShapeListModel> list) {
                // Records only the ids, in arrival order, which the tests compare against.
                for (LPResRoomShapeListModel model : list) shapes.add(model.shape.id);
            }

            @Override
            public void appendShape(List<LPResRoomShapeListModel> list) {
            }

            @Override
            public void updateShape(List<LPResRoomShapeListModel> list) {
            }

            @Override
            public void deleteShape(List<LPResRoomShapeListModel> list) {
            }

            @Override
            public void deleteAllShape(LPResRoomShapeListModel model) {
                shapes.clear();
            }

            @Override
            public void deleteAllShape(LPMockClearCacheModel model) {
                shapes.clear();
                // Counted so the seek test can wait for the clear a seek back triggers.
                clears++;
            }
        });
        // Started before entering so the shapes from the signal reach the listener.
        shapeVM.start();
        // as a PPT view does when it is attached before the room is entered
        room.getDocListVM();
        // Launch steps as reported; the last one must equal launchSteps, 4 online and 3 for local
        // files.
        List<Integer> steps = new ArrayList<>();
        // One-slot array so the anonymous listener can hand an error back.
        LPError[] error = new LPError[1];
        room.enterRoom(new LPLaunchListener() {
            @Override
            public void onLaunchSteps(int step, int totalStep) {
                steps.add(step);
            }

            @Override
            public void onLaunchError(LPError e) {
                error[0] = e;
            }

            @Override
            public void onLaunchSuccess(PBRoom pbRoom) {
            }
        });
        // An error also ends the wait early, so a failed launch does not poll for 5 s.
        waitUntil("player started", () -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED || error[0] != null);
        // Fails here with the launch error rather than on the step count.
        assertNull(error[0]);
        assertEquals(launchSteps, (int) steps.get(steps.size() - 1));
        return player;
    }

    @Test
    public void recordedClassFollowsThePlayerClockAndReplaysAfterASeekBack() throws Exception {
        room = new PlaybackRoomImpl(RuntimeEnvironment.getApplication(), 2001, "token-2001");
        // the document is there from the start, on its first page (the page comes just after the list)
        AtomicInteger page = new AtomicInteger(-1);
        room.getDocListVM().getObservableOfDocPageIndex().subscribe(model -> page.set(model.page));
        IBJYVideoPlayer player = enter(4);
        // The document list holds two entries and the page event has set page 0.
        waitUntil("document pages", () -> room.getDocListVM().getDocList().size() == 2 && page.get() == 0);

        // Four seconds in, the student has joined and the first message is shown.
        play(4_000);
        waitUntil("student and first message", () -> room.getOnlineUserVM().getUserById("3001") != null
                && messages().contains("老师好"));
        assertEquals("学生甲", room.getOnlineUserVM().getUserById("3001").getName());

        // Another 4 s, 8 s in all: page 1, shape s1 and a second message.
        play(4_000);
        waitUntil("page change, shape, second message", () -> room.getDocListVM().getDocPageIndex() == 1
                && shapes.contains("s1") && messages().size() == 2);

        // back before the student came: everything is cleared, then replayed up to the new time
        player.seek(1);
        // A seek back triggers a cache clear that empties shapes, chat and users.
        waitUntil("cleared", () -> clears > 0 && messages().isEmpty() && room.getOnlineUserVM().getUserById("3001") == null);
        // After the clear, the replay up to 1 s restores the first page.
        waitUntil("first page again", () -> room.getDocListVM().getDocPageIndex() == 0);
        assertTrue(shapes.isEmpty());

        player.seek(9);
        // Replay up to 9 s restores the messages in their original order.
        waitUntil("messages replayed", () -> messages().equals(Arrays.asList("老师好", "这一页讲什么")));
        waitUntil("student replayed", () -> room.getOnlineUserVM().getUserById("3001") != null);
        waitUntil("page and shape replayed", () -> room.getDocListVM().getDocPageIndex() == 1 && shapes.contains("s1"));
    }

    @Test
    public void anAddedWhiteboardPageIsListedOnceAndBecomesTheCurrentPage() throws Exception {
        PlaybackServer.addRoom(2002, 1001, "["
                + "{\"message_type\":\"wb\",\"doc\":{\"page_list\":[{\"width\":800,\"height\":600,\"url\":\"doc/0_0.png\"}]}},"
                + "{\"message_type\":\"page_add\",\"offset_timestamp\":3,\"doc_id\":\"0\",\"page_id\":1}"
                + "]");
        room = new PlaybackRoomImpl(RuntimeEnvironment.getApplication(), 2002, "token-2002");
        enter(4);
        // Right after entering, the whiteboard's one page and the page added at 3 s are both
        // listed.
        waitUntil("whiteboard and its added page", () -> room.getDocListVM().getDocList().size() == 2);

        play(6_000);
        waitUntil("added page shown", () -> room.getDocListVM().getDocPageIndex() == 1);
        // Still 2 after playing past the page_add at 3 s, so the added page is not listed a second
        // time.
        assertEquals(2, room.getDocListVM().getDocList().size());
    }

    @Test
    public void broadcastsWithoutAKeyDoNotStopTheSignalFromPlaying() throws Exception {
        PlaybackServer.addRoom(2003, 1001, "["
                + "{\"message_type\":\"wb\",\"doc\":{\"page_list\":[{\"width\":800,\"height\":600,\"url\":\"doc/0_0.png\"}]}},"
                + "{\"message_type\":\"broadcast_receive\",\"offset_timestamp\":1,\"value\":\"x\"},"
                + "{\"message_type\":\"broadcast_receive\",\"offset_timestamp\":1,\"key\":null,\"value\":\"x\"},"
                + "{\"message_type\":\"message_send\",\"offset_timestamp\":3,\"content\":\"老师好\",\"from\":{\"id\":\"3001\",\"name\":\"学生甲\",\"type\":0}}"
                + "]");
        room = new PlaybackRoomImpl(RuntimeEnvironment.getApplication(), 2003, "token-2003");
        enter(4);
        play(4_000);
        // Both broadcasts at 1 s lack a usable key; the message at 3 s must still arrive.
        waitUntil("message after the broadcasts", () -> messages().contains("老师好"));
    }

    @Test
    public void shapesDrawnAfterAWholeBoardClearInTheSameMomentStay() throws Exception {
        PlaybackServer.addRoom(2004, 1001, "["
                + "{\"message_type\":\"doc_add\",\"offset_timestamp\":0,\"doc\":{\"id\":\"101\",\"number\":\"101\",\"name\":\"第一课课件\","
                + "\"page_info\":{\"is_doc\":true,\"total_pages\":2,\"width\":800,\"height\":600,\"url_prefix\":\"doc/101\"}}},"
                + "{\"message_type\":\"page_change\",\"offset_timestamp\":0,\"doc_id\":\"101\",\"page\":0},"
                + "{\"message_type\":\"shape_add\",\"offset_timestamp\":3,\"offset_timestamp_ms\":3000,\"doc_id\":\"101\",\"page\":0,\"shape\":{\"id\":\"s1\",\"number\":\"1\","
                + "\"name\":\"Rect\",\"x\":\"0.1\",\"y\":\"0.1\",\"width\":\"0.3\",\"height\":\"0.2\",\"strokeStyle\":\"#FF0000\",\"lineWidth\":\"2\"}},"
                + "{\"message_type\":\"shape_del\",\"offset_timestamp\":3,\"offset_timestamp_ms\":3000,\"doc_id\":\"101\",\"page\":0,\"shape_id\":\"\"},"
                + "{\"message_type\":\"shape_add\",\"offset_timestamp\":3,\"offset_timestamp_ms\":3000,\"doc_id\":\"101\",\"page\":0,\"shape\":{\"id\":\"s2\",\"number\":\"2\","
                + "\"name\":\"Rect\",\"x\":\"0.1\",\"y\":\"0.1\",\"width\":\"0.3\",\"height\":\"0.2\",\"strokeStyle\":\"#FF0000\",\"lineWidth\":\"2\"}}"
                + "]");
        room = new PlaybackRoomImpl(RuntimeEnvironment.getApplication(), 2004, "token-2004");
        enter(4);
        play(5_000);
        // All three events share 3000 ms; a list of only s2 means s1 was removed and the shape
        // drawn after it stayed.
        waitUntil("the shape drawn after the clear", () -> shapes.equals(Arrays.asList("s2")));
    }

    @Test
    public void aReconnectingSocketMovesOnToItsBackupAddresses() {
        LPIpAddress first = new LPIpAddress(), second = new LPIpAddress();
        first.url = "wss://backup1.example";
        second.url = "wss://backup2.example";
        // A local subclass, so the test can read the protected client's address.
        class Server extends LPWSServer {
            Server() {
                super("primary.example", 0, Arrays.asList(first, second));
            }

            String address() {
                return webSocketClient.getAddress();
            }

            @Override
            public void onFailure(BJWebSocketClient client, Throwable t) {
            }
        }
        Server server = new Server();
        // Each reconnect moves on to the next backup address, in list order.
        server.onReconnect(null);
        assertEquals("wss://backup1.example", server.address());
        server.onReconnect(null);
        assertEquals("wss://backup2.example", server.address());
    }

    @Test
    public void offlineFilesPlayTheVideoFileWithItsSignal() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // A file with just a RIFF header; the shadow media player only needs media info registered
        // for its path.
        File video = new File(dir, "2001.wav");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        File signal = new File(dir, "2001.json");
        try (FileOutputStream out = new FileOutputStream(signal)) {
            // The same signal the playback server serves for room 2001, written as a local JSON
            // file.
            out.write(PlaybackServer.signal(2001).toString().getBytes(StandardCharsets.UTF_8));
        }
        room = new PlaybackRoomImpl(RuntimeEnvironment.getApplication(), video.getPath(), signal.getPath());
        // Local playback ends its launch at step 3.
        IBJYVideoPlayer player = enter(3);
        assertTrue(player.isPlayLocalVideo());
        // The local signal's first message is due within the first 4 s.
        play(4_000);
        waitUntil("first message", () -> messages().contains("老师好"));
    }

    @Test
    public void downloadedClassPlaysFromItsVideoAndSignalPackage() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File video = new File(dir, "2001.wav");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "s_2001.zip"))) {
            // The packaged signal for room 2001, under the name signalModel gives.
            out.write(PlaybackServer.signalPackage(2001));
        }
        DownloadModel videoModel = new DownloadModel();
        videoModel.roomId = 2001;
        videoModel.videoId = 1001;
        videoModel.targetFolder = dir.getPath();
        videoModel.targetName = "2001.wav";
        // The video model gives room, video, folder, file name, definition and a 30-second
        // duration, matching the 30_000 ms media info.
        videoModel.definition = VideoDefinition.HD;
        videoModel.videoDuration = 30;
        DownloadModel signalModel = new DownloadModel();
        signalModel.targetFolder = dir.getPath();
        signalModel.targetName = "s_2001.zip";
        room = new PlaybackRoomImpl(RuntimeEnvironment.getApplication(), videoModel, signalModel);
        // Local playback from the download models also ends at step 3.
        IBJYVideoPlayer player = enter(3);
        assertTrue(player.isPlayLocalVideo());
        play(4_000);
        waitUntil("first message", () -> messages().contains("老师好"));
    }

    @Test
    public void teacherAndAssistantOnlyModeHidesStudentMessages() throws Exception {
        room = new PlaybackRoomImpl(RuntimeEnvironment.getApplication(), 2001, "token-2001");
        enter(4);
        // Nine seconds is past both messages in room 2001's signal.
        play(9_000);
        waitUntil("both messages", () -> messages().size() == 2);
        room.setMessageModeTAOnly(true);
        // Both messages come from the student, so teacher-and-assistant mode hides them all.
        waitUntil("student messages hidden", () -> messages().isEmpty());
        room.setMessageModeTAOnly(false);
        // Turning the mode off brings both back.
        waitUntil("student messages back", () -> messages().size() == 2);
    }

    @Test
    public void unknownRoomFailsTheLaunchWithTheServerCode() throws Exception {
        room = new PlaybackRoomImpl(RuntimeEnvironment.getApplication(), 9999, "token-9999");
        // No player view is bound; the launch is expected to fail before playback.
        room.bindPlayer(new VideoPlayerFactory.Builder().build());
        LPError[] error = new LPError[1];
        room.enterRoom(new LPLaunchListener() {
            @Override
            public void onLaunchSteps(int step, int totalStep) {
            }

            @Override
            public void onLaunchError(LPError e) {
                error[0] = e;
            }

            @Override
            public void onLaunchSuccess(PBRoom pbRoom) {
            }
        });
        waitUntil("launch error", () -> error[0] != null);
        // The server's not-found code is passed through as the launch error's code.
        assertEquals(MediaServer.NOT_FOUND, error[0].getCode());
    }
}
