// Stand-in for the WeChat pay wrapper (pay library com.baijiayun.www.paylibs). There is no WeChat
// app here, so a request is never paid and no success is ever reported.
package com.baijiayun.www.paylibs.wxpay;

public class WxPayManager {
    private static final WxPayManager INSTANCE = new WxPayManager();

    public static WxPayManager getInstance() {
        return INSTANCE;
    }

    public void sendPay(WxPayConfig config) {
    }
}
