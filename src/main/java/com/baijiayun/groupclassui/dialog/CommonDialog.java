/*
 * Builds a configurable confirmation dialog. Builder-style setters store the icon, message, button
 * texts, listeners and choice mode, and onCreate reads them once to inflate the layout, apply a
 * themed rounded background and decide which buttons appear. Because the fields are read only in
 * onCreate, setters called after the dialog has been created do not change what is shown. Each
 * visible button calls its listener, if there is one, and then dismisses the dialog.
 */
package com.baijiayun.groupclassui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

/**
 * 公共dialog  可以根据初始化的不同参数实现多种形式的dialog
 */
public class CommonDialog extends BaseDialog {
    private ChoiceMode choiceMode;
    private Context context;

    /**
     * Either listener may be null; the button still dismisses the dialog.
     */
    private DialogInterface.OnClickListener onPositiveClickListener, onNegativeClickListener;
    private NegativeType negativeType;

    public enum NegativeType {
        Gray,
        Red
    }

    /**
     * Stays 0 unless set, which fails the drawable lookup in onCreate and hides the icon.
     */
    private int iconDrawableId;
    private String positiveText, negativeText;

    /**
     * The sign of mode picks the buttons: a negative value, or Single_Negative, shows a negative
     * button; other values hide it. The absolute value 1 picks the blue positive button and 2 the
     * red one. Modes 0 and 3 show no positive button.
     */
    public enum ChoiceMode {
        None(0),
        Single_Negative(3),
        Single_Blue(1),
        Single_Red(2),
        Double_Blue(-1),
        Double_Red(-2);

        int mode;

        ChoiceMode(int _modeType) {
            this.mode = _modeType;
        }
    }

    private String mainDisplayText;

    public CommonDialog(Context context, ChoiceMode defDisplayMode) {
        // Uses a full-screen translucent theme with no title, and the negative text colour
        // defaults to Gray.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.choiceMode = defDisplayMode;
        this.negativeType = NegativeType.Gray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into a centred wrap-content LinearLayout. With a non-null root,
        // inflate returns that wrapper, and the wrapper becomes the content view.
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER);
        View dialogView = inflater.inflate(R.layout.bjysc_base_dialog_layout, linearLayout);
        ImageView iconImg = dialogView.findViewById(R.id.bjysc_base_dialog_icon);
        TextView txtDisplayText = dialogView.findViewById(R.id.bjysc_base_dialog_main_display);
        TextView txtNegative = dialogView.findViewById(R.id.bjysc_base_dialog_negative);
        TextView txtPositiveDblBlue = dialogView.findViewById(R.id.bjysc_base_dialog_positive_blue);
        TextView txtPositiveDblRed = dialogView.findViewById(R.id.bjysc_base_dialog_positive_red);

        Drawable bgDrawable = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .build();
        dialogView.findViewById(R.id.bjysc_common_dialog_root_container).setBackground(bgDrawable);

        Drawable iconDrawable = null;
        // An id with no drawable, including the default 0, throws; the catch logs it and the icon
        // is hidden instead.
        try {
            iconDrawable = ContextCompat.getDrawable(context, iconDrawableId);
        } catch (Exception ex) {
            LPLogger.e("CommonDialog", "iconDrawableId:(" + iconDrawableId + ") not found!!");
        }
        if (iconDrawable != null)
            iconImg.setImageDrawable(iconDrawable);
        else
            iconImg.setVisibility(View.GONE);
        txtDisplayText.setText(mainDisplayText);

        // The negative button shows only for Double and Single_Negative modes and only when negative text was set.
        if (TextUtils.isEmpty(negativeText) || (choiceMode.mode >= 0 && choiceMode != ChoiceMode.Single_Negative)) {
            txtNegative.setVisibility(View.GONE);
        } else {
            txtNegative.setText(negativeText);
            // Gray takes the theme's dialog negative text colour, and Red takes the warning
            // colour.
            int color = (negativeType == CommonDialog.NegativeType.Gray)
                    ? CommonUtils.getColorByAttributeId(context, R.attr.base_theme_dialog_negative_text_color)
                    : getContext().getResources().getColor(R.color.bjysc_warning_color);
            txtNegative.setTextColor(color);
            // Calls the listener first, then dismisses, whether or not a listener is set.
            txtNegative.setOnClickListener(v -> {
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            });
        }

        // Example: Double_Red with both texts set shows the red positive button and, because its
        // mode is negative, the negative button. Single_Blue with both texts set shows only the
        // blue positive button.
        if (TextUtils.isEmpty(positiveText)) {
            txtPositiveDblBlue.setVisibility(View.GONE);
            txtPositiveDblRed.setVisibility(View.GONE);
        } else {
            TextView txtPositiveShown = null;
            // Modes 0 and 3 match neither value, so both positive buttons are hidden.
            if (Math.abs(choiceMode.mode) == 1) {
                txtPositiveDblRed.setVisibility(View.GONE);
                txtPositiveShown = txtPositiveDblBlue;
            } else if (Math.abs(choiceMode.mode) == 2) {
                txtPositiveDblBlue.setVisibility(View.GONE);
                txtPositiveShown = txtPositiveDblRed;
            } else {
                txtPositiveDblBlue.setVisibility(View.GONE);
                txtPositiveDblRed.setVisibility(View.GONE);
            }

            if (txtPositiveShown != null) {
                txtPositiveShown.setVisibility(View.VISIBLE);
                txtPositiveShown.setText(positiveText);
                txtPositiveShown.setOnClickListener(v -> {
                    if (onPositiveClickListener != null) {
                        onPositiveClickListener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    dismiss();
                });
            }
        }
        setContentView(dialogView);
    }

    public CommonDialog setCancelOnPressBack(boolean cancelOnPressBack) {
        // Delegates to setCancelable, which also governs cancelling on back press.
        super.setCancelable(cancelOnPressBack);
        return this;
    }

    public CommonDialog setDisplayMode(ChoiceMode choiceMode) {
        // Replaces the mode given to the constructor.
        this.choiceMode = choiceMode;
        return this;
    }

    /**
     * set the dialog icon
     *
     * @param iconDrawableId drawable
     * @return self
     */
    public CommonDialog setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
        return this;
    }

    public CommonDialog setMainDisplayText(String mainDisplayText) {
        this.mainDisplayText = mainDisplayText;
        return this;
    }

    public CommonDialog setNegative(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        onNegativeClickListener = listener;
        return this;
    }

    /**
     * set the negative's color
     *
     * @param negativeType NegativeType
     * @return self
     */
    public CommonDialog setNegativeType(NegativeType negativeType) {
        this.negativeType = negativeType;
        return this;
    }

    public CommonDialog setPositive(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        onPositiveClickListener = listener;
        return this;
    }
}
