/*
 * A refund-request screen for one task, received as the serializable "KEY_DATA" extra. onCreate
 * binds the views, then fills them from the task, then wires the header check icon to
 * requestRefund. requestRefund shows a progress dialog and sends the task id and trimmed reason
 * through APIManager. The asynchronous callback only touches the UI while hasDestroy is false.
 */
package com.calnenix.lijipao.activity.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 申请退款
 */
public class ApplyRefundActivity extends BaseActivity {

    private TextView tvTaskTitle;

    private TextView tvTaskUser;

    private TextView tvTaskPhone;

    private EditText edtRefundReason;

    private TextView tvRefund;

    private Task refundTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        findView();
        // setUp calls setData, which writes to the text views, so findView has to run first.
        setUp();
    }

    private void findView() {
        tvTaskTitle = (TextView) findViewById(R.id.tvTaskTitle);
        tvTaskUser = (TextView) findViewById(R.id.tvTaskUser);
        tvTaskPhone = (TextView) findViewById(R.id.tvTaskPhone);
        edtRefundReason = (EditText) findViewById(R.id.edtRefundReason);
        tvRefund = (TextView) findViewById(R.id.tvRefund);
    }

    private void setUp() {
        setTitle(getString(R.string.apply_refund));
        setLeftIcon(R.drawable.sl_header_cancel);
        // A missing extra leaves refundTask null. setData then shows nothing, and requestRefund
        // never sends.
        refundTask = (Task) getIntent().getSerializableExtra("KEY_DATA");
        setData();
        setRightIcon(R.drawable.sl_header_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRefund();
            }
        });
    }

    private void setData() {
        // Each field is set only when present, so blank or missing values leave the layout's
        // default text in place.
        if (refundTask != null) {
            if (!TextUtils.isEmpty(refundTask.title)) {
                tvTaskTitle.setText(refundTask.title);
            }
            if (refundTask.user != null) {
                if (!TextUtils.isEmpty(refundTask.user.nickname)) {
                    tvTaskUser.setText(refundTask.user.nickname);
                }
                if (!TextUtils.isEmpty(refundTask.user.phone)) {
                    tvTaskPhone.setText(refundTask.user.phone);
                }
            }
            // String concatenation puts the currency sign in front of the reward; for example, a
            // reward of 20 shows as ￥20.
            tvRefund.setText("￥" + refundTask.reward);
        }
    }

    /**
     * 退款请求
     */
    private void requestRefund() {
        showProgressDialog();
        Callback<RequestResult<User>> callback = new Callback<RequestResult<User>>() {
            @Override
            public void success(RequestResult<User> result, Response response) {
                // Skips all UI work when the response arrives after the activity has been
                // destroyed.
                if (!hasDestroy) {
                    hideProgressDialog();
                    hideNoData();
                    // When hasError reports a problem, this callback does nothing more. Otherwise
                    // a non-null data closes the screen, and a null data shows the server's
                    // message and keeps the form open.
                    if (!hasError(result)) {
                        if (result.data != null) {
                            ToastUtil.show(ApplyRefundActivity.this, "申请退款成功");
                            finish();
                        } else {
                            ToastUtil.show(ApplyRefundActivity.this, result.message);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!hasDestroy) {
                    hideProgressDialog();
                    showError(error);
                }
            }
        };

        // 退款请求
        String remark = edtRefundReason.getText().toString().trim();
        // An empty or whitespace-only reason, or no task, sends no request. The progress dialog
        // that was just shown is hidden again, and no message is shown.
        if (!TextUtils.isEmpty(remark) && refundTask != null) {
            APIManager.buildAPI(this).userRefund(refundTask.id, remark, callback);
        } else {
            hideProgressDialog();
        }
    }
}
