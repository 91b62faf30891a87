/* Stand-in for the vendor player's native texture renderer: makes a plain TextureView. */
package com.baijia.baijiashilian.liveplayer.render;

import android.content.Context;
import android.view.TextureView;

public class ViETextureViewRenderer {
    public static TextureView CreateRenderer(Context context, boolean useOpenGLES2) {
        return new TextureView(context);
    }
}
