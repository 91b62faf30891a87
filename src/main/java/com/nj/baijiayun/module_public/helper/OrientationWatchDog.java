/*
 * Holds an application context, an optional listener set through setOnOrientationListener, and an
 * orientation state that starts at Port.
 */
package com.nj.baijiayun.module_public.helper;

import android.content.Context;

public class OrientationWatchDog {
    private Context context;

    public OrientationWatchDog(Context ctx) {
        // Storing the application context means the watchdog keeps no reference to a passed
        // Activity.
        context = ctx.getApplicationContext();
    }

    private OrientationListener listener;

    public void setOnOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    private enum Orientation {Port, Land}

    private Orientation orientation = Orientation.Port;

    public interface OrientationListener {
    }
}
