/* Stand-in for the vendor player's ijk surface render view: a plain SurfaceView. */
package com.baijia.baijiashilian.liveplayer.ijkwrapper;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceRenderView extends SurfaceView implements IRenderView {
    public SurfaceRenderView(Context context) {
        super(context);
    }
}
