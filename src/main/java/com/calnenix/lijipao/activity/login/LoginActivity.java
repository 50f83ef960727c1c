/*
 * A login screen checks the phone and password, then logs in through UserDao. On server code 0
 * with user data, it connects to RongCloud with the user's token before opening MainActivity.
 * noRongCloud is never set to true in this class, so a successful login takes the RongCloud path.
 * The loading dialog is shown during the HTTP login and again during the RongCloud connection. The
 * register and forgot-password links open their own screens, and the phone field is prefilled from
 * LoginManager.
 */
package com.calnenix.lijipao.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.LoginManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.manager.RongCloudMessageNotifier;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.AndroidUtil;
import com.calnenix.lijipao.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity {

	private EditText mEditPhone;
	private EditText mEditPassword;
	private TextView mTvLogin;
	private TextView mTvRegister;
	private TextView mTvForgetPassword;

	/** 提示对话 */
	private ProgressDialog mProgressDialog;
	
	/**
	 * When true, a successful login skips the RongCloud connection and goes straight to
	 * MainActivity.
	 */
	private boolean noRongCloud = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		findView();
		setUp();
		registerListener();
	}

	private void findView() {
		mEditPhone = (EditText) findViewById(R.id.edtPhone);
		mEditPassword = (EditText) findViewById(R.id.edtLoginPassword);
		mTvLogin = (TextView) findViewById(R.id.tvLogin);
		mTvRegister = (TextView) findViewById(R.id.tvRegister);
		mTvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在登录......");
	}

	private void setUp() {
		setTitle(getString(R.string.login));
		setLeftIcon(R.drawable.back_icon);
		// Prefills the phone number stored by LoginManager; the password field is left empty.
		mEditPhone.setText(LoginManager.getInstance(this).getPhone());
	}

	private void registerListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new intent is built for each tap, but only the register and forgot-password
				// branches use it.
				Intent intent = new Intent();
				if (v.getId() == R.id.tvRegister) {
					intent.setClass(LoginActivity.this, RegisterActivity.class);
					startActivity(intent);
				} else if(v.getId() == R.id.tvForgetPassword) {
					intent.setClass(LoginActivity.this, ForgetPasswordActivity.class);
					startActivity(intent);
				} else if(v.getId() == R.id.tvLogin) {
					callLoginAPI();
				}
			}
		};
		
		mTvRegister.setOnClickListener(listener);
		mTvForgetPassword.setOnClickListener(listener);
		mTvLogin.setOnClickListener(listener);
	}

	/**
	 * 调用登陆API
	 */
	private void callLoginAPI() {
		String phone = mEditPhone.getText().toString().trim();
		String password = mEditPassword.getText().toString().trim();
		// Validation stops at the first failure: empty phone, then empty password, then a password
		// shorter than 6 characters after trimming. Unlike the reset screen, the phone format is
		// not checked here.
		if (TextUtils.isEmpty(phone)) {
			AndroidUtil.setError(mEditPhone, "请输入手机号码");
		} else if (TextUtils.isEmpty(password)) {
			AndroidUtil.setError(mEditPassword, "请输入密码");
		} else if (password.length() < 6) {
			AndroidUtil.setError(mEditPassword, "密码不能小于6位");
		} else {
			showLoading();
			UserDao.getInstance(this).login(phone, password, new retrofit.Callback<RequestResult<User>>() {

				@Override
				public void success(RequestResult<User> result, Response response) {
					// The dialog is hidden before branching; loginRongCloud shows it again for the
					// connection phase.
					hideLoading();
					
					if (result != null) {
						if (result.code == 0) { // 登陆成功
							// Code 0 with null data does nothing at all: no toast and no
							// navigation.
							if (result.data != null) {
								if (noRongCloud) {
									ToastUtil.show(LoginActivity.this, "登录成功");
									gotoMain();
								} else {
									// 连接融云服务
									loginRongCloud(result.data);
								}
							}
						} else {
							// 服务器返回的错误
							ToastUtil.show(LoginActivity.this, result.message);
						}
					}
				}

				@Override
				public void failure(RetrofitError error) {
					hideLoading();
					showError(error);
				}
				
			});
		}
	}
	
	/** 转到主页 */
	private void gotoMain() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP returns to an existing MainActivity and clears the screens above it, and
		// finish() closes the login screen either way.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/** 登录融云服务器 */
	private void loginRongCloud(final User loginUser) {
		if (loginUser != null) {
			// 连接融云服务器
			showLoading();
			try {
				// Connects with the token from the login response. On success, the message
				// notifier is started before navigating; on an error the user only gets a toast
				// and stays here to retry. An exception thrown by connect itself is handled the
				// same way as an error.
				RongIM.connect(loginUser.rongCloudToken, new RongIMClient.ConnectCallback() {
					@Override
					public void onSuccess(String userId) {
						hideLoading();
						ToastUtil.show(LoginActivity.this, "登录成功");
						RongCloudMessageNotifier.startListener();
						gotoMain();
					}

					@Override
					public void onError(RongIMClient.ConnectCallback.ErrorCode code) {
						ToastUtil.show(LoginActivity.this, "登录失败");
						hideLoading();
					}
				});
			} catch (Exception e) {
				hideLoading();
				ToastUtil.show(this, "登录失败");
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void showLoading() {
		mProgressDialog.show();
	}
	
	@Override
	public void hideLoading() {
		mProgressDialog.dismiss();
	}
	
}
