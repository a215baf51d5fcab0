// Stand-in for the WeChat open SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi.WXAPIFactory),
// which no registry serves in this form. There is no WeChat app behind it: an order is refused
// and nothing is paid, unless a test has called setPaidForTest(true), after which orders are
// taken and the last one is kept in lastPaidReq.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    private static volatile boolean paidForTest;
    public static volatile PayReq lastPaidReq;

    /**
     * For tests only: makes the following orders count as paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                if (!paidForTest) {
                    return false;
                }
                lastPaidReq = req;
                return true;
            }
        };
    }
}
