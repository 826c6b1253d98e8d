/*
 * Splits the raw reply on ";" and keeps the text between "key={" and the last "}" of the
 * resultStatus and result parts; an empty reply leaves both null.
 */
package com.quavalio.companynew.bean;

import android.text.TextUtils;

/**
 * The reply string of the Alipay pay call, "resultStatus={...};result={...};memo={...}": its
 * status and result.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			// resultStatus is tested first because it also starts with "result"; other parts such
			// as memo match neither and are skipped.
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = gatValue(resultParam, "resultStatus");
			}
			else if (resultParam.startsWith("result")) {
				result = gatValue(resultParam, "result");
			}
		}
	}

	private String gatValue(String content, String key) {
		String prefix = key + "={";
		// For "resultStatus={42}" this is substring(14, 18), giving "42".
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
