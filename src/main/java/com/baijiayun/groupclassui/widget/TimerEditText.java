/*
 * Gives an edit text a fixed state colour list: the theme's main text colour while enabled and a
 * warning colour otherwise.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;

public class TimerEditText extends AppCompatEditText {
    public TimerEditText(Context context) {
        this(context, null);
    }

    public TimerEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A colour list uses the first entry that matches, so an enabled view gets the main colour
        // even while focused; the focused and empty entries apply only when disabled.
        int[][] states = new int[][]{new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[]{}};
        int[] colors = new int[]{ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color),
                ContextCompat.getColor(context, R.color.bjysc_warning_color),
                ContextCompat.getColor(context, R.color.bjysc_warning_color)};
        ColorStateList csl = new ColorStateList(states, colors);
        setTextColor(csl);
    }
}
