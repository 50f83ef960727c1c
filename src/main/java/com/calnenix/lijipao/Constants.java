package com.calnenix.lijipao;

/**
 * App-wide switches and the actions of the broadcasts sent through LocalBroadcastManager.
 */
public final class Constants {

	/** Turns on Retrofit's full logging and util.Log. */
	public static final boolean DEBUG_MODE = false;

	/** A push arrived while the app is in the background. */
	public static final String BACKGRROUD_PUSH = "com.calnenix.lijipao.BACKGRROUD_PUSH";
	/** A push arrived while the app is in the foreground. */
	public static final String BROADCAST_SHOW_PUSH_DIALOG = "com.calnenix.lijipao.BROADCAST_SHOW_PUSH_DIALOG";
	public static final String BROADCAST_DISABLE_MYTASK = "com.calnenix.lijipao.BROADCAST_DISABLE_MYTASK";
	public static final String BROADCAST_UPDATE_USER_DIALOG = "com.calnenix.lijipao.BROADCAST_UPDATE_USER_DIALOG";
	public static final String BROADCAST_RONG_CLOUD_MSG_RECEIVE = "com.calnenix.lijipao.BROADCAST_RONG_CLOUD_MSG_RECEIVE";
	public static final String BROADCAST_CITY_CODE_RECEIVE = "com.calnenix.lijipao.BROADCAST_CITY_CODE_RECEIVE";
	public static final String BROADCAST_CITY_RECEIVE = "com.calnenix.lijipao.BROADCAST_CITY_RECEIVE";
	public static final String BROADCAST_MAP_RECEIVE = "com.calnenix.lijipao.BROADCAST_MAP_RECEIVE";
	public static final String BROADCAST_DELETE_TASK_MYTASK = "com.calnenix.lijipao.BROADCAST_DELETE_TASK_MYTASK";
	public static final String BROADCAST_DELETE_WAITE = "com.calnenix.lijipao.BROADCAST_DELETE_WAITE";

	private Constants() {
	}
}
