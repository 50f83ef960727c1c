/*
 * Collects a six-digit code from the on-screen keyboard and shows one digit per box, with the
 * title chosen from the task's type and the "TAG" extra. When the header check or the keyboard's
 * complete key is pressed with all six digits in place, handleRequest reads the code and the tag,
 * then requestTaskFinish sends it. A "PickupCode" tag sends it through confirmDeliverCode and then
 * closes the screen. Any other tag sends it through taskFinish and then opens CompletePayActivity
 * with the task the server returned. Each screen state is redrawn from the single StringBuilder
 * holding the typed digits.
 */
package com.calnenix.lijipao.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.component.KWMKeyboard;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TradePasswordActivity extends BaseActivity {

    private TextView tvCode1;
    private TextView tvCode2;
    private TextView tvCode3;
    private TextView tvCode4;
    private TextView tvCode5;
    private TextView tvCode6;
    private TextView tvTypeTitle;
    /**
     * Read from the "TAG" extra; the value "PickupCode" selects both the pickup titles for type 3
     * and the pickup endpoint.
     */
    private String tag;
    /**
     * Holds the typed digits, 0 to 6 characters. The boxes are always redrawn from it, never
     * edited directly.
     */
    private StringBuilder sb;
    private KWMKeyboard kwmKeyboard;
    private Task task;
    /**
     * Stays 0 when there is no task or no type, so handleTitle falls to its default and leaves the
     * titles as they are.
     */
    private int taskType;
    /**
     * Copied from the task just before the request, so it stays 0 when the intent carried no task.
     */
    private long taskId;
    private Task taskEvaluate; // 请求成功后的任务数据, 传到下个界面
    /**
     * Snapshot of the typed digits taken at confirm time and sent as the code.
     */
    private String dealCode;
    /**
     * Set in handleRequest and read twice: once to pick the endpoint and again in the success
     * callback to choose between closing the screen and opening the payment screen.
     */
    private boolean isPickupCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_password);
        // Views must be looked up first, because setUp writes tvTypeTitle through handleTitle and
        // registerListener uses kwmKeyboard.
        findView();
        setUp();
        registerListener();
    }

    private void findView() {
        tvCode1 = (TextView)findViewById(R.id.tvCode1);
        tvCode2 = (TextView)findViewById(R.id.tvCode2);
        tvCode3 = (TextView)findViewById(R.id.tvCode3);
        tvCode4 = (TextView)findViewById(R.id.tvCode4);
        tvCode5 = (TextView)findViewById(R.id.tvCode5);
        tvCode6 = (TextView)findViewById(R.id.tvCode6);
        kwmKeyboard = (KWMKeyboard)findViewById(R.id.kbKWMKeyboard);
        tvTypeTitle = (TextView)findViewById(R.id.tvTypeTitle);
    }

    private void setUp() {
        sb = new StringBuilder();

        task = (Task)getIntent().getSerializableExtra("KEY_DATA");
        tag = getIntent().getStringExtra("TAG");

        if (task != null && task.type != null) {
            taskType = task.type.value;
        }

        handleTitle();
    }

    /**
     * 处理标题
     */
    private void handleTitle() {
        // Types 1, 2 and 4 each map to one fixed pair of texts. Type 3 also depends on the tag.
        switch (taskType) {
            case 1: // 代买任务
                setTitle("代买码");
                setTypeTitle("代买 .交易码");
                break;
            case 2: // 排队任务
                setTitle("排队码");
                setTypeTitle("排队 .交易码");
                break;
            case 3: // 取送任务
                if (tag.equals("PickupCode")) {
                    setTitle("取货码");
                    setTypeTitle("取送 .取货码");
                } else {
                    setTitle("送货码");
                    setTypeTitle("取送 .送货码");
                }
                break;
            case 4: // 其它任务
                setTitle("交易码");
                setTypeTitle("其他 .送货码");
                break;
            default:
        }
    }

    private void setTypeTitle(String typeName) {
        // An empty text is ignored, so the box keeps the text it already has.
        if (!TextUtils.isEmpty(typeName)) {
            tvTypeTitle.setText(typeName);
        }

    }

    private void registerListener() {
        setLeftIcon(R.drawable.back_icon);
        setRightIcon(R.drawable.sl_header_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with fewer than six digits does nothing, with no message.
                if (isInputCompleted()) {
                    handleRequest();
                }
            }
        });

        kwmKeyboard.setOnClickKeyboardListener(new KWMKeyboard.OnClickKeyboardListener() {
            @Override
            public void onClickNums(String num) {
                addNums(num);
            }

            @Override
            public void onClickDelete() {
                delete();
            }

            @Override
            public void onClickComplete() {
               if (isInputCompleted()) {
                   handleRequest();
               }

            }
        });


    }

    private void requestTaskFinish () {

        // With no task, the request goes out with id 0.
        if (task != null) {
            taskId = task.id;
        }

        showProgressDialog();

        Callback<RequestResult<Task>> callback = new Callback<RequestResult<Task>>() {
            @Override
            public void success(RequestResult<Task> result, Response response) {
                // The response can arrive after the screen has been destroyed; in that case no
                // dialog or view is touched.
                if (!hasDestroy) {
                    hideProgressDialog();
                    hideNoData();
                    // The progress dialog is already hidden here, so an error result ends the flow
                    // with the screen still open for another try.
                    if (hasError(result)) {
                        return;
                    }

                    // Null data with no error gives no toast and no navigation, so the screen
                    // stays open.
                    if (result.data != null) {

                        // 准备传递给下个界面
                        taskEvaluate = result.data;
                        ToastUtil.show(TradePasswordActivity.this, result.message);

                        if (isPickupCode) { // 取货码确认
                            finish();
                        } else { // 交易码确认
                            Intent intent = new Intent(TradePasswordActivity.this, CompletePayActivity.class);
                            intent.putExtra("KEY_DATA", taskEvaluate);
                            startActivity(intent);
                            finish();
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

        // Both endpoints share the callback above; only its final branch differs, again on
        // isPickupCode.
        if (isPickupCode) {
            APIManager.buildAPI(this).confirmDeliverCode(taskId, dealCode, callback);

        } else {

            APIManager.buildAPI(this).taskFinish(taskId, dealCode, callback);
        }
    }

    private void addNums(String num) {

        // Input stops at six digits: with "123456" typed, pressing 7 leaves everything unchanged.
        if (sb.length() != 6) {
            sb.append(num);
            updateViews();
        }
    }

    private void delete(){

        // Delete on an empty code does nothing, so it can never go below 0.
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.length()-1);
            updateViews();
        }
    }

    /**
     * Every box is set on each call, and boxes past the current length are cleared so deletions
     * show. For example, with "123" the first three boxes show 1, 2 and 3, and boxes 4 to 6 are
     * blank.
     */
    private void updateViews() {

        if (sb.length() == 6) {
            // The length is exactly 6 here, so substring(5) is the single sixth digit.
            tvCode6.setText(sb.substring(5));
        } else {
            tvCode6.setText("");
        }

        if (sb.length() >= 5) {
            tvCode5.setText(sb.substring(4,5));
        } else {
            tvCode5.setText("");
        }

        if (sb.length() >= 4) {
            tvCode4.setText(sb.substring(3,4));
        } else {
            tvCode4.setText("");
        }

        if (sb.length() >= 3) {
            tvCode3.setText(sb.substring(2,3));
        } else {
            tvCode3.setText("");
        }

        if (sb.length() >= 2) {
            tvCode2.setText(sb.substring(1,2));
        } else {
            tvCode2.setText("");
        }

        if (sb.length() >= 1) {
            tvCode1.setText(sb.substring(0,1));
        } else {
            tvCode1.setText("");
        }
    }

    private boolean isInputCompleted() {
        // updateViews is the only writer of the boxes, so the sixth box is non-empty exactly when
        // six digits have been typed.
        return !TextUtils.isEmpty(tvCode6.getText());
    }

    private void handleRequest() {
        ToastUtil.show(this, "输入完毕");
        // The code is read before the network call, so digits typed during the request do not
        // change what is sent.
        dealCode = sb.toString();

        if (tag.equals("PickupCode")) { // 取货码
            isPickupCode = true;
        } else { //交易码
            isPickupCode = false;
        }

        requestTaskFinish();
    }
}
