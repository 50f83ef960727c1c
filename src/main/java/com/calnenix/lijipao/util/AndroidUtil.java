package com.calnenix.lijipao.util;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.EditText;

import java.util.List;

public class AndroidUtil {

	/**
	 * Moves the focus to the field and shows the message as its error.
	 */
	public static void setError(EditText editText, String error) {
		editText.requestFocus();
		editText.setError(error);
	}

	/**
	 * Pages needed for totalCount items, pageSize a page; 0 when pageSize is not positive.
	 */
	public static int getTotalPage(int totalCount, int pageSize) {
		if (pageSize <= 0 || totalCount <= 0) {
			return 0;
		}
		return (totalCount + pageSize - 1) / pageSize;
	}

	/**
	 * True while this app's process is the foreground one.
	 */
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (packageName.equals(info.processName)) {
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
