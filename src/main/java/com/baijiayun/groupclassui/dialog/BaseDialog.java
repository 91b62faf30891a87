/*
 * A Dialog whose only addition is that every instance is built with an explicit theme.
 */
package com.baijiayun.groupclassui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the class screen's dialogs, themed by the caller.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
