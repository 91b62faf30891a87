/*
 * Turns the player's time, buffer and status callbacks into the seek bar, the time labels and the
 * play button. It also turns button presses, taps and seek-bar drags back into player calls. The
 * seek bar's max is the duration in seconds, so progress, secondary progress and the seek target
 * all share that unit. The dragging flag links the seek listener to setSeekProgress: while the
 * user holds the thumb, time updates are skipped so they cannot pull it back. The seek is sent
 * once, on release.
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.listener.OnTouchGestureListener;

import java.util.Locale;

/**
 * Play controls over the video: back (sends -80007), title, play/pause, progress with seeking,
 * times and the screen switch (sends -80006). A tap shows or hides them, a double tap plays or
 * pauses. The screen's -80006 event (bool_data) tells it whether it is full screen, -80022 that
 * it is in the floating window.
 */
public class ControllerComponent extends BaseComponent implements OnTouchGestureListener {
    protected ImageView mBackIcon;
    protected SeekBar mSeekBar;
    protected int mBufferPercentage;
    protected ImageView mPlayState;
    protected ImageView mSwitchScreen;
    protected TextView mTitle;
    protected TextView mCurrTime;
    protected TextView mTotalTime;
    protected View mTopContainer;
    protected View mBottomContainer;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch.
     */
    private boolean dragging;
    /**
     * Last full-screen state received from the screen's -80006 custom event.
     */
    private boolean fullscreen;

    public ControllerComponent(Context context) {
        super(context);
    }

    @Override
    protected View onCreateComponentView(Context context) {
        return View.inflate(context, R.layout.layout_controller_component, null);
    }

    @Override
    protected void onInitView() {
        mBackIcon = (ImageView) findViewById(R.id.cover_player_controller_image_view_back_icon);
        mSeekBar = (SeekBar) findViewById(R.id.cover_player_controller_seek_bar);
        mPlayState = (ImageView) findViewById(R.id.cover_player_controller_image_view_play_state);
        mSwitchScreen = (ImageView) findViewById(R.id.cover_player_controller_image_view_switch_screen);
        mTitle = (TextView) findViewById(R.id.cover_player_controller_text_view_video_title);
        mCurrTime = (TextView) findViewById(R.id.cover_player_controller_text_view_curr_time);
        mTotalTime = (TextView) findViewById(R.id.cover_player_controller_text_view_total_time);
        mTopContainer = findViewById(R.id.cover_player_controller_top_container);
        mBottomContainer = findViewById(R.id.cover_player_controller_bottom_container);

        mBackIcon.setOnClickListener(v -> notifyComponentEvent(-80007, null));
        // Pressing the switch only asks. The icon changes when the screen's own -80006 custom
        // event reaches onCustomEvent.
        mSwitchScreen.setOnClickListener(v -> notifyComponentEvent(-80006, null));
        mPlayState.setOnClickListener(v -> togglePlay());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the label, so it previews the target time. setSeekProgress
                // writes the label itself.
                if (fromUser) mCurrTime.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                IBJYVideoPlayer player = getPlayer();
                // The target is the progress in seconds. Without an attached player the drag is
                // lost, and the next time update puts the thumb back.
                if (player != null) player.seek(seekBar.getProgress());
            }
        });
    }

    /**
     * The button and the double tap both use this. The icon changes only when onStatusChange
     * reports the new status.
     */
    private void togglePlay() {
        IBJYVideoPlayer player = getPlayer();
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    static String formatTime(int seconds) {
        // Minutes are not folded into hours, so 125 gives "02:05" and 3725 gives "62:05".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void setCompleteProgress() {
        // Runs on playback completion. The thumb and the buffer bar go to 0, the label reads
        // "00:00" and the play icon is unselected. The max and the total-time label keep the
        // duration.
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mCurrTime.setText(formatTime(0));
        mPlayState.setSelected(false);
    }

    /** percentage: the share of the video that is buffered */
    public void setSecondProgress(int percentage) {
        mBufferPercentage = percentage;
        // Scales the percentage to the bar's max. With max 600 and 40%, the secondary progress is
        // 240. Before the first time update the max is the SeekBar default of 100, so the value
        // equals the percentage.
        mSeekBar.setSecondaryProgress((int) (percentage / 100f * mSeekBar.getMax()));
    }

    /** progress and duration in seconds */
    public void setSeekProgress(int progress, int duration) {
        // While dragging, the whole update is skipped, including the max and the total time.
        if (dragging) return;
        // The max is set before the progress, so a progress above the old max is not clamped.
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(progress);
        mCurrTime.setText(formatTime(progress));
        mTotalTime.setText(formatTime(duration));
    }

    @Override
    public void onPlayingTimeChange(int currentTime, int duration) {
        setSeekProgress(currentTime, duration);
        IBJYVideoPlayer player = getPlayer();
        // The title is read on every time update and set whenever the player has one.
        if (player != null && player.getVideoInfo() != null && player.getVideoInfo().getVideoTitle() != null) {
            mTitle.setText(player.getVideoInfo().getVideoTitle());
        }
    }

    @Override
    public void onBufferedChange(int percentage) {
        setSecondProgress(percentage);
    }

    @Override
    public void onStatusChange(PlayerStatus status) {
        // The play icon is selected only in STATE_STARTED. Every other status shows it unselected.
        mPlayState.setSelected(status == PlayerStatus.STATE_STARTED);
        if (status == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
            setCompleteProgress();
        }
    }

    @Override
    public void onCustomEvent(int eventCode, Bundle bundle) {
        if (eventCode == -80006 && bundle != null) {
            // A bundle without the key reads as false, which means not full screen.
            fullscreen = bundle.getBoolean("bool_data");
            mSwitchScreen.setSelected(fullscreen);
        } else if (eventCode == -80022) {
            // Nothing here shows the title again after the floating-window event.
            mTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // The bottom bar's visibility decides for both bars, so the two stay in step.
        int visibility = mBottomContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mTopContainer.setVisibility(visibility);
        mBottomContainer.setVisibility(visibility);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        togglePlay();
    }
}
