package com.baijiayun.livecore.viewmodels.debug;

import com.baijiayun.livecore.DebugLinkConfig;

import i.a.g_2;
import i.a.k.b_2;

/**
 * Exposes the debug link config and a Boolean debug UI state.
 */
public interface IDebugLink {

    b_2<DebugLinkConfig> getDebugPublishSubject();

    g_2<Boolean> getObservableDebugStateUI();
}
