/*
 * Exposes a debug-link contract: a PublishSubject for pushing DebugLinkConfig values and a
 * Flowable of debug UI state.
 */
package com.baijiayun.livecore.viewmodels.debug;

import com.baijiayun.livecore.DebugLinkConfig;

import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

public interface IDebugLink {

    PublishSubject<DebugLinkConfig> getDebugPublishSubject();

    Flowable<Boolean> getObservableDebugStateUI();
}
