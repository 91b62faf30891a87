/*
 * Callback a presenter uses to stop a running code countdown on the form.
 */
package com.nj.baijiayun.module_public.mvp.contract;

/**
 * Forms whose code button counts down; endCountDown resets the button.
 */
public interface RegisterBaseView {
    void endCountDown();
}
