/*
 * Maps an outline status code from 1 to 4 onto a StatusInfo that pairs a color resource id with a
 * label. Each color and label comes from an overridable method, so subclasses change wording or
 * colors without touching the switch.
 */
package com.nj.baijiayun.module_course.adapter.outline_holder.status;

import com.nj.baijiayun.module_course.R;

public class OutlineStatusMapper {
    /**
     * A code outside 1 to 4, such as 0 or 5, gets the gray color and an empty label instead of
     * throwing.
     */
    public StatusInfo statusOf(int outlineStatus) {
        StatusInfo statusInfo;
        switch (outlineStatus) {
            case 1:
                statusInfo = new StatusInfo(notStartedColor(), notStartedText());
                break;
            case 2:
                statusInfo = new StatusInfo(liveColor(), liveText());
                break;
            case 3:
                statusInfo = new StatusInfo(noReplayColor(), noReplayText());
                break;
            case 4:
                statusInfo = new StatusInfo(replayColor(), replayText());
                break;
            default:
                statusInfo = new StatusInfo(R.color.public_FF8C8C8C, "");
                break;
        }

        return statusInfo;
    }

    public int liveColor() {
        return R.color.common_main_color;
    }

    public int replayColor() {
        return R.color.public_orange;
    }

    public int notStartedColor() {
        return R.color.public_FF8C8C8C;
    }

    public int noReplayColor() {
        return R.color.public_FF8C8C8C;
    }

    // Text supplied by subclasses
    public String noReplayText() {
        // throw null raises a NullPointerException, so statusOf(2) or statusOf(3) on a plain
        // OutlineStatusMapper throws unless liveText and noReplayText are overridden, as
        // LiveOutlineStatus does.
        throw null;
    }

    // Text supplied by subclasses
    public String liveText() {
        throw null;
    }

    public String replayText() {
        return "回放";
    }

    public String notStartedText() {
        return "未开始";
    }

}
