/*
 * Provides a shared fragment shell. onCreateView inflates a base layout that holds a content frame
 * plus loading and empty-data overlays, and then hands that frame to the subclass's setContentView
 * so the subclass can add its own views. Subclasses then toggle the overlays with
 * showLoading/hideLoading and showNoDataTips/hideTips. They report server replies through
 * hasError, which toasts the message and, on the not-logged-in code, logs the user out and sends a
 * local broadcast. onDestroy stops the loading animation and sets hasDestroy, so that async
 * callbacks can skip touching views that no longer exist.
 */
package com.calnenix.lijipao.fragment.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.StringUtil;
import com.calnenix.lijipao.util.ToastUtil;

import retrofit.RetrofitError;

public abstract class BaseFragment extends Fragment {

	private View mRootView;
	private FrameLayout mLayerContextView;

	private View mLoadingLayout;
	private View mNoDataLayout;
	private TextView mLoadingTxt;
	private ImageView mLoadingIcon;

	private ImageView mNoDataImage;
	private TextView mNoDataTxt;

	/** 页面销毁后不再更新界面 */
	public boolean hasDestroy = false;

	private ProgressDialog mProgressDialog;

	private AnimationDrawable animationDrawable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mRootView = inflater.inflate(R.layout.fragment_base, container, false);
		// This must run before setContentView, because subclasses call showLoading during their
		// setup and that method does nothing while the overlay views are unbound.
		findView();
		// Subclass content goes into the layer frame, not the root, so the loading and empty
		// overlays stay part of the base layout.
		setContentView(LayoutInflater.from(getActivity()), mLayerContextView, savedInstanceState);
		

		super.onCreateView(inflater, container, savedInstanceState);

		return mRootView;
	}

	private void findView() {
		mLayerContextView = (FrameLayout) mRootView.findViewById(R.id.layoutLayerContextView);
		mLoadingLayout = mRootView.findViewById(R.id.fragment_base_loading_layout);
		mNoDataLayout = mRootView.findViewById(R.id.fragment_base_nodata_layout);

		mNoDataImage = (ImageView) mRootView.findViewById(R.id.fragment_base_nodata_image);
		mNoDataTxt = (TextView) mRootView.findViewById(R.id.fragment_base_nodata_text);
		mLoadingTxt = (TextView) mRootView.findViewById(R.id.fragment_base_loading_text);
		mLoadingIcon = (ImageView) mRootView.findViewById(R.id.fragment_base_loading_logo);
		mLoadingIcon.setImageResource(R.drawable.loading_animation);
		// The AnimationDrawable built from loading_animation is kept here so that showLoading and
		// hideLoading can start and stop it.
		animationDrawable = (AnimationDrawable) mLoadingIcon.getDrawable();
	}

	/**
	 * Called once per onCreateView, after the overlay views are bound; implementations inflate
	 * their layout into layerContextView.
	 */
	public abstract void setContentView(LayoutInflater mInflater, ViewGroup layerContextView,
			Bundle savedInstanceState);
	
	
	public void showException(Exception retroError){
		showException(retroError, null);
	}
	
	/**
	 * Shows a toast only when msg is empty and an exception is given, so passing a non-empty msg
	 * shows nothing. The exception is cast to RetrofitError. Network errors get a fixed retry
	 * text, and other errors show the exception's own message.
	 */
	public void showException(Exception retroError, String msg){
		
		if(TextUtils.isEmpty(msg) && retroError != null){
			RetrofitError error = (RetrofitError)retroError;
			String message = retroError.getMessage();
			if(error.isNetworkError()){
				ToastUtil.show(getActivity(), "请求数据失败，请重试");
			}else {
				ToastUtil.show(getActivity(), message);
			}
		}
	}

	/** 输出错误提示，true表示有错误 */
	public boolean hasError(RequestResult result) {
		// Starts as true so that a null result counts as an error.
		boolean hasError = true;
		if (result != null) {
			// The server message is toasted for every non-null result, including successful ones.
			ToastUtil.show(getActivity(), result.message);
			switch (result.code) {
			case RequestResult.CODE_NO_LOGIN:
				UserDao.getInstance(getActivity()).logout();
				// The logout is announced only to in-process receivers registered for the
				// "RECEIVER_NO_LOGIN" action.
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("RECEIVER_NO_LOGIN"));
				break;

			default:
				break;
			}
			// Only code 0 counts as success; a CODE_NO_LOGIN reply returns true after logging out.
			if (result.code == 0) {
				hasError = false;
			}
		}
		return hasError;
	}
	
	/** 输出错误提示，true表示有错误 */
	public boolean hasError(RequestListResult result) {
		// Same handling as the RequestResult overload, applied to list replies.
		boolean hasError = true;
		if (result != null) {
			ToastUtil.show(getActivity(), result.message);

			switch (result.code) {
			case RequestListResult.CODE_NO_LOGIN:
				UserDao.getInstance(getActivity()).logout();
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("RECEIVER_NO_LOGIN"));
				break;

			default:
				break;
			}
			if (result.code == 0) {
				hasError = false;
			}
		}
		return hasError;
	}

	/** 输出空界面提示 */
	public void showNoDataTips() {
		showNoDataTips("当前没有数据");
	}

	/** 输出空界面提示 */
	public void showNoDataTips(String msg) {
		// Image resource 0 leaves the empty-data icon without an image, so only the text is shown.
		showTips(0, StringUtil.null2EmptyString(msg));
	}

	/** 隐藏上述空界面提示 */
	public void hideNoDataTips() {
		hideTips();
	}

	public void showTips(int image, String msg) {
		// Does nothing until findView has bound these views.
		if (mNoDataImage != null && mNoDataTxt != null && mNoDataLayout != null) {
			mNoDataImage.setImageResource(image);
			mNoDataTxt.setText(msg);
			mNoDataLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideTips() {
		if (mNoDataLayout != null) {
			mNoDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fragment的界面加载时调用，例如刚进入该页面时显示loading，数据加载出来后调用hideLoading()隐藏
	 */
	public void showLoading(boolean currentLocation) {
		// true shows the locating text and false the loading text; before onCreateView this does
		// nothing.
		if (mLoadingLayout != null) {
			mLoadingLayout.setVisibility(View.VISIBLE);
			mLoadingTxt.setText(currentLocation ? "正在定位中" : "正在加载");
			animationDrawable.start();
		}
	}

	/**
	 * 隐藏Fragment的loading
	 */
	public void hideLoading() {
		if (mLoadingLayout != null) {
			mLoadingLayout.setVisibility(View.GONE);
		}
		// The null check is needed because onDestroy drops the drawable reference.
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	protected void showProgressDialog() {
		showProgressDialog("加载中，请稍候");
	}

	protected void showProgressDialog(String msg) {
		// The dialog is built once and reused, and its message is set only when it is created.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage(msg);
		}
		mProgressDialog.show();
	}

	protected void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		// Stops the animation while the drawable is still referenced; the next line drops it.
		hideLoading();
		animationDrawable = null;
		// Async callbacks in subclasses read this flag and return early once it is true.
		hasDestroy = true;
		super.onDestroy();
	}


}
