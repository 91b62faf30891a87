/*
 * A SurfaceView that is its own IRenderView: getView returns itself and getSurfaceHolder returns
 * the view's holder, which bjyMediaPlayer passes to MediaPlayer.setDisplay. The two constructors
 * allow creation in code or from layout XML.
 */
package com.baijiayun.bjyrtcengine.iPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class SurfaceRenderView extends SurfaceView implements IRenderView {

    public SurfaceRenderView(Context context) {
        super(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }
}
