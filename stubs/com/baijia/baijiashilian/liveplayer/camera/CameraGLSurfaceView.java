/* Stand-in for the vendor player's camera preview surface (no camera on this host): a plain SurfaceView. */
package com.baijia.baijiashilian.liveplayer.camera;

import android.content.Context;
import android.view.SurfaceView;

public class CameraGLSurfaceView extends SurfaceView {
    public CameraGLSurfaceView(Context context) {
        super(context);
    }
}
