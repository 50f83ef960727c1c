/*
 * Builds the About page: it sets the title bar and back icon, then fills the app name and the
 * installed version name into the layout's two text views.
 */
package com.calnenix.lijipao.activity.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;

/**
 * 关于我们: the app's name and version, and a short text about it.
 */
public class AboutMeActivity extends BaseActivity {

	private TextView tvName;
	private TextView tvVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		// Must run before setUp, which writes into the fields this fills.
		findView();
		setUp();
	}

	private void findView() {
		tvName = (TextView) findViewById(R.id.tvName);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
	}

	private void setUp() {
		setTitle("关于我们");
		setLeftIcon(R.drawable.back_icon);
		tvName.setText(R.string.app_name);
		try {
			tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			tvVersion.setText("");
		}
	}
}
