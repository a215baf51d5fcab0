/*
 * A reply whose nested ResultMapBean holds the order string. payType can be set but has no getter,
 * so only resultMap is ever read back.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * An Alipay payment request: the pay type and the order string in resultMap.result.
 */
public class AliMap {
    private String payType;
    private ResultMapBean resultMap;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * Wraps a single result string. getResultMap() returns null when the reply had no resultMap,
     * so check it before calling getResult().
     */
    public static class ResultMapBean {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
