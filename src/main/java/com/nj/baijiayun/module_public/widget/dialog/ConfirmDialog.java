/*
 * Shows a fixed reminder dialog with texts from string resources that only its buttons can close.
 * The positive button reads the listener field at click time, so setConfirmListener may be called
 * after construction.
 */
package com.nj.baijiayun.module_public.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.nj.baijiayun.module_public.R;

/**
 * The first-start reminder: agreeing runs the confirm listener; declining only closes the dialog.
 */
public class ConfirmDialog extends AlertDialog {
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        super(context);
        setTitle(R.string.public_reminder_title);
        setMessage(context.getString(R.string.public_reminder_content));
        // Back presses and taps outside the dialog don't close it, so the user must pick one of
        // the two buttons.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(R.string.public_reminder_agree), (dialog, which) -> {
            // When no listener is set, agreeing does nothing beyond the dialog closing.
            if (confirmListener != null) confirmListener.onConfirm();
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.public_reminder_disagree), (dialog, which) -> dismiss());
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
