// Stand-in for EasyFloat (com.lzf.easyfloat, not served by the registries): a small working
// replacement with the members the app calls. A float is a view in an overlay window of the
// application, shown while the overlay permission is granted; it hides while an activity of its
// filter list is in front, can be dragged, and with RESULT_SIDE settles at the nearer side.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.callback.ViewCallback;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EasyFloat {
    private static final Map<String, Builder> floats = new HashMap<>();

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void dismissAppFloat(Context context, String tag) {
        Builder builder = floats.remove(tag);
        if (builder != null) builder.remove();
    }

    public static class Builder implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private String tag = "default";
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private final Set<String> filters = new HashSet<>();
        private ViewCallback invokeView;
        private int layoutId;
        private int x, y;
        private OnFloatCallbacks callbacks;
        private View view;
        private WindowManager windowManager;
        private WindowManager.LayoutParams params;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setFilter(Class<?>... classes) {
            for (Class<?> c : classes) filters.add(c.getName());
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setInvokeView(ViewCallback invokeView) {
            this.invokeView = invokeView;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            if (floats.containsKey(tag)) {
                if (callbacks != null) callbacks.createdResult(false, "tag " + tag + " is showing", null);
                return;
            }
            // Without overlay permission the float fails at once, whereas EasyFloat asks for the
            // permission instead and needs none for a CURRENT_ACTIVITY float.
            if (!PermissionUtils.checkPermission(activity)) {
                if (callbacks != null) callbacks.createdResult(false, "no overlay permission", null);
                return;
            }
            Context app = activity.getApplicationContext();
            windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.START | Gravity.TOP;
            params.x = x;
            params.y = y;
            view = LayoutInflater.from(activity).inflate(layoutId, null);
            view.setOnTouchListener(this::onTouch);
            windowManager.addView(view, params);
            floats.put(tag, this);
            // Only ALL_TIME floats follow activity changes, so the filter list works only then;
            // other patterns, CURRENT_ACTIVITY included, stay in the app overlay. EasyFloat
            // instead ties a CURRENT_ACTIVITY float to its activity and hides a FOREGROUND float
            // in the background.
            if (showPattern == ShowPattern.ALL_TIME) {
                activity.getApplication().registerActivityLifecycleCallbacks(this);
            }
            if (invokeView != null) invokeView.onViewReady(view);
            if (callbacks != null) {
                callbacks.createdResult(true, null, view);
                callbacks.show(view);
            }
        }

        private float downX, downY;
        private int startX, startY;

        private boolean onTouch(View v, MotionEvent event) {
            if (callbacks != null) callbacks.touchEvent(v, event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    params.x = startX + (int) (event.getRawX() - downX);
                    params.y = startY + (int) (event.getRawY() - downY);
                    windowManager.updateViewLayout(view, params);
                    if (callbacks != null) callbacks.drag(v, event);
                    break;
                case MotionEvent.ACTION_UP:
                    // Snaps at once, without the animation EasyFloat plays. For example, with a
                    // screen 1080 wide, a view 200 wide and x at 500, the centre is 600, which is
                    // not below 540, so x becomes 880.
                    if (sidePattern == SidePattern.RESULT_SIDE) {
                        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                        params.x = params.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                        windowManager.updateViewLayout(view, params);
                    }
                    if (callbacks != null) callbacks.dragEnd(v);
                    break;
            }
            return false;
        }

        void remove() {
            if (view == null) return;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            windowManager.removeView(view);
            view = null;
            if (callbacks != null) callbacks.dismiss();
        }

        @Override
        public void onActivityResumed(Activity resumed) {
            if (view == null) return;
            boolean hide = filters.contains(resumed.getClass().getName());
            if (hide && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                if (callbacks != null) callbacks.hide(view);
            } else if (!hide && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                if (callbacks != null) callbacks.show(view);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle b) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
        }
    }
}
