/*
 * Styles a button from XML attributes by resolving theme-config colours for its text and building
 * rounded backgrounds, all once during construction. init reads four attributes, then picks a
 * text-colour mode from the state type and a background from the background type. The fields are
 * written only in init, so nothing is reapplied later and a theme change after construction does
 * not restyle the button.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.baijiayun.groupclassui.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;

public class StateButton extends AppCompatButton {
    /**
     * Read only in init: 0 means a fixed text colour, 1 builds a colour list keyed on the enabled
     * state, and any other value keys it on the selected state.
     */
    private int stateType;
    /**
     * Holds a colour resource id, 0 when the attribute is absent; it is passed to the theme lookup
     * rather than used as a colour value.
     */
    private int stateColor;
    private int unStateColor;
    /**
     * 1 and 2 give a single rounded fill, 3 and 4 a state list; any other value keeps whatever
     * background the layout or style already set.
     */
    private int bgType;

    public StateButton(Context context) {
        // Delegates with null attributes, so init works only from the styleable defaults.
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
        stateColor = typedArray.getResourceId(R.styleable.StateButton_btnStateColor, 0);
        unStateColor = typedArray.getResourceId(R.styleable.StateButton_btnUnStateColor, 0);
        stateType = typedArray.getInt(R.styleable.StateButton_btnStateType, 0);
        bgType = typedArray.getInt(R.styleable.StateButton_btnBgType, 0);
        // Recycling hands the array back for reuse, so every value must be copied out before this
        // line.
        typedArray.recycle();

        // Fixed-colour mode: each id that is set is applied, and when both are set the second call
        // replaces the first, so the un-state colour is what shows.
        if (stateType == 0) {
            if (stateColor != 0) {
                setTextColor(ThemeDataUtil.getColorFromThemConfigByColorId(context, stateColor));
            }
            if (unStateColor != 0) {
                setTextColor(ThemeDataUtil.getColorFromThemConfigByColorId(context, unStateColor));
            }
        } else {
            // Two-state colour list: state type 1 switches the text colour on enabled, any other
            // non-zero value on selected.
            setTextColor(DisplayUtils.getColorStateList(ThemeDataUtil.getColorFromThemConfigByColorId(context, stateColor), ThemeDataUtil.getColorFromThemConfigByColorId(context, unStateColor), stateType == 1 ? BaseUIConstant.ResStateType.enable : BaseUIConstant.ResStateType.selected));
        }

        // Every background uses the shared corner radius in pixels, with fills from either the
        // product-colour or the dialog-negative theme attribute.
        if (bgType == 1) {
            setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build());
        } else if (bgType == 2) {
            setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build());
        } else if (bgType == 3) {
            Drawable bgDrawable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build();
            Drawable bgDrawableNormal = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build();

            // Selected shows the product fill; every other state shows the negative fill.
            setBackground(new StateListDrawableBuilder()
                    .normal(bgDrawableNormal)
                    .selected(bgDrawable)
                    .build());
        } else if (bgType == 4) {
            Drawable bgDrawable = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build();
            Drawable bgDrawableNormal = new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                    .build();

            // Here the product fill is the normal look and the negative fill marks the disabled
            // state.
            setBackground(new StateListDrawableBuilder()
                    .normal(bgDrawable)
                    .disabled(bgDrawableNormal)
                    .build());
        }
    }

    /**
     * Unlike the two-argument constructor, this passes the given default style to the superclass;
     * init still reads the attributes without it.
     */
    public StateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
}
