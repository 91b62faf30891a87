/* Stand-in for the vendor player's camera preview texture (no camera on this host): a plain TextureView. */
package com.baijia.baijiashilian.liveplayer.camera;

import android.content.Context;
import android.view.TextureView;

public class CameraGLTextureView extends TextureView {
    public CameraGLTextureView(Context context) {
        super(context);
    }
}
