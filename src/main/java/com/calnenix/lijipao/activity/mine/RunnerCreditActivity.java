package com.calnenix.lijipao.activity.mine;

import android.os.Bundle;

/**
 * The runner's credit chart: the user chart page of UserCreditActivity, with the type its callers
 * pass (0 for runner credit).
 */
public class RunnerCreditActivity extends UserCreditActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("跑腿信用");
	}
}
