/*
 * Reloads the pay web page each time a true payment-success value is observed.
 */
package com.nj.baijiayun.module_main.ui;

import androidx.lifecycle.Observer;

class PaySuccessObserver implements Observer<Boolean> {
    final PayWebFragment host;

    PaySuccessObserver(PayWebFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        // Checked for null before unboxing, so a null value is ignored instead of throwing.
        if (aBoolean != null && aBoolean) {
            host.loadUrl();
        }
    }
}
