/*
 * Resizes a canvas's surface inside its container to match the canvas's current render mode.
 */
package org.jaltavia.sdk.engine;

import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.jaltavia.sdk.RenderMode;

class CanvasLayoutTask implements Runnable {
    final TxVideoCanvas canvas;

    CanvasLayoutTask(TxVideoCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void run() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) canvas.surfaceView.getLayoutParams();
        // A view not yet added to a layout has no params, so nothing is sized.
        if (params == null) {
            return;
        }

        // Fit mode shrinks the surface to the video's aspect ratio and centres it, while fill mode
        // stretches it to the whole container.
        if (canvas.renderMode == RenderMode.BRTCVideoRenderModeFit) {
            Pair<Integer, Integer> fitSize = canvas.getFitSize();
            params.width = fitSize.first;
            params.height = fitSize.second;
            params.gravity = Gravity.CENTER;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        canvas.surfaceView.setLayoutParams(params);
    }
}
