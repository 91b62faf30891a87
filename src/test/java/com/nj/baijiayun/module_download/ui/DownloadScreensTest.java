/*
 * Runs the app's download screens end to end under Robolectric. Each test starts with the Realm
 * records and SDK tasks cleared, a new logged-in user, and the learned course open, reached
 * through the mine tab. A MockWebServer fronts the media server: it rewrites the vod info replies
 * so file URLs lead back to itself, logs each file request's path and Range header, throttles file
 * bodies so downloads stay in progress long enough to watch, and answers 404 for lesson MISSING.
 * The helpers find and tap rows by their visible text after forcing a layout.
 */
package com.nj.baijiayun.module_download.ui;

import static com.nj.baijiayun.AppScreens.login;
import static com.nj.baijiayun.AppScreens.next;
import static com.nj.baijiayun.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.playback.PlaybackActivity;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.playback.ppt.WhiteboardView;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.nj.baijiayun.RouterReset;
import com.nj.baijiayun.downloader.DownloadManager2;
import com.nj.baijiayun.downloader.RealmProvider;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_public.config.UrlConfig;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.sdk_player.service.BjyBackGroupService;
import com.nj.baijiayun.sdk_player.ui.FullCanBackPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.app.AppServer;
import stubserver.media.MediaServer;

/**
 * The download screens from the program's start (BjyApp, the main screen): a new user logs in,
 * joins the free live course of the app API stand-in and taps its lessons' download icons in the
 * learned course (mine tab, My Courses), then opens My Download from the mine tab. The lessons
 * download against the media stand-in (a recorded lesson with its signal package from its playback
 * side), reached through a slowed proxy that records each file request's Range and has no file for
 * one lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    /**
     * Lesson id whose files the dispatcher refuses; it is still registered with the media server,
     * so the lesson is listed and can be tapped.
     */
    private static final long MISSING = 103;
    /**
     * The player SDK is pointed at this server through BJYPlayerSDK.API_BASE_URL; stop() shuts it
     * down after each test.
     */
    private final MockWebServer cdn = new MockWebServer();
    /**
     * The dispatcher thread writes here while test code reads, hence the copy-on-write list; each
     * entry is "path Range", and Range shows as "null" when the header is absent.
     */
    private final List<String> fileRequests = new CopyOnWriteArrayList<>();
    /**
     * Holds the mine tab that mineRow taps; it must be built before openLearnedCourse runs.
     */
    private MainActivity main;
    /**
     * The screen whose lesson rows download() taps.
     */
    private MyLearnedCourseDetailActivity learned;

    @Before
    public void start() throws Exception {
        // Routes are reset before openLearnedCourse navigates with ARouter.
        RouterReset.toCurrentApplication();
        // Set before MainActivity is built below, so its requests use this server.
        UrlConfig.setBaseUrl(AppServer.start());
        // The dispatcher swaps this URL for its own in every vod reply.
        String url = MediaServer.start();
        // the server itself (MediaServer.get() would point the player back at it)
        MediaServer media = MediaServer.get();
        // Three 30-unit lessons; the first test pauses and resumes id 101.
        media.addVideo(101, "函数入门", 30);
        media.addVideo(102, "函数进阶", 30);
        media.addVideo(MISSING, "数列", 30);
        cdn.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Info replies are read whole and rewritten, so every file URL they carry sends
                // the downloader back through this dispatcher, where it is recorded.
                if (path.startsWith("/vod/")) {
                    MockResponse info = media.dispatch(request);
                    return info.setBody(info.getBody().readUtf8().replace(url, cdn.url("/").toString()));
                }
                // Logged before the 404 check, so attempts on the missing lesson are listed too.
                fileRequests.add(path + " " + request.getHeader("Range"));
                if (path.startsWith("/media/" + MISSING + "/")) return new MockResponse().setResponseCode(404);
                // 16 KiB every 100 ms means a 240044-byte file takes about 15 chunks, or roughly
                // 1.5 s. That leaves time to read progress and pause mid-file.
                return media.dispatch(request).throttleBody(16 * 1024, 100, TimeUnit.MILLISECONDS);
            }
        });
        // The server must be started before cdn.url can be read on the next line.
        cdn.start();
        BJYPlayerSDK.API_BASE_URL = cdn.url("/").toString();
        // The records live in one in-memory Realm per process, the SDK's tasks in one manager; each
        // test starts without them.
        Realm realm = RealmProvider.getRealm();
        // Realm deletions must run inside a write transaction.
        realm.beginTransaction();
        realm.where(DownloadItem.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        DownloadManager tasks = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        // The loop walks a copy, so it does not rely on how deleteTask treats the manager's own
        // list.
        for (DownloadTask task : new ArrayList<>(tasks.getAllTasks())) tasks.deleteTask(task);
        // Logging out first makes login() in openLearnedCourse create a new user.
        UserManager.getInstance().clearUserInfo();
        // Built before openLearnedCourse, which taps through main's mine tab.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        learned = openLearnedCourse();
    }

    @After
    public void stop() throws Exception {
        cdn.shutdown();
    }

    @Test
    public void twoLessonsDownloadAndAPausedOneResumesFromItsLength() {
        DownloadItem first = download("函数入门");
        DownloadItem second = download("函数进阶");
        MyDownloadActivity my = openMyDownload();
        RecyclerView folders = my.findViewById(R.id.recycler_view);
        // Waits until there are items and the first has view type 1 before looking for the folder
        // row.
        waitFor(() -> folders.getAdapter().getItemCount() > 0 && folders.getAdapter().getItemViewType(0) == 1);
        assertNotNull(rowWith(folders, "2个视频正在下载"));
        rowWith(folders, "2个视频正在下载").performClick();

        DownloadingListActivity downloading = next(DownloadingListActivity.class);
        RecyclerView rows = downloading.findViewById(R.id.recycler_view);
        // The wait for status 2 on the first lesson ensures the click below hits a download that
        // is running.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && first.getStatusValue() == 2);
        DownloadTask task = DownloadManager2.getController().getTaskFor(first);
        rowWith(rows, "函数入门").performClick();
        // Both the SDK task and the stored record must show the pause (Pause and 4) before the row
        // is checked.
        waitFor(() -> task.getTaskStatus() == TaskStatus.Pause && first.getStatusValue() == 4);
        assertNotNull(rowWith(rows, "已暂停"));
        // Bytes on disk at the pause. They must lie strictly between 0 and the full 240044, which
        // proves the pause came mid-file.
        long partial = new File(task.getVideoFilePath()).length();
        assertTrue("paused at " + partial, partial > 0 && partial < 240044);

        rowWith(rows, "函数入门").performClick();
        // The second tap resumes the first lesson; both records then reach 1, and the first file
        // has its full length.
        waitFor(() -> first.getStatusValue() == 1 && second.getStatusValue() == 1);
        assertEquals(240044, new File(first.getFilePathValue()).length());
        // reduce keeps the last request logged for lesson 101, which is the resume request. For
        // example, a pause at 98304 bytes must resume with "bytes=98304-".
        String resumed = fileRequests.stream().filter(r -> r.startsWith("/media/101/")).reduce((a, b) -> b).get();
        assertTrue(resumed, resumed.endsWith(" bytes=" + partial + "-"));
    }

    /**
     * While two lessons download, My Download's downloading folder shows their progress growing.
     */
    @Test
    public void theDownloadingFolderShowsItsProgressGrow() {
        download("函数入门");
        download("函数进阶");
        RecyclerView folders = openMyDownload().findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(folders, "2个视频正在下载") != null);
        // The first progress reading; the wait below needs a strictly larger one.
        int shown = ((ProgressBar) rowWith(folders, "2个视频正在下载").findViewById(R.id.pb_download)).getProgress();
        // before either lesson is done (the row then counts one)
        waitFor(() -> {
            // The row is looked up again on each poll because the list may rebind it to a
            // different view.
            View row = rowWith(folders, "2个视频正在下载");
            return row != null && ((ProgressBar) row.findViewById(R.id.pb_download)).getProgress() > shown;
        });
    }

    @Test
    public void downloadedLessonsAreListedByCourseOneIsDeletedAndTheOtherPlays() {
        DownloadItem first = download("函数入门");
        DownloadItem second = download("函数进阶");
        // Both downloads must finish before the icons and folder sizes are checked.
        waitFor(() -> first.getStatusValue() == 1 && second.getStatusValue() == 1);
        // the lesson rows' icons show the downloads complete
        RecyclerView lessons = learned.findViewById(com.nj.baijiayun.module_course.R.id.rv_list);
        ImageView icon = rowWith(lessons, "函数入门").findViewById(com.nj.baijiayun.module_course.R.id.iv_download_status);
        // Compares the resource id the icon's drawable was created from, read through
        // Robolectric's shadow.
        assertEquals(com.nj.baijiayun.module_course.R.drawable.course_ic_learned_download_complete, shadowOf(icon.getDrawable()).getCreatedFromResId());
        MyDownloadActivity my = openMyDownload();
        RecyclerView folders = my.findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(folders, "数学直播课") != null);
        // Both lessons appear under one course folder, not as one row each.
        assertEquals(1, folders.getAdapter().getItemCount());
        // Two files of 240044 bytes give 480088 bytes, and 480088 / 1024 = 468.836, shown as
        // 468.84KB.
        assertNotNull(rowWith(folders, "2个视频 | 468.84KB"));
        rowWith(folders, "数学直播课").performClick();

        DownloadedListActivity downloaded = next(DownloadedListActivity.class);
        RecyclerView rows = downloaded.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The path is read before deleting, so the check below does not depend on the record
        // afterwards.
        File deleted = new File(second.getFilePathValue());
        // The long click must be handled, which selects the row for the delete button.
        assertTrue(rowWith(rows, "函数进阶").performLongClick());
        downloaded.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Only the selected lesson's file is removed; the other stays on disk.
        assertFalse(deleted.exists());
        assertTrue(new File(first.getFilePathValue()).isFile());

        // the shadow media engine can't read the file: it is told its duration
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getFilePathValue()), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        rowWith(rows, "函数入门").performClick();
        FullCanBackPlayActivity player = next(FullCanBackPlayActivity.class);
        // The player lives in the background service, so it is fetched from there for this
        // activity.
        IBJYVideoPlayer videoPlayer = BjyBackGroupService.getPlayer(player);
        waitFor(() -> videoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        // The 30_000 given to the shadow engine comes back as 30.
        assertEquals(30, videoPlayer.getDuration());
    }

    @Test
    public void aLessonWhoseFileIsMissingFailsAndStaysAmongTheUnfinished() {
        DownloadItem missing = download("数列");
        // The 404 drives the record to value 5 without any bytes written.
        waitFor(() -> missing.getStatusValue() == 5);
        MyDownloadActivity my = openMyDownload();
        RecyclerView folders = my.findViewById(R.id.recycler_view);
        // A failed lesson is still counted in the "正在下载" folder, and there is no finished-course
        // folder.
        waitFor(() -> rowWith(folders, "1个视频正在下载") != null);
        assertEquals(1, folders.getAdapter().getItemCount());
        assertEquals(0, missing.getCurrentSizeValue());
    }

    @Test
    public void aDownloadedRecordedLessonOpensInThePlaybackScreenFromItsVideoAndSignal() {
        // Only the row is tapped here; the record's type, checked next, makes this a playback
        // download.
        DownloadItem recorded = download("函数回顾");
        assertEquals(DownloadManager2.DownloadConfig.TYPE_PLAY_BACK.value(), recorded.getFileTypeValue());
        waitFor(() -> recorded.getStatusValue() == 1);
        MyDownloadActivity my = openMyDownload();
        RecyclerView folders = my.findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(folders, "数学直播课") != null);
        rowWith(folders, "数学直播课").performClick();
        RecyclerView rows = next(DownloadedListActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(rows, "函数回顾") != null);

        // The video file's path comes from the SDK task's download info (folder, separator, name).
        // Registering it lets the shadow engine start.
        DownloadModel video = DownloadManager2.getController().getTaskFor(recorded).getVideoDownloadInfo();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.targetFolder + File.separator + video.targetName),
                new ShadowMediaPlayer.MediaInfo(30_000, 0));
        rowWith(rows, "函数回顾").performClick();
        PlaybackActivity playback = next(PlaybackActivity.class);
        IBJYVideoPlayer player = ((BJYVideoView) playback.findViewById(com.baijiayun.playback.R.id.pb_video_view)).getPlayer();
        PPTView ppt = playback.findViewById(com.baijiayun.playback.R.id.pb_ppt_view);
        // Waits both for the video to start and for the PPT view to gain its whiteboard child.
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED && ppt.getChildCount() > 0);
        assertTrue(player.isPlayLocalVideo());
        // the document comes from the downloaded signal package
        assertEquals("101", ((WhiteboardView) ppt.getChildAt(0)).getDocId());
    }

    /**
     * Taps the download icon of the lesson's row in the learned course; returns the lesson's record.
     */
    private DownloadItem download(String lesson) {
        // Polls until the lesson row appears, since the list may still be loading.
        RecyclerView rows = learned.findViewById(com.nj.baijiayun.module_course.R.id.rv_list);
        waitFor(() -> rowWith(rows, lesson) != null);
        rowWith(rows, lesson).findViewById(com.nj.baijiayun.module_course.R.id.iv_download_status).performClick();
        // A one-element array, because the lambda cannot assign a local. findFirst takes the first
        // record with that fileName.
        DownloadItem[] item = new DownloadItem[1];
        waitFor(() -> (item[0] = RealmProvider.getRealm().where(DownloadItem.class).equalTo("fileName", lesson).findFirst()) != null);
        return item[0];
    }

    /**
     * A new user logs in by a text code, joins the free live course (id 1) on its detail screen and
     * opens it from My Courses, the mine tab's sixth row.
     */
    private MyLearnedCourseDetailActivity openLearnedCourse() {
        login();
        // Opens course 1's detail screen by route, then takes the activity it started.
        ARouter.getInstance().build("/course/detail").withInt("courseId", 1).navigation();
        WxCourseDetailActivity detail = next(WxCourseDetailActivity.class);
        View join = detail.findViewById(com.nj.baijiayun.module_course.R.id.tv_join);
        // Waits for the title to fill in, so the detail has loaded before join is tapped.
        waitFor(() -> ((TextView) detail.findViewById(com.nj.baijiayun.module_course.R.id.tv_title)).length() > 0);
        join.performClick();
        // Join disables itself once the course is joined; My Courses then lists it.
        waitFor(() -> !join.isEnabled());
        RecyclerView courses = mineRow(5, MyCourseActivity.class).findViewById(com.nj.baijiayun.module_course.R.id.rv_list);
        waitFor(() -> rowWith(courses, "数学直播课") != null);
        rowWith(courses, "数学直播课").performClick();
        return next(MyLearnedCourseDetailActivity.class);
    }

    private MyDownloadActivity openMyDownload() {
        // The mine tab lists My Download as its fifth row.
        return mineRow(4, MyDownloadActivity.class);
    }

    /**
     * Taps the row of the mine tab (the fifth tab) that opens the screen.
     */
    private <T extends Activity> T mineRow(int position, Class<T> type) {
        ((ViewGroup) main.findViewById(com.nj.baijiayun.module_main.R.id.bottom_bar)).getChildAt(4).performClick();
        // Tapping bottom_bar child 4 shows the mine tab's list; the wait below lets the row at the
        // position bind before it is tapped.
        RecyclerView rows = main.findViewById(com.nj.baijiayun.module_main.R.id.rv);
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(type);
    }

    /**
     * The row of the list that shows the text, after laying the list out, or null.
     */
    private static View rowWith(RecyclerView list, String text) {
        // Without a window the list lays nothing out. A fixed 480x2000 layout makes it create
        // children, and rows below 2000 px are not searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * A depth-first search of visible TextViews for an exact whole-text match. "2个视频" does not
     * match "2个视频正在下载", and hidden text never counts.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
