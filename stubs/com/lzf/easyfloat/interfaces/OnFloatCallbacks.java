// Stand-in for EasyFloat (com.lzf.easyfloat, not served by the registries): a float's life events.
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, String msg, View view);

    void touchEvent(View view, MotionEvent event);

    void drag(View view, MotionEvent event);

    void hide(View view);

    void show(View view);

    void dragEnd(View view);

    void dismiss();
}
