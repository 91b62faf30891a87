// Stand-in for the Alipay wrapper (pay library com.baijiayun.www.paylibs). No payment service is
// reachable here, so every order answers unpaid.
package com.baijiayun.www.paylibs.alipay;

public class AliPayManager {
    public static final String UNPAID = "未支付";
    private static final AliPayManager INSTANCE = new AliPayManager();

    public static AliPayManager getInstance() {
        return INSTANCE;
    }

    public void sendPay(AliPayConfig config) {
        if (config.callback != null) {
            config.callback.onPayResult(UNPAID, false);
        }
    }
}
