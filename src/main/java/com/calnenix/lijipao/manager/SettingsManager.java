package com.calnenix.lijipao.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;

/**
 * 管理应用设置
 */
public final class SettingsManager {

    /**
     * Static and instance accessors share these preferences. They throw NullPointerException
     * before init or after destroy.
     */
    private static SettingsManager instance;
    private static SharedPreferences sharedPreferences;
    private Context mContext;

    private SettingsManager(Context context) {
        this.mContext = context;
        // Every key lives in the private "Settings.sp" preferences file.
        sharedPreferences = mContext.getSharedPreferences("Settings.sp", Context.MODE_PRIVATE);
    }

    /**
     * Also rebuilds the instance when the previous one has lost its context.
     */
    public static void init(Context context) {
        if (instance == null || instance.mContext == null) {
            destroy();
            instance = new SettingsManager(context);
        }
    }

    /**
     * Also clears the static preferences, so the static getters fail until init runs again.
     */
    public static void destroy() {
        if (instance != null) {
            instance.mContext = null;
            sharedPreferences = null;
            instance = null;
        }
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    /**
     * Reads true until setFirstLauchDone stores false.
     */
    public static boolean isFirstLaunch() {
        return sharedPreferences.getBoolean("FirstLaunch", true);
    }

    public static void setFirstLauchDone() {
        sharedPreferences.edit().putBoolean("FirstLaunch", false).apply();
    }

    public boolean isFirstRunning() {
        return sharedPreferences.getBoolean("FirstRunning", true);
    }

    public void setFirstRunning(boolean isRunning) {
        sharedPreferences.edit().putBoolean("FirstRunning", isRunning).apply();
    }

    /**
     * The flag is per user, e.g. key "HasNewMessage_42" for user 42. Returns false when no user is
     * logged in.
     */
    public boolean hasNewMessage() {
        boolean hasNewMessage = false;
        User loginUser = UserDao.getInstance(mContext).get();
        if (loginUser != null) {
            hasNewMessage = sharedPreferences.getBoolean("HasNewMessage_" + loginUser.id, false);
        }
        return hasNewMessage;
    }

    public void markNewMessage() {
        User loginUser = UserDao.getInstance(mContext).get();
        if (loginUser != null) {
            // commit writes synchronously, unlike the apply calls elsewhere in this class.
            sharedPreferences.edit().putBoolean("HasNewMessage_" + loginUser.id, true).commit();
        }
    }

    public void markNoNewMessage() {
        User loginUser = UserDao.getInstance(mContext).get();
        if (loginUser != null) {
            sharedPreferences.edit().putBoolean("HasNewMessage_" + loginUser.id, false).commit();
        }
    }

    public static void setHost(String hostStr) {
        sharedPreferences.edit().putString("hostUrl", hostStr).apply();
    }

    public static String getHost() {
        // Returns null when no host has been stored.
        return sharedPreferences.getString("hostUrl", null);
    }

    public static void setTipValue(int tipOn) {
        sharedPreferences.edit().putInt("tipValue", tipOn).apply();
    }

    public static int getTipValue() {
        return sharedPreferences.getInt("tipValue", 0);
    }

    public static void setRSDistance(int distance) {
        sharedPreferences.edit().putInt("RSDistance", distance).apply();
    }

    public static int getRSDistance() {
        // Defaults to 5 when unset.
        return sharedPreferences.getInt("RSDistance", 5);
    }

    public static void setPreCheckValue(int value) {
        sharedPreferences.edit().putInt("PreValue", value).apply();
    }

    public static int getPreCheckValue() {
        // Defaults to 5 when unset.
        return sharedPreferences.getInt("PreValue", 5);
    }


}
