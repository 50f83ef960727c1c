/*
 * Posts app notifications through one shared NotificationManager held by a lazily created
 * singleton. The first getInstance call builds it from the application context. On Android O and
 * later it also registers the channel that every notification from show is posted to.
 */
package com.calnenix.lijipao.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calnenix.lijipao.R;

public class NotificationUtil {

	private static final String CHANNEL_ID = "push";

	private static NotificationUtil instance;

	private final Context mContext;
	private final NotificationManager mManager;

	private NotificationUtil(Context context) {
		mContext = context.getApplicationContext();
		mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// This runs once per process because of the singleton. From Android O on, a
			// notification needs a registered channel before it can be shown.
			mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	/**
	 * synchronized keeps two threads from both creating an instance; context arguments after the
	 * first call are ignored.
	 */
	public static synchronized NotificationUtil getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationUtil(context);
		}
		return instance;
	}

	/**
	 * Shows a notification that opens contentIntent when tapped. A null title shows the app name;
	 * largeIcon may be null.
	 */
	public void show(int notifyId, String title, String content, boolean autoCancel, Bitmap largeIcon,
			PendingIntent contentIntent) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title == null ? mContext.getString(R.string.app_name) : title)
				.setContentText(content)
				.setTicker(content)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(autoCancel)
				.setDefaults(NotificationCompat.DEFAULT_ALL)
				.setContentIntent(contentIntent);
		if (largeIcon != null) {
			builder.setLargeIcon(largeIcon);
		}
		// Posting again with the same notifyId replaces the earlier notification rather than
		// adding a new one.
		mManager.notify(notifyId, builder.build());
	}
}
