/*
 * Builds in code a full-size overlay that holds a centered rounded card with a message and a
 * cancel and a confirm button, all styled from theme attributes. Every constructor funnels into
 * init, which creates the three views before any fluent setter can fill in the text or click
 * listeners. The overlay consumes touches that land on it, so views behind it get no input while
 * it is shown.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

class SmallBlackboardDialog extends RelativeLayout {
    /**
     * Every constructor ends in init, so content, confirm and cancel are never null once
     * construction returns.
     */
    SmallBlackboardDialog(Context context) {
        this(context, null);
    }

    SmallBlackboardDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    SmallBlackboardDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Created in init; the fluent setters only write into them.
     */
    private TextView content;
    private Button confirm;
    private Button cancel;

    private void init(Context context) {
        // Card background: theme window color, the shared corner radius and a 1dp stroke.
        Drawable background = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr
                        .base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .build();
        // The card itself; it is sized and centered inside this overlay at the end of init.
        RelativeLayout container = new RelativeLayout(getContext());
        container.setGravity(Gravity.CENTER);
        container.setBackground(background);
        content = new TextView(getContext());
        confirm = new Button(getContext());
        cancel = new Button(getContext());
        confirm.setText(R.string.bjysc_confirm);
        cancel.setText(R.string.bjysc_cancel);
        // Text is 12sp, and zero padding lets the label fit inside the fixed button size.
        confirm.setTextSize(12);
        cancel.setTextSize(12);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, 0, 0, 0);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 0, 0, 0);
        // Confirm uses the theme's product color and cancel the negative dialog color, both with
        // the same corner radius.
        confirm.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr
                        .base_theme_live_product_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build());
        cancel.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr
                        .base_theme_dialog_negative_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .build());
        content.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr
                .base_theme_window_main_text_color));
        confirm.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr
                .base_theme_dialog_positive_text_color));
        cancel.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr
                .base_theme_dialog_negative_text_color));
        content.setGravity(Gravity.CENTER);
        LayoutParams params;
        // The generated id is needed because the button row is placed BELOW this view by id;
        // without it that rule has no anchor.
        content.setId(View.generateViewId());
        container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Cancel comes first and confirm sits 24dp to its right, both with the same fixed width
        // and height.
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        params = new LayoutParams(((int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_width)),
                ((int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_height)));
        buttons.addView(cancel, params);
        params = new LayoutParams(((int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_width)),
                ((int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_btn_height)));
        params.leftMargin = DisplayUtils.dip2px(getContext(), 24);
        buttons.addView(confirm, params);
        // The button row sits 16dp under the message and is centered horizontally.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, content.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = DisplayUtils.dip2px(getContext(), 16);
        container.addView(buttons, params);
        // The card has a fixed size from dimens and is centered in the overlay, which the caller
        // sizes to fill its parent.
        params = new LayoutParams(((int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_width)),
                ((int) getResources().getDimension(R.dimen.bjysc_sbb_dialog_height)));
        params.addRule(CENTER_IN_PARENT);
        addView(container, params);
    }

    /**
     * Each setter returns this so the caller can chain content and listeners in one expression.
     */
    SmallBlackboardDialog setContent(String text) {
        content.setText(text);
        return this;
    }

    SmallBlackboardDialog setOnCancelClickListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
        return this;
    }

    SmallBlackboardDialog setOnConfirmClickListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
        return this;
    }

    /**
     * Returning true consumes every touch that reaches the overlay, so taps outside the card do
     * not pass through to views beneath; the buttons still get their own clicks first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
