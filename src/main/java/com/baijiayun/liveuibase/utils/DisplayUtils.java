/*
 * Static helpers with no state of their own. Each reads or changes the display, resources, window
 * or input method of the Context, Activity, View or Window it is given. Conversions round to the
 * nearest unit by adding 0.5 before the int cast. Screen sizes come in two kinds: the resources'
 * metrics, and the real display when an Activity is given.
 */
package com.baijiayun.liveuibase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * Screen sizes, unit conversions and keyboard helpers of the live UI.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds instead of truncating: 10dp at density 1.5 is 15.0 + 0.5, cast to 15,
        // and 11dp is 16.5 + 0.5, cast to 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // The inverse: 100px at density 2.75 is 36.36 + 0.5, cast to 36.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sp sizes grow with the system text
        // setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        // These two read the resources' metrics, which can leave out system bars, unlike
        // getScreenWidth and getScreenHeight with an Activity.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display, system bars included. */
    public static int getScreenWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Only an Activity gives access to the display's real size. Any other context falls back
        // to the resources' metrics, matching getScreenWidthPixels.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            return metrics;
        }
        return context.getResources().getDisplayMetrics();
    }

    /** A pad is a large screen, or at least 600dp on its shorter side. */
    public static boolean isPad(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // The mask keeps only the size bits of screenLayout, so large and xlarge both pass. The
        // 600dp test also counts devices whose size class is smaller.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                || config.smallestScreenWidthDp >= 600;
    }

    /** Wider than 16:9 (long side against short side). */
    public static boolean isAspectRatioLarge(Context context) {
        DisplayMetrics metrics = realMetrics(context);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Comparing cross products avoids floating point. 2340x1080 gives 21060 > 17280, true;
        // 1920x1080 gives 17280 > 17280, false, so exactly 16:9 is not large. A zero short side
        // returns false.
        return shortSide > 0 && longSide * 9 > shortSide * 16;
    }

    public static int getStatusBarHeight(Activity activity) {
        return dimen(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return dimen(activity, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        // getIdentifier returns 0 when the system has no such dimen, and the method then returns 0
        // instead of looking up a size.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideBottomUIMenu(Window window) {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again. The call
        // replaces any earlier visibility flags instead of adding to them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method service can be null, in which case nothing is done.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // two calls cancel each other.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static Drawable getDrawableById(Context context, int id) {
        // Resource id 0 is never a valid resource, so it maps to null without a lookup.
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /** stateColor in the given state, unStateColor otherwise. */
    public static ColorStateList getColorStateList(int stateColor, int unStateColor, BaseUIConstant.ResStateType stateType) {
        // The empty state set matches any state, so it must come last. The given state picks
        // stateColor, and every other case falls to unStateColor.
        return new ColorStateList(new int[][]{{stateType.getState()}, {}}, new int[]{stateColor, unStateColor});
    }
}
