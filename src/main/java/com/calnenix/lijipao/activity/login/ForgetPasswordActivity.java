/*
 * A password-reset screen lets the user request an SMS code for a phone number, then submit that
 * code with a new password typed twice. After a successful code request, the send-code button is
 * disabled and a KWTimer built with 60 counts down, showing the remaining seconds in the button's
 * label. Both timer callbacks post their view changes to the UI handler, and onStop re-enables the
 * button. Network callbacks check hasDestroy first, so no views are touched after the screen is
 * gone, and a successful reset closes the screen. onDestroy stops and clears the timer before the
 * base class teardown.
 */
package com.calnenix.lijipao.activity.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.util.AndroidUtil;
import com.calnenix.lijipao.util.KWTimer;
import com.calnenix.lijipao.util.MD5;
import com.calnenix.lijipao.util.ToastUtil;
import com.calnenix.lijipao.util.Validator;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgetPasswordActivity extends BaseActivity {

	private EditText mEdtPhone;
	private EditText mEdtNewPasswordAgain;
	private TextView mTvVerfication;
	
	private EditText mEdtVerfication;
	private EditText mEdtNewPassword;
	private TextView mTvComplete;
	
	/** 提示对话 */
	private ProgressDialog mProgressDialog;

	/**
	 * Controls the wait before another code can be requested; it is set to null in onDestroy, and
	 * the code-request success path checks for null before starting it.
	 */
	private KWTimer mKWTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		
		setUp();
		findView();
		registerListenner();
	}

	private void setUp() {
		setLeftIcon(R.drawable.sl_header_cancel);
		setTitle(getString(R.string.forget_password));
	}

	private void findView() {
		mEdtPhone = (EditText) findViewById(R.id.edtPhone);
		mEdtVerfication = (EditText) findViewById(R.id.edtVerification);
		mEdtNewPassword = (EditText) findViewById(R.id.edtNewPassword);
		mEdtNewPasswordAgain = (EditText) findViewById(R.id.edtNewPasswordAgain);

		mTvVerfication = (TextView) findViewById(R.id.tvSendVerification);
		mTvComplete = (TextView) findViewById(R.id.tvComplete);
		
		mProgressDialog = new ProgressDialog(this);
		mKWTimer = new KWTimer(60);
	}

	private void registerListenner() {
		// set timer
		mKWTimer.setTimerListener(new KWTimer.TimerListener() {
			@Override
			public void onStop() {
				// Both timer callbacks post their changes to MyApplication.uiHandler instead of
				// touching the TextView directly from the timer callback, and they skip the update
				// if the view reference is null.
				MyApplication.uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mTvVerfication != null) {
							mTvVerfication.setEnabled(true);
						}
					}
				});
			}
			
			@Override
			public void onRunning(final int currentSeconds) {
				MyApplication.uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mTvVerfication != null) {
							// At a count of 1 the label already switches back to the request text,
							// so it reads that before onStop re-enables the button; any other
							// count is formatted, for example 45 becomes "45秒后重新获取".
							if (currentSeconds == 1) {
								mTvVerfication.setText("获取验证码");
							} else {
								mTvVerfication.setText(String.format("%d秒后重新获取", currentSeconds));
							}
						}
					}
				});
			}
		});
		
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves both buttons and tells them apart by view identity.
				if (v == mTvVerfication) {
					callResetPasswordSmsAPI();
				} else if (v == mTvComplete) {
					callResetPasswordAPI();
				}
			}
		};
		mTvVerfication.setOnClickListener(listener);
		mTvComplete.setOnClickListener(listener);
	}

	/** 重置密码中的发送短信请求 */
	private void callResetPasswordSmsAPI() {
		// Only emptiness is checked before requesting the code; the phone format is validated only
		// when the reset itself is submitted.
		String phone = mEdtPhone.getText().toString().trim();
		
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(this, "手机号码不能为空");
			return;
		}

		APIManager.buildAPI(ForgetPasswordActivity.this).userResetPasswordSms(phone, new retrofit.Callback<RequestResult<?>>() {

			@Override
			public void success(RequestResult<?> result, Response response) {
				// hasDestroy, inherited from BaseActivity, is checked first, so once it is set
				// neither the dialog nor any view is touched.
				if (hasDestroy) {
					return;
				}
				
				// 隐藏类似于菊花等加载ui
				hideLoading();
				
				if (result != null) {
					// Code 0 means the code was sent: the button stays disabled until the timer's
					// onStop. A non-zero code shows a failure toast first. In both cases the
					// server's message is toasted afterwards.
					if (result.code == 0) {
						if (mKWTimer != null) {
							if (mTvVerfication != null) {
								mTvVerfication.setEnabled(false);
							}
							mKWTimer.start();
						}
					} else {
						ToastUtil.show(ForgetPasswordActivity.this, "获取验证码失败");
					}
					
					ToastUtil.show(ForgetPasswordActivity.this, result.message);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (hasDestroy) {
					return;
				}
				// 隐藏类似于菊花等加载ui
				hideLoading();
				
				showError(error);
			}
			
		});
	}

	/** 重设密码请求 */
	private void callResetPasswordAPI() {
		String phone = mEdtPhone.getText().toString().trim();
		String sms_verify = mEdtVerfication.getText().toString().trim();
		String newPassword = mEdtNewPassword.getText().toString().trim();
		String newPasswordAgain = mEdtNewPasswordAgain.getText().toString().trim();
		
		// Checks run in order and stop at the first failure, so one error shows per tap: phone
		// format, non-empty code, then each password non-empty and at least 6 characters after
		// trimming, then equality. Example: a new password "12345" is rejected for length before
		// the second field is looked at.
		if (!Validator.isPhone(phone)) {
			AndroidUtil.setError(mEdtPhone, "请输入正确的手机号码");
		} else if ("".equals(sms_verify)) {
			AndroidUtil.setError(mEdtVerfication, "请输入手机收到的验证码");
		} else if("".equals(newPassword)) {
			AndroidUtil.setError(mEdtNewPassword, "请输入密码");
		} else if (newPassword.length() < 6) {
			AndroidUtil.setError(mEdtNewPassword, "密码长度不得小于6位");
		} else if("".equals(newPasswordAgain)) {
			AndroidUtil.setError(mEdtNewPasswordAgain, "请输入密码");
		} else if (newPasswordAgain.length() < 6) {
			AndroidUtil.setError(mEdtNewPasswordAgain, "密码长度不得小于6位");
		} else if(!newPassword.equals(newPasswordAgain)) { // 密码不一致
			ToastUtil.show(this, "两次输入的密码不一致，请重新输入");
		} else {
			showLoading();
			// The trimmed new password is sent as its MD5.encode result, while the SMS code is
			// sent as typed.
			APIManager.buildAPI(ForgetPasswordActivity.this).userResetPassword(phone, MD5.encode(newPassword), sms_verify, new retrofit.Callback<RequestResult<?>>() {

				@Override
				public void success(RequestResult<?> result, Response response) {
					if (hasDestroy) {
						return;
					}
					
					// 隐藏类似于菊花等加载ui
					hideLoading();
					
					if (result != null) {
						// Only code 0 finishes the screen; any other code keeps the form filled so
						// the user can correct it and submit again.
						if (result.code == 0) { // 返回成功
							ToastUtil.show(ForgetPasswordActivity.this, "重设密码成功，请记住新密码");
							finish();
						} else { // 服务器返回的错误
							ToastUtil.show(getApplicationContext(), result.message);
						}
					}
				}

				@Override
				public void failure(RetrofitError error) {
					if (hasDestroy) {
						return;
					}
					
					// 隐藏类似于菊花等加载ui
					hideLoading();
					
					// 跟网络请求相关的错误
					showError(error);
				}
				
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks post no more label updates; nulling the field also
		// makes the code-request success path skip starting a timer.
		if (mKWTimer != null) {
			mKWTimer.destroy();
			mKWTimer = null;
		}
		
		super.onDestroy();
	}

	@Override
	public void showLoading() {
		// The single dialog created in findView is reused for every request, and each network
		// callback path that runs while the screen is alive dismisses it through hideLoading.
		mProgressDialog.show();
	}
	
	@Override
	public void hideLoading() {
		mProgressDialog.dismiss();
	}

}
