/*
 * A text view whose text color and background switch between two theme-resolved values on one view
 * state: selected, enabled or pressed, picked by the stateType attribute. init reads resource ids
 * for both colors and both drawables from XML. notifyView then turns them into a color state list
 * and a state-list background. The fluent setters only store values, so a caller can change
 * several of them and then call notifyView once to apply them.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.StateListDrawableBuilder;

public class StateTextView extends AppCompatTextView {
    private Drawable stateBg;
    private Drawable unStateBg;
    private int stateTextColor;
    private int unStateTextColor;
    private BaseUIConstant.ResStateType stateType;

    public StateTextView(Context context) {
        this(context, null);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context cxt, AttributeSet attrs) {
        TypedArray ta = cxt.obtainStyledAttributes(attrs, R.styleable.StateTextView);
        // Colors are kept as resource ids, with 0 meaning unset, and notifyView resolves them
        // through the theme config.
        stateTextColor = ta.getResourceId(R.styleable.StateTextView_bjlive_stateTextColor, 0);
        unStateTextColor = ta.getResourceId(R.styleable.StateTextView_bjlive_unStateTextColor, 0);

        stateBg = DisplayUtils.getDrawableById(cxt, ta.getResourceId(R.styleable.StateTextView_bjlive_stateBgSrc, 0));
        unStateBg = DisplayUtils.getDrawableById(cxt, ta.getResourceId(R.styleable.StateTextView_bjlive_unStateBgSrc, 0));

        // valueOf here takes the integer attribute, which defaults to 0.
        stateType = BaseUIConstant.ResStateType.valueOf(ta.getInt(R.styleable.StateTextView_bjlive_stateType, 0));

        ta.recycle();
        notifyView();
    }

    public Drawable getStateBg() {
        return stateBg;
    }

    public int getStateTextColor() {
        return stateTextColor;
    }

    public BaseUIConstant.ResStateType getStateType() {
        return stateType;
    }

    public Drawable getUnStateBg() {
        return unStateBg;
    }

    public int getUnStateTextColor() {
        return unStateTextColor;
    }

    public void notifyView() {
        // Without a state type no list is built; when both colors are set, the unstate color is
        // applied last and stays.
        if (stateType == null) {
            if (stateTextColor != 0) {
                setTextColor(ThemeDataUtil.getColorFromThemConfigByColorId(getContext(), stateTextColor));
            }

            if (unStateTextColor != 0) {
                setTextColor(ThemeDataUtil.getColorFromThemConfigByColorId(getContext(), unStateTextColor));
            }
        } else {
            // The color list is built from the resolved state and unstate colors for the chosen
            // state type.
            setTextColor(
                    DisplayUtils.getColorStateList(ThemeDataUtil.getColorFromThemConfigByColorId(getContext(), stateTextColor),
                            ThemeDataUtil.getColorFromThemConfigByColorId(getContext(), unStateTextColor),
                            stateType));
            // The background is replaced only when an unstate drawable exists.
            if (unStateBg != null) {
                switch (stateType) {
                    case selected:
                        setBackground(new StateListDrawableBuilder().normal(unStateBg).selected(stateBg).build());
                        break;
                    case enable:
                        // For enable, stateBg is given as the disabled drawable, so the state side
                        // here is the not-enabled look.
                        setBackground(new StateListDrawableBuilder().normal(unStateBg).disabled(stateBg).build());
                        break;
                    case pressed:
                        setBackground(new StateListDrawableBuilder().normal(unStateBg).pressed(stateBg).build());
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Setters return this for chaining and take effect only after notifyView.
     */
    public StateTextView setStateBg(Drawable stateBg) {
        this.stateBg = stateBg;
        return this;
    }

    public StateTextView setStateTextColor(int stateTextColor) {
        this.stateTextColor = stateTextColor;
        return this;
    }

    public StateTextView setStateType(BaseUIConstant.ResStateType stateType) {
        this.stateType = stateType;
        return this;
    }

    public StateTextView setUnStateBg(Drawable unStateBg) {
        this.unStateBg = unStateBg;
        return this;
    }

    public StateTextView setUnStateTextColor(int unStateTextColor) {
        this.unStateTextColor = unStateTextColor;
        return this;
    }
}
