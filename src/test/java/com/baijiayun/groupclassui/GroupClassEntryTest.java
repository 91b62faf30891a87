package com.baijiayun.groupclassui;

import static com.nj.baijiayun.AppScreens.find;
import static com.nj.baijiayun.AppScreens.login;
import static com.nj.baijiayun.AppScreens.next;
import static com.nj.baijiayun.AppScreens.nextIntent;
import static com.nj.baijiayun.AppScreens.showsColor;
import static com.nj.baijiayun.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.groupclassui.dialog.StudyRankDialog;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.layer.BaseLayer;
import com.baijiayun.groupclassui.layer.FullScreenLayer;
import com.baijiayun.groupclassui.model.PlayerViewActionModel;
import com.baijiayun.groupclassui.window.blackboard.BlackboardScrollView;
import com.baijiayun.groupclassui.window.group.UngroupUserAdapter;
import com.baijiayun.livecore.LiveRooms;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPStudyUserStatus;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.util.ShapeUtils;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareContract;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareFileAdapter;
import com.baijiayun.liveuibase.widgets.courseware.models.TabState;
import com.nj.baijiayun.RouterReset;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import stubserver.app.AppServer;
import stubserver.live.LiveServer;

/**
 * The live class from the program's start: a live lesson tapped in its course opens the class
 * screen, which enters the room its play token names on the live stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h480dp-land")
public class GroupClassEntryTest {
    private LiveRooms live;
    private LiveServer.Room serverRoom;
    private ActivityController<GroupClassActivity> classScreen;
    private final SSLSocketFactory savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    @Before
    public void start() throws Exception {
        RouterReset.toCurrentApplication();
        UrlConfig.setBaseUrl(AppServer.start());
        UserManager.getInstance().clearUserInfo();
        live = new LiveRooms(15_000, "localhost");
        live.start();
        // Glide fetches the whiteboard's page from the room server.
        HttpsURLConnection.setDefaultSSLSocketFactory(live.clientCerts.sslSocketFactory());
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stop() throws Exception {
        live.stop();
        HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
    }

    @Test
    public void liveLessonEntersItsRoomThroughTheLoadingWindow() {
        GroupClassActivity activity = enterClass();
        assertNull("the loading window leaves once the room is entered", activity.findViewById(com.baijiayun.liveuibase.R.id.uibase_loading_progress));
    }

    /**
     * A student's entry reminds of no change nobody made: the bottom menu tells once that hands
     * may be raised, and nothing tells of other students' video, also when the teacher comes in.
     */
    @Test
    public void enteringRemindsOfNoChange() throws Exception {
        GroupClassActivity activity = enterClass();
        ViewGroup reminders = activity.findViewById(R.id.window_reminder_content);
        List<CharSequence> shown = new ArrayList<>();
        for (int i = 0; i < reminders.getChildCount(); i++) shown.add(find(reminders.getChildAt(i), TextView.class).getText());
        reminders.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(find(child, TextView.class).getText());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        teacher();
        waitFor(() -> activity.getRouter().getLiveRoom().getOnlineUserVM().getUserByNumber("901") != null);
        assertEquals(Collections.singletonList("已允许举手"), shown);
    }

    /**
     * In the class screen: a message sent in the chat window reaches the teacher and shows, the
     * teacher's message arrives.
     */
    @Test
    public void chatInTheClassScreen() throws Exception {
        GroupClassActivity activity = enterClass();
        LiveRoom student = activity.getRouter().getLiveRoom();
        LiveRoom teacher = teacher();
        waitFor(() -> student.getOnlineUserVM().getUserByNumber("901") != null);

        tap(activity.findViewById(R.id.window_bottom_menu_user_chat));
        waitFor(() -> activity.findViewById(R.id.chat_editText) != null);
        teacher.getChatVM().sendMessage("同学们好");
        waitFor(() -> shows(activity.findViewById(R.id.chat_rv), "同学们好"));
        ((EditText) activity.findViewById(R.id.chat_editText)).setText("老师好");
        tap(activity.findViewById(R.id.text_send_iv));
        waitFor(() -> hasMessage(teacher, "老师好"));
        waitFor(() -> shows(activity.findViewById(R.id.chat_rv), "老师好"));
    }

    /**
     * A student who comes in after the teacher's message finds it in the chat window, at the time
     * it was sent.
     */
    @Test
    public void aLateStudentFindsTheEarlierChat() throws Exception {
        Intent enter = lessonIntent();
        serverRoom = live.server.addRoom(1001, enter.getStringExtra("code"));
        LiveRoom teacher = teacher();
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String before = clock.format(new Date());
        teacher.getChatVM().sendMessage("先来的消息");
        waitFor(() -> hasMessage(teacher, "先来的消息"));
        String after = clock.format(new Date());

        GroupClassActivity activity = enterClass(enter);
        tap(activity.findViewById(R.id.window_bottom_menu_user_chat));
        waitFor(() -> activity.findViewById(R.id.chat_rv) != null && shows(activity.findViewById(R.id.chat_rv), "先来的消息"));
        String time = ((TextView) activity.findViewById(R.id.chat_rv).findViewById(R.id.chat_time_tv)).getText().toString();
        assertTrue(time, time.equals(before) || time.equals(after));
    }

    /** 撤回 on the student's own message takes it out of the chat window and the teacher's chat. */
    @Test
    public void recallingAMessageInTheClassScreen() throws Exception {
        GroupClassActivity activity = enterClass();
        LiveRoom teacher = teacher();
        // The teacher's chat lists the messages that come once it is first asked for.
        teacher.getChatVM();
        tap(activity.findViewById(R.id.window_bottom_menu_user_chat));
        waitFor(() -> activity.findViewById(R.id.chat_editText) != null);
        ((EditText) activity.findViewById(R.id.chat_editText)).setText("说错了");
        tap(activity.findViewById(R.id.text_send_iv));
        View chat = activity.findViewById(R.id.chat_rv);
        waitFor(() -> shows(chat, "说错了") && hasMessage(teacher, "说错了"));

        tap(textView(chat, "撤回"));
        waitFor(() -> !shows(chat, "说错了") && !hasMessage(teacher, "说错了"));
    }

    /** The chat window's 在线 N人 follows a student coming in and leaving. */
    @Test
    public void theChatCountsTheUsersOnline() throws Exception {
        GroupClassActivity activity = enterClass();
        teacher();
        tap(activity.findViewById(R.id.window_bottom_menu_user_chat));
        waitFor(() -> activity.findViewById(R.id.chat_user_count_tv) != null);
        TextView count = activity.findViewById(R.id.chat_user_count_tv);
        waitFor(() -> "在线 2人".contentEquals(count.getText()));
        LiveRoom other = live.enter("3003", "李同学", LPConstants.LPUserType.Student);
        waitFor(() -> "在线 3人".contentEquals(count.getText()));
        other.quitRoom();
        waitFor(() -> "在线 2人".contentEquals(count.getText()));
    }

    /**
     * Back in the class screen of a student whose raised hand the teacher agreed to leaves the
     * room: the teacher, who listed the student, no longer does, nor does the server.
     */
    @Test
    public void backLeavesTheRoom() throws Exception {
        allowCameraAndMicrophone();
        GroupClassActivity activity = enterClass();
        String number = activity.getRouter().getLiveRoom().getCurrentUser().getNumber();
        LiveRoom teacher = teacher();
        teacher.getOnlineUserVM().loadMoreUser();
        waitFor(() -> teacher.getOnlineUserVM().getUserByNumber(number) != null);
        teacher.getSpeakQueueVM().agreeSpeakApply(raiseHand(activity, teacher));
        waitFor(() -> activity.getRouter().getLiveRoom().getRecorder().isPublishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        classScreen.pause().stop().destroy();
        waitFor(() -> teacher.getOnlineUserVM().getUserByNumber(number) == null);
        assertEquals(Collections.singletonList("901"), serverRoom.userNumbers());
    }

    /**
     * Students who leave are out of the teacher's lists: the class screen student, speaking, leaves
     * the speak queue by Back; another student leaves with a raised hand and the apply list too.
     */
    @Test
    public void studentsWhoLeaveAreOutOfTheTeachersSpeakQueueAndApplyList() throws Exception {
        allowCameraAndMicrophone();
        GroupClassActivity activity = enterClass();
        LiveRoom teacher = teacher();
        String id = raiseHand(activity, teacher);
        teacher.getSpeakQueueVM().agreeSpeakApply(id);
        waitFor(() -> teacher.getSpeakQueueVM().getSpeakQueueList().stream().anyMatch(m -> id.equals(m.getUser().getUserId())));
        LiveRoom other = live.enter("3003", "李同学", LPConstants.LPUserType.Student);
        other.getSpeakQueueVM().requestSpeakApply();
        waitFor(() -> teacher.getSpeakQueueVM().getApplyList().stream().anyMatch(u -> other.getCurrentUser().getUserId().equals(u.getUserId())));

        activity.onBackPressed();
        classScreen.pause().stop().destroy();
        other.quitRoom();
        waitFor(() -> teacher.getSpeakQueueVM().getSpeakQueueList().stream().noneMatch(m -> id.equals(m.getUser().getUserId()))
                && teacher.getSpeakQueueVM().getApplyList().isEmpty());
    }

    /**
     * Once the class has started, the hand-up button of the bottom menu raises the student's hand:
     * the teacher sees the apply; the teacher's refusal ends the student's countdown.
     */
    @Test
    public void raisingAHandInTheClassScreen() throws Exception {
        GroupClassActivity activity = enterClass();
        LiveRoom teacher = teacher();
        String id = raiseHand(activity, teacher);
        View countdown = activity.findViewById(R.id.window_bottom_hand_countdown);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);

        teacher.getSpeakQueueVM().disagreeSpeakApply(id);
        waitFor(() -> countdown.getVisibility() != View.VISIBLE);
        assertTrue(teacher.getSpeakQueueVM().getApplyList().isEmpty());
    }

    /**
     * The teacher agrees to a raised hand: the student's own video window is added and the student
     * publishes; the teacher sees the student in the speak queue.
     */
    @Test
    public void anAgreedHandPublishesTheStudent() throws Exception {
        allowCameraAndMicrophone();
        GroupClassActivity activity = enterClass();
        LiveRoom student = activity.getRouter().getLiveRoom();
        LiveRoom teacher = teacher();
        String id = raiseHand(activity, teacher);
        teacher.getSpeakQueueVM().agreeSpeakApply(id);
        waitFor(() -> find(activity.getWindow().getDecorView(), LPCameraView.class) != null);
        waitForPublishedVideo(student, teacher, id);
    }

    /**
     * A student who hasn't let the app use the camera and microphone is asked for them once the
     * teacher agrees to the raised hand: a refusal publishes nothing; granting them publishes the
     * student as one who let it beforehand.
     */
    @Test
    public void anAgreedHandAsksForTheCameraAndMicrophone() throws Exception {
        GroupClassActivity activity = enterClass();
        LiveRoom student = activity.getRouter().getLiveRoom();
        LiveRoom teacher = teacher();
        String id = raiseHand(activity, teacher);
        teacher.getSpeakQueueVM().agreeSpeakApply(id);
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        assertFalse(student.getRecorder().isPublishing());

        allowCameraAndMicrophone();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        waitForPublishedVideo(student, teacher, id);
    }

    /**
     * The teacher closes the speaking of a student whose raised hand it agreed to: the student's
     * screen stops its camera and microphone and publishing, and the student raises a hand again.
     */
    @Test
    public void theTeacherClosesAStudentsSpeaking() throws Exception {
        allowCameraAndMicrophone();
        GroupClassActivity activity = enterClass();
        LiveRoom student = activity.getRouter().getLiveRoom();
        LiveRoom teacher = teacher();
        String id = raiseHand(activity, teacher);
        teacher.getSpeakQueueVM().agreeSpeakApply(id);
        waitForPublishedVideo(student, teacher, id);

        teacher.getSpeakQueueVM().closeOtherSpeak(id);
        waitFor(() -> !student.getRecorder().isPublishing() && !student.getRecorder().isVideoAttached() && !student.getRecorder().isAudioAttached());
        // The hand button takes one tap in half a second.
        Thread.sleep(500);
        tap(activity.findViewById(R.id.window_bottom_speak_wrapper));
        waitFor(() -> teacher.getSpeakQueueVM().getApplyList().stream().anyMatch(u -> id.equals(u.getUserId())));
    }

    /**
     * The teacher, in before the students, loads the user list and agrees to the class screen
     * student's raised hand: the student turns its camera and microphone off from the bottom menu;
     * once the other student leaves, the teacher lists itself and the student, once each.
     */
    @Test
    public void theTeacherListsEachStudentOnceAndTheSpeakingStudentTurnsItsMediaOff() throws Exception {
        allowCameraAndMicrophone();
        Intent enter = lessonIntent();
        serverRoom = live.server.addRoom(1001, enter.getStringExtra("code"));
        LiveRoom teacher = teacher();
        GroupClassActivity activity = enterClass(enter);
        LiveRoom student = activity.getRouter().getLiveRoom();
        LiveRoom other = live.enter("902", "李同学", LPConstants.LPUserType.Student);
        waitFor(() -> teacher.getOnlineUserVM().getUserCount() == 3);
        teacher.getOnlineUserVM().loadMoreUser();
        teacher.getSpeakQueueVM().agreeSpeakApply(raiseHand(activity, teacher));
        waitFor(() -> student.getRecorder().isPublishing() && student.getRecorder().isVideoAttached() && student.getRecorder().isAudioAttached());

        tap(activity.findViewById(R.id.window_bottom_camera));
        tap(activity.findViewById(R.id.window_bottom_mic));
        waitFor(() -> !student.getRecorder().isVideoAttached() && !student.getRecorder().isAudioAttached());
        other.quitRoom();
        waitFor(() -> teacher.getOnlineUserVM().getUserCount() == 2);
        assertEquals(student.getCurrentUser().getNumber(), teacher.getOnlineUserVM().getUser(1).getNumber());
    }

    /**
     * Two picture documents the teacher adds and opens in windows, while the room stays on the
     * whiteboard: each window of the class screen shows its own document's page, titled by its name.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void documentsTheTeacherOpensShowInTheirOwnWindows() throws Exception {
        byte[] yellow = png(Color.YELLOW), blue = png(Color.BLUE);
        MockWebServer pictures = new MockWebServer();
        pictures.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                byte[] page = request.getPath().contains("yellow") ? yellow : blue;
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(page));
            }
        });
        pictures.start();
        GroupClassActivity activity = enterClass();
        LiveRoom teacher = teacher();
        teacher.getDocListVM().requestDocAllReq();
        teacher.getDocListVM().addPictureDocument("7", "png", "黄页", 200, 100, pictures.url("/yellow.png").toString());
        teacher.getDocListVM().addPictureDocument("8", "png", "蓝页", 200, 100, pictures.url("/blue.png").toString());
        waitFor(() -> teacher.getDocListVM().getDocList().stream().filter(doc -> !"0".equals(doc.docId)).count() == 2);
        for (LPDocListViewModel.DocModel doc : teacher.getDocListVM().getDocList()) {
            if ("0".equals(doc.docId)) continue;
            LPDocViewUpdateModel open = new LPDocViewUpdateModel();
            open.action = "add";
            open.docId = doc.docId;
            teacher.getDocListVM().requestDocViewUpdate(open);
        }

        View screen = activity.getWindow().getDecorView();
        waitFor(() -> documentWindow(screen, "黄页") != null && documentWindow(screen, "蓝页") != null);
        waitFor(() -> showsColor(documentWindow(screen, "黄页"), Color.YELLOW) && showsColor(documentWindow(screen, "蓝页"), Color.BLUE));
        assertFalse(showsColor(documentWindow(screen, "黄页"), Color.BLUE));
        pictures.shutdown();
    }

    /** The whiteboard the teacher opens in a window shows its page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWhiteboardTheTeacherOpensShowsItsPage() throws Exception {
        GroupClassActivity activity = enterClass();
        PPTView board = openWhiteboard(activity, teacher());
        waitFor(() -> showsColor(board, Color.WHITE));
    }

    /**
     * Shapes the teacher erases leave the whiteboard: one erased before the student opens it is
     * not on it, one erased after goes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shapesTheTeacherErasesLeaveTheWhiteboard() throws Exception {
        GroupClassActivity activity = enterClass();
        LiveRoom teacher = teacher();
        ShapeVM shapes = teacher.newShapeVM(null);
        shapes.requestShapeAdd(rect("s1", Color.BLUE, 20), 0);
        shapes.requestShapeAdd(rect("s2", Color.RED, 110), 0);
        shapes.eraseShapes("0", 0, "s1");
        PPTView board = openWhiteboard(activity, teacher);
        waitFor(() -> showsColor(board, Color.RED));
        assertFalse(showsColor(board, Color.BLUE));

        shapes.eraseShapes("0", 0, "s2");
        waitFor(() -> !showsColor(board, Color.RED));
    }

    /** A student who comes in sees on the class screen's blackboard a shape the teacher draws. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBlackboardShowsWhatTheTeacherDraws() throws Exception {
        GroupClassActivity activity = enterClass();
        teacher().newShapeVM(null).requestShapeAdd(rect("s1", Color.RED, 20), 0);
        View blackboard = find(activity.getWindow().getDecorView(), BlackboardScrollView.class);
        assertNotNull(blackboard);
        waitFor(() -> showsColor(blackboard, Color.RED));
    }

    /**
     * A student who comes in after the teacher put a picture and a triangle, a shape this app
     * doesn't draw, on the blackboard sees the picture there.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBlackboardShowsAPictureBesideAShapeItCannotDraw() throws Exception {
        byte[] yellow = png(Color.YELLOW);
        MockWebServer pictures = new MockWebServer();
        pictures.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(yellow));
            }
        });
        pictures.start();
        Intent enter = lessonIntent();
        serverRoom = live.server.addRoom(1001, enter.getStringExtra("code"));
        LiveRoom teacher = teacher();
        ShapeVM shapes = teacher.newShapeVM(null);
        LPResRoomShapeSingleModel picture = shape("p1", LPConstants.ShapeType.Bitmap);
        picture.shape.url = pictures.url("/yellow.png").toString();
        shapes.requestShapeAdd(picture, 0);
        shapes.requestShapeAdd(shape("t1", LPConstants.ShapeType.Triangle), 0);

        GroupClassActivity activity = enterClass(enter);
        View blackboard = find(activity.getWindow().getDecorView(), BlackboardScrollView.class);
        assertNotNull(blackboard);
        // The blackboard asks for its shapes as it is built, and their answer may come before it is
        // laid out (its height still 0); the whiteboard's window, once open, asks for them again.
        openWhiteboard(activity, teacher);
        waitFor(() -> showsColor(blackboard, Color.YELLOW));
        pictures.shutdown();
    }

    /**
     * Users added to the ungrouped list of the group manager are told to its list view as rows
     * inserted after the ones shown, which it shows.
     */
    @Test
    public void usersAddedToTheUngroupedListAreNewRows() {
        GroupClassActivity activity = enterClass();
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        UngroupUserAdapter users = new UngroupUserAdapter(activity);
        rows.setAdapter(users);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(rows);
        users.addData(Collections.singletonList(user("李同学")));
        waitFor(() -> shows(rows, "李同学"));
        List<String> told = new ArrayList<>();
        users.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + " " + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + " " + count);
            }
        });
        users.addData(Arrays.asList(user("赵同学"), user("钱同学")));
        assertEquals(Collections.singletonList("inserted 1 2"), told);
        waitFor(() -> shows(rows, "赵同学") && shows(rows, "钱同学"));
    }

    private static LPUserModel user(String name) {
        LPUserModel user = new LPUserModel();
        user.name = name;
        return user;
    }

    /**
     * A course file whose conversion failed for a cause a new upload may cure offers to upload it
     * again; the next file in that row, failed as encrypted, offers no new upload.
     */
    @Test
    public void anEncryptedFileOffersNoNewUploadWhereTheRowsLastFileDid() {
        GroupClassActivity activity = enterClass();
        BaseCourseWareFileAdapter files = new BaseCourseWareFileAdapter(null, true, activity);
        RecyclerView rows = courseWareRows(activity, files);
        LPUploadingDocumentModel first = new LPUploadingDocumentModel("/sdcard/第一课.pptx");
        files.addUploadModel(first);
        files.updateUploadState(first, BaseUIConstant.FileUploadState.TranslateFailed, new LPDocTranslateProgressModel(10002, ""));
        waitFor(() -> shows(rows, "第一课"));
        assertEquals(View.VISIBLE, rows.findViewById(R.id.base_course_file_item_re_upload).getVisibility());

        files.removeUpload(first.getFilePath());
        LPUploadingDocumentModel encrypted = new LPUploadingDocumentModel("/sdcard/加密课.pptx");
        files.addUploadModel(encrypted);
        files.updateUploadState(encrypted, BaseUIConstant.FileUploadState.TranslateFailed, new LPDocTranslateProgressModel(10011, ""));
        waitFor(() -> shows(rows, "加密课"));
        assertEquals(View.GONE, rows.findViewById(R.id.base_course_file_item_re_upload).getVisibility());
        assertEquals(View.GONE, rows.findViewById(R.id.base_course_file_item_upload_by_normal).getVisibility());
    }

    /** A cloud file whose conversion failed, uploaded again from its row, goes to the cloud files again. */
    @Test
    public void aCloudFileUploadedAgainGoesToTheCloudFiles() {
        GroupClassActivity activity = enterClass();
        BaseCourseWareFileAdapter files = new BaseCourseWareFileAdapter(null, true, activity);
        List<String> sent = new ArrayList<>();
        files.setPresenter((BaseCourseWareContract.BaseCourseWarePresenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseCourseWareContract.BaseCourseWarePresenter.class}, (presenter, method, args) -> {
                    sent.add(method.getName() + " " + args[0]);
                    return null;
                }));
        RecyclerView rows = courseWareRows(activity, files);
        files.updateTabState(TabState.CloudFile);
        LPUploadingDocumentModel upload = new LPUploadingDocumentModel("/sdcard/讲义.pdf");
        upload.setCloudFile(true);
        files.addUploadModel(upload);
        files.updateUploadState(upload, BaseUIConstant.FileUploadState.TranslateFailed, new LPDocTranslateProgressModel(10002, ""));
        waitFor(() -> shows(rows, "讲义"));

        tap(rows.findViewById(R.id.base_course_file_item_re_upload));
        assertEquals(Collections.singletonList("sendPPTCloudFile /sdcard/讲义.pdf"), sent);
    }

    /** The courseware manager's file rows for this adapter, shown on the class screen. */
    private static RecyclerView courseWareRows(GroupClassActivity activity, BaseCourseWareFileAdapter files) {
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        rows.setAdapter(files);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(rows);
        return rows;
    }

    /** The study rank opened before any rank arrived lists the ranks that arrive later. */
    @Test
    public void theStudyRankListsRanksThatArriveAfterItOpens() {
        GroupClassActivity activity = enterClass();
        StudyRankDialog rank = new StudyRankDialog();
        rank.show(activity.getSupportFragmentManager(), "rank");
        shadowOf(Looper.getMainLooper()).idle();
        LPStudyUserStatus first = new LPStudyUserStatus();
        first.userName = "李同学";
        first.rank = 1;
        activity.getRouter().getSubjectByKey(EventKey.StudyRankList).onNext(Collections.singletonList(first));
        waitFor(() -> shows(rank.requireView().findViewById(R.id.listView), "李同学"));
    }

    /**
     * A browser in full screen with the whiteboard over it, which the teacher then closes: once
     * the whiteboard, opened again, leaves full screen, the browser is back in full screen.
     */
    @Test
    public void theBrowserIsFullScreenAgainOnceAWindowOverItLeaves() throws Exception {
        GroupClassActivity activity = enterClass();
        LiveRoom teacher = teacher();
        View screen = activity.getWindow().getDecorView();
        activity.getRouter().getSubjectByKey(EventKey.OpenBrowserWindow).onNext(true);
        View browser = titledWindow(screen, activity.getString(R.string.bjysc_browser_title));
        browser.findViewById(R.id.window_titled_max_in_full_layer).performClick();
        waitFor(() -> browser.getParent() instanceof FullScreenLayer);
        openWhiteboard(activity, teacher);
        titledWindow(screen, "whiteboard").findViewById(R.id.window_titled_max_in_full_layer).performClick();
        waitFor(() -> titledWindow(screen, "whiteboard").getParent() instanceof FullScreenLayer);
        LPDocViewUpdateModel close = new LPDocViewUpdateModel();
        close.action = "remove";
        close.docId = "0";
        teacher.getDocListVM().requestDocViewUpdate(close);
        waitFor(() -> documentWindow(screen, "whiteboard") == null);

        openWhiteboard(activity, teacher);
        View board = titledWindow(screen, "whiteboard");
        board.findViewById(R.id.window_titled_max_in_full_layer).performClick();
        waitFor(() -> board.getParent() instanceof FullScreenLayer);
        board.findViewById(R.id.window_titled_max_in_full_layer).performClick();
        waitFor(() -> !(board.getParent() instanceof FullScreenLayer));
        assertTrue(browser.getParent() instanceof FullScreenLayer);
    }

    /** The view its layer holds of the window whose title bar shows this title. */
    private static View titledWindow(View screen, String title) {
        View view = textView(screen, title);
        while (view != null && !(view.getParent() instanceof BaseLayer)) view = (View) view.getParent();
        return view;
    }

    /**
     * The dialog to dissolve all groups confirms by its 确定 button, which dissolves them; group
     * management opened again afterwards neither asks again nor dissolves the groups again.
     */
    @Test
    public void theDissolveAllDialogConfirmsByItsConfirmButton() {
        GroupClassActivity activity = enterClass();
        activity.getRouter().getSubjectByKey(EventKey.GroupManageLayout).onNext(true);
        activity.getRouter().getSubjectByKey(EventKey.DisplayWindowAllDissolve).onNext(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView confirm = textView(dialog.getWindow().getDecorView(), "确定");
        assertNotNull(confirm);
        tap(confirm);
        assertEquals(true, activity.getRouter().getSubjectByKey(EventKey.GroupDissolveAllEnable).getValue());

        // Opened again, group management stays open and asks nothing.
        activity.getRouter().getSubjectByKey(EventKey.GroupManageLayout).onNext(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(true, activity.getRouter().getSubjectByKey(EventKey.GroupManageLayout).getValue());
    }

    /**
     * The teacher's video the teacher put on the blackboard leaves the student's seat of the
     * teacher a placeholder; once the video is back in the seat, the placeholder goes.
     */
    @Test
    public void aVideoBackInItsSeatHidesTheSeatsPlaceholder() throws Exception {
        Intent enter = lessonIntent();
        live.server.addRoom(1001, enter.getStringExtra("code"));
        LiveRoom teacher = teacher();
        GroupClassActivity activity = enterClass(enter);
        waitFor(() -> shows(activity.getWindow().getDecorView(), "王老师"));
        LPPlayerViewUpdateModel add = new LPPlayerViewUpdateModel();
        add.action = LPConstants.LPPlayerAction.ADD;
        add.id = teacher.getCurrentUser().getUserId();
        add.all = new HashSet<>();
        teacher.requestPlayerViewUpdate(add);
        waitFor(() -> activity.getRouter().getSubjectByKey(EventKey.PlayerViewAdd).getValue() != null);
        PlayerViewActionModel onBoard = (PlayerViewActionModel) activity.getRouter().getSubjectByKey(EventKey.PlayerViewAdd).getValue();
        View placeholder = ((View) onBoard.videoWindow.getView().getParent().getParent()).findViewById(R.id.window_video_container_to_seat_placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        activity.getRouter().getSubjectByKey(EventKey.PlayerViewRemove).onNext(onBoard.videoWindow);
        waitFor(() -> placeholder.getVisibility() != View.VISIBLE);
    }

    /** A shape of this kind on the blackboard's page (doc "0", page 0), from a tenth to half of it each way. */
    private static LPResRoomShapeSingleModel shape(String id, LPConstants.ShapeType type) {
        LPResRoomShapeSingleModel add = new LPResRoomShapeSingleModel();
        add.docId = "0";
        add.shape = new LPShapeModel();
        add.shape.id = id;
        add.shape.number = "1";
        add.shape.name = type;
        add.shape.x = "0.1";
        add.shape.y = "0.1";
        add.shape.width = "0.4";
        add.shape.height = "0.4";
        return add;
    }

    /** The teacher opens the whiteboard (document "0") in a window; returns its page view. */
    private static PPTView openWhiteboard(GroupClassActivity activity, LiveRoom teacher) {
        LPDocViewUpdateModel open = new LPDocViewUpdateModel();
        open.action = "add";
        open.docId = "0";
        teacher.getDocListVM().requestDocViewUpdate(open);
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> documentWindow(screen, "whiteboard") != null);
        return documentWindow(screen, "whiteboard");
    }

    /** A rectangle on the whiteboard's page (doc "0", page 0). */
    private static LPResRoomShapeSingleModel rect(String id, int color, float left) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(6);
        Shape rect = ShapeUtils.createShape(LPConstants.ShapeType.Rect, paint, 6);
        rect.setSourcePoint(new PointF(left, 20));
        rect.appendPoint(new PointF(left + 60, 60));
        LPResRoomShapeSingleModel add = new LPResRoomShapeSingleModel();
        add.docId = "0";
        add.shape = LPShapeConverter.getModelFromShape(rect, 200, 100, 0, 0, 0);
        add.shape.id = id;
        return add;
    }

    private static byte[] png(int color) {
        Bitmap page = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        page.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** The page view of the document window under this view whose title bar shows this title. */
    private static PPTView documentWindow(View view, String title) {
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            PPTView found = documentWindow(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        TextView name = view.findViewById(R.id.window_titled_title);
        return name != null && title.contentEquals(name.getText()) ? find(view, PPTView.class) : null;
    }

    /**
     * A lesson whose room the live server does not hold: the class screen leaves its loading
     * window, says why, and its button leaves the screen.
     */
    @Test
    public void aRoomThatCannotBeEnteredShowsWhyAndLeaves() {
        ActivityController<GroupClassActivity> screen = Robolectric.buildActivity(GroupClassActivity.class, lessonIntent()).setup();
        GroupClassActivity activity = screen.get();
        waitFor(() -> activity.findViewById(com.baijiayun.liveuibase.R.id.fragment_error_reason) != null);
        assertNull(activity.findViewById(com.baijiayun.liveuibase.R.id.uibase_loading_progress));
        TextView reason = activity.findViewById(com.baijiayun.liveuibase.R.id.fragment_error_reason);
        assertTrue(reason.isShown() && reason.getText().length() > 0);
        activity.findViewById(com.baijiayun.liveuibase.R.id.base_error_fragment_positive_btn).performClick();
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * The teacher starts the class and the student raises a hand through the bottom menu; returns
     * the student's user id once the teacher sees the apply.
     */
    private static String raiseHand(GroupClassActivity activity, LiveRoom teacher) {
        LiveRoom student = activity.getRouter().getLiveRoom();
        teacher.requestClassStart();
        waitFor(student::isClassStarted);
        tap(activity.findViewById(R.id.window_bottom_speak_wrapper));
        String id = student.getCurrentUser().getUserId();
        waitFor(() -> teacher.getSpeakQueueVM().getApplyList().stream().anyMatch(u -> id.equals(u.getUserId())));
        return id;
    }

    /**
     * A student who comes in after the teacher lists the teacher first, learnt from the room's
     * active users, and the class screen shows the teacher's seat.
     */
    @Test
    public void aStudentWhoComesInAfterTheTeacherListsTheTeacher() throws Exception {
        Intent enter = lessonIntent();
        live.server.addRoom(1001, enter.getStringExtra("code"));
        teacher();
        GroupClassActivity activity = enterClass(enter);
        LiveRoom student = activity.getRouter().getLiveRoom();
        waitFor(() -> student.getOnlineUserVM().getUserCount() == 2);
        assertEquals("901", student.getOnlineUserVM().getUser(0).getNumber());
        waitFor(() -> shows(activity.getWindow().getDecorView(), "王老师"));
    }

    /** Waits until the student publishes video and the teacher sees it on in the speak queue. */
    private static void waitForPublishedVideo(LiveRoom student, LiveRoom teacher, String id) {
        waitFor(() -> student.getRecorder().isPublishing() && student.getRecorder().isVideoAttached());
        waitFor(() -> teacher.getSpeakQueueVM().getSpeakQueueList().stream().anyMatch(m -> id.equals(m.getUser().getUserId()) && m.isVideoOn()));
    }

    /** The user has let the app use the camera and the microphone. */
    private static void allowCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Clicks a view the user sees. */
    private static void tap(View view) {
        assertTrue(view.isShown());
        view.performClick();
    }

    /** The teacher, another client in the same room. */
    private LiveRoom teacher() throws InterruptedException {
        return live.enter("901", "王老师", LPConstants.LPUserType.Teacher);
    }

    /** Whether the room's chat holds a message with this text. */
    private static boolean hasMessage(LiveRoom room, String text) {
        for (int i = 0; i < room.getChatVM().getMessageCount(); i++) {
            if (text.equals(room.getChatVM().getMessage(i).getContent())) return true;
        }
        return false;
    }

    /** The text view under this view that shows just this text. */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a text view under this view shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Taps the first lesson of the live course and builds the class screen it starts, with the
     * room its play token names opened on the live stand-in; returns once the room is entered.
     */
    private GroupClassActivity enterClass() {
        Intent enter = lessonIntent();
        // The play token names the room by its code; the room is opened on the live stand-in.
        serverRoom = live.server.addRoom(1001, enter.getStringExtra("code"));
        return enterClass(enter);
    }

    /** Builds the class screen of this lesson's intent, its room open; returns once the room is entered. */
    private GroupClassActivity enterClass(Intent enter) {
        classScreen = Robolectric.buildActivity(GroupClassActivity.class, enter).setup();
        GroupClassActivity activity = classScreen.get();
        View loading = activity.findViewById(com.baijiayun.liveuibase.R.id.uibase_loading_progress);
        assertNotNull("the loading window shows while the room is entered", loading);
        waitFor(() -> activity.getRouter().getLiveRoom() != null);
        LiveRoom room = activity.getRouter().getLiveRoom();
        assertEquals(1001, room.getRoomId());
        assertEquals(enter.getStringExtra("name"), room.getCurrentUser().getName());
        return activity;
    }

    /** Logs in and taps the first lesson of the live course; returns the class screen's intent. */
    private Intent lessonIntent() {
        login();
        ARouter.getInstance().build("/course/detail").withInt("courseId", 1).navigation();
        WxCourseDetailActivity detail = next(WxCourseDetailActivity.class);
        RecyclerView rows = detail.findViewById(com.nj.baijiayun.module_course.R.id.rv_list);
        waitFor(() -> rows.getChildCount() > 1);
        // The first lesson ("函数入门") under the first chapter.
        rows.getChildAt(1).performClick();
        return nextIntent(GroupClassActivity.class);
    }
}
