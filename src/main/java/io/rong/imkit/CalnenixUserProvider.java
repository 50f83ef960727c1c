/*
 * Supplies chat user names and avatars to RongIM from an in-memory map backed by a one-table
 * SQLite database. init creates the single instance, which registers itself as RongIM's user info
 * provider. addOrUpdateUser writes to both the map and the table. getUserInfo reads the map first
 * and falls back to the table, filling the map on a hit. The map never evicts, so it grows with
 * each distinct user id seen.
 */
package io.rong.imkit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.rong.imlib.RongIMClient.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class CalnenixUserProvider extends SQLiteOpenHelper implements RongIM.GetUserInfoProvider {

	private static final String DB_NAME = "CalnenixRongCloud.db";
	private static final int DB_VERSION = 1;
	private static final String TB_NAME = "user";

	/**
	 * Stays null until init runs, so getInstance returns null before that.
	 */
	private static CalnenixUserProvider instance = null;

	private final Map<String, UserInfo> mCacheUserInfos = new HashMap<String, UserInfo>();

	/**
	 * Uses the application context so the helper does not hold on to the caller's activity.
	 */
	private CalnenixUserProvider(Context context) {
		super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
		// set provider
		io.rong.imkit.RongIM.setGetUserInfoProvider(this, false);
	}

	public synchronized static void init(Context context) {
		if (instance == null) {
			instance = new CalnenixUserProvider(context);
		}
	}

	public synchronized static CalnenixUserProvider getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Dropping first means onCreate also clears an existing table; on a fresh database the
		// drop fails and execSQL swallows the error.
		doDropTable(db);

		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TB_NAME).append("(");
		sb.append("id int, ");
		sb.append("name varchar(50), ");
		sb.append("avatar varchar(255)");
		sb.append(")");

		execSQL(db, sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an increase in version rebuilds the table, and every stored user is lost.
		if (newVersion > oldVersion) {
			doDropTable(db);

			StringBuilder sb = new StringBuilder();
			sb.append("create table ").append(TB_NAME).append("(");
			sb.append("id int, ");
			sb.append("name varchar(50), ");
			sb.append("avatar varchar(255)");
			sb.append(")");

			execSQL(db, sb.toString());
		}
	}

	private void doDropTable(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("drop table ").append(TB_NAME);
		execSQL(db, sb.toString());
	}

	/**
	 * Exceptions are printed and swallowed, so a failed create leaves no table and the failure
	 * only shows later, when the table is used.
	 */
	private void execSQL(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private UserInfo findUserById(int id) {
		UserInfo userInfo = null;

		SQLiteDatabase rd = getReadableDatabase();
		// Only the first matching row is read; the integer id comes back in string form, e.g. 7
		// becomes "7".
		Cursor cursor = rd.query(TB_NAME, null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				String userId = cursor.getString(cursor.getColumnIndex("id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
				userInfo = new UserInfo(userId, name, avatar);
			}
			cursor.close();
		}
		return userInfo;
	}

	public void addOrUpdateUser(IRongCloudUserInfo userInfo) {
		// A null input or an id of 0 or below is ignored without touching the cache or the
		// database.
		if (userInfo == null || userInfo.getUserId() <= 0) {
			return;
		}

		UserInfo cacheUserInfo = new UserInfo(String.valueOf(userInfo.getUserId()), userInfo.getName(), userInfo.getAvatar());
		// The cache is updated before the database, so it holds the new values even if the write
		// below does not happen.
		mCacheUserInfos.put(String.valueOf(userInfo.getUserId()), cacheUserInfo);
		// put to db
		SQLiteDatabase sd = getWritableDatabase();
		if (sd.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("id", userInfo.getUserId());
			values.put("name", userInfo.getName());
			values.put("avatar", userInfo.getAvatar());

			// Looks the row up first and updates it when present, so repeated calls keep one row
			// per id.
			UserInfo dbUser = findUserById(userInfo.getUserId());
			if (dbUser != null) {
				sd.update(TB_NAME, values, "id=?", new String[]{dbUser.getUserId()});
			} else {
				sd.insert(TB_NAME, null, values);
			}
		}
	}

	@Override
	public UserInfo getUserInfo(String userId) {
		UserInfo info;
		try {
			info = mCacheUserInfos.get(userId);
			if (info == null) {
				// A non-numeric id makes parseInt throw, which the catch below handles. A miss
				// returns null and is not cached, so the next call queries the database again. The
				// cache key is the string as given, so "007" and "7" both resolve to row 7 but are
				// cached separately.
				info = findUserById(Integer.parseInt(userId));
				if (info != null) {
					mCacheUserInfos.put(userId, info);
				}
			}
		} catch (Exception e) {
			// This placeholder user is returned but not cached.
			info = new UserInfo(userId, "陌生人", "");
		}
		return info;
	}
}
