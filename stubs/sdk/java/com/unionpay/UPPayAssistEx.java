// Stand-in for UnionPay's payment plugin SDK (com.unionpay.UPPayAssistEx), which is not served: the
// payment plugin is never installed here, so no payment starts and nothing is ever paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

	/** Returns -1: the UnionPay payment plugin is not installed. */
	public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		return -1;
	}

	/** There is no plugin to install; returns false. */
	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
