/*
 * Turns a pair of timestamps given in seconds into a range string. Date parts the end shares with
 * the begin are dropped from the end, and the year is dropped from the begin when it is the
 * current year. formatRange picks the patterns, and formatTimestamp renders each one with
 * SimpleDateFormat in the default time zone.
 */
package com.nj.baijiayun.module_public.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRangeFormatter {
    public static String formatRange(long begTime, long endTime) {
        // Equal begin and end, or a zero on either side, give an empty string.
        if (begTime == endTime || begTime == 0 || endTime == 0) {
            return "";
        }
        String fmtBegTime = "yyyy年MM月dd日HH:mm";
        String fmtEndTime = "yyyy年MM月dd日HH:mm";
        Calendar tBegTime = toCalendar(begTime);
        Calendar tEndTime = toCalendar(endTime);
        if (getYear(tBegTime) != getYear(tEndTime)) {
            fmtEndTime = "yyyy年MM月dd日HH:mm";
        } else {
            // Example: a begin and end on the same day of the current year print month, day and
            // time, then only HH:mm. The same day in an earlier year keeps the full begin pattern.
            boolean isCurrentYear = (getYear(tBegTime) == getYear(Calendar.getInstance()));
            boolean isCurrentDay = (tBegTime.get(Calendar.DAY_OF_YEAR) == tEndTime.get(Calendar.DAY_OF_YEAR));
            fmtEndTime = "MM月dd日HH:mm";
            if (isCurrentYear) {
                fmtBegTime = "MM月dd日HH:mm";
            }
            if (isCurrentDay) {
                fmtEndTime = "HH:mm";
            }
        }
        return formatTimestamp(begTime, fmtBegTime) + " - " + formatTimestamp(endTime, fmtEndTime);
    }

    // timestamps are given in seconds
    private static Calendar toCalendar(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp * 1000);
        return cal;
    }

    private static String formatTimestamp(long timestamp, String fmt) {
        SimpleDateFormat format = new SimpleDateFormat(fmt);
        return format.format(new Date(timestamp * 1000));
    }

    public static int getYear(Calendar cal) {
        return cal.get(Calendar.YEAR);
    }

    public static int getDayOfMonth(Calendar cal) {
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonth(Calendar cal) {
        // Calendar.MONTH is zero-based, so January yields 1.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static String asText(String text) {
        return text;
    }

    public static String formatRangeWithMode(int mode, long begTime, long endTime) {
        return formatRange(begTime, endTime);
    }
}
