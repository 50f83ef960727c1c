/*
 * Static wrappers pass the tag, message and optional throwable to the matching android.util.Log
 * call, checking the debug flag on every call.
 */
package com.calnenix.lijipao.util;

import com.calnenix.lijipao.Constants;

/**
 * android.util.Log that writes only when Constants.DEBUG_MODE is on.
 */
public class Log {

	public static void d(String tag, String msg) {
		if (Constants.DEBUG_MODE) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (Constants.DEBUG_MODE) {
			android.util.Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (Constants.DEBUG_MODE) {
			android.util.Log.e(tag, msg, tr);
		}
	}
}
