/*
 * Carries a server-built payment order; one ResultMapBean shape serves both payment channels, so
 * the fields of the other channel may be null.
 */
package com.lorriza.youchichuxing.net.result;

import com.google.gson.annotations.SerializedName;

/**
 * A payment order: payType "1" WeChat (the resultMap fields) or "2" Alipay (resultMap.result, the order string).
 */
public class WXAndAliPayBean {
    private String payType;
    private ResultMapBean resultMap;

    public String getPayType() {
        return payType;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        /**
         * package is a Java keyword, so the field is named packageX and the annotation maps the
         * JSON key "package" to it.
         */
        @SerializedName("package")
        private String packageX;
        private String appid;
        private String sign;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * All values are text, timestamp included; the getter names match those NewPayUtils.wxPay
         * reads from WXPayBean.ResultMap.
         */
        private String timestamp;
        private String result;

        public String getPackageX() {
            return packageX;
        }

        public String getAppid() {
            return appid;
        }

        public String getSign() {
            return sign;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getResult() {
            return result;
        }
    }
}
