/*
 * Spinner whose visibility follows two inputs. Any status change sets it, visible only in
 * STATE_INITIALIZED, and buffering start and end show and hide it. The last callback wins, so a
 * status change during buffering hides the spinner before buffering ends.
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.view.View;

import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.R;

/**
 * A spinner shown while the source prepares or buffers.
 */
public class LoadingComponent extends BaseComponent {

    public LoadingComponent(Context context) {
        super(context);
        setComponentVisibility(View.GONE);
    }

    @Override
    protected View onCreateComponentView(Context context) {
        return View.inflate(context, R.layout.layout_loading_component, null);
    }

    @Override
    public void onStatusChange(PlayerStatus status) {
        setComponentVisibility(status == PlayerStatus.STATE_INITIALIZED ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBufferingStart() {
        setComponentVisibility(View.VISIBLE);
    }

    @Override
    public void onBufferingEnd() {
        setComponentVisibility(View.GONE);
    }
}
