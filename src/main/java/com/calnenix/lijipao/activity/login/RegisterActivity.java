/*
 * Signs up a new user with a phone number, an SMS verification code and a password. onCreate runs
 * setUp, then findView, then registerListener, which needs the views and the timer that findView
 * creates. Tapping the send-code label calls callRegisterSmsAPI; on a success code it disables the
 * label and starts a KWTimer whose callbacks update and later re-enable that label. Tapping
 * complete runs callRegisterAPI, which checks the fields, posts the registration and returns to
 * LoginActivity on success. Every network callback checks hasDestroy before touching the dialog or
 * views.
 */
package com.calnenix.lijipao.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.activity.mine.RunnerAgreementActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.util.AndroidUtil;
import com.calnenix.lijipao.util.KWTimer;
import com.calnenix.lijipao.util.MD5;
import com.calnenix.lijipao.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity{
    private EditText mEdtPhone;
    private EditText mEdtVerification;
    private EditText mEdtPassword;
    private TextView mTvSendVerification;
    private TextView mTvComplete;
    private TextView tvProtocol;

    /**
     * Created in findView and destroyed and nulled in onDestroy, so code reached after teardown
     * checks it for null first.
     */
    private KWTimer mKWTimer;
    /**
     * One dialog serves both requests through the showLoading and hideLoading overrides; it is
     * built in setUp, so setUp must run before any request can start.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        //初始化界面
        setUp();
        //找到控件
        findView();
        //注册监听事件
        registerListener();
    }
    /**
     * 初始化界面
     */
    private void setUp() {
        setTitle(getString(R.string.register));
        setLeftIcon(R.drawable.sl_header_cancel);
        mProgressDialog = new ProgressDialog(this);
    }

    /**
     * 找到控件
     */
    private void findView(){
        mEdtPhone=(EditText)findViewById(R.id.edtPhone);
        mEdtVerification=(EditText)findViewById(R.id.edtVerification);
        mEdtPassword=(EditText)findViewById(R.id.tvLoginPassword);
        mTvSendVerification=(TextView)findViewById(R.id.tvSendVerification);
        mTvComplete=(TextView)findViewById(R.id.tvComplete);
        tvProtocol = (TextView) findViewById(R.id.tvProtocol);
        // The countdown starts at 60, and onRunning shows the remaining value as seconds on the
        // send-code label.
        mKWTimer = new KWTimer(60);
    }

    /**
     * 注册监听事件
     */
    private void registerListener(){
        // Each timer callback posts its view change to MyApplication.uiHandler, so the label is
        // changed through that handler whatever thread the timer calls from.
        mKWTimer.setTimerListener(new KWTimer.TimerListener() {
            @Override
            public void onStop() {
                MyApplication.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null!=mTvSendVerification)
                            mTvSendVerification.setEnabled(true);
                    }
                });
            }
            @Override
            public void onRunning(final int currentSeconds) {
                MyApplication.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null!=mTvSendVerification){
                            // At 1 the label goes back to the original prompt instead of showing
                            // "1秒后重新获取"; the label becomes clickable again only in onStop.
                            if (currentSeconds==1)
                                mTvSendVerification.setText("获取验证码");
                            else
                                mTvSendVerification.setText(String.format("%d秒后重新获取", currentSeconds));
                        }
                    }
                });
            }
        });

        // One listener serves all three views and picks the action by comparing the clicked view
        // with each field.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mTvSendVerification) {
                    callRegisterSmsAPI();
                } else if (v == mTvComplete) {
                    callRegisterAPI();
                }else if (v == tvProtocol){
                	gotoProtocol();
                }
            }
        };
        mTvSendVerification.setOnClickListener(listener);
        mTvComplete.setOnClickListener(listener);
        tvProtocol.setOnClickListener(listener);
    }
    /**
     * 查看协议
     */
    private void gotoProtocol(){
    	Intent intent = new Intent(this, RunnerAgreementActivity.class);
    	// Passes false for EXTRA_KEY_BOLLEAN, while ApplyRunnerActivity passes true for the same
    	// key, so RunnerAgreementActivity can tell these two callers apart.
    	intent.putExtra("EXTRA_KEY_BOLLEAN", false);
    	startActivity(intent);
    }
    /**
     * 获取注册的验证码
     */
    private void callRegisterSmsAPI() {
        // The phone is sent without local checks; any rejection comes back in result.message and
        // is shown as a toast.
        final String phone = mEdtPhone.getText().toString().trim();
        // The token is MD5.encode of a fixed prefix joined to the trimmed phone, so it changes
        // with every number.
        String token = MD5.encode("abc" + phone);
        showLoading();
        APIManager.buildAPI(RegisterActivity.this).userRegisterSms(phone, token, new Callback<RequestResult<User>>() {
            @Override
            public void success(RequestResult<User> result, Response response) {
                // After the activity is destroyed the callback returns before touching the dialog,
                // the timer or the label.
                if (hasDestroy) {
                    return;
                }
                hideLoading();
                if (result != null) {
                    // Only code 0 disables the label and starts the countdown; for any code,
                    // result.message is still shown as a toast.
                    if (result.code == 0) {
                        if (null != mKWTimer) {
                            if (null!=mTvSendVerification)
                                mTvSendVerification.setEnabled(false);
                            mKWTimer.start();
                        }
                    }
                    ToastUtil.show(RegisterActivity.this, result.message);
                } else {
                    // A null body with no transport error gets this fixed message instead of a
                    // server message.
                    ToastUtil.show(RegisterActivity.this, "获取验证码失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (hasDestroy) {
                    return;
                }
                hideLoading();
                showError(error);
            }
        });
        showLoading();
    }


    /**
     * 注册
     */
    private void callRegisterAPI() {
        // The phone is sent as typed; only the code and the password are checked below.
        final String phone = mEdtPhone.getText().toString().trim();
        String sms_verify = mEdtVerification.getText().toString().trim();
        String password =  mEdtPassword.getText().toString().trim();

        // Checks run in order and the first failure sets an error on its field and sends nothing.
        // The password is trimmed first, so "  abc12  " has length 5 and fails the 6-character
        // rule.
        if ("".equals(sms_verify)) {
            AndroidUtil.setError(mEdtVerification, "请输入手机收到的验证码");
        } else if ("".equals(password)) {
            AndroidUtil.setError(mEdtPassword, "请输入密码");
        } else if (password.length() < 6) {
            AndroidUtil.setError(mEdtPassword, "密码长度不得小于6位");
        } else {
            showLoading();
            // The password goes through MD5.encode before sending; the phone and SMS code are sent
            // as entered.
            APIManager.buildAPI(RegisterActivity.this).userRegister(phone, sms_verify, MD5.encode(password), new Callback<RequestResult<User>>() {
                @Override
                public void success(RequestResult<User> result, Response respone) {
                    if (hasDestroy) {
                        return;
                    }
                    hideLoading();
                    if (result!=null){
                        // Code 0 with non-null data shows the success toast and leaves for login.
                        // Code 0 with null data, or a null result, only hides the dialog and stays
                        // on this screen.
                        if(result.code==0) {
                            if (result.data!=null){
                                ToastUtil.show(RegisterActivity.this,"注册成功");
                                goToLoginActivity();
                            }
                        }else {
                            ToastUtil.show(RegisterActivity.this,result.message);
                        }
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    if (hasDestroy) {
                        return;
                    }
                    hideLoading();
                    // Failures here go to showException, while the SMS request uses showError;
                    // both come from BaseActivity.
                    showException(error);
                }
            });
        }
    }
    /**
     * 回到登陆界面
     */
    private void goToLoginActivity(){
        Intent intent=new Intent(this,LoginActivity.class);
        // With CLEAR_TOP, a LoginActivity already in the task is brought forward and the
        // activities above it are removed; finish then drops this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroying the timer stops further callbacks; nulling it makes the null checks in the
        // SMS callback skip the countdown.
        if (null != mKWTimer){
            mKWTimer.destroy();
            mKWTimer = null;
        }
        super.onDestroy();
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
