/*
 * Finds the first SurfaceView at or under a view by depth-first search over children in index
 * order; hasSurfaceView only checks that search for a non-null result.
 */
package com.baijiayun.livecore;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class SurfaceViewFinder {
    public static boolean hasSurfaceView(View view) {
        return findSurfaceView(view) != null;
    }

    /**
     * A null target or a view that is neither a SurfaceView nor a ViewGroup gives null.
     */
    public static SurfaceView findSurfaceView(View target) {
        if (target instanceof SurfaceView) {
            return ((SurfaceView) target);
        }
        if (target instanceof ViewGroup) {
            ViewGroup viewGroup = ((ViewGroup) target);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                SurfaceView surfaceView = findSurfaceView(childAt);
                if (surfaceView != null) {
                    return surfaceView;
                }
            }
        }
        return null;
    }
}
