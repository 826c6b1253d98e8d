/*
 * The constructor reads the two known keys out of the SDK's map, and any other key is ignored.
 */
package com.quavalio.company.lib.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result the Alipay SDK hands back as a map: resultStatus ("9000" is paid) and result.
 */
public class PayResult {

    public String resultStatus;
    public String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            // TextUtils.equals also copes with a null key in the map, which simply matches neither
            // name.
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
