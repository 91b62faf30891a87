/*
 * Infers when the soft keyboard opens or closes from the visible height of an activity's decor
 * view. While the keyboard is up, a transparent popup covers the focused EditText, and dismissing
 * that popup hides the keyboard. All state is static, so one activity, set through setListener, is
 * tracked at a time, and each setListener call adds another layout listener. A height jump of more
 * than 200 px moves the state to rising or falling. The popup is then shown or dismissed on the
 * next layout pass whose height equals the new baseline.
 */
package com.baijiayun.livecore.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class KeyBoardAutoHideUtil {
    private static KeyBoardState keyBoardState = KeyBoardState.hold;
    private static WeakReference<Activity> mActivityWeakReference;
    private static WeakReference<ShelterPopupWindow> shelterPopupWindow;
    /**
     * Baseline visible height; it moves only on jumps over 200 px, so small resizes are not taken
     * for the keyboard.
     */
    private static int rootViewVisibleHeight;

    private static void init() {
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null) return;
        final View rootView = mActivityWeakReference.get().getWindow().getDecorView();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        rootViewVisibleHeight = r.height();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r1 = new Rect();
            rootView.getWindowVisibleDisplayFrame(r1);
            int visibleHeight = r1.height();
            // A zero baseline, e.g. when the window was not laid out yet during init, takes the
            // first real measurement.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // Height has settled at the baseline, so a pending transition finishes. Example: 1800
            // to 1000 sets rising and baseline 1000; the next pass at 1000 shows the shelter over
            // the focused EditText and returns to hold.
            if (rootViewVisibleHeight == visibleHeight) {
                if (keyBoardState == KeyBoardState.hold) {
                    return;
                }
                if (keyBoardState == KeyBoardState.rising) {
                    View currentFocus = mActivityWeakReference.get().getCurrentFocus();
                    if (currentFocus instanceof EditText) {
                        showShelter(currentFocus);
                    }
                } else if (keyBoardState == KeyBoardState.falling) {
                    if (shelterPopupWindow != null && shelterPopupWindow.get() != null) {
                        shelterPopupWindow.get().dismiss();
                        shelterPopupWindow = null;
                    }
                }
                keyBoardState = KeyBoardState.hold;
                return;
            }
            // Shrank by more than 200 px: the keyboard is taken as appearing.
            if (rootViewVisibleHeight - visibleHeight > 200 && mActivityWeakReference != null && mActivityWeakReference.get() != null) {
                keyBoardState = KeyBoardState.rising;
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // Grew by more than 200 px: the keyboard is taken as leaving, and the popup is
            // dismissed on the next settled pass.
            if (visibleHeight - rootViewVisibleHeight > 200) {
                keyBoardState = KeyBoardState.falling;
                rootViewVisibleHeight = visibleHeight;
                return;
            }
        });
    }

    public static void setListener(WeakReference<Activity> mActivityWeakReference) {
        KeyBoardAutoHideUtil.mActivityWeakReference = mActivityWeakReference;
        init();
    }

    private static void showShelter(View view) {
        if (shelterPopupWindow == null || shelterPopupWindow.get() == null)
            shelterPopupWindow = new WeakReference<>(new ShelterPopupWindow(mActivityWeakReference.get()));
        shelterPopupWindow.get().showAsDropDown(view);
    }

    enum KeyBoardState {rising, hold, falling}

    static class ShelterPopupWindow extends PopupWindow {

        private View shelterView;

        private ShelterPopupWindow(Activity activity) {
            super();
            shelterView = new View(activity);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(shelterView);
            setContentView(linearLayout);
            // Not focusable, so the EditText below keeps input focus; outside-touchable, so
            // touches elsewhere reach the interceptor as ACTION_OUTSIDE.
            setFocusable(false);
            setOutsideTouchable(true);
            setTouchable(true);
            setupTouchInterceptor();
        }

        private boolean handleTouchEvent(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (v instanceof EditText) {
                    showAsDropDown(v);
                } else {
                    dismiss();
                }
            }
            // Returning false leaves the event to the popup's normal handling.
            return false;
        }

        @SuppressLint("ClickableViewAccessibility")
        private void setupTouchInterceptor() {
            setTouchInterceptor(this::handleTouchEvent);
        }

        @Override
        public void dismiss() {
            // Hides the soft keyboard for the focused view before closing, so one outside touch
            // closes both.
            if (mActivityWeakReference != null && mActivityWeakReference.get() != null && mActivityWeakReference.get().getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) mActivityWeakReference.get().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mActivityWeakReference.get().getCurrentFocus()
                        .getWindowToken(), 0);
            }
            super.dismiss();
        }

        @Override
        public void showAsDropDown(View anchor) {
            Context context = anchor.getContext();
            if (context == null) {
                return;
            }
            shelterView.setLayoutParams(new LinearLayout.LayoutParams(anchor.getWidth(), anchor.getHeight()));
            // Sized to the anchor and shifted up by its height, so the shelter lies over the
            // anchor instead of below it.
            super.showAsDropDown(anchor, 0, -anchor.getHeight());
        }
    }
}
