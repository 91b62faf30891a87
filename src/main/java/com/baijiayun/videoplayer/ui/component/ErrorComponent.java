/*
 * Stays hidden until the container dispatches an error, then shows its message and code. It hides
 * again when retry is pressed or when the player reports STATE_STARTED. Retry hides the layer
 * first and then asks the player to replay, so a new error from the replay shows it again.
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.player.error.PlayerError;
import com.baijiayun.videoplayer.ui.R;

/**
 * Shows a player error's message and code with a retry that plays the video again.
 */
public class ErrorComponent extends BaseComponent {
    private TextView errorMsg;
    private TextView errorCode;

    public ErrorComponent(Context context) {
        super(context);
        // Runs after the super constructor has built the view, so the layer starts hidden.
        setComponentVisibility(View.GONE);
    }

    @Override
    protected View onCreateComponentView(Context context) {
        return View.inflate(context, R.layout.layout_error_component, null);
    }

    @Override
    protected void onInitView() {
        errorMsg = (TextView) findViewById(R.id.error_msg_tv);
        errorCode = (TextView) findViewById(R.id.error_code_tv);
        findViewById(R.id.error_retry_view).setOnClickListener(v -> {
            setComponentVisibility(View.GONE);
            IBJYVideoPlayer player = getPlayer();
            if (player != null) player.rePlay();
        });
    }

    @Override
    public void onError(PlayerError error) {
        // The error must not be null. Its message and code replace those of any earlier error.
        errorMsg.setText(error.getMessage());
        errorCode.setText(String.valueOf(error.getCode()));
        setComponentVisibility(View.VISIBLE);
    }

    @Override
    public void onStatusChange(PlayerStatus status) {
        // Only a successful start hides the layer, and other statuses leave it as it is.
        if (status == PlayerStatus.STATE_STARTED) {
            setComponentVisibility(View.GONE);
        }
    }
}
