/*
 * Checks how a download record builds its key and which listener callbacks its status changes
 * produce.
 */
package com.nj.baijiayun.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nj.baijiayun.downloader.listener.TaskStateListener;
import com.nj.baijiayun.downloader.realmbean.DownloadItem;
import com.nj.baijiayun.downloader.realmbean.VideoInfo;
import com.nj.baijiayun.downloader.util.KeyUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The download record's key and the status changes it reports to its listener.
 */
public class DownloadItemTest {

    /**
     * A record with fixed uid "u", video id 12, item id "i" and a file URL, so only the file type
     * changes between cases.
     */
    private DownloadItem item(int type) {
        DownloadItem item = new DownloadItem();
        item.setUid("u");
        item.setFileType(type);
        item.setVideoId(12);
        item.setItemId("i");
        item.setFileUrl("http://host/a.mp4");
        return item;
    }

    @Test
    public void keyUsesVideoIdForVideoTypesAndTheUrlOtherwise() {
        DownloadItem video = item(4);
        VideoInfo parent = new VideoInfo();
        parent.setSourceName("s");
        video.setParentSourceRef(parent);
        video.generateKey();
        // Type 4 with a parent gives the uid, the type, the video id, the parent's source name and
        // the item id run together: "u" + "4" + "12" + "s" + "i".
        assertEquals("u412si", video.getKeyValue());

        DownloadItem file = item(1);
        file.generateKey();
        // Type 1 leaves out the video id and source name and puts the encoded file URL in their
        // place.
        assertEquals("u1" + KeyUtil.encode("http://host/a.mp4") + "0i", file.getKeyValue());
    }

    @Test
    public void listenerHearsEachTransitionOnce() {
        List<String> calls = new ArrayList<>();
        DownloadItem item = item(4);
        item.setTaskListener(new TaskStateListener() {
            public void onWaiting(DownloadItem i) {
                calls.add("waiting");
            }

            public void onProgress(DownloadItem i) {
                calls.add("progress");
            }

            public void onPaused(DownloadItem i) {
                calls.add("paused");
            }

            public void onFailed(DownloadItem i) {
                calls.add("failed");
            }

            public void onUpdate(DownloadItem i) {
                calls.add("update");
            }
        });
        // The expected list below fixes the exact number and order of callbacks for this whole
        // series, including the repeated notify at status 4, so any extra or missing call fails
        // the test.
        item.setDownloadStatus(2);
        item.notifyStatusChange();
        item.setDownloadStatus(4);
        item.notifyStatusChange();
        item.notifyStatusChange();
        item.setDownloadStatus(5);
        item.notifyStatusChange();
        item.setDownloadStatus(1);
        // Each notify at status 1 returns true, even when repeated.
        assertTrue(item.notifyStatusChange());
        assertTrue(item.notifyStatusChange());
        assertEquals("[waiting, update, progress, paused, failed, update, update]", calls.toString());
        item.setDownloadStatus(2);
        // Moving from status 1 back to 2 makes notify report false.
        assertFalse(item.notifyStatusChange());
    }
}
