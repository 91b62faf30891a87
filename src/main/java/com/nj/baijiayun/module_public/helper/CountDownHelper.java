/*
 * Attaches a click listener that ignores clicks while the countdown runs and otherwise starts it,
 * then calls onStart. The controller is returned so the caller can cancel it.
 */
package com.nj.baijiayun.module_public.helper;

import android.widget.TextView;

/**
 * Makes a text view a code button: a click starts the countdown, then asks for the code.
 */
public class CountDownHelper {

    public interface OnCountDownStart {
        void onStart();
    }

    public static CountDownController bind(TextView codeView, OnCountDownStart onStart) {
        CountDownController controller = new CountDownController(codeView);
        codeView.setOnClickListener(v -> {
            if (controller.isRunning()) return;
            controller.start();
            onStart.onStart();
        });
        return controller;
    }
}
