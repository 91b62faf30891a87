/*
 * TextView filled by chained setters and drawn only when show() is called, so the setters alone
 * change nothing on screen. show() formats the start and end times with DateRangeFormatter,
 * appends the lesson count for unpurchased courses with a positive count, and hides the separate
 * clock icon when the range text is empty.
 */
package com.nj.baijiayun.module_public.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.nj.baijiayun.module_public.helper.DateRangeFormatter;

/**
 * A course's time range (with its clock icon) and number of lessons; show() writes them.
 */
public class TimeRangeAndPeriodsView extends AppCompatTextView {
    private ImageView clockIcon;
    private int totalPeriods;
    private long startTime;
    private long endTime;
    private boolean unpurchased;

    public TimeRangeAndPeriodsView(Context context) {
        super(context);
    }

    public TimeRangeAndPeriodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRangeAndPeriodsView setClockIcon(ImageView clockIcon) {
        this.clockIcon = clockIcon;
        return this;
    }

    public TimeRangeAndPeriodsView setTotalPeriods(int totalPeriods) {
        this.totalPeriods = totalPeriods;
        return this;
    }

    public TimeRangeAndPeriodsView setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public TimeRangeAndPeriodsView setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * Not bought yet: the lesson count is shown beside the dates.
     */
    public TimeRangeAndPeriodsView setUnpurchased(boolean unpurchased) {
        this.unpurchased = unpurchased;
        return this;
    }

    public void show() {
        String range = DateRangeFormatter.formatRange(startTime, endTime);
        StringBuilder text = new StringBuilder(range);
        // Example: unpurchased with 12 lessons and range text R gives "R | 共12课时"; with
        // totalPeriods 0 only R is shown.
        if (unpurchased && totalPeriods > 0) {
            // The separator is added only after a non-empty range, so a course with no range shows
            // just the lesson count.
            if (text.length() > 0) text.append(" | ");
            text.append("共").append(totalPeriods).append("课时");
        }
        setText(text);
        // The icon is optional; without setClockIcon only the text is updated.
        if (clockIcon != null) {
            clockIcon.setVisibility(TextUtils.isEmpty(range) ? View.GONE : View.VISIBLE);
        }
    }
}
