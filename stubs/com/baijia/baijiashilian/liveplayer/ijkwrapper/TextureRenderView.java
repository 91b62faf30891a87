/* Stand-in for the vendor player's ijk texture render view: a plain TextureView. */
package com.baijia.baijiashilian.liveplayer.ijkwrapper;

import android.content.Context;
import android.view.TextureView;

public class TextureRenderView extends TextureView implements IRenderView {
    public TextureRenderView(Context context) {
        super(context);
    }
}
