package com.nj.baijiayun.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.downloader.realmbean.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import stubserver.media.MediaServer;

/**
 * A lesson downloads through DownloadManager2 into its record, from the media stand-in server; a
 * lesson whose file can't be written leaves its record in the failed state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManager2Test {

    /**
     * Builds a video-type record under a course parent, generates its key and saves it to Realm;
     * the key must exist before saving because the download is started with it.
     */
    private DownloadItem record(long videoId) {
        DownloadItem item = new DownloadItem();
        item.setUid("u");
        item.setFileType(DownloadManager2.DownloadConfig.TYPE_VIDEO.value());
        item.setVideoId(videoId);
        item.setItemId(String.valueOf(videoId));
        VideoInfo course = new VideoInfo();
        course.setSourceName("c1");
        course.setSourceId("c1");
        item.setParentSourceRef(course);
        item.generateKey();
        // Writes must run inside a transaction; the object returned is the one built here, not the
        // Realm copy.
        Realm realm = RealmProvider.getRealm();
        realm.beginTransaction();
        realm.copyToRealm(item);
        realm.commitTransaction();
        return item;
    }

    /**
     * Polls for up to 15 seconds while pumping the main looper, then asserts once, so a timeout
     * reports as "timed out".
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void lessonDownloadsIntoItsRecordAndAFailedOneShowsFailed() throws Exception {
        MediaServer.start();
        // Must come before getController, which the download calls use.
        DownloadManager2.init(RuntimeEnvironment.getApplication());

        DownloadItem lesson = record(1001);
        DownloadManager2.getController().newVideoDownload("lesson", 1001, "token", lesson.getKeyValue(), lesson, null, null);
        // Status 1 is taken here as finished.
        await(() -> lesson.getStatusValue() == 1);
        File file = new File(lesson.getFilePathValue());
        assertTrue(file.isFile());
        // The file on disk must hold exactly the reported size, and the downloaded count must have
        // reached that same total.
        assertEquals(lesson.getFileSizeValue(), file.length());
        assertEquals(lesson.getFileSizeValue(), lesson.getCurrentSizeValue());

        // a folder already stands where the second lesson's file would be written
        assertTrue(new File(file.getParentFile(), "lesson2_1002.wav").mkdirs());
        // The second lesson writes into the same folder as the first, where the folder made above
        // now blocks its file.
        DownloadItem failing = record(1002);
        DownloadManager2.getController().newVideoDownload("lesson2", 1002, "token", failing.getKeyValue(), failing, null, null);
        // Status 5 is the failed state the class comment describes.
        await(() -> failing.getStatusValue() == 5);
    }
}
