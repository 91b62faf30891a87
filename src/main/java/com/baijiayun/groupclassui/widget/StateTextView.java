/*
 * Applies themed text colours and rounded backgrounds to a text view from its XML attributes,
 * once, while the view is constructed. init copies four attribute values, chooses between a fixed
 * colour and a two-state colour list from the state type, then builds a background from the
 * background type. The fields are not read after init, so later theme changes leave the view as
 * first styled.
 */
package com.baijiayun.groupclassui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;

public class StateTextView extends AppCompatTextView {
    /**
     * 0 selects a fixed colour; 1 keys the colour list on enabled and any other value keys it on
     * selected.
     */
    private int stateType;
    /**
     * A colour resource id, or 0 when the attribute is missing; the theme lookup turns it into the
     * colour used.
     */
    private int stateColor;
    private int unStateColor;
    /**
     * Values 1 to 4 pick a background; anything else leaves the existing background in place.
     */
    private int bgType;

    public StateTextView(Context context) {
        // Passes null attributes, so only styleable defaults reach init.
        this(context, null);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateTextView);
        stateColor = typedArray.getResourceId(R.styleable.StateTextView_tvStateColor, 0);
        unStateColor = typedArray.getResourceId(R.styleable.StateTextView_tvUnStateColor, 0);
        stateType = typedArray.getInt(R.styleable.StateTextView_tvStateType, 0);
        bgType = typedArray.getInt(R.styleable.StateTextView_tvBgType, 0);
        // All values are already copied into fields, as the array must not be read after
        // recycling.
        typedArray.recycle();

        // With a fixed colour, each present id is applied in turn, so if both are present the
        // un-state colour wins.
        if (stateType == 0) {
            if (stateColor != 0) {
                setTextColor(ThemeDataUtil.getColorFromThemConfigByColorId(context, stateColor));
            }
            if (unStateColor != 0) {
                setTextColor(ThemeDataUtil.getColorFromThemConfigByColorId(context, unStateColor));
            }
        } else {
            // State type 1 ties the colour change to enabled; any other non-zero type ties it to
            // selected.
            setTextColor(DisplayUtils.getColorStateList(ThemeDataUtil.getColorFromThemConfigByColorId(context, stateColor), ThemeDataUtil.getColorFromThemConfigByColorId(context, unStateColor), stateType == 1 ? BaseUIConstant.ResStateType.enable : BaseUIConstant.ResStateType.selected));
        }

        // Shapes share the common corner radius; 1 uses the product colour and 2 the
        // dialog-negative colour.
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

            // The negative fill is the default and the product fill marks selection.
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

            // The product fill is the default and the negative fill marks the disabled state.
            setBackground(new StateListDrawableBuilder()
                    .normal(bgDrawable)
                    .disabled(bgDrawableNormal)
                    .build());
        }
    }

    /**
     * The default style goes to the superclass only; init reads the attributes without it.
     */
    public StateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
}
