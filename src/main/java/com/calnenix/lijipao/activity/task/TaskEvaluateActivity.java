/*
 * Collects four star ratings and a text comment for a task passed as "KEY_DATA" and submits them
 * through taskAddComment. The header check button copies the ratings, the trimmed text and the
 * task id into fields, then judgeContent and requestAddComment read those fields, so the copy must
 * happen first. A reply with data shows a toast and closes the screen; a reply without data shows
 * the no-data tips and the screen stays open.
 */
package com.calnenix.lijipao.activity.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaskEvaluateActivity extends BaseActivity {
    private Task task;
    private long taskId;
    private EditText edtContent;
    private RatingBar rBarPolite, rBarSpeed, rBarAverage, rBarCredit;
    private String content;
    private double polite, speed, average, credit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_task_evaluate);

        findView();
        setUp();
        registenListener();
    }

    private void setUp() {
        setTitle(getString(R.string.task_evaluate));
        setLeftIcon(R.drawable.sl_header_cancel);

        // Without this extra the task is null, and tapping the check button does nothing and shows
        // no message.
        task = (Task) getIntent().getSerializableExtra("KEY_DATA");
    }

    private void registenListener() {
        setRightIcon(R.drawable.sl_header_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ratings are copied at click time, so the values sent are those on screen at
                // the moment of submission.
                polite = rBarPolite.getRating();
                speed = rBarSpeed.getRating();
                average = rBarAverage.getRating();
                credit = rBarCredit.getRating();
                // Trimming makes whitespace-only input count as empty, and judgeContent rejects
                // it.
                content = edtContent.getText().toString().trim();
                if (task != null) {
                    // taskId is set only here, so requestAddComment must not run before a click.
                    taskId = task.id;
                    if (judgeContent()) {
                        requestAddComment();
                    }
                }
            }
        });
    }

    private void findView() {
        edtContent = (EditText) findViewById(R.id.edtContent);
        rBarPolite = (RatingBar) findViewById(R.id.rBarPolite);
        rBarSpeed = (RatingBar) findViewById(R.id.rBarSpeed);
        rBarAverage = (RatingBar) findViewById(R.id.rBarAverage);
        rBarCredit = (RatingBar) findViewById(R.id.rBarCredit);
    }

    /**
     * Shows a hint for the first missing rating or content; returns true when everything is filled in.
     */
    private boolean judgeContent() {
        // A rating below 1 counts as unrated, and only the first gap found is reported. For
        // example, polite 3 and speed 0 shows the speed hint and returns false.
        if (polite < 1) {
            ToastUtil.show(this, "请评价礼貌");
        } else if (speed < 1) {
            ToastUtil.show(this, "请评价速度");
        } else if (average < 1) {
            ToastUtil.show(this, "请评价整体");
        } else if (credit < 1) {
            ToastUtil.show(this, "请评价诚信");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请输入评价内容");
        } else {
            return true;
        }
        return false;
    }

    private void requestAddComment() {
        // The task and content checks repeat those made before this call, so the method does
        // nothing if it is called on its own with missing input.
        if (task != null && !TextUtils.isEmpty(content)) {
            showProgressDialog();
            Callback<RequestResult<Task>> cb = new Callback<RequestResult<Task>>() {
                @Override
                public void success(RequestResult<Task> taskRequestResult, Response response) {
                    // The reply can arrive after the screen is destroyed, and the dialog must not
                    // be touched then.
                    if (hasDestroy) {
                        return;
                    }
                    hideProgressDialog();
                    hideNoData();
                    if (!hasError(taskRequestResult)) {
                        // Success needs non-null data; otherwise the no-data tips are shown and
                        // the screen stays open.
                        if (taskRequestResult.data != null) {
                            ToastUtil.show(TaskEvaluateActivity.this, "评分成功");
                            finish();
                        } else {
                            showNoDataTips();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (hasDestroy) {
                        return;
                    }
                    hideProgressDialog();
                    showError(error);
                }
            };
            // The four ratings go to the server as doubles, exactly as each RatingBar reported
            // them.
            APIManager.buildAPI(this).taskAddComment(taskId, polite, speed, average, credit, content, cb);
        }
    }
}
