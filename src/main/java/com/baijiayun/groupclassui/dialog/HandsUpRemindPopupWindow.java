/*
 * Shows a small popup announcing who is raising a hand, and keeps a newest-first list of raisers'
 * names to pick which one to show. Builder.build() inflates the layout, creates the window and
 * points the window's text callback at Builder.setHandsUpCount, so the window and its builder
 * share the name list and the last count. Callers push updates through the window's setRemindText.
 * A negative count dismisses the window, and dismiss() sends a zero count back through the same
 * callback, which resets the builder's state.
 */
package com.baijiayun.groupclassui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.liveuibase.utils.ShadowUtil;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

import java.util.ArrayList;
import java.util.List;

public class HandsUpRemindPopupWindow extends PopupWindow {


    /**
     * Owns the popup and the state behind its text: the name list with the latest raiser first,
     * and the previous count, which decides whether an update is an add or a removal.
     */
    public static class Builder {
        private Context context;
        private List<String> handsUpNames;
        private TextView remindText;
        private int lastCount;
        private HandsUpRemindPopupWindow popupWindow;

        public Builder(Context context) {
            this.context = context;
            handsUpNames = new ArrayList<>();
        }

        /**
         * Must run before getPopupWindow or setHandsUpCount are used, since the window and the
         * text view are only created here.
         */
        public Builder build() {
            View view = LayoutInflater.from(context).inflate(R.layout.view_interactive_hands_up_remind, null);
            ShadowUtil.setViewBoundShadow(view.findViewById(R.id.bjysc_bottom_hands_up_shadow_container));
            View hands_up_container_view = view.findViewById(R.id.bjysc_bottom_hands_up_main_container);
            hands_up_container_view.setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                    .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjysc_toolbar_bg_radius))
                    .build());
            remindText = view.findViewById(R.id.bjysc_bottom_hands_up_remind_text);

            // Focusable and outside-touchable, with a transparent background, so a touch outside
            // the content dismisses the window.
            popupWindow = new HandsUpRemindPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);

            // Every setRemindText and dismiss call on the window ends up in this builder's
            // setHandsUpCount.
            popupWindow.setOnChangeText(this::setHandsUpCount);
            return this;
        }

        public HandsUpRemindPopupWindow getPopupWindow() {
            return popupWindow;
        }

        @SuppressLint("SetTextI18n")
        public Builder setHandsUpCount(int count, String name) {
            // The new count is compared with the previous one: a rise puts name at the front, a
            // drop removes it, and zero empties the list. For example, 1 with A gives [A], then 2
            // with B gives [B, A], then 1 with B gives [A], so A is shown again.
            if (count == 0) {
                handsUpNames.clear();
            }
            if (count < lastCount) {
                handsUpNames.remove(name);
            }
            if (count > lastCount) {
                handsUpNames.add(0, name);
            }
            lastCount = count;
            if (handsUpNames.size() > 0) {
                name = handsUpNames.get(0);
            }
            // With one raiser, the text is the front name passed through getEncodePhoneNumber plus
            // a fixed suffix. Otherwise the text starts with the count and the name is not shown.
            if (count == 1) {
                remindText.setText(CommonUtils.getEncodePhoneNumber(name) + "正在举手");
            } else {
                remindText.setText(count + "名学生正在举手");
            }
            SpannableStringBuilder styledText = new SpannableStringBuilder(remindText.getText());
            ForegroundColorSpan remindTextSpan = new ForegroundColorSpan(Color.parseColor("#FFAE00"));
            // highlight the name or the leading count
            int nameEnd = 1;
            // For one raiser, the span length is taken from name rather than from the displayed
            // text. For other counts it is one character below 10 and two from 10 up, so a count
            // of 12 highlights "12".
            if (count == 1) {
                nameEnd = name.length();
            } else if (count >= 10) {
                nameEnd = 2;
            }
            styledText.setSpan(remindTextSpan, 0, nameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            remindText.setText(styledText);
            return this;
        }


        interface IOnChangeText {
            void changeRemindText(int count, String name);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        onChangeText.changeRemindText(0, "");
    }

    /**
     * A count of zero or more updates the text. A negative count closes the popup, which in turn
     * resets the count to zero.
     */
    public void setRemindText(int count, String name) {
        if (count >= 0) {
            onChangeText.changeRemindText(count, name);
        } else {
            dismiss();
        }
    }

    private void setOnChangeText(Builder.IOnChangeText onChangeText) {
        this.onChangeText = onChangeText;
    }

    private Builder.IOnChangeText onChangeText;

    /**
     * Private, so windows come only from Builder.build(), which also sets the text callback.
     */
    private HandsUpRemindPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setAnimationStyle(R.style.PushInOutFromLeftBottom);
    }

}
