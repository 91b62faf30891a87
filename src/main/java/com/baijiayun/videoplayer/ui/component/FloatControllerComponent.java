/*
 * A floating-window controller that inflates its own layout and copies the seek and buffer updates
 * onto an extra thin ProgressBar. Each progress override calls the superclass first, then mirrors
 * the result onto mPgr, scaling the buffer percentage to that bar's maximum.
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.listener.OnTouchGestureListener;

/**
 * 悬浮窗Controller
 */

public class FloatControllerComponent extends ControllerComponent implements OnTouchGestureListener {

    /**
     * Found in onInitView and null until then, so the progress setters below must not run before
     * the view is initialized.
     */
    ProgressBar mPgr;

    public FloatControllerComponent(Context context) {
        super(context);
    }

    public ImageView getBackIcon() {
        return mBackIcon;
    }

    @Override
    protected View onCreateComponentView(Context context) {
        return View.inflate(context, R.layout.layout_float_controller_component_lib, null);
    }

    @Override
    protected void onInitView() {
        mPgr = (ProgressBar) findViewById(R.id.pgr);
        super.onInitView();
    }

    @Override
    public void setCompleteProgress() {
        super.setCompleteProgress();
        // On completion, both the played part and the buffered part of the thin bar are cleared.
        mPgr.setProgress(0);
        mPgr.setSecondaryProgress(0);
    }

    @Override
    public void setSecondProgress(int percentage) {
        super.setSecondProgress(percentage);
        // Scales the buffer percentage to the seek bar's maximum: 40 percent of a max of 1000
        // gives 400.0, and the cast drops any fraction.
        float second = mBufferPercentage * 1.0f / 100 * mSeekBar.getMax();
        int secondProgress = (int) second;
        mPgr.setSecondaryProgress(secondProgress);
    }

    @Override
    public void setSeekProgress(int progress, int secondProgress) {
        super.setSeekProgress(progress, secondProgress);
        // The second argument becomes the bar's maximum, and the buffered part is the same
        // fraction of it: 25 percent of 800 gives 200.
        mPgr.setMax(secondProgress);
        mPgr.setProgress(progress);
        mPgr.setSecondaryProgress((int) (1.0f * mBufferPercentage / 100 * secondProgress));
    }
}
