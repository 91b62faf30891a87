// Stand-in for the Alipay wrapper's pay order (pay library com.baijiayun.www.paylibs): the signed
// order and the callback that hears the result.
package com.baijiayun.www.paylibs.alipay;

import android.app.Activity;

/**
 * Builder gathers the activity, the signed order and the result callback; builder() copies them
 * into the final fields that AliPayManager reads.
 */
public class AliPayConfig {
    public interface AliPayCallback {
        void onPayResult(String errCode, boolean isPaySuccess);
    }

    final Activity activity;
    final String signedOrder;
    final AliPayCallback callback;

    private AliPayConfig(Builder builder) {
        activity = builder.activity;
        signedOrder = builder.signedOrder;
        callback = builder.callback;
    }

    public static class Builder {
        private Activity activity;
        private String signedOrder;
        private AliPayCallback callback;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setSignedOrder(String signedOrder) {
            this.signedOrder = signedOrder;
            return this;
        }

        public Builder setmCall(AliPayCallback callback) {
            this.callback = callback;
            return this;
        }

        public AliPayConfig builder() {
            return new AliPayConfig(this);
        }
    }
}
