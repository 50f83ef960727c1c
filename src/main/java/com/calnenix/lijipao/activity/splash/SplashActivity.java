package com.calnenix.lijipao.activity.splash;

import android.content.Intent;
import android.os.Bundle;

import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.manager.SettingsManager;

/**
 * Launch screen. After a short pause it opens the introduction on the first launch, and
 * MainActivity on every later one.
 */
public class SplashActivity extends BaseActivity {

	private final Runnable gotoNext = new Runnable() {
		@Override
		public void run() {
			if (SettingsManager.isFirstLaunch()) {
				startActivity(new Intent(SplashActivity.this, IntroduceActivity.class));
				SettingsManager.setFirstLauchDone();
			} else {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
			}
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		isHeaderTitleBarVisible(false);
		MyApplication.uiHandler.postDelayed(gotoNext, 1500);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash early opens nothing.
		MyApplication.uiHandler.removeCallbacks(gotoNext);
		super.onDestroy();
	}
}
