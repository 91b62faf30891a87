package com.nj.baijiayun.sdk_player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.nj.baijiayun.sdk_player.service.BjyBackGroupService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** The full-screen screen on the shared player, as the downloaded-lessons list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullCanBackPlayActivityTest {

    @Test
    public void backFromALocalFilePausesItAndLeaves() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'R', 'I', 'F', 'F'});
        }
        // the shadow engine can't read media: it is told the file's duration
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        FullCanBackPlayActivity activity = Robolectric.buildActivity(FullCanBackPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FullCanBackPlayActivity.class)
                        .putExtra("videoPath", file.getPath())).setup().get();
        IBJYVideoPlayer player = BjyBackGroupService.getPlayer(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerStatus.STATE_STARTED, player.getPlayerStatus());
        assertTrue(player.isPlayLocalVideo());

        activity.onBackPressed();
        assertEquals(PlayerStatus.STATE_PAUSED, player.getPlayerStatus());
        assertTrue(activity.isFinishing());
    }
}
