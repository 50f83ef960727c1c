/*
 * Stores the login session id and phone number in a private shared-preferences file named
 * "Session" and keeps an in-memory copy of the session. APIManager's interceptor calls
 * getLoginSession on every request. saveLoginSession and deleteLoginSession keep memory and
 * storage in step.
 */
package com.calnenix.lijipao.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calnenix.lijipao.util.StringUtil;

public class LoginManager {
	public static final String KEY_PHONE = "KEY_PHONE";
	private static final String KEY_SESSION = "Session";
	/**
	 * Static but assigned in the constructor, which runs only once because getInstance creates a
	 * single instance.
	 */
	private static SharedPreferences preferences;
	private static LoginManager instance;
	private String value;

	public interface ILoginData {
	}

	private LoginManager(Context context) {
		preferences = context.getSharedPreferences(KEY_SESSION,
				Context.MODE_PRIVATE);
	}

	public static LoginManager getInstance(Context context) {
		synchronized (LoginManager.class) {
			if (instance == null) {
				synchronized (LoginManager.class) {
					instance = new LoginManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Reads storage only while the cached value is null or empty, and returns null if no session
	 * was ever saved.
	 */
	public String getLoginSession() {
		if (TextUtils.isEmpty(value)) {
			value = preferences.getString(KEY_SESSION, null);
		}
		return value;
	}

	public void deleteLoginSession() {
		value = null;
		preferences.edit().remove(KEY_SESSION).apply();
	}

	/**
	 * Null, empty or unchanged values are ignored, so clearing a session has to go through
	 * deleteLoginSession.
	 */
	public void saveLoginSession(String value) {
		if (!TextUtils.isEmpty(value) && !value.equals(this.value)) {
			this.value = value;
			preferences.edit().putString(KEY_SESSION, value).apply();
		}
	}

	public void savePhone(String phone) {
		preferences.edit().putString(KEY_PHONE, StringUtil.null2EmptyString(phone))
				.apply();
	}
	
	/**
	 * Returns "" when no phone has been saved.
	 */
	public String getPhone() {
		return preferences.getString(KEY_PHONE, "");
	}

	public boolean isLogin() {
		return !TextUtils.isEmpty(getLoginSession());
	}
}
