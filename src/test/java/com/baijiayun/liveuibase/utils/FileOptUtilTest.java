/*
 * Checks under Robolectric that the courseware file check accepts a slide path with an upper-case
 * extension, so the extension match must not depend on case.
 */
package com.baijiayun.liveuibase.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The file-type checks of the courseware picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileOptUtilTest {
    @Test
    public void slidesWithAnUpperCaseExtensionAreCourseware() {
        assertTrue(FileOptUtil.checkStaticFilePathValid("/sdcard/Download/Lecture.PPTX"));
    }
}
