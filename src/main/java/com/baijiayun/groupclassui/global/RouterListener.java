/*
 * Lets a lifecycle owner hand out the router and add or remove room-status listeners, as BaseLayer
 * does.
 */
package com.baijiayun.groupclassui.global;

import androidx.lifecycle.LifecycleOwner;

import com.baijiayun.groupclassui.window.IRoomStatusListener;

public interface RouterListener extends LifecycleOwner {

    void addRoomStatusListener(IRoomStatusListener iRoomStatusListener);

    IRouter getRouter();

    void removeRoomStatusListener(IRoomStatusListener iRoomStatusListener);
}
