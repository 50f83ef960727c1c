/*
 * The completion screen of the task flow. It reads the task from the "KEY_DATA" extra and offers
 * three choices through a single click listener that dispatches on which view was tapped:
 * evaluate, which passes the task on to TaskEvaluateActivity; pick another task, which just closes
 * the screen; or share. registerListener must run after findView, since it attaches to those
 * views.
 */
package com.calnenix.lijipao.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.model.Task;

/** 任务接单流程->完成 */
public class CompletePayActivity extends BaseActivity {

    private TextView tvEvaluate;

    private TextView tvOtherTask;

    private TextView tvShare;

    private Task task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_pay);

        setUp();
        findView();
        registerListener();
    }

    private void setUp() {
        setTitle(getString(R.string.complete_task));

        // The task may be null when the extra is missing; the evaluate branch checks for this.
        task = (Task) getIntent().getSerializableExtra("KEY_DATA");
    }

    private void findView() {
        tvEvaluate = (TextView) findViewById(R.id.tvEvaluate);
        tvOtherTask = (TextView) findViewById(R.id.tvOtherTask);
        tvShare = (TextView) findViewById(R.id.tvShare);
    }

    private void registerListener() {
        // One listener serves all three buttons and compares the tapped view by identity with each
        // field.
        View.OnClickListener listener = new View.OnClickListener() {

            // This single Intent is created once with the listener and reused. setClass and
            // putExtra overwrite the same values on each tap.
            Intent intent = new Intent();

            @Override
            public void onClick(View v) {
                if (v == tvEvaluate) {
                    // 去评价
                    if (task != null) {
                        intent.setClass(CompletePayActivity.this, TaskEvaluateActivity.class);
                        intent.putExtra("KEY_DATA", task);
                        startActivity(intent);
                        finish();
                    }
                } else if (v == tvOtherTask) {
                    // 选择其他任务
                    finish();
                } else if (v == tvShare) {
                    // 分享
                    shareToWeChat();
                }
            }
        };

        tvEvaluate.setOnClickListener(listener);
        tvOtherTask.setOnClickListener(listener);
        tvShare.setOnClickListener(listener);
    }

}
