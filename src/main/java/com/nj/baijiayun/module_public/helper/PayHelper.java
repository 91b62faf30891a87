/*
 * Runs a payment in two steps. requestPayOrder asks the server to create a payment for an order,
 * then PayCallback passes the reply to startPay. startPay hands it to the Alipay or WeChat Pay
 * manager, chosen by payType. A successful Alipay payment is announced on LiveDataBus under
 * pay_success.
 */
package com.nj.baijiayun.module_public.helper;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.www.paylibs.alipay.AliPayConfig;
import com.baijiayun.www.paylibs.alipay.AliPayManager;
import com.baijiayun.www.paylibs.wxpay.WxPayConfig;
import com.baijiayun.www.paylibs.wxpay.WxPayManager;
import com.nj.baijiayun.basic.rxlife.RxLifecycle;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.lib_http.manager.RetrofitManager;
import com.nj.baijiayun.module_common.util.GsonUtil;
import com.nj.baijiayun.module_public.api.ApiService;
import com.nj.baijiayun.module_public.bean.WeChatPayBean;

import io.reactivex.schedulers.Schedulers;

public class PayHelper {
    public static void requestPayOrder(AppCompatActivity activity, String orderId, String payType) {
        ApiService api = RetrofitManager.getInstance().getRetrofit().create(
                com.nj.baijiayun.module_public.api.ApiService.class);

        api.payOrder(orderId, payType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .as(RxLifecycle.bind(activity))
                .subscribe(new PayCallback(activity, payType));
    }

    static void startPay(Activity activity, String response, String payType) {
        // Only "ali" and "wx" are handled; any other payType, including null, does nothing.
        if (isAliPay(payType)) {
            AliPayConfig config = new AliPayConfig.Builder()
                    .with(activity)
                    .setSignedOrder(response)
                    .setmCall((errCode, isPaySuccess) -> {
                        // On failure the toast shows errCode as its text.
                        ToastUtil.show(activity, isPaySuccess ? "支付成功" : errCode);
                        if (isPaySuccess) {
                            LiveDataBus.get().with("pay_success").postValue(true);
                        }
                    })
                    .builder();
            AliPayManager.getInstance().sendPay(config);
        } else if (isWechatPay(payType)) {
            // For WeChat Pay, the reply must be JSON matching WeChatPayBean, whose fields are
            // copied one-to-one into WxPayConfig.
            WeChatPayBean aWechatPayBean = GsonUtil.getGson().fromJson(response, WeChatPayBean.class);
            WxPayConfig mWxPayConfig = new WxPayConfig.Builder()
                    .with(activity)
                    .setAppId(aWechatPayBean.getAppid())
                    .setNoncestr(aWechatPayBean.getNoncestr())
                    .setPackagex(aWechatPayBean.getPackageX())
                    .setPartnerid(aWechatPayBean.getPartnerid())
                    .setPrepayid(aWechatPayBean.getPrepayid())
                    .setSign(aWechatPayBean.getSign())
                    .setTimestamp(aWechatPayBean.getTimestamp())
                    .builder();
            WxPayManager.getInstance().sendPay(mWxPayConfig);
        }
    }

    private static boolean isWechatPay(String payType) {
        return "wx".equals(payType);
    }

    private static boolean isAliPay(String payType) {
        return "ali".equals(payType);
    }
}
