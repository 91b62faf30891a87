/*
 * Full-screen player that attaches the shared player and either loads a local file from the
 * "videoPath" extra or resumes whatever the shared player was doing. A back press and either
 * custom control event finish the activity. On exit a local file is paused, while other playback
 * is left running on the shared player.
 */
package com.nj.baijiayun.sdk_player.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiahulian.common.utils.StringUtils;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.nj.baijiayun.sdk_player.R;
import com.nj.baijiayun.sdk_player.helper.PlayerViewHelper;
import com.nj.baijiayun.sdk_player.service.BjyBackGroupService;
import com.nj.baijiayun.sdk_player.widget.NjBjyVideoView;

public class FullCanBackPlayActivity extends AppCompatActivity {
    private NjBjyVideoView playerView;
    private boolean started = false;
    private String videoPath;

    private void bindPlayerListener() {
        playerView.setComponentEventListener((event, bundle) -> {
            // Both control events lead to the same exit.
            if (event == -80006) {
                exitPlayback();
            } else if (event == -80007) {
                exitPlayback();
            }
        });
    }

    public boolean isPlayLocalPathVideo() {
        // True whenever a non-empty videoPath extra was supplied.
        return !StringUtils.isEmpty(videoPath);
    }

    @Override
    public void onBackPressed() {
        exitPlayback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_can_back_play);
        playerView = findViewById(R.id.plv_video);
        videoPath = getIntent().getStringExtra("videoPath");

        IBJYVideoPlayer player = BjyBackGroupService.getPlayer(this);
        // The rate is reset to normal on every open, whatever an earlier screen set.
        player.setPlayRate(1.0f);
        bindPlayerListener();
        playerView.initPlayer(player);
        PlayerViewHelper.setupVideoView(playerView);
        // The local-file branch returns early, so the resize and the custom event dispatch below
        // run only for the shared-player case.
        if (!StringUtils.isEmpty(videoPath)) {
            player.setupLocalVideoWithFilePath(videoPath);
            return;
        } else {
            if (!player.isPlaying()) {
                player.play();
            } else {
                player.pause();
                player.play();
            }
        }
        if (!isPlayLocalPathVideo())
            playerView.updateVideoSize(PlayerViewHelper.getVideoSize());

        Bundle bundle = new Bundle();
        bundle.putBoolean("bool_data", true);
        playerView.getComponentContainer().dispatchCustomEvent(-80006, bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void exitPlayback() {
        // Only local-file playback is paused; shared playback keeps running after finish.
        if (playerView.getPlayer() != null && isPlayLocalPathVideo())
            playerView.getPlayer().pause();
        finish();
    }

}
