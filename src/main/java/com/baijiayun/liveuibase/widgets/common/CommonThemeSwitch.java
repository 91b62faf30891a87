/*
 * A Switch whose track and thumb follow the theme config. Each constructor calls the base
 * constructor and then builds a four-entry state list for the track. Checked tracks use the live
 * product color and unchecked tracks use the bottom menu text color. Disabled tracks take the same
 * color at half alpha. All four are pill-shaped through a 50 dp corner radius, and the thumb comes
 * from a fixed drawable resource.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

public class CommonThemeSwitch extends Switch {
    public CommonThemeSwitch(Context context) {
        super(context);
        initDrawable();
    }

    /**
     * Must run after the base constructor because it resolves colors and sizes through getContext.
     */
    private void initDrawable() {
        StateListDrawable switchStateListDrawable = new StateListDrawable();
        Drawable trackDrawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color))
                .cornerRadius(DisplayUtils.dip2px(getContext(), 50)).build();
        // Each entry names both the checked and the enabled state, so exactly one entry matches
        // any combination and the order of addState calls does not change the result.
        switchStateListDrawable.addState(new int[]{android.R.attr.state_checked,
                android.R.attr.state_enabled}, trackDrawable);

        // Half alpha of the same color gives the disabled look for each checked state.
        trackDrawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrIdWithAlpha(getContext(), R.attr.base_theme_live_product_color, 0.5f))
                .cornerRadius(DisplayUtils.dip2px(getContext(), 50)).build();
        switchStateListDrawable.addState(new int[]{android.R.attr.state_checked,
                -android.R.attr.state_enabled}, trackDrawable);

        trackDrawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_bottom_menu_text_color))
                .cornerRadius(DisplayUtils.dip2px(getContext(), 50)).build();
        switchStateListDrawable.addState(new int[]{-android.R.attr.state_checked,
                android.R.attr.state_enabled}, trackDrawable);

        trackDrawable = new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrIdWithAlpha(getContext(), R.attr.base_theme_bottom_menu_text_color, 0.5f))
                .cornerRadius(DisplayUtils.dip2px(getContext(), 50)).build();
        switchStateListDrawable.addState(new int[]{-android.R.attr.state_checked,
                -android.R.attr.state_enabled}, trackDrawable);

        setThumbDrawable(ContextCompat.getDrawable(getContext(), R.drawable.base_shape_common_switch_thumb));
        setTrackDrawable(switchStateListDrawable);
    }

    public CommonThemeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    public CommonThemeSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }
}
