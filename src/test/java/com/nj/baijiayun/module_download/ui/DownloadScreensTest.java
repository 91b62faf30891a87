package com.nj.baijiayun.module_download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.nj.baijiayun.downloader.DownloadManager2;
import com.nj.baijiayun.downloader.RealmProvider;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.downloader.realmbean.VideoInfo;
import com.nj.baijiayun.module_download.R;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_public.config.UrlConfig;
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
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.app.AppServer;
import stubserver.media.MediaServer;

/**
 * The download screens from the program's start (BjyApp, the main screen, My Download by its
 * route): lessons download against the media stand-in, which is reached through a slowed proxy that
 * records each file request's Range and has no file for one lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    private static final long MISSING = 3021;
    private final MockWebServer cdn = new MockWebServer();
    private final List<String> fileRequests = new CopyOnWriteArrayList<>();
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // The sandbox keeps ARouter (started once) on the first test's application.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        UrlConfig.setBaseUrl(AppServer.start());
        String media = MediaServer.start();
        for (long id = 3001; id <= 3021; id++) MediaServer.get().addVideo(id, "lesson " + id, 30);
        cdn.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (!path.startsWith("/media/")) {
                    MockResponse info = MediaServer.get().dispatch(request);
                    return info.setBody(info.getBody().readUtf8().replace(media, cdn.url("/").toString()));
                }
                fileRequests.add(path + " " + request.getHeader("Range"));
                if (path.startsWith("/media/" + MISSING + "/")) return new MockResponse().setResponseCode(404);
                return MediaServer.get().dispatch(request).throttleBody(16 * 1024, 100, TimeUnit.MILLISECONDS);
            }
        });
        cdn.start();
        BJYPlayerSDK.API_BASE_URL = cdn.url("/").toString();
        // The records live in one in-memory Realm per process; each test starts without them.
        Realm realm = RealmProvider.getRealm();
        realm.beginTransaction();
        realm.where(DownloadItem.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        cdn.shutdown();
    }

    @Test
    public void twoLessonsDownloadAndAPausedOneResumesFromItsLength() {
        DownloadItem first = download(3001, "第一课");
        DownloadItem second = download(3002, "第二课");
        MyDownloadActivity my = openMyDownload();
        RecyclerView folders = my.findViewById(R.id.recycler_view);
        waitFor(() -> folders.getAdapter().getItemCount() > 0 && folders.getAdapter().getItemViewType(0) == 1);
        assertNotNull(rowWith(folders, "2个视频正在下载"));
        rowWith(folders, "2个视频正在下载").performClick();

        DownloadingListActivity downloading = next(my, DownloadingListActivity.class);
        RecyclerView rows = downloading.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && first.getStatusValue() == 2);
        DownloadTask task = DownloadManager2.getController().getTaskFor(first);
        rowWith(rows, "第一课").performClick();
        waitFor(() -> task.getTaskStatus() == TaskStatus.Pause && first.getStatusValue() == 4);
        assertNotNull(rowWith(rows, "已暂停"));
        long partial = new File(task.getVideoFilePath()).length();
        assertTrue("paused at " + partial, partial > 0 && partial < 240044);

        rowWith(rows, "第一课").performClick();
        waitFor(() -> first.getStatusValue() == 1 && second.getStatusValue() == 1);
        assertEquals(240044, new File(first.getFilePathValue()).length());
        String resumed = fileRequests.stream().filter(r -> r.startsWith("/media/3001/")).reduce((a, b) -> b).get();
        assertTrue(resumed, resumed.endsWith(" bytes=" + partial + "-"));
    }

    @Test
    public void downloadedLessonsAreListedByCourseOneIsDeletedAndTheOtherPlays() {
        DownloadItem first = download(3011, "第一课");
        DownloadItem second = download(3012, "第二课");
        waitFor(() -> first.getStatusValue() == 1 && second.getStatusValue() == 1);
        MyDownloadActivity my = openMyDownload();
        RecyclerView folders = my.findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(folders, "课程一") != null);
        assertEquals(1, folders.getAdapter().getItemCount());
        assertNotNull(rowWith(folders, "2个视频 | 468.84KB"));
        rowWith(folders, "课程一").performClick();

        DownloadedListActivity downloaded = next(my, DownloadedListActivity.class);
        RecyclerView rows = downloaded.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        File deleted = new File(second.getFilePathValue());
        assertTrue(rowWith(rows, "第二课").performLongClick());
        downloaded.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertFalse(deleted.exists());
        assertTrue(new File(first.getFilePathValue()).isFile());

        // the shadow media engine can't read the file: it is told its duration
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getFilePathValue()), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        rowWith(rows, "第一课").performClick();
        FullCanBackPlayActivity player = next(downloaded, FullCanBackPlayActivity.class);
        IBJYVideoPlayer videoPlayer = BjyBackGroupService.getPlayer(player);
        waitFor(() -> videoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        assertEquals(30, videoPlayer.getDuration());
    }

    @Test
    public void aLessonWhoseFileIsMissingFailsAndStaysAmongTheUnfinished() {
        DownloadItem missing = download(MISSING, "第三课");
        waitFor(() -> missing.getStatusValue() == 5);
        MyDownloadActivity my = openMyDownload();
        RecyclerView folders = my.findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(folders, "1个视频正在下载") != null);
        assertEquals(1, folders.getAdapter().getItemCount());
        assertEquals(0, missing.getCurrentSizeValue());
    }

    /**
     * A lesson's download record under its course (what DownloadTaskBuilder.build stores), then its
     * task through the app's download controller.
     */
    private static DownloadItem download(long videoId, String name) {
        DownloadItem item = new DownloadItem();
        item.setUid("u");
        item.setFileType(DownloadManager2.DownloadConfig.TYPE_VIDEO.value());
        item.setVideoId(videoId);
        item.setItemId(String.valueOf(videoId));
        item.setFileName(name);
        VideoInfo course = new VideoInfo();
        course.setSourceName("c1");
        course.setSourceId("c1");
        course.setSourceTitle("课程一");
        item.setParentSourceRef(course);
        item.generateKey();
        Realm realm = RealmProvider.getRealm();
        realm.beginTransaction();
        realm.copyToRealm(item);
        realm.commitTransaction();
        DownloadManager2.getController().newVideoDownload(name, videoId, "token", item.getKeyValue(), item, null, null);
        return item;
    }

    private MyDownloadActivity openMyDownload() {
        // The mine tab (the fifth tab) lists My Download as its fifth row.
        ((ViewGroup) main.findViewById(com.nj.baijiayun.module_main.R.id.bottom_bar)).getChildAt(4).performClick();
        RecyclerView rows = main.findViewById(com.nj.baijiayun.module_main.R.id.rv);
        waitFor(() -> rows.findViewHolderForAdapterPosition(4) != null);
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        return next(main, MyDownloadActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The row of the list that shows the text, after laying the list out, or null.
     */
    private static View rowWith(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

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

    /**
     * Runs the main looper while downloads and answers arrive on other threads.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
