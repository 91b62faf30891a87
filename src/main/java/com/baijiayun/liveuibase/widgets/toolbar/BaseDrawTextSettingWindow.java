/*
 * Popup for text drawing settings, with a color grid, a collapsible list of font sizes, and bold
 * and italic toggles. The constructor first looks up views and wires listeners in init. It then
 * builds the color group into its container and hands the content to the base popup, and only
 * after that creates the shadow. Size and color picks go to the subclass through onChangeTextSize
 * and onChangeColor. Bold and italic are written straight into static flags on ShapeUtils. Whether
 * the size list is open is held as the selected state of textSizeContainer and is reset on every
 * show.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.livecore.ppt.util.ShapeUtils;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.HashMap;

/**
 * 绘制文本的设置弹窗
 */
public abstract class BaseDrawTextSettingWindow extends BaseAutoArrangePopupWindow {
    /**
     * Local copy of the bold toggle; it flips on each click and is copied into ShapeUtils.
     */
    private boolean isTextStrength = false;
    private boolean isTextTilt = false;
    private final View contentView;
    /**
     * Shadow behind the size list; it is still null while init runs, because it is only assigned
     * near the end of the constructor.
     */
    private final ShadowUtil shadowUtil;

    public BaseDrawTextSettingWindow(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.uibase_window_draw_text_setting, null);
        init();
        // Each color pick is wrapped with the Text source before it reaches onChangeColor.
        setResSetsMergeColors(
                null,
                colorsGroupId,
                colorHex -> onChangeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Text, colorHex))
        );
        generateView(contentView.findViewById(R.id.base_toolbar_text_setting_color_container));
        setShowShadow(false);
        createView(contentView, false);

        // The custom shadow is attached only to the size container; the outer settings container
        // gets the default shadow.
        shadowUtil = ShadowUtil.Create(DisplayUtils.dip2px(context, 2), DisplayUtils.dip2px(context, 24));
        ShadowUtil.setViewBoundShadow(textSizeContainer, shadowUtil);
        ShadowUtil.setViewBoundShadow(textSettingContainer);
    }

    /**
     * A final int set to a constant is a compile-time constant, so it already holds 1 when init
     * and initViewDataHashMap read it during the constructor, even though it is declared below
     * them.
     */
    private final int colorsGroupId = 1;
    private View textSizeContainer;
    private View textSettingContainer;

    private void init() {
        textSizeContainer = contentView.findViewById(R.id.base_toolbar_text_setting_sizes_container);
        textSettingContainer = contentView.findViewById(R.id.base_toolbar_text_setting_container);
        initViewDataHashMap();
        initDrawable();
        initView();

        // Starts collapsed. The text-size button toggles this selected flag, which drives both the
        // background state list and the visibility of the size list.
        textSizeContainer.setSelected(false);
        contentView.findViewById(R.id.base_toolbar_text_setting_text_size)
                .setOnClickListener(v -> {
                    textSizeContainer.setSelected(!textSizeContainer.isSelected());
                    updateSizesContainerParams();
                });
        contentView.findViewById(R.id.base_toolbar_text_setting_bold).setOnClickListener(
                v -> {
                    isTextStrength = !isTextStrength;
                    // The flag is static, so this setting is shared with everything else that
                    // reads ShapeUtils rather than kept per window.
                    ShapeUtils.isFontWeight = isTextStrength;
                    ((ImageView) contentView.findViewById(R.id.base_toolbar_text_setting_bold))
                            .setImageDrawable(isTextStrength ? getDrawable(R.drawable.base_draw_text_strength_press, true) : ContextCompat.getDrawable(context, R.drawable.base_draw_text_strength));
                }
        );
        contentView.findViewById(R.id.base_toolbar_text_setting_tilt).setOnClickListener(
                v -> {
                    isTextTilt = !isTextTilt;
                    // Same pattern as bold: the pressed icon comes from getDrawable with true, and
                    // the normal icon comes straight from resources.
                    ShapeUtils.isFontItalic = isTextTilt;
                    ((ImageView) contentView.findViewById(R.id.base_toolbar_text_setting_tilt))
                            .setImageDrawable(isTextTilt ? getDrawable(R.drawable.base_draw_text_tilt_press, true) : ContextCompat.getDrawable(context, R.drawable.base_draw_text_tilt));
                }
        );
    }

    private void initDrawable() {
        GradientDrawable backgroundGD = new GradientDrawable();
        backgroundGD.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color));
        backgroundGD.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius));
        // The settings panel gets a 1dp stroke on top of its rounded fill.
        backgroundGD.setStroke(DisplayUtils.dip2px(context, 1), ContextCompat.getColor(context, R.color.base_bg_stroke_10));
        textSettingContainer.setBackground(backgroundGD);

        // The size container shows a rounded brand-colored background only while selected; the
        // unselected state maps to no drawable, so it has no background when collapsed.
        StateListDrawable backgroundSD = new StateListDrawable();
        GradientDrawable selectedBackGD = new GradientDrawable();
        selectedBackGD.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color));
        selectedBackGD.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius));
        backgroundSD.addState(new int[]{android.R.attr.state_selected}, selectedBackGD);
        backgroundSD.addState(new int[]{-android.R.attr.state_selected}, null);
        textSizeContainer.setBackground(backgroundSD);
    }

    /**
     * Holds the label to restore to the normal color when another size is clicked.
     */
    private TextView lastCheckedTv = null;

    private void initView() {
        // Twelve fixed sizes, each shown in a 32dp-wide container. Every label is drawn at 20sp,
        // whatever size it names.
        int[] sizes = new int[]{12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 40, 80};
        LinearLayout sizesContainer = contentView.findViewById(R.id.base_toolbar_text_setting_size_selector_sizes);
        for (int size : sizes) {
            LinearLayout containerTv = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dip2px(context, 32), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.START;
            lp.setMarginStart(DisplayUtils.dip2px(context, 2));
            containerTv.setLayoutParams(lp);
            containerTv.setGravity(Gravity.START);

            TextView tv = new TextView(context);
            tv.setLayoutParams(lp);
            tv.setTextSize(20f);
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tv.setTypeface(Typeface.MONOSPACE);
            tv.setText(String.valueOf(size));
            tv.setTextColor(size == 20 ? ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color) : getColor(R.color.base_assistant_text_color));
            // the default size starts highlighted, so it is the one to reset on the first click
            if (size == 20) {
                lastCheckedTv = tv;
            }
            containerTv.addView(tv);
            containerTv.setOnClickListener(
                    v -> {
                        if (lastCheckedTv != null) {
                            lastCheckedTv.setTextColor(getColor(R.color.base_assistant_text_color));
                        }
                        tv.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
                        onChangeTextSize(size);
                        ((TextView) contentView.findViewById(R.id.base_toolbar_text_setting_size_selector_preview))
                                .setText(String.valueOf(size));
                        lastCheckedTv = tv;
                    }
            );
            sizesContainer.addView(containerTv);
        }
        // This runs during init, before shadowUtil is assigned, which is why
        // updateSizesContainerParams checks it for null.
        updateSizesContainerParams();
    }

    /**
     * Shows or hides the size list, its divider line and its shadow together, all following the
     * selected state of textSizeContainer.
     */
    private void updateSizesContainerParams() {
        contentView.findViewById(R.id.base_toolbar_text_setting_sizes)
                .setVisibility(textSizeContainer.isSelected() ? View.VISIBLE : View.GONE);

        contentView.findViewById(R.id.base_toolbar_text_setting_sizes_divider_line)
                .setVisibility(textSizeContainer.isSelected() ? View.VISIBLE : View.GONE);

        if (shadowUtil != null && shadowUtil.getShadowView() != null) {
            shadowUtil.getShadowView().setVisibility(textSizeContainer.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initViewDataHashMap() {
        // Registers layout data only for the color group; the anonymous HashMap subclass fills
        // itself in its instance initializer.
        this.viewDataHashMap = new HashMap<Integer, GroupViewData>() {{
            put(colorsGroupId, new GroupViewData(context, 130, 32, 24, 24, 4));
        }};
    }

    @Override
    public void show(View anchor) {
        // Every show starts with the size list collapsed and the shadow re-initialized, whatever
        // state the window was closed in.
        textSizeContainer.setSelected(false);
        updateSizesContainerParams();
        ShadowUtil.reInit(shadowUtil);
        showWithViewOfDirection(anchor, -1);
    }

    /**
     * 字号修改回调
     *
     * @param textSize
     */
    protected abstract void onChangeTextSize(int textSize);

    protected abstract void onChangeColor(ColorSelectData colorSelectData);
}
