package com.baijiayun.playback.signalanalysisengine.signal;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Each selector keeps the signals of one kind of protocol and answers time-range queries over
 * them; a selector receives every protocol and must ignore the ones it does not own.
 */
public interface SignalSelector {
    void clear();

    /**
     * @return 如果该selector成功选取并处理了这个signal，返回true，否则返回false
     */
    boolean doSelector(String protocol, int time, JsonObject dataJson);

    /**
     * Called once after all signals have been fed in, so subclasses can add defaults that depend
     * on the full list.
     */
    void onSelectionEnd();

    /**
     * Both bounds are used with the same index lookup, so which signals fall at exactly startTime
     * or endTime depends on SignalListUtil.searchIndex.
     */
    List<? extends Signal> slice(int startTime, int endTime);

    List<? extends Signal> sliceWithCount(int time, int count);
}
