/*
 * Static helpers that read the display metrics and configuration of a Context. They cover unit
 * conversion, screen size, tablet and aspect checks, and system bar heights taken from the
 * platform's own dimension resources. They also show or hide the soft keyboard, check a context
 * before Glide loads, and scale bitmaps. None of them keeps state, so each call reads the
 * resources afresh.
 */
package com.baijiayun.livecore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public class DisplayUtils {
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density 1.5
     * gives 4.5 + 0.5 = 5.0, so 5, where a bare cast would give 4.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // This uses the same rounding, but scaledDensity also carries the user's font scale, so
        // text sizes follow that setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPad(Context context) {
        // The mask picks the size bits out of screenLayout, so LARGE or XLARGE counts as a pad
        // whatever the other layout flags are.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True when the longer screen side is more than twice the shorter one. */
    public static boolean isAspectRatioLarge(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taking max and min makes the result the same in portrait and landscape.
        int max = Math.max(dm.widthPixels, dm.heightPixels), min = Math.min(dm.widthPixels, dm.heightPixels);
        // The min > 0 check keeps the division from running on a zero side. For example, 2340x1080
        // gives about 2.17, which is true, while 1920x1080 gives about 1.78, which is false.
        return min > 0 && (float) max / min > 2f;
    }

    private static int dimen(Context context, String name) {
        // The name is looked up among the platform's own ("android") dimension resources. An id of
        // 0 means there is no such resource, and then 0 pixels is returned.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        return dimen(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return dimen(activity, "navigation_bar_height");
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is null, nothing happens. The keyboard is hidden for the window that this
        // view's token belongs to.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so a call made while the keyboard is already
        // shown may hide it.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * A null context is invalid. A non-Activity context, such as an application or service, counts
     * as valid. An Activity is valid only while it is neither finishing nor destroyed.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public static Drawable getDrawableById(Context context, int resId) {
        // Id 0 is never a valid resource, so null comes back without a lookup.
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    public static Bitmap zoomImage(Bitmap bitmap, double width, double height) {
        Matrix matrix = new Matrix();
        // Each axis is scaled by target over source. A 200x100 bitmap zoomed to 100x100 scales x
        // by 0.5 and y by 1.0, so the aspect ratio is not kept.
        matrix.postScale((float) (width / bitmap.getWidth()), (float) (height / bitmap.getHeight()));
        // The whole source is used with filtering on, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
