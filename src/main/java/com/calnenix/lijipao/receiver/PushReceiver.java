/*
 * Handles JPush broadcasts, and of the actions it matches only custom messages lead to any work.
 * Such a message's extras JSON is parsed into a JsonOrderPush that also carries the message text.
 * When the app is in the foreground, the push goes out as a local broadcast for a dialog.
 * Otherwise a notification opens the push's own PendingIntent, falling back to MainActivity, and a
 * second local broadcast lets open screens update.
 */
package com.calnenix.lijipao.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.model.JsonOrderPush;
import com.calnenix.lijipao.util.AndroidUtil;
import com.calnenix.lijipao.util.NotificationUtil;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {

	public static final String TAG = "PushReceiver";

	private NotificationUtil notificationUtil;
	
	// Static: the system makes a new receiver for each broadcast, and each notification needs its own id.
	private static int idCounter = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The system does not normally pass nulls here; the guard keeps direct calls from failing.
		if (context == null || intent == null)
			return;

		String action = intent.getAction();

		// Registration, notification-received and notification-opened actions are matched and then
		// ignored.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			handleMessageReceived(context, intent);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
		}
	}

	private void handleMessageReceived(Context context, Intent intent) {
		if (notificationUtil == null) {
			notificationUtil = NotificationUtil.getInstance(context);
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		String extrasJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String msgContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		JsonOrderPush orderPush = APIManager.GSON.fromJson(extrasJson, JsonOrderPush.class);
		// A message without extras (Gson gives null for it) carries only its text.
		if (orderPush == null) {
			orderPush = new JsonOrderPush();
		}
		// The message text replaces any message field parsed from the extras.
		orderPush.message = msgContent;

		PendingIntent pendingIntent = orderPush.getPendingIntent(context);

		// Only one of the two paths runs: a dialog broadcast, or a notification with an update
		// broadcast.
		if (AndroidUtil.isRunningForeground(context)) {
			// 广播显示dialog
			Intent toShowDialog = new Intent(Constants.BROADCAST_SHOW_PUSH_DIALOG);
			toShowDialog.putExtra("KEY_PUSH_DATA", orderPush);
			LocalBroadcastManager.getInstance(context).sendBroadcast(toShowDialog);
		} else {
			if (pendingIntent == null) {
				Intent t = new Intent(context, MainActivity.class);
				t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Request code 0 with FLAG_ONE_SHOT gives a fallback intent that can be used only
				// once.
				pendingIntent = PendingIntent.getActivity(context, 0, t, PendingIntent.FLAG_ONE_SHOT);
			}
			// The pre-increment makes the first id 1, and each later notification gets a new id,
			// so none replaces another while the process lives.
			notificationUtil.show(++idCounter, null, msgContent, true, null, pendingIntent);
			
			//更新页面
			Intent backPush = new Intent(Constants.BACKGRROUD_PUSH);
			backPush.putExtra("KEY_PUSH_DATA", orderPush);
			LocalBroadcastManager.getInstance(context).sendBroadcast(backPush);
		}
	}

}
