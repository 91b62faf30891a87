/* Stand-in for the vendor player's native surface renderer: makes a plain SurfaceView. */
package com.baijia.baijiashilian.liveplayer.render;

import android.content.Context;
import android.view.SurfaceView;

public class ViESurfaceViewRenderer {
    public static SurfaceView CreateRenderer(Context context, boolean useOpenGLES2) {
        return new SurfaceView(context);
    }
}
