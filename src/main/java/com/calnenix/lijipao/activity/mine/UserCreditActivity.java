/*
 * Shows a server-rendered credit chart in a WebView, built from intent extras. getUrl chooses
 * between a user chart and a task chart, and subclasses can override it. The URL is built and
 * loaded in onStart, so the chart reloads each time the screen becomes visible again. The WebView
 * is hidden behind a progress dialog while each page loads.
 */
package com.calnenix.lijipao.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;

public class UserCreditActivity extends BaseActivity {


	private WebView mWebView;
	private long userId;
	private int type;
	private long taskId;
	private boolean isSelf;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_credit);
		findView();
		setUp();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// getUrl runs again here, so the latest extras and the stored user are used on every
		// start.
		mWebView.loadUrl(getUrl());
	}

	private void findView(){
		mWebView = (WebView) findViewById(R.id.wbvUserCredit);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
	    Drawable  background = mWebView.getBackground(); 
	    if(background != null){  
	        background.setAlpha(0);  
	    }
	}
	
	private void setUp(){
		setTitle(R.string.user_credit);
		setLeftIcon(R.drawable.ic_back);
		// Each missing extra defaults to 0 or false; a task id of 0 selects the user chart.
		userId = getIntent().getLongExtra("EXTRA_KEY_LONG", 0L);
		type = getIntent().getIntExtra("EXTRA_KEY_INT", 0);
		taskId =getIntent().getLongExtra("KEY_LONG_ID",0L);
		isSelf =getIntent().getBooleanExtra("EXTRA_KEY_BOLLEAN",false);
		// The returned URL is not used here; with a task id set, the call only changes the title
		// before the page loads.
		getUrl();
	}
	protected String getUrl() {
		// A missing task id (0) selects the user chart, where is_self is sent as "true" or
		// "false". Otherwise the task chart uses the stored user's id, or 0 when none is stored.
		if(taskId==0){
			return APIManager.toAbsoluteUrl("/UserApi/userCreditChart?user_id="+userId+"&type="+type+"&is_self="+isSelf);
		}else{
			setTitle("任务评价");
			User user  = UserDao.getInstance(this).get();
			return APIManager.toAbsoluteUrl("/UserApi/taskCreditChart?user_id="+(user!=null ? user.id : 0L)+"&task_id="+taskId);
		}
	}
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links open inside this WebView, and returning true stops the system from handling
			// them.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			view.setVisibility(View.INVISIBLE);
			// The page stays invisible until onPageFinished hides the dialog and shows it.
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
