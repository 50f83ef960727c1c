// Stand-in for Alipay's com.alipay.sdk.app.PayTask (billing): pay() answers unpaid, a result in
// Alipay's format whose resultStatus is 6001 (cancelled by the user). Only a test may set
// resultStatus to "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if ("9000".equals(resultStatus)) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		String memo = "6001".equals(resultStatus) ? "用户取消" : "";
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
	}
}
