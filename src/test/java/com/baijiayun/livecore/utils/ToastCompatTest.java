/*
 * Shows a toast through ToastCompat.showToastCenter and reads it back from Robolectric's
 * ShadowToast, which records the latest toast shown. Its text must be the one passed, and its
 * gravity Gravity.CENTER.
 */
package com.baijiayun.livecore.utils;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastCompatTest {
    @Test
    public void centredToastShowsItsText() {
        ToastCompat.showToastCenter(RuntimeEnvironment.getApplication(), "hello", Toast.LENGTH_SHORT);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // A toast left at its default position fails here.
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }
}
