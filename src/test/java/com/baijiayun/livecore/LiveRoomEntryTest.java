/*
 * Exercises joining a live room end to end. Each test starts a LiveRooms harness holding a
 * LiveServer room, id 1001, reachable by the code "code1001". Clients enter through that harness,
 * and the test polls with live.await until their view models show what the server or another
 * client sent. Some tests act on one client and watch another. Others push raw JSON through
 * room.send to check how a single client's view models read it. setUp and tearDown start and stop
 * the harness around every test, so each test gets a fresh server.
 */
package com.baijiayun.livecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.baijiayun.livecore.viewmodels.impl.PPTVM;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

import stubserver.live.LiveServer;

/** Room entry through LiveSDK.enterRoom against the live server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRoomEntryTest {
    /**
     * Harness shared by all tests: it exposes the server (live.server), the enter and launch
     * helpers and the await poller that every test relies on.
     */
    private final LiveRooms live = new LiveRooms(15000, "localhost");
    /**
     * Room registered in setUp. Tests set its fields (orgUsers, cloudFiles) before any client
     * enters, and push raw messages to clients through its send.
     */
    private LiveServer.Room room;

    @Before
    public void setUp() throws Exception {
        live.start();
        // Entering through live.enter lands here, which the first test checks with getRoomId() ==
        // 1001; the last test uses "nosuchcode", which matches no registered room.
        room = live.server.addRoom(1001, "code1001");
    }

    @After
    public void tearDown() throws Exception {
        // Stopping in an @After method shuts the server down even when an assertion or an await
        // fails partway through a test.
        live.stop();
    }

    /**
     * Records only updateShapeInfo calls, the callback the first test checks for Ann's shape
     * arriving at Bob; every other callback is left empty. The caller supplies a
     * CopyOnWriteArrayList so the test thread can poll it while the client adds to it.
     */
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

    /**
     * Bob and then Ann (the teacher) come through the enter API, the master and the room and chat
     * servers into one room: each sees the other among the online users; Ann's chat message, her
     * move to a new whiteboard page and her shape reach Bob's view models.
     */
    @Test
    public void twoClientsExchangeUsersChatPagesAndShapes() throws Exception {
        // Bob enters first, so Ann's arrival must reach Bob as a push, while Bob only shows up for
        // Ann once she calls loadMoreUser below.
        LiveRoom bob = live.enter("102", "Bob", LPConstants.LPUserType.Student);
        LiveRoom ann = live.enter("101", "Ann", LPConstants.LPUserType.Teacher);
        assertEquals(1001, bob.getRoomId());
        // Distinct user numbers must produce distinct user ids assigned at login.
        assertTrue(!ann.getCurrentUser().getUserId().equals(bob.getCurrentUser().getUserId()));
        live.await("Bob sees Ann", () -> bob.getOnlineUserVM().getUserByNumber("101") != null);
        // Ann joined after Bob, so she asks for the users already present instead of waiting for
        // one to be pushed.
        ann.getOnlineUserVM().loadMoreUser();
        live.await("Ann sees Bob", () -> ann.getOnlineUserVM().getUserByNumber("102") != null);
        live.await("Ann counts two", () -> ann.getOnlineUserVM().getUserCount() == 2);

        ChatVM bobChat = bob.getChatVM();
        // The chat view model logs in to the chat server when first asked for.
        AtomicReference<Object> bobChatIn = new AtomicReference<>();
        // Any emission counts as a completed chat login; the emitted value itself is never
        // inspected.
        bobChat.getObservableOfNotifyDataChange().subscribe(bobChatIn::set);
        live.await("Bob's chat login", () -> bobChatIn.get() != null);
        ann.getChatVM().sendMessage("hello");
        live.await("Bob gets the message", () -> bobChat.getMessageCount() == 1);
        assertEquals("hello", bobChat.getMessage(0).getContent());
        // The sender is identified by user number, so "101" proves the message came from Ann
        // rather than from Bob himself.
        assertEquals("101", bobChat.getMessage(0).getFrom().getNumber());

        // Bob asks for the whole document list; in a fresh room it holds one entry, the
        // whiteboard, so the wait expects size 1.
        bob.getDocListVM().requestDocAllReq();
        live.await("Bob's whiteboard", () -> bob.getDocListVM().getDocList().size() == 1);
        PPTVM pptvm = ((LiveRoomImpl) ann).createPPTVM(null);
        // Adding a whiteboard page through Ann's PPT view model must grow Bob's list from one
        // entry to two.
        assertTrue(pptvm.addPPTWhiteboardPage());
        live.await("Bob's new page", () -> bob.getDocListVM().getDocList().size() == 2);
        // The test treats a null return as success; paging document "0" to the pageId of the
        // second list entry should move Bob to page index 1.
        assertNull(pptvm.changePage("0", bob.getDocListVM().getDocList().get(1).pageId));
        live.await("Bob on the new page", () -> bob.getDocListVM().getDocPageIndex() == 1);

        List<LPResRoomShapeSingleModel> shapes = new CopyOnWriteArrayList<>();
        ShapeVM bobShapes = bob.newShapeVM(new Shapes(shapes));
        LPResRoomShapeSingleModel line = new LPResRoomShapeSingleModel();
        line.docId = "0";
        // docId "0" with page 1 targets the whiteboard page just added and shown.
        line.page = 1;
        line.shape = new LPShapeModel();
        line.shape.id = "s1";
        line.shape.name = LPConstants.ShapeType.StraightLine;
        // Ann only sends, so her shape view model gets a null listener; the trailing 0 is passed
        // as given.
        ann.newShapeVM(null).requestShapeAdd(line, 0);
        live.await("Bob gets the shape", () -> shapes.size() == 1);
        assertEquals("s1", shapes.get(0).shape.id);
        bobShapes.destroy();
    }

    /** A user that the teacher puts out is told so, and the room refuses the user's next login. */
    @Test
    public void kickedOutUserCannotComeBack() throws Exception {
        LiveRoom ann = live.enter("101", "Ann", LPConstants.LPUserType.Teacher);
        LiveRoom bob = live.enter("102", "Bob", LPConstants.LPUserType.Student);
        AtomicReference<LPError> kickOut = new AtomicReference<>();
        // Subscribed before the kick is requested, so the notice cannot be emitted before anyone
        // listens.
        bob.getObservableOfKickOutWithError().subscribe(kickOut::set);
        // The kick is addressed by Bob's login-assigned user id, not by his number "102".
        ann.requestKickOutUser(bob.getCurrentUser().getUserId());
        live.await("Bob put out", () -> kickOut.get() != null);
        assertEquals(LPError.CODE_ERROR_LOGIN_KICK_OUT, kickOut.get().getCode());
        // A second entry with the same number "102" is refused, and the launch's error carries the
        // same kick-out code as the notice.
        assertEquals(LPError.CODE_ERROR_LOGIN_KICK_OUT, live.launch("102", "Bob", LPConstants.LPUserType.Student).error.get().getCode());
    }

    /**
     * One cloud file entry as the server lists it: "folder" holds the parent's finder_id, empty
     * for a top-level entry, and "directory" marks folders.
     */
    private static JsonObject cloudFile(String name, String finderId, boolean directory, String folder) {
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        file.addProperty("finder_id", finderId);
        file.addProperty("directory", directory);
        file.addProperty("folder", folder);
        return file;
    }

    /** A school's teacher searches the cloud files and opens a folder the search found. */
    @Test
    public void aFolderFoundBySearchOpens() throws Exception {
        // Set before Ann enters, so her login sees the room as a school's.
        room.orgUsers = true;
        room.cloudFiles.add(cloudFile("notes", "f1", true, ""));
        // lesson.pdf sits in folder f1, so opening "notes" should list exactly this one file.
        room.cloudFiles.add(cloudFile("lesson.pdf", "f2", false, "f1"));
        LiveRoom ann = live.enter("101", "Ann", LPConstants.LPUserType.Teacher);
        CloudFileVM cloud = ann.getCloudFileVM();
        // "note" matches "notes" but not "lesson.pdf", so the expected result is the single
        // folder; true is passed as given.
        cloud.requestSearchFile("note", true);
        live.await("the search finds the folder", () -> cloud.getCloudFileList().size() == 1 && "notes".equals(cloud.getCloudFileList().get(0).getName()));
        // Opening the found folder replaces the list with its contents instead of adding to it,
        // hence the size-1 check that follows.
        cloud.requestCloudFileInDir(cloud.getCloudFileList().get(0));
        live.await("the folder's file", () -> cloud.getCloudFileList().size() == 1 && "lesson.pdf".equals(cloud.getCloudFileList().get(0).getName()));
    }

    /** A student listening for a survey's close hears of it. */
    @Test
    public void aSurveyCloseReachesTheStudent() throws Exception {
        LiveRoom bob = live.enter("102", "Bob", LPConstants.LPUserType.Student);
        List<Object> closed = new CopyOnWriteArrayList<>();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // Errors are captured too, so a close the client fails to parse ends the wait and fails
        // the null check instead of hanging until a timeout.
        bob.getSurveyVM().getObservableOfSurveyClose().subscribe(closed::add, failed::set);
        JsonObject close = new JsonObject();
        close.addProperty("message_type", "survey_close_receive");
        // The message carries only its type, so this also shows that a close without any further
        // fields reaches subscribers.
        room.send(close);
        live.await("the close", () -> !closed.isEmpty() || failed.get() != null);
        assertNull(failed.get());
        assertEquals(1, closed.size());
    }

    /** The answer to a homework search, naming its keyword, fills the teacher's search results. */
    @Test
    public void aHomeworkSearchAnswerFillsTheSearchResults() throws Exception {
        LiveRoom ann = live.enter("101", "Ann", LPConstants.LPUserType.Teacher);
        DocListVM docs = ann.getDocListVM();
        JsonObject homework = new JsonObject();
        homework.addProperty("homework_id", "h1");
        homework.addProperty("name", "notes.pdf");
        // user_model is present but empty; the answer must still parse into a homework entry.
        homework.add("user_model", new JsonObject());
        JsonObject answer = new JsonObject();
        answer.addProperty("message_type", "homework_all_res");
        // The keyword is what makes this an answer to a search, so it is expected in the search
        // results list.
        answer.addProperty("search_keyword", "notes");
        answer.add("homework_model_list", new JsonArray());
        answer.getAsJsonArray("homework_model_list").add(homework);
        room.send(answer);
        // The search results list can be null until an answer arrives, so it is null-checked
        // before its size is read.
        live.await("the search result", () -> docs.getHomeworkSearchRstModelList().getHomeworkModelList() != null
                && docs.getHomeworkSearchRstModelList().getHomeworkModelList().size() == 1);
        assertEquals("notes.pdf", docs.getHomeworkSearchRstModelList().getHomeworkModelList().get(0).getName());
    }

    @Test
    public void wrongRoomCodeComesBackAsLaunchError() throws Exception {
        // Passed straight to enterRoom as its callback, so the test sees both outcomes without the
        // live.enter helper.
        LiveRooms.Launch launch = new LiveRooms.Launch();
        LiveSDK.enterRoom(RuntimeEnvironment.getApplication(), "nosuchcode", "Eve", launch);
        // Waiting for either outcome means a wrongful successful entry also ends the wait and then
        // fails the checks below.
        live.await("error", () -> launch.error.get() != null || launch.room.get() != null);
        assertNotNull(launch.error.get());
        assertTrue(launch.room.get() == null);
    }
}
