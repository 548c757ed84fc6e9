// Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask): the real one needs the Alipay app or
// its web flow. Every payment ends as cancelled by the user, so nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Answers the result map of a payment the user cancelled: resultStatus 6001. */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		// Both arguments are ignored and no payment flow runs, unlike the real SDK.
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "cancelled");
		return result;
	}
}
