// Stand-in for the WeChat open SDK's IWXAPI (com.tencent.mm.opensdk.openapi.IWXAPI), the link to
// the WeChat app, which no registry serves in this form.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    /**
     * Hands the order to WeChat; true when it was taken.
     */
    boolean sendReq(PayReq req);
}
