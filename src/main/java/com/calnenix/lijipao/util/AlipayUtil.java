package com.calnenix.lijipao.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.model.Order;
import com.calnenix.lijipao.model.Task;

/**
 * Pays through the Alipay app. PayTask blocks, so it runs on a worker thread; the listener is
 * answered on the main thread by the resultStatus: 9000 paid, 8000 still processing, else failed.
 */
public class AlipayUtil {

	/** Pays task.reward for the task's order. */
	public static void pay(Activity activity, Task task, PayListener listener) {
		pay(activity, task.orderNum, task.title, task.reward, listener);
	}

	/** Pays order.totalFee for a festival order. */
	public static void partyOrderPay(Activity activity, Order order, PayListener listener) {
		pay(activity, order.orderNum, order.title, order.totalFee, listener);
	}

	private static void pay(final Activity activity, String orderNum, String title, double amount, final PayListener listener) {
		final String orderInfo = buildOrderInfo(orderNum, title, amount);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String status = getResultStatus(new PayTask(activity).pay(orderInfo));
				MyApplication.uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if ("9000".equals(status)) {
							listener.onPaySuccess();
						} else if ("8000".equals(status)) {
							listener.onPayProcessing();
						} else {
							listener.onPayFailed();
						}
					}
				});
			}
		}).start();
	}

	private static String buildOrderInfo(String orderNum, String title, double amount) {
		String subject = StringUtil.null2EmptyString(title);
		return "service=\"mobile.securitypay.pay\""
				+ "&_input_charset=\"utf-8\""
				+ "&payment_type=\"1\""
				+ "&out_trade_no=\"" + StringUtil.null2EmptyString(orderNum) + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + subject + "\""
				+ "&total_fee=\"" + MathUtil.round(String.valueOf(amount)) + "\"";
	}

	/**
	 * Reads the value of resultStatus={...} from the text PayTask returns; null when absent.
	 */
	private static String getResultStatus(String result) {
		String key = "resultStatus={";
		int start = result == null ? -1 : result.indexOf(key);
		if (start < 0) {
			return null;
		}
		start += key.length();
		int end = result.indexOf('}', start);
		return end < 0 ? null : result.substring(start, end);
	}

	public interface PayListener {
		void onPaySuccess();

		void onPayProcessing();

		void onPayFailed();
	}
}
