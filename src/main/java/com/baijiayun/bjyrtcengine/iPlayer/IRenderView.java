/*
 * Contract for a render target: the view to place in a layout, and the SurfaceHolder the player
 * draws into.
 */
package com.baijiayun.bjyrtcengine.iPlayer;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * A view that a bjyMediaPlayer draws its video into.
 */
public interface IRenderView {
    View getView();

    SurfaceHolder getSurfaceHolder();
}
