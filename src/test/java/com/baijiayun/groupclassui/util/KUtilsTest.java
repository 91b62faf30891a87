/*
 * Checks that the timer text pads each field to two digits and keeps counting hours past 24
 * instead of wrapping.
 */
package com.baijiayun.groupclassui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// The study room's timer text, from the Kotlin object as the Java code calls it.
public class KUtilsTest {

    @Test
    public void convertTimeKeepsHoursPastADay() {
        assertEquals("00:00:59", KUtils.INSTANCE.convertTime(59));
        // 90061 seconds is 25 hours, 1 minute and 1 second.
        assertEquals("25:01:01", KUtils.INSTANCE.convertTime(90061));
    }
}
