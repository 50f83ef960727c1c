package com.calnenix.lijipao;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.calnenix.lijipao.manager.RongCloudMessageNotifier;
import com.calnenix.lijipao.manager.SettingsManager;
import com.calnenix.lijipao.util.LocationManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.imkit.CalnenixUserProvider;

/**
 * Starts the app-wide managers that the screens take with getInstance(), and holds the WeChat API.
 */
public class MyApplication extends Application {

	/** The WeChat app id this app is registered under. */
	private static final String WX_APP_ID = "wx_lijipao";

	/** Posts to the main thread; ready before onCreate. */
	public static Handler uiHandler = new Handler(Looper.getMainLooper());

	public IWXAPI wxAPI;

	@Override
	public void onCreate() {
		super.onCreate();
		SettingsManager.init(this);
		LocationManager.init(this);
		CalnenixUserProvider.init(this);
		RongCloudMessageNotifier.init(this);
		wxAPI = WXAPIFactory.createWXAPI(this, WX_APP_ID);
		wxAPI.registerApp(WX_APP_ID);
	}
}
