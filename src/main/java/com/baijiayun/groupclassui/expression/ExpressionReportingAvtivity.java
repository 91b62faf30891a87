/*
 * Keeps one share listener in a static field, so a value set through setShareListener holds for
 * every instance of this activity for the life of the process.
 */
package com.baijiayun.groupclassui.expression;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.groupclassui.InteractiveClassUI;

/**
 * The expression report screen, host of the share dialogs (ShareDialog, ShareUserListDialog
 * inflate through it). Holds the app's share listener that InteractiveClassUI hands in.
 */
public class ExpressionReportingAvtivity extends AppCompatActivity {
    private static InteractiveClassUI.OnShareListener shareListener;

    public static void setShareListener(InteractiveClassUI.OnShareListener onShareListener) {
        shareListener = onShareListener;
    }
}
