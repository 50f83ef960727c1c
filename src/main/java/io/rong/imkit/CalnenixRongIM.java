package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

import java.util.Map;

public final class CalnenixRongIM {

	private CalnenixRongIM() {
	}

	public static void startPrivateChat(Context context, String targetUserId, String title, Map<String, String> extraUriParams) {
		if (context == null || TextUtils.isEmpty(targetUserId)) {
			throw new IllegalArgumentException();
		}

		// A null title becomes empty, so the title parameter is always present.
		title = title == null ? "" : title;

		Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
		builder.appendPath("conversation")
				.appendPath(RongIMClient.ConversationType.PRIVATE.getName().toLowerCase())
				.appendQueryParameter("targetId", targetUserId)
				.appendQueryParameter("title", title);

		// Extras go after targetId and title; a key that repeats one of them adds a second value
		// instead of replacing it.
		if (extraUriParams != null && !extraUriParams.isEmpty()) {
			for (String key : extraUriParams.keySet()) {
				builder.appendQueryParameter(key, extraUriParams.get(key));
			}
		}

		Uri uri = builder.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static void setCurrentTargetUserId(Context context, int targetUserId) {
		SharedPreferences preferences = getSharedPreferences(context);
		// commit writes synchronously on the calling thread.
		preferences.edit().putInt("CurrentChatUserId", targetUserId).commit();
	}

	public static int getCurrentTargetUserId(Context context) {
		SharedPreferences preferences = getSharedPreferences(context);
		// -1 means no id was ever stored.
		return preferences.getInt("CurrentChatUserId", -1);
	}

	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("calnenix.rongcloud", Context.MODE_PRIVATE);
	}
}
