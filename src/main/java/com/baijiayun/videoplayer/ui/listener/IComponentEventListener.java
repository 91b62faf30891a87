/*
 * Receives what components send through ComponentContainer.notifyComponentEvent. The bundle may be
 * null, since both controller events send none.
 */
package com.baijiayun.videoplayer.ui.listener;

import android.os.Bundle;

/**
 * Events a component sends up to the screen (-80006 switch screen, -80007 back).
 */
public interface IComponentEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
