// Stand-in for JPush's push client cn.jpush.android.api.JPushInterface: plain. Binding an alias
// answers 0 (done) on the main looper. A push reaches the app as the push service sends it: a
// broadcast with ACTION_MESSAGE_RECEIVED, the app's package as category, EXTRA_MESSAGE and
// EXTRA_EXTRA (the manifest routes it to receiver.PushReceiver).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.gotResult(0, alias, tags);
				}
			}
		});
	}

	/** No push service here, so no registration id. */
	public static String getRegistrationID(Context context) {
		return "";
	}
}
