/*
 * Shows the signed-in user's balance and pending income, and lets a verified user who is not an
 * official runner request a withdrawal. On create, the user cached by UserDao decides whether the
 * withdraw button is visible before any network reply arrives. Each onResume fetches fresh data
 * with getBalance, saves it locally, and then initData writes both amounts. A withdrawal takes
 * three steps: a fee notice, then a dialog asking for the payout account, then runnerDeposit.
 * Every callback checks hasDestroy first, so it never touches views after the activity is gone.
 */
package com.calnenix.lijipao.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.MathUtil;
import com.calnenix.lijipao.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyBalanceActivity extends BaseActivity {
	private LinearLayout mLayoutInOut;// 收支明细
	private LinearLayout mLayoutWithdraw;// 提现记录
	private TextView tvMyBalance;
	private TextView tvPrepareIncome;
	private TextView tvApplayWithdraw;
	private User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_balance);
		findView();
		setUp();
		registerListener();

	}

	private void findView() {
		mLayoutInOut = (LinearLayout) findViewById(R.id.layoutInOut);
		mLayoutWithdraw = (LinearLayout) findViewById(R.id.layoutWithdraw);
		tvMyBalance = (TextView) findViewById(R.id.tvMyBalance);
		tvPrepareIncome = (TextView) findViewById(R.id.tvPrepareIncome);
		tvApplayWithdraw = (TextView) findViewById(R.id.tvApplayWithdraw);
	}

	private void setUp() {
		setTitle(getString(R.string.my_balance));
		setLeftIcon(R.drawable.back_icon);
		// The cached user is read here so the withdraw button's visibility is right from the first
		// frame; requestGetBalance later replaces this value.
		user = UserDao.getInstance(this).get();
		updateWithDraw();
	}

	private void initData() {
		if (user != null) {
			// The balance is turned into a string before rounding, so MathUtil.round decides the
			// displayed precision.
			tvMyBalance.setText("￥"+ MathUtil.round(user.balance+""));
			tvPrepareIncome.setText("￥"+MathUtil.round(user.prepareIncome+""));
			updateWithDraw();
		}
	}

	private void registerListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == mLayoutInOut) {
					startActivity(new Intent(MyBalanceActivity.this,
							IncomeAndExpenseActivity.class));
				} else if (v == mLayoutWithdraw) {
					startActivity(new Intent(MyBalanceActivity.this,
							WithdrawAcitivity.class));
				}
				else if (v == tvApplayWithdraw) {
					showTipDialog();
				}
			}

		};
		mLayoutInOut.setOnClickListener(listener);
		mLayoutWithdraw.setOnClickListener(listener);
		tvApplayWithdraw.setOnClickListener(listener);
	}

	//如果认证过就可以提现
	private void updateWithDraw() {
		// Only verifyState 2 shows the button, and even then an official runner (isOfficialRunner
		// 1) gets GONE.
		if (user != null && user.verifyState==2) {
			//如果是官方跑男，则不能提现
			tvApplayWithdraw.setVisibility(user.isOfficialRunner==1 ? View.GONE : View.VISIBLE);
		}else {
			// No stored user, or any verifyState other than 2, hides the button.
			tvApplayWithdraw.setVisibility(View.GONE);
		}
	}
	
	private void showTipDialog() {
		new AlertDialog.Builder(this)
		.setMessage("提现平台将收取余额的20%作为平台的建设与维护费用")
		.setCancelable(false)
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {
				// Confirming the fee notice opens the account dialog; the negative button has a
				// null listener, so it only dismisses.
				showPayDialog();
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}
	private void showPayDialog() {
		final EditText edtPayNum = new EditText(this);
		// The field is prefilled with the stored payout account so the user can confirm it or edit
		// it.
		edtPayNum.setText(user.payAccount);
		new AlertDialog.Builder(this).setMessage("请输入您的支付宝账号").setView(edtPayNum).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
							// Surrounding whitespace is trimmed, and the same text is shown in the
							// toast and sent to runnerDeposit.
							String payNum = edtPayNum.getText().toString().trim();
							ToastUtil.show(MyBalanceActivity.this, "提现将会打入"+ payNum + "账号");
							requestRunnerDeposit(payNum);
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//请求用户信息，，用来更新余额
		requestGetBalance();
	}

	private void requestGetBalance() {
		// The dialog is hidden on both success and failure, but only while the activity still
		// exists.
		showProgressDialog();
		APIManager.buildAPI(this).getBalance(
				new Callback<RequestResult<User>>() {

					@Override
					public void success(RequestResult<User> result,
							Response response) {
						if (!hasDestroy) {
							hideProgressDialog();
							// When hasError reports a problem, the dialog is hidden but the
							// displayed amounts stay unchanged.
							if (!hasError(result)) {
								if (result.data != null) {
									user = result.data;
									// A failed local save is only printed, so the screen still
									// updates from the fresh server data.
									try {
										UserDao.getInstance(MyBalanceActivity.this).save(user);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}else {
									// A successful reply without data falls back to the cached
									// user, so the amounts still render.
									user = UserDao.getInstance(MyBalanceActivity.this).get();
								}
								// initData also reruns updateWithDraw, so a change in verification
								// state or runner type shows up on every resume.
								initData();
							}
						}
					}

					@Override
					public void failure(RetrofitError e) {
						if (!hasDestroy) {
							hideProgressDialog();
							showError(e);
						}
					}
				});
	}

	private void requestRunnerDeposit(String strPayNum) {
		APIManager.buildAPI(this).runnerDeposit(strPayNum,
				new Callback<RequestResult<?>>() {

					@Override
					public void success(RequestResult<?> result, Response response) {
						if (!hasDestroy) {
							// Success shows only the server's message; the balance is not
							// refreshed until the next onResume.
							if (!hasError(result)) {
								//成功后的操作
								ToastUtil.show(MyBalanceActivity.this, result.message);
							}
						}
					}

					@Override
					public void failure(RetrofitError e) {
						if (!hasDestroy) {
							showError(e);
						}
					}
				});
	}
}
