/*
 * Builds the player with the activity's lifecycle, then creates the room from either two download
 * models or the online ids. It hands the room the player and the document view, and only then
 * enters it. On destroy, the document view is torn down before the room is quit.
 */
package com.baijiayun.playback;

import android.os.Bundle;
import android.widget.Toast;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.mocklive.PlaybackRoomImpl;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.ui.activity.BaseActivity;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;

/**
 * The screen of a recorded class: the player with its controls above the class's documents and
 * drawings. Extras: roomId, sessionId (optional) and token for a class online, or the download
 * models videoDownloadModel and signalDownloadModel for a downloaded one. A room that can't be
 * entered shows its error and closes.
 */
public class PlaybackActivity extends BaseActivity {
    public static final String EXTRA_ROOM_ID = "roomId", EXTRA_SESSION_ID = "sessionId", EXTRA_TOKEN = "token",
            EXTRA_VIDEO_MODEL = "videoDownloadModel", EXTRA_SIGNAL_MODEL = "signalDownloadModel";

    /**
     * Set once in onCreate; protected so subclasses can reach the room and views.
     */
    protected PBRoom room;
    protected BJYVideoView videoView;
    protected PPTView pptView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        videoView = findViewById(R.id.pb_video_view);
        pptView = findViewById(R.id.pb_ppt_view);
        videoView.initPlayer(new VideoPlayerFactory.Builder().setLifecycle(getLifecycle()).build());

        DownloadModel videoModel = (DownloadModel) getIntent().getSerializableExtra(EXTRA_VIDEO_MODEL);
        DownloadModel signalModel = (DownloadModel) getIntent().getSerializableExtra(EXTRA_SIGNAL_MODEL);
        // The offline room needs both download models; with either one missing, the online room is
        // built from the ids and token.
        if (videoModel != null && signalModel != null) {
            room = new PlaybackRoomImpl(this, videoModel, signalModel);
        } else {
            // A missing roomId or sessionId extra reads as 0, and a missing token as null.
            room = new PlaybackRoomImpl(this, getIntent().getLongExtra(EXTRA_ROOM_ID, 0),
                    getIntent().getLongExtra(EXTRA_SESSION_ID, 0), getIntent().getStringExtra(EXTRA_TOKEN));
        }
        room.bindPlayer(videoView.getPlayer());
        pptView.attachRoom(room);
        room.enterRoom(new LPLaunchListener() {
            // Launch progress and success need nothing here; only failure acts.
            @Override
            public void onLaunchSteps(int step, int totalStep) {
            }

            @Override
            public void onLaunchError(LPError error) {
                // The error message is shown and the screen closes.
                Toast.makeText(PlaybackActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onLaunchSuccess(PBRoom pbRoom) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The document view is destroyed before the room it is attached to is quit.
        pptView.destroy();
        room.quitRoom();
        super.onDestroy();
    }
}
