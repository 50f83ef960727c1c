/*
 * Shows a task's code as six separate characters, chosen by the "TAG" extra: "DeliverCode" shows
 * task.dealCode, any other tag shows task.deliverCode. The task type sets the title and tip text,
 * and for type 3 the tag also decides whether the evaluate button appears. Order pushes with
 * isComment 0 store the new task status and enable the evaluate button only at status 5. Pushes
 * with isComment 1 offer to open the comment screen. onResume reapplies the button state from the
 * stored status.
 */
package com.calnenix.lijipao.activity.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.activity.mine.PushCommentCreditActivity;
import com.calnenix.lijipao.model.JsonOrderPush;
import com.calnenix.lijipao.model.Task;

public class PickupCodeActivity extends BaseActivity {

    private TextView tvCode1;
    private TextView tvCode2;
    private TextView tvCode3;
    private TextView tvCode4;
    private TextView tvCode5;
    private TextView tvCode6;
    private TextView tvEvaluteRunner;
    /**
     * Holds task.deliverCode.
     */
    private String pickupCode;
    /**
     * Holds task.dealCode.
     */
    private String deliverCode;
    private String tag;
    private TextView tvTip;
    private int taskType;
    private Task task;
    private int taskStatus;
    private long taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_code);
        task = (Task) getIntent().getSerializableExtra("KEY_DATA");
        tag = getIntent().getStringExtra("TAG");
        findView();
        setUp();
        registerListener();
    }

    private void findView() {
        tvCode1 = (TextView) findViewById(R.id.tvCode1);
        tvCode2 = (TextView) findViewById(R.id.tvCode2);
        tvCode3 = (TextView) findViewById(R.id.tvCode3);
        tvCode4 = (TextView) findViewById(R.id.tvCode4);
        tvCode5 = (TextView) findViewById(R.id.tvCode5);
        tvCode6 = (TextView) findViewById(R.id.tvCode6);
        tvEvaluteRunner = (TextView) findViewById(R.id.tvEvaluteRunner);
        tvTip = (TextView) findViewById(R.id.tvTip);
    }

    private void setUp() {
        setTitle(getString(R.string.pickup_code));
        setLeftIcon(R.drawable.back_icon);
        // With no task both codes stay null, the title stays the generic pickup-code string, and
        // taskStatus stays 0, which keeps the evaluate button disabled.
        if (task != null) {
            pickupCode = task.deliverCode;
            deliverCode = task.dealCode;
            taskType = task.type.value;
            taskStatus = task.taskStatus;
            updatestate();
        }
        if ("DeliverCode".equals(tag)) {
            setData(deliverCode);
        } else {
            setData(pickupCode);
        }
    }

    private void updatestate() {
        switch (taskType) {
            case 1:
                setTitle("代买码");
                tvTip.setText("请核实跑腿已完成任务再出示代买码");
                break;
            case 2:
                setTitle("排队码");
                tvTip.setText("请核实跑腿已完成任务再出示排队码");
                break;
            case 4:
                setTitle("交易码");
                tvTip.setText("请核实跑腿已完成任务再出示交易码");
                break;
            case 3:
                // Only type 3 distinguishes the two codes; the other types show the same tip
                // whatever the tag.
                if(tag.equals("DeliverCode")) {
                    setTitle("送货码");
                    tvTip.setText("请核实跑腿已完成任务再出示送货码");
                    tvEvaluteRunner.setVisibility(View.VISIBLE);
                } else {
                    setTitle("取货码");
                    tvTip.setText("请核实跑腿已完成任务再出示取货码");
                    tvEvaluteRunner.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void setData(String code) {
        char[] str = new char[6];
        if(code != null) {
            for (int i = 0; i < code.length(); i++) {
                str[i] = code.charAt(i);
            }
        }
        tvCode1.setText(String.valueOf(str[0]));
        tvCode2.setText(String.valueOf(str[1]));
        tvCode3.setText(String.valueOf(str[2]));
        tvCode4.setText(String.valueOf(str[3]));
        tvCode5.setText(String.valueOf(str[4]));
        tvCode6.setText(String.valueOf(str[5]));
    }

    private void registerListener() {
        tvEvaluteRunner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task passed on carries any status written by a push, and this screen closes
                // once evaluation opens.
                Intent i = new Intent(PickupCodeActivity.this, TaskEvaluateActivity.class);
                i.putExtra("KEY_DATA", task);
                startActivity(i);
                finish();
            }
        });
    }

    private void updateEvaluateBtn(int taskStatus) {
        // Status 5 is the only value that enables evaluation; the selected look marks the disabled
        // state.
        if (taskStatus == 5) {
            tvEvaluteRunner.setSelected(false);
            tvEvaluteRunner.setClickable(true);
        } else {
            tvEvaluteRunner.setSelected(true);
            tvEvaluteRunner.setClickable(false);
        }
    }

    @Override
    protected void onProcessPush(final JsonOrderPush orderPush) {
        if (orderPush != null) {
            // isComment 0 carries a status change; the dialog's button only closes it.
            if(orderPush.isComment == 0) {
                taskStatus = orderPush.taskStatus;
                taskId = orderPush.id;
                // Mirrored into the task so a later evaluate tap passes the updated status.
                if (task != null) {
                    task.taskStatus = taskStatus;
                }
                updateEvaluateBtn(taskStatus);
                new AlertDialog.Builder(this).setMessage(orderPush.message).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else if(orderPush.isComment == 1) {
                new AlertDialog.Builder(this).setMessage(orderPush.message).setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PickupCodeActivity.this, PushCommentCreditActivity.class);
                                // The push id goes under "KEY_LONG_ID"; cancelling the dialog does
                                // nothing further.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("KEY_LONG_ID", orderPush.id);
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume from taskStatus, which setUp and push updates write to.
        updateEvaluateBtn(taskStatus);
    }

}
