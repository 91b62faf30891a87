/*
 * Builds a dialog in code that the user cannot cancel. It holds a vertical, centered column with
 * an indeterminate spinner and, when a message is given, a line of text under the spinner.
 */
package com.nj.baijiayun.module_common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal spinner with an optional message.
 */
public class IosLoadingDialog extends Dialog {

    public IosLoadingDialog(Context context, String message) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24 dp is converted to pixels by the screen density, so at density 2.0 each side gets 48
        // px of padding.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        // A null or empty message adds no text view, so the spinner is shown alone.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
        }
        setContentView(content);
        // The back key cannot close the dialog, so the caller must dismiss it.
        setCancelable(false);
    }
}
