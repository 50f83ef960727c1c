/*
 * Takes a party order's contact details, sends it to the server with the chosen payment method,
 * then hands the returned order to Alipay or WeChat Pay and opens the success screen when payment
 * completes. The onCreate order matters: findView reads the intent extras that setUp then shows,
 * and setUp selects Alipay as the default before any click can arrive. Alipay reports back through
 * a listener, while WeChat Pay's result arrives as a WechatPayEvent on the default EventBus. The
 * bus registration made in setUp is held until onDestroy, so both paths can reach gotoSuccess.
 */
package com.calnenix.lijipao.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.model.Order;
import com.calnenix.lijipao.model.WechatPay;
import com.calnenix.lijipao.model.event.WechatPayEvent;
import com.calnenix.lijipao.util.AlipayUtil;
import com.calnenix.lijipao.util.ToastUtil;
import com.calnenix.lijipao.util.WechatPayUtil;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PartyPayOrderActivity extends BaseActivity {
    /**
     * Values of payType, which is sent to the server as the pay-type argument of the pay request.
     */
    private static final int ALI = 0;
    private static final int WECHAT = 1;

    private TextView tvOrderName;
    private EditText edtReceiver;
    private EditText edtReceiveAddress;
    private EditText edtPhone;
    private TextView tvPayFee;
    private TextView tvConfrimPay;
    private EditText edtRemark;
    private ImageView ivAlipayCheck;
    private ImageView ivWechatCheck;
    private LinearLayout llAliPay;
    private LinearLayout llWechatPay;

    /**
     * Set only through updateCheck; setUp calls updateCheck(ALI), so it starts as Alipay.
     */
    private int payType;  // 0: 支付宝, 1: 微信
    /**
     * Passed to the pay request as given; requestPay refuses to send when it is null or empty.
     */
    private String goods;  // JSON 商品列表
    private double totalPrice; // 总金额
    private long  partyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_pay_order);

        findView();
        setUp();
        registerListener();
    }

    private void findView() {
        // Falls back to 0 when the caller supplied no party id.
        partyId = getIntent().getLongExtra("EXTRA_KEY_LONG", 0);

        String strPrice = getIntent().getStringExtra("EXTRA_KEY_STRING");
        // The price extra must hold a decimal number: parseDouble throws on null or on text it
        // cannot parse.
        totalPrice = Double.parseDouble(strPrice);
        goods = getIntent().getStringExtra("EXTRA_KEY_STRING_JSON");

        tvOrderName = (TextView) findViewById(R.id.tvOrderName);
        edtReceiver = (EditText) findViewById(R.id.edtReceiver);
        edtReceiveAddress = (EditText) findViewById(R.id.edtReceiveAddress);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        tvPayFee = (TextView) findViewById(R.id.tvPayFee);
        tvConfrimPay = (TextView) findViewById(R.id.tvConfrimPay);
        edtRemark = (EditText) findViewById(R.id.edtRemark);
        ivAlipayCheck = (ImageView) findViewById(R.id.ivAlipayCheck);
        ivWechatCheck = (ImageView) findViewById(R.id.ivWechatCheck);
        llAliPay = (LinearLayout) findViewById(R.id.llAliPay);
        llWechatPay = (LinearLayout) findViewById(R.id.llWechatPay);
    }

    private void setUp() {
        EventBus.getDefault().register(this);

        setTitle(getString(R.string.pay_order));
        setLeftIcon(R.drawable.back_icon);
        // Plain double-to-text concatenation, so 25.5 shows as "￥25.5" and 100 shows as "￥100.0".
        tvPayFee.setText("￥" + totalPrice);
        updateCheck(ALI);
    }
    private void registerListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single listener tells its views apart by identity against the fields found
                // in findView.
                if (v == tvConfrimPay) {
                    requestPay();
                } else if (v == llAliPay) {
                    updateCheck(ALI);
                } else if (v == llWechatPay) {
                    updateCheck(WECHAT);
                }
            }
        };

        tvConfrimPay.setOnClickListener(listener);
        llAliPay.setOnClickListener(listener);
        llWechatPay.setOnClickListener(listener);

    }

    /**
     * Clears both checkmarks first so at most one shows; a value other than ALI or WECHAT leaves
     * both cleared and payType unchanged.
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

    /**
     * Used by both payment paths. CLEAR_TOP removes activities above an existing success screen in
     * the task, but this activity does not finish itself here.
     */
    private void gotoSuccess() {
        ToastUtil.show(this, "支付成功");
        Intent intent = new Intent(this, PartyPaySuccessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    private void requestPay() {
        String contactName = edtReceiver.getText().toString().trim();
        String contactPhone = edtPhone.getText().toString().trim();
        String contactAddress = edtReceiveAddress.getText().toString().trim();
        String remark = edtRemark.getText().toString().trim();

        // Checks run in this order and only the first empty field is reported; the remark may be
        // empty.
        if (TextUtils.isEmpty(contactName)) {
            ToastUtil.show(this, "联系人不能为空");
        } else if (TextUtils.isEmpty(contactPhone)) {
            ToastUtil.show(this, "联系电话不能为空");
        } else if (TextUtils.isEmpty(contactAddress)) {
            ToastUtil.show(this, "联系地址不能为空");
        } else if (TextUtils.isEmpty(goods)) {
            ToastUtil.show(this, "商品列表不能为空");
        } else {
            // The dialog is hidden in both the success and failure callbacks.
            showProgressDialog();
            APIManager.buildAPI(this).pay(partyId, totalPrice, contactPhone,
                    contactName, contactAddress, remark, payType, goods,
                    new Callback<RequestResult<Order>>() {
                        @Override
                        public void success(RequestResult<Order> requestResult, Response response) {
                            hideProgressDialog();
                            // The reply moves on to payment only when hasError finds no error and
                            // it carries an order; a null order ends here silently.
                            if (!hasError(requestResult)) {
                                if (requestResult.data == null) {
                                    return;
                                }
                                Order order = requestResult.data;
                                // Branches on payType as it stands when the reply arrives.
                                if (payType == ALI) {
                                    aliPay(order);
                                } else if (payType == WECHAT) {
                                    wechatPay(order);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            hideProgressDialog();
                            showError(error);
                        }
                    });
        }

    }

    private void aliPay(Order order) {
        // The three listener callbacks map Alipay's outcome to the success screen, an in-progress
        // toast, or a retry toast.
        AlipayUtil.partyOrderPay(this, order, new AlipayUtil.PayListener() {
            @Override
            public void onPaySuccess() {
                gotoSuccess();
            }

            @Override
            public void onPayProcessing() {
                ToastUtil.show(PartyPayOrderActivity.this, "正在支付..");
            }

            @Override
            public void onPayFailed() {
                ToastUtil.show(PartyPayOrderActivity.this, "支付失败，请重试");
            }
        });
    }

    private void wechatPay(Order order) {
        // A second round trip: the order created by pay is exchanged for the WeChat payment
        // parameters, keyed by the order id.
        showProgressDialog();
        final MyApplication application = (MyApplication) getApplication();

        APIManager.buildAPI(this).weChatOrder(order.id, 1, new Callback<RequestResult<WechatPay>>() {
            @Override
            public void success(RequestResult<WechatPay> wechatPayRequestResult, Response response) {
                hideProgressDialog();
                if (!hasError(wechatPayRequestResult)) {
                    if (wechatPayRequestResult.data == null) {
                        return;
                    }
                    WechatPay wechatPay = wechatPayRequestResult.data;
                    // Launches WeChat Pay with the application context; no result returns here,
                    // because completion is handled by onEventMainThread.
                    WechatPayUtil.payByWechat(wechatPay, application);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showError(error);
            }
        });
    }


    /**
     * EventBus delivers each posted WechatPayEvent on the main thread through this method name;
     * the event's contents are not inspected, so any such event counts as a successful payment.
     */
    public void onEventMainThread(WechatPayEvent event) {
        gotoSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in setUp so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
