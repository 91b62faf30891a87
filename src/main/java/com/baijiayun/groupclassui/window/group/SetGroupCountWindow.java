/*
 * Builds a row with a number field and a confirm label; a tap on confirm reads the field and
 * passes a group count to the listener. An empty field counts as the hinted 2, text that fails to
 * parse does nothing, and any count below one is raised to one.
 */
package com.baijiayun.groupclassui.window.group;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.window.BaseWindow;

/**
 * Asks how many groups to make; the next step hands the count on (at least one group).
 */
public class SetGroupCountWindow extends BaseWindow {
    private OnNextStepListener onNextStepListener;

    public SetGroupCountWindow(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        EditText count = new EditText(context);
        // The keyboard offers digits only, but a value beyond the int range such as 99999999999
        // still throws NumberFormatException, caught below.
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setHint("2");
        count.setTextColor(0xFF333333);
        TextView next = new TextView(context);
        next.setText(R.string.bjysc_confirm);
        next.setTextColor(0xFF1795FF);
        // The padding is in raw pixels, not dp.
        next.setPadding(24, 24, 24, 24);
        next.setOnClickListener(v -> {
            // With no listener the tap does nothing. The field is read only when the label is
            // tapped.
            if (onNextStepListener == null) return;
            String text = count.getText().toString().trim();
            int groups;
            try {
                groups = TextUtils.isEmpty(text) ? 2 : Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return;
            }
            // Entering "0" hands on 1.
            onNextStepListener.onNextStep(Math.max(1, groups));
        });
        layout.addView(count);
        layout.addView(next);
        return layout;
    }

    public void setOnNextStepListener(OnNextStepListener onNextStepListener) {
        this.onNextStepListener = onNextStepListener;
    }

    public interface OnNextStepListener {
        void onNextStep(int groupCount);
    }
}
