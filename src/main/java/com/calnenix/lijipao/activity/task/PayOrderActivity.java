/*
 * Shows a task's order summary and lets the user pay its reward by Alipay or WeChat. onCreate
 * binds views, registers with EventBus, reads the Task extra and the stored User, fills the
 * screen, then wires the click listener. A confirm tap first checks the task's end time. It then
 * either asks the server through payOrder, when the first-order promotion applies, or goes
 * straight to the selected payment channel. Success can arrive from the Alipay listener, a
 * payOrder result with paySuccess 1, or a WechatPayEvent from EventBus; each clears the user's
 * first-order flag, broadcasts a delete notice and opens MyTaskActivity, with shouldPay and
 * payType shared across these callbacks.
 */
package com.calnenix.lijipao.activity.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.activity.mine.MyTaskActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.model.PayResult;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.WechatPay;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.model.event.WechatPayEvent;
import com.calnenix.lijipao.util.AlipayUtil;
import com.calnenix.lijipao.util.MathUtil;
import com.calnenix.lijipao.util.ProcessTimeUtil;
import com.calnenix.lijipao.util.StringUtil;
import com.calnenix.lijipao.util.ToastUtil;
import com.calnenix.lijipao.util.WechatPayUtil;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PayOrderActivity extends BaseActivity {

    // 0. 支付宝， 1. 微信
    private int payType;
    private ImageView ivAlipayCheck;
    private ImageView ivWechatCheck;
    private static final int ALI = 0;
    private static final int WECHAT = 1;
    private TextView tvOrderTitle;
    private TextView tvDeliverEndTime;
    private TextView tvPayTimeStr;
    private TextView tvPayTime;
    private TextView tvFromAddress;
    private TextView tvToAddress;
    private TextView tvPhoneNumber;
    private TextView tvAward;
    private Task task;
    /**
     * Starts true so the first confirm tap can begin a payment.
     */
    private boolean shouldPay = true;
    private TextView mTvConfirmPay;
    private User user;
    private LinearLayout llPayOrder;
    private LinearLayout llDeliverStart;
    private LinearLayout llPurchaseAddress;
    private LinearLayout llPhone;
    private TextView tvFromStr;
    private TextView tvToStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        findView();
        setUp();
        setData();
        registerListener();
    }

    private void findView() {
        mTvConfirmPay = (TextView) findViewById(R.id.tvConfrimPay);
        tvOrderTitle = (TextView) findViewById(R.id.tvOrderName);
        llDeliverStart = (LinearLayout) findViewById(R.id.llDeliverStart);
        tvDeliverEndTime = (TextView) findViewById(R.id.tvDeliverStartTime);
        tvPayTimeStr = (TextView) findViewById(R.id.tvPayTimeStr);
        tvPayTime = (TextView) findViewById(R.id.tvPayTime);
        tvFromAddress = (TextView) findViewById(R.id.tvPurchaseAddress);
        tvFromStr = (TextView) findViewById(R.id.tvFromStr);
        tvToAddress = (TextView) findViewById(R.id.tvPayAddress);
        tvToStr = (TextView) findViewById(R.id.tvToStr);
        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvAward = (TextView) findViewById(R.id.tvPayAward);
        llPurchaseAddress = (LinearLayout) findViewById(R.id.llPurchaseAddress);
        llPayOrder = (LinearLayout) findViewById(R.id.llPayOrder);
        ivAlipayCheck = (ImageView) findViewById(R.id.ivAlipayCheck);
        ivWechatCheck = (ImageView) findViewById(R.id.ivWechatCheck);
        // 按钮开始时是可以点击的
        setConfirmClickable(true);
    }

    private void setUp() {
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.pay_order));
        setLeftIcon(R.drawable.ic_back);
        // Read from the "KEY_DATA" extra; setData closes the screen when it is absent.
        task = (Task) getIntent().getSerializableExtra("KEY_DATA");
        // A missing stored user also makes setData finish, and isFirstPromotion returns false for
        // it.
        user = UserDao.getInstance(this).get();
        // 默认是支付宝支付
        updateCheck(ALI);
    }

    private void setData() {
        // Both objects are dereferenced below. finish() does not stop onCreate, so
        // registerListener still runs, but its listener touches task only on a click.
        if (task == null || user == null) {
            finish();
            return;
        }
        // 判断当前布局
        initView(task.type.value);
        tvOrderTitle.setText(StringUtil.null2EmptyString(task.title));
        tvDeliverEndTime.setText(ProcessTimeUtil.processTime(task.deliverEndTime)+"前到达");
        tvPayTime.setText(ProcessTimeUtil.processTime(task.endTime)+"前送达");
        if (task.fromAddress != null && task.fromAddress.detail != null) {
            tvFromAddress.setText(task.fromAddress.detail);
        } else {
            tvFromAddress.setText("不限");
        }
        if (task.toAddress != null && task.toAddress.detail != null) {
            tvToAddress.setText(task.toAddress.detail);
        } else {
            tvToAddress.setText("");
        }
        tvPhoneNumber.setText(task.user.phone);
        // 如果订单有补贴，显示补贴后的信息
        String realNumber = "￥ " + task.reward + " - 5" + " = " + "￥ " + MathUtil.round(task.reward - 5.0);
        tvAward.setText(!isFirstPromotion() ? "￥" + task.reward : realNumber);
        // 没有首单补贴时隐藏补贴布局
        llPayOrder.setVisibility(isFirstPromotion() ? View.VISIBLE : View.GONE);
    }

    // 是否是首单是新用户的话才显示补贴
    private boolean isFirstPromotion() {
        // Both flags must equal 1; a null task or user yields false instead of throwing.
        return task != null && user != null && task.inPromotion == 1 && user.isFirstOrder == 1;
    }

    private void registerListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The expiry check comes before the view tests, so on an expired task even tapping
                // a payment option shows the dialog and leaves the selection unchanged.
                if (ProcessTimeUtil.isPassedTime(task.endTime)) {
                    showOverdueDialog();
                    return;
                }
                // shouldPay blocks repeat taps while a payment is in flight. The Alipay failure
                // callback, the WeChat branches and a refused or failed payOrder set it back to true.
                if (v == mTvConfirmPay && shouldPay) {
                    shouldPay = false;
                    Log.e("aa", "开始支付----------");
                    gotoFirstOrder();
                }
                // Separate from the confirm branch; a single view can match only one of these
                // tests.
                if (v == ivAlipayCheck) {
                    updateCheck(ALI);
                } else if (v == ivWechatCheck) {
                    updateCheck(WECHAT);
                }
            }
        };
        mTvConfirmPay.setOnClickListener(listener);
        ivAlipayCheck.setOnClickListener(listener);
        ivWechatCheck.setOnClickListener(listener);
    }

    /**
     * Both icons are cleared first so at most one looks selected; a position other than ALI or
     * WECHAT leaves both cleared and payType as it was.
     */
    private void updateCheck(int position) {
        ivAlipayCheck.setSelected(false);
        ivWechatCheck.setSelected(false);
        if (position == ALI) {
            ivAlipayCheck.setSelected(true);
            payType = ALI;
        } else if (position == WECHAT) {
            ivWechatCheck.setSelected(true);
            payType = WECHAT;
        }
    }

    private void showOverdueDialog() {
        // Not cancelable, so the user must either re-post the task or return to the main screen;
        // both buttons close this activity.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("该任务已过期，是否重新发单")
                .setPositiveButton("重新发单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoAngency();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoMain();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private void gotoAngency() {
        // The same task goes back under "KEY_DATA" so the purchase screen can build a new order
        // from it.
        Intent i = new Intent(this, AgencyPurchaseActivity.class);
        i.putExtra("KEY_DATA", task);
        startActivity(i);
        finish();
    }

    private void gotoMain() {
        Intent i = new Intent(this, MainActivity.class);
        // With CLEAR_TOP an existing MainActivity in the stack is brought forward and activities
        // above it are removed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * 根据当前的任务类型显示布局
     */
    private void initView(int taskType) {
        // Type 3 is the only layout showing the deliver-start row, and type 1 the only one showing
        // the phone row. Types outside 1–3 also hide the purchase-address row and leave tvFromStr
        // at its layout text.
        if (taskType == 3) {
            llDeliverStart.setVisibility(View.VISIBLE);
            tvPayTimeStr.setText("送件时间");
            tvFromStr.setText("取件地点");
            tvToStr.setText("送件地点");
            llPhone.setVisibility(View.GONE);
        } else if (taskType == 2) {
            llDeliverStart.setVisibility(View.GONE);
            tvFromStr.setText("排队地点");
            tvToStr.setText("交付地点");
            tvPayTimeStr.setText("要求时间");
            llPhone.setVisibility(View.GONE);
        } else if (taskType == 1) {
            llDeliverStart.setVisibility(View.GONE);
            tvPayTimeStr.setText("交付时间");
            tvFromStr.setText("购买地点");
            tvToStr.setText("交付地址");
            llPhone.setVisibility(View.VISIBLE);
        } else {
            llDeliverStart.setVisibility(View.GONE);
            llPurchaseAddress.setVisibility(View.GONE);
            llPhone.setVisibility(View.GONE);
            tvToStr.setText("交付地点");
            tvPayTimeStr.setText("要求时间");
        }
    }

    private void gotoFirstOrder() {
        // 首单优惠就请求接口，否则直接支付
        if (isFirstPromotion()) {
            requestPayOrder();
        } else {
            // Without the promotion no server call is made, and the displayed reward is what gets
            // paid.
            if (payType == ALI) {
                pay();
            } else if (payType == WECHAT) {
                ToastUtil.show(this, "进入微信支付");
                gotoWechatPay();
                // Reset right after starting the WeChat order request, because the outcome arrives
                // later as a WechatPayEvent and never touches this flag.
                shouldPay = true;
            }
        }
    }



    private void requestPayOrder() {
        // 查询支付状态，未支付成功时按返回的金额继续支付
        APIManager.buildAPI(this).payOrder(task.id, payType, new Callback<RequestResult<PayResult>>() {
            @Override
            public void success(RequestResult<PayResult> result, Response response) {
                if (!hasError(result) && result.data != null) {
                    PayResult payResult = result.data;
                    if (payResult.paySuccess == 1) {
                        changeUserState();
                        // Leaves shouldPay false and disables the button so no second payment can
                        // start before the activity finishes.
                        setConfirmClickable(false);
                        payedSucceed();
                    } else {
                        task.reward = payResult.aliayMoney;
                        if (payType == ALI) {
                            pay();
                        } else if (payType == WECHAT) {
                            gotoWechatPay();
                            shouldPay = true;
                        }
                    }

                } else {
                    // An error result or empty data re-enables tapping with no message shown.
                    shouldPay = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                shouldPay = true;
                showError(error);
            }
        });
    }

    /**
     * The selected state is the visual for "disabled", so clickable and selected are always
     * opposite.
     */
    private void setConfirmClickable(boolean clickable) {
        mTvConfirmPay.setClickable(clickable);
        mTvConfirmPay.setSelected(!clickable);
    }

    /**
     * Persisted through UserDao so isFirstPromotion stays false on later orders for this user.
     */
    private void changeUserState() {
        user.isFirstOrder = 0;
        UserDao.getInstance(this).save(user);
    }

    private void pay() {
        AlipayUtil.pay(this, task, new AlipayUtil.PayListener() {
            @Override
            public void onPaySuccess() {
                // Alipay success clears the first-order mark before leaving, like the other
                // success paths.
                changeUserState();
                payedSucceed();
            }

            @Override
            public void onPayProcessing() {
                // Processing only shows a toast; shouldPay stays false, so taps remain blocked.
                ToastUtil.show(PayOrderActivity.this, "正在支付..");
            }

            @Override
            public void onPayFailed() {
                ToastUtil.show(PayOrderActivity.this, "支付失败，请重试");
                shouldPay = true;
            }
        });
    }

    private void gotoWechatPay() {
        showProgressDialog();
        final MyApplication application = (MyApplication) getApplication();
        // The returned WechatPay data is passed with the application object to WechatPayUtil. On
        // an error result or a network failure only the progress dialog is hidden and nothing is
        // shown.
        APIManager.buildAPI(this).weChatOrder(task.id, 0, new Callback<RequestResult<WechatPay>>() {

            @Override
            public void success(RequestResult<WechatPay> wechatPayRequestResult, Response response) {
                hideProgressDialog();
                if(!hasError(wechatPayRequestResult) && wechatPayRequestResult.data != null) {
                    WechatPay data = wechatPayRequestResult.data;
                    WechatPayUtil.payByWechat(data, application);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
            }
        });
    }

    /**
     * The broadcast is sent before navigation so any listening list can drop this task.
     */
    private void payedSucceed() {
        // 发送广播删除列表中的数据
        sendDeleteBroadCast();
        // 跳到我的任务界面，并结束此页面
        Intent i = new Intent(this, MyTaskActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private void sendDeleteBroadCast() {
        // Uses LocalBroadcastManager, so only receivers in this app process registered for
        // Constants.BROADCAST_DELETE_WAITE get it.
        Intent intent = new Intent(Constants.BROADCAST_DELETE_WAITE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Delivered on the main thread, so payedSucceed can start activities and finish this one. As
     * after an Alipay payment, the first-order mark is cleared.
     */
    public void onEventMainThread(WechatPayEvent event) {
        changeUserState();
        payedSucceed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setUp; without it the bus would keep delivering
        // WechatPayEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
