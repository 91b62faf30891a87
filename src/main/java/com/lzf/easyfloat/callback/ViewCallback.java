/*
 * Declares one callback method through which an implementer receives a View.
 */
package com.lzf.easyfloat.callback;

import android.view.View;

public interface ViewCallback {
    void onViewReady(View view);
}
