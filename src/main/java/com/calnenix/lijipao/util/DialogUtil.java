package com.calnenix.lijipao.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

	/**
	 * 确定 runs onOk; 取消 only closes the dialog.
	 */
	public static void showSimpleDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("确定", onOk)
				.setNegativeButton("取消", null)
				.setCancelable(false)
				.show();
	}

	/**
	 * A single 确定 button that runs onOk.
	 */
	public static void showSingleButtonDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("确定", onOk)
				.setCancelable(false)
				.show();
	}
}
