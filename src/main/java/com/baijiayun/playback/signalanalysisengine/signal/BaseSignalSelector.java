/*
 * Supplies selectors with empty clear and onSelectionEnd hooks and a sliceWithCount that returns
 * null unless a subclass overrides it.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import java.util.List;

abstract class BaseSignalSelector implements SignalSelector {
    @Override
    public void clear() {

    }

    @Override
    public void onSelectionEnd() {

    }

    @Override
    public List<? extends Signal> sliceWithCount(int time, int count) {
        return null;
    }
}
