// Stand-in for the WeChat pay wrapper's pay request (pay library com.baijiayun.www.paylibs).
package com.baijiayun.www.paylibs.wxpay;

import android.app.Activity;

/**
 * Builder chains its setters, but the built config keeps only the activity and the prepay id,
 * which builder() copies into final fields.
 */
public class WxPayConfig {
    final Activity activity;
    final String prepayId;

    private WxPayConfig(Builder builder) {
        activity = builder.activity;
        prepayId = builder.prepayId;
    }

    public static class Builder {
        private Activity activity;
        private String prepayId;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setNoncestr(String noncestr) {
            return this;
        }

        public Builder setPackagex(String packagex) {
            return this;
        }

        public Builder setPartnerid(String partnerid) {
            return this;
        }

        public Builder setPrepayid(String prepayid) {
            this.prepayId = prepayid;
            return this;
        }

        public Builder setSign(String sign) {
            return this;
        }

        public Builder setTimestamp(String timestamp) {
            return this;
        }

        public WxPayConfig builder() {
            return new WxPayConfig(this);
        }
    }
}
