/*
 * Static helpers that put small-blackboard prompts on top of a given container view. showDialog
 * adds a SmallBlackboardDialog overlay to the container, and each button first removes the overlay
 * by walking up from the clicked view, then calls the caller's listener if one is set. showTips
 * adds a themed text tip near the container's top right and can remove it after a given number of
 * seconds. showPopupWindow returns a configured popup holding a text line for the caller to show.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

public class SmallBlackboardDialogUtil {

    // Walks up from view to the direct child of top and removes that child from top.
    private static void removeView(View top, View view) {
        // Climbs one parent per pass until the parent is top; for a button in the dialog the chain
        // runs button, button row, card, overlay, and the overlay is what gets removed. If the
        // chain ends at a non-View parent first, nothing is removed.
        while (true) {
            if (view.getParent() != top) {
                if (!(view.getParent() instanceof View)) {
                    return;
                }
                view = (View) view.getParent();
            } else {
                if (top instanceof ViewGroup) {
                    ((ViewGroup) top).removeView(view);
                }
                return;
            }
        }
    }

    public static void showDialog(
            View top,
            String content,
            View.OnClickListener okListener
    ) {
        // Same as the four-argument form with no cancel callback; cancel then only closes the
        // dialog.
        showDialog(top, content, okListener, null);
    }

    static PopupWindow showPopupWindow(View v, String content) {
        // Returns a configured but unshown window; the caller decides where to show it.
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and a background drawable together let a tap outside dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        TextView tips = new TextView(v.getContext());
        tips.setText(content);
        tips.setTextColor(Color.parseColor("#ffededee"));
        popupWindow.setContentView(tips);
        return popupWindow;
    }

    public static View showTips(View v, String content) {
        return showTips(v, content, 0);
    }

    public static void showDialog(
            View top,
            String content,
            View.OnClickListener okListener,
            View.OnClickListener cancelListener
    ) {
        // Containers that cannot hold children are ignored, so no dialog appears.
        if (!(top instanceof ViewGroup)) {
            return;
        }
        SmallBlackboardDialog dialog = new SmallBlackboardDialog(top.getContext())
                .setContent(content)
                .setOnConfirmClickListener(v -> {
                    // The overlay is removed before the listener runs, so the listener sees the
                    // container without the dialog.
                    removeView(top, v);
                    if (null != okListener) {
                        okListener.onClick(v);
                    }
                })
                .setOnCancelClickListener(v -> {
                    removeView(top, v);
                    if (null != cancelListener) {
                        cancelListener.onClick(v);
                    }
                });
        ((ViewGroup) top).addView(dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * top must be a ViewGroup, since it is cast without a check when the tip is added.
     */
    public static View showTips(
            View top,
            String content,
            int secondsAutoDismiss
    ) {
        Drawable background = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(top.getContext(), R.attr
                        .base_theme_window_bg_color))
                .cornerRadius(top.getContext().getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(top.getContext(), 1))
                .strokeColor(ContextCompat.getColor(top.getContext(), R.color.bjysc_bg_stroke_10))
                .build();
        LinearLayout tipLinearLayout = new LinearLayout(top.getContext());
        tipLinearLayout.setBackground(background);
        tipLinearLayout.setGravity(Gravity.CENTER);
        TextView tips = new TextView(top.getContext());
        int paddingHorizontal = DisplayUtils.dip2px(top.getContext(), 12);
        int paddingVertical = DisplayUtils.dip2px(top.getContext(), 4);
        // The fixed id lets the text view be found through the returned view with findViewById.
        tips.setId(R.id.lp_sbb_tip_content_tv);
        tips.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tips.setText(content);
        tips.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(top.getContext(), R.attr
                .base_theme_window_main_text_color));
        tipLinearLayout.addView(tips);
        // The alignment rules only apply when top is a RelativeLayout; the tip then sits at the
        // top right, 42dp down, with a right margin equal to the 12dp horizontal padding.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DisplayUtils.dip2px(top.getContext(), 42);
        params.rightMargin = paddingHorizontal;
        ((ViewGroup) top).addView(tipLinearLayout, params);

        // Seconds are turned into milliseconds, so 3 removes the tip after 3000 ms; 0 or less
        // keeps it until the caller removes the returned view.
        if (secondsAutoDismiss > 0) {
            top.postDelayed(() -> ((ViewGroup) top).removeView(tipLinearLayout), secondsAutoDismiss * 1000);
        }
        return tipLinearLayout;
    }
}
