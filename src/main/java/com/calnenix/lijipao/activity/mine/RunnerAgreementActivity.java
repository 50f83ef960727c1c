/*
 * Shows a bundled HTML protocol page in a WebView, with an agree button that just closes the
 * screen. The boolean extra only chooses the title (runner or registration protocol); both titles
 * load the same asset. Links stay inside the WebView, and the page is hidden while it loads.
 */
package com.calnenix.lijipao.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;

/**
 * 跑腿协议
 */
public class RunnerAgreementActivity extends BaseActivity {


	private WebView wbvAgreement;     //协议详情
	private TextView tvAgree;       //同意按钮
	private boolean isRunnerProtocol;//是否为跑腿协议
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_runner_agreement);
		findView();
		setUp();
		registerListener();
		wbvAgreement.loadUrl("file:///android_asset/protocol.html");
	}
	
    /** 
     * 查找控件ID
     */
	private void findView(){
		wbvAgreement = (WebView) findViewById(R.id.wbvAgreement);
		tvAgree = (TextView) findViewById(R.id.tvAgree);
		wbvAgreement.setWebViewClient(new MyWebViewClient());
		wbvAgreement.getSettings().setJavaScriptEnabled(true);
		wbvAgreement.setBackgroundColor(Color.TRANSPARENT);
	    // The background drawable is also made fully transparent, so the layout shows through
	    // behind the page.
	    Drawable  background = wbvAgreement.getBackground(); 
	    if(background != null){  
	        background.setAlpha(0);  
	    }
	}
	
	/** 设置界面基本信息 */
	private void setUp() {
		// The extra defaults to false, so a caller that omits it gets the registration title.
		isRunnerProtocol  = getIntent().getBooleanExtra("EXTRA_KEY_BOLLEAN", false);
		setTitle(isRunnerProtocol?"跑腿协议":"注册协议");
		setLeftIcon(R.drawable.sl_header_cancel);
	}
	
	/** 监听 */
	private void registerListener(){
		tvAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL ourselves keeps navigation inside this WebView
			// rather than handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The view is hidden and a loading indicator shown until onPageFinished reverses both.
			view.setVisibility(View.INVISIBLE);
			showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
			view.setVisibility(View.VISIBLE);
		}
	}
}
