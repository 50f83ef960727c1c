package com.calnenix.lijipao.activity.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;

/**
 * Shows the runner's credit chart in a WebView: the user chart page of UserCreditActivity with
 * the type the caller passes (0 for runner credit).
 */
public class RunnerCreditActivity extends BaseActivity {

	private WebView mWebView;
	private long userId;
	private int type;
	private boolean isSelf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runner_credit);
		findView();
		setUp();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloaded on every onStart, so returning to the screen refreshes the chart.
		mWebView.loadUrl(APIManager.toAbsoluteUrl("/UserApi/userCreditChart?user_id=" + userId + "&type=" + type
				+ "&is_self=" + isSelf));
	}

	private void findView() {
		mWebView = (WebView) findViewById(R.id.wbvRunnerCredit);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(0);
		Drawable background = mWebView.getBackground();
		if (background != null) {
			background.setAlpha(0);
		}
	}

	private void setUp() {
		setTitle("跑腿信用");
		setLeftIcon(R.drawable.ic_back);
		userId = getIntent().getLongExtra("EXTRA_KEY_LONG", 0L);
		type = getIntent().getIntExtra("EXTRA_KEY_INT", 0);
		isSelf = getIntent().getBooleanExtra("EXTRA_KEY_BOLLEAN", false);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			view.setVisibility(View.INVISIBLE);
			showProgressDialog();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideProgressDialog();
			view.setVisibility(View.VISIBLE);
		}
	}
}
