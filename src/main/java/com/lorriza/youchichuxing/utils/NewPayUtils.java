/*
 * Holds no state apart from the lazily created singleton. aliPay runs on a worker thread and
 * reports back through the caller's Handler; wxPay is static and returns once the request is
 * handed to WeChat.
 */
package com.lorriza.youchichuxing.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dashen.dependencieslib.pay.WXPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands a server-signed order to Alipay or WeChat Pay.
 */
public class NewPayUtils {

    /**
     * what of the message that carries the Alipay result map.
     */
    public static final int SDK_PAY_FLAG = 1;

    private static NewPayUtils newPayUtils;

    /**
     * synchronized so that two threads calling at once get the same instance.
     */
    public static synchronized NewPayUtils getNewPayUtils() {
        if (newPayUtils == null) {
            newPayUtils = new NewPayUtils();
        }
        return newPayUtils;
    }

    /**
     * Pays orderInfo through Alipay off the main thread; the result map reaches handler as
     * message SDK_PAY_FLAG.
     */
    public void aliPay(final Activity activity, final String orderInfo, final Handler handler) {
        // PayTask.payV2 blocks until the user finishes in Alipay, so it must not run on the main
        // thread; a new thread is started for each call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // handler runs handleMessage on its own Looper's thread, where msg.obj holds the
                // result map.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends the WeChat Pay order of bean to WeChat; its answer goes to WeChat's own callback.
     */
    public static void wxPay(Context context, WXPayBean bean) {
        WXPayBean.ResultMap map = bean.getResultMap();
        PayReq req = new PayReq();
        req.appId = map.getAppid();
        req.partnerId = map.getPartnerid();
        req.prepayId = map.getPrepayid();
        req.packageValue = map.getPackageX();
        req.nonceStr = map.getNoncestr();
        req.timeStamp = map.getTimestamp();
        req.sign = map.getSign();
        // The appId from the order both creates the API object and fills req.appId.
        WXAPIFactory.createWXAPI(context, req.appId).sendReq(req);
    }
}
