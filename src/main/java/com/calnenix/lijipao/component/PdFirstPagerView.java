/*
 * Combines a PartyDetailView header with a WebView that shows a festival task's content page.
 * Construction inflates the layout, finds both views and configures the WebView; setData then
 * fills the header and builds and loads the content URL from the task id. Pages are hidden while
 * they load and shown once they finish.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.model.FestivalTask;

public class PdFirstPagerView extends LinearLayout {

	private PartyDetailView detailView;
	private WebView wbvDetail;
	private long festivalTaskId;
	/**
	 * Set by setData; construction reads it while it is still unassigned.
	 */
	private String url;

	public PdFirstPagerView(Context context) {
		super(context);
		initView();
	}

	public PdFirstPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.view_party_detail_first_page, this);
		findView(rootView);
		setUp();
	}

	private void findView(View view) {
		detailView = (PartyDetailView) view.findViewById(R.id.detailView);
		wbvDetail = (WebView) view.findViewById(R.id.wbvDetail);
	}

	private void setUp() {
		wbvDetail.setWebViewClient(new MyWebViewClient());
		wbvDetail.getSettings().setJavaScriptEnabled(true);
		// The transparent colour plus a zero-alpha background lets the layout behind the page show
		// through.
		wbvDetail.setBackgroundColor(Color.TRANSPARENT);
		Drawable background = wbvDetail.getBackground();
		if (background != null){
			background.setAlpha(0);
		}
		wbvDetail.loadUrl(url);
	}

	public void setData(FestivalTask festivalTask) {
		if (festivalTask != null) {
			detailView.setData(festivalTask);
			festivalTaskId = festivalTask.id;
			// Base URL, path and id are joined, so task id 42 gives the base URL followed by
			// "/FestivalApi/viewContent?festival_task_id=42".
			url = String.format("%s%s%s",APIManager.getBaseUrl(),"/FestivalApi/viewContent?festival_task_id="
					,festivalTaskId +"");
			wbvDetail.loadUrl(url);
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link followed inside the page loads in this same WebView, and returning true
			// tells the WebView the navigation has been handled.
			view.loadUrl(url);
			return true;
		}

		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each new page is hidden until onPageFinished makes the view visible again.
			view.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			view.setVisibility(View.VISIBLE);
		}

	}

}
