/*
 * A frame holding one FullScreenLayer that fills its whole area, to which it passes toolbar and
 * layout-listener requests. Every constructor ends in init, so the layer exists as soon as the
 * container does.
 */
package com.baijiayun.groupclassui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.layer.FullScreenLayer;
import com.baijiayun.groupclassui.widget.DragRelativeLayout;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;

public class FullScreenContainer extends FrameLayout {

    private FullScreenLayer mFullScreenLayer;

    public FullScreenContainer(Context context) {
        this(context, null);
    }

    public FullScreenContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FullScreenContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        mFullScreenLayer = new FullScreenLayer(getContext());
        addView(mFullScreenLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    /**
     * The toolbar window comes from the layer through getToolBarVindow, and its view is then added
     * into that same layer.
     */
    public void addToolbarWindow() {
        if(mFullScreenLayer != null)
            mFullScreenLayer.addView(getToolBarVindow().getView());
    }

    public ToolbarWindow getToolBarVindow() {
        if(mFullScreenLayer == null)
            return null;
        return mFullScreenLayer.getToolBarVindow();
    }
    /**
     * Does nothing when the layer is absent; otherwise the listener goes straight to the layer.
     */
    public void setOnUpdateLayoutParamsListener(DragRelativeLayout.OnUpdateLayoutParamsListener listener){
        if(mFullScreenLayer == null)
            return;
        mFullScreenLayer.setOnUpdateLayoutParamsListener(listener);
    }
}
