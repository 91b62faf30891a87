/*
 * Fills in the live and no-replay labels that OutlineStatusMapper leaves to subclasses, and
 * restates its replay label.
 */
package com.nj.baijiayun.module_course.adapter.outline_holder.status;

public class LiveOutlineStatus extends OutlineStatusMapper {

    @Override
    public String noReplayText() {
        return "暂无回放";
    }

    @Override
    public String liveText() {
        return "直播中";
    }

    @Override
    public String replayText() {
        return "回放";
    }
}
