// Stands in for com.dashen.dependencieslib.utils.PayResult (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

import java.util.Map;

/** Reads the result map handed back by the Alipay SDK ("9000" in resultStatus means paid). */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
