/*
 * Shows a task together with the runner who applied for it, and lets the user either keep waiting
 * for other runners or choose this runner and go on to payment. setContentView binds the widgets,
 * then setUp takes the task from the launching intent or fetches it by id, and updateView and
 * setRunner fill the screen from it. Every click first checks the task's end time and, once it has
 * passed, offers to post the task again instead of acting. While the fragment is started, a local
 * broadcast receiver and onResume refresh the message icon for the task's target user.
 */
package com.calnenix.lijipao.fragment.task;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.task.AgencyPurchaseActivity;
import com.calnenix.lijipao.activity.task.PayOrderActivity;
import com.calnenix.lijipao.activity.task.WaitOrdersActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.component.CircleImageView;
import com.calnenix.lijipao.fragment.base.BaseFragment;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.util.LocationManager;
import com.calnenix.lijipao.util.ProcessTimeUtil;
import com.calnenix.lijipao.util.RCMessageUtil;
import com.calnenix.lijipao.util.StringUtil;
import com.calnenix.lijipao.util.ToastUtil;
import com.squareup.picasso.Picasso;

import io.rong.imkit.CalnenixUserProvider;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Relies on the inherited showProgressDialog, hideProgressDialog, hasDestroy, hasError and
 * showException, which both network callbacks below use.
 */
public class ReceiveOrdersFragment extends BaseFragment {

    private TextView tvWaiteOther;
    private TextView tvChooseHim;
    private TextView tvTitle;
    private TextView tvPurchaseAddress;
    private TextView tvPayAddress;
    private TextView tvTime;
    private TextView tvAward;

    private CircleImageView ivHead;
    private ImageView ivPhone;
    private ImageView ivMessage;
    private TextView tvRunnerName;
    private TextView tvSum;
    private RatingBar rbPoliteness;
    private RatingBar rbSpeed;
    private RatingBar rbTotal;
    private RatingBar rbSincerity;
    private TextView tvPolitenessSize;
    private TextView tvSpeedSize;
    private TextView tvTotalSize;
    private TextView tvSinceritySize;
    private LinearLayout llDeliverStartTime;
    private TextView tvDeliverStartTime;
    private LinearLayout llFromAddress;
    private TextView tvFromStr;
    private TextView tvToStr;
    private TextView tvTimeStr;
    private ImageView ivCertify;
    /**
     * The task on screen; null until the intent or the detail request supplies one, and the click
     * handler ignores all clicks while it is null.
     */
    private Task task;
    /**
     * Copied from task.runner in updateView; dialing and gotoPayOrder do nothing while it is null.
     */
    private User runner;
    /**
     * Set only at the end of findView, so updateView writes to widgets only after every field
     * above has been bound.
     */
    private boolean isFindView;

    /**
     * Captured once in setUp and sent with the task detail request.
     */
    private double lat;
    private double lng;
    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView, Bundle savedInstanceState) {
        // Order matters: widgets must be bound before setUp, because setUp can reach updateView
        // through setData, and registerListener attaches to the bound views.
        View view = inflater.inflate(R.layout.fragment_receive_orders, mLayerContextView);
        findView(view);
        setUp();
        registerListener();
        updateView();

    }

    private void findView(View view) {
        tvWaiteOther = (TextView)view.findViewById(R.id.tvWaitOther);
        tvChooseHim = (TextView)view.findViewById(R.id.tvChooseHim);
        tvTitle = (TextView)view.findViewById(R.id.tvTitle);
        tvPurchaseAddress = (TextView)view.findViewById(R.id.tvPurchaseAddress);
        tvPayAddress = (TextView)view.findViewById(R.id.tvPayAddress);
        tvTime = (TextView)view.findViewById(R.id.tvTime);
        tvAward = (TextView)view.findViewById(R.id.tvAward);
        ivHead = (CircleImageView)view.findViewById(R.id.ivHeader);
        ivPhone = (ImageView)view.findViewById(R.id.ivPhone);
        ivMessage = (ImageView)view.findViewById(R.id.ivMessage);
        tvRunnerName = (TextView)view.findViewById(R.id.tvName);
        tvSum = (TextView)view.findViewById(R.id.tvSum);
        rbPoliteness = (RatingBar)view.findViewById(R.id.rBarPoliteness);
        rbSpeed = (RatingBar)view.findViewById(R.id.rBarSpeed);
        rbTotal = (RatingBar)view.findViewById(R.id.rBarTotal);
        rbSincerity = (RatingBar)view.findViewById(R.id.rBarSincerity);
        tvPolitenessSize = (TextView)view.findViewById(R.id.tvPolitenessSize);
        tvSpeedSize = (TextView)view.findViewById(R.id.tvSpeedSize);
        tvTotalSize = (TextView)view.findViewById(R.id.tvTotalSize);
        tvSinceritySize = (TextView)view.findViewById(R.id.tvSinceritySize);

        llDeliverStartTime = (LinearLayout)view.findViewById(R.id.llDeliverStartTime);
        tvDeliverStartTime = (TextView)view.findViewById(R.id.tvDeliverStartTime);
        llFromAddress = (LinearLayout)view.findViewById(R.id.llFromAddress);
        tvFromStr = (TextView)view.findViewById(R.id.tvFromStr);
        tvToStr = (TextView)view.findViewById(R.id.tvToStr);
        tvTimeStr = (TextView)view.findViewById(R.id.tvNeedTime);

        ivCertify = (ImageView)view.findViewById(R.id.ivCertify);
        // Set last so that a partly bound view is never treated as ready.
        isFindView = true;
    }

    private void setUp() {
        // Location is read before the task so that the fallback detail request can include it.
        lat = LocationManager.getInstance().getLocationLatitude();
        lng = LocationManager.getInstance().getLocationLongitude();
        // A task passed in the intent is used only if it validates; otherwise it is fetched by id,
        // which defaults to 0 when the extra is absent.
        task = (Task) getActivity().getIntent().getSerializableExtra("KEY_DATA");
        long taskId = getActivity().getIntent().getLongExtra("EXTRA_KEY_LONG", 0);
        if (task != null && task.isValidated()) {
            setData(task);
        } else {
            requestGetTask(taskId);
        }
    }

    private void registerListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a task is loaded, every click does nothing, including the expiry check.
                if (null == task) {
                    return;
                }
                // Expiry takes priority over every button, so an expired task cannot be applied
                // for, paid, dialed or messaged from here.
                if (ProcessTimeUtil.isPassedTime(task.endTime)) {
                    showOverdueDialog();
                } else {
                    if (v == tvWaiteOther) {
                        requestReferApply();
                    } else if (v == tvChooseHim) {
                        gotoPayOrder();
                    } else if (v == ivPhone) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call by itself.
                        if(runner != null && runner.phone != null){
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + runner.phone));
                            startActivity(intent);
                        }

                    } else if (v == ivMessage) {
                        RCMessageUtil.sendMessage(getActivity(), task);
                    }
                }
            }
        };
        tvWaiteOther.setOnClickListener(listener);
        tvChooseHim.setOnClickListener(listener);
        ivPhone.setOnClickListener(listener);
        ivMessage.setOnClickListener(listener);
    }

    private void showOverdueDialog() {
        // Built not cancelable, so the user must either post again or close the activity.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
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
                        // Cancelling closes the whole activity, not just the dialog.
                        getActivity().finish();
                    }
                }).setCancelable(false).create();
        dialog.show();
    }

    private void gotoPayOrder() {
        // Without a runner the choose button has no effect; the same task is handed on under
        // KEY_DATA.
        if (runner != null) {
            Intent intent = new Intent(getActivity(), PayOrderActivity.class);
            intent.putExtra("KEY_DATA", task);
            startActivity(intent);
        }
    }

    private void gotoAngency() {
        Intent intent = new Intent(getActivity(), AgencyPurchaseActivity.class);
        intent.putExtra("KEY_DATA", task);
        startActivity(intent);
        // Finishing here keeps Back from returning to the expired task.
        getActivity().finish();
    }
    /**
     * 初始化控件
     * @param taskType
     * 1、代购 2、排队 3、配送 4、自定义
     */
    private void initView(int taskType) {
        // Types 1, 2 and 4 hide the delivery start time row and type 3 shows it; type 4 also hides
        // the whole from-address row and leaves tvFromStr unchanged; any other value keeps the
        // layout defaults.
        if (taskType == 1) {
            llDeliverStartTime.setVisibility(View.GONE);
            tvFromStr.setText("购买地点");
            tvToStr.setText("交付地点");
            tvTimeStr.setText("要求时间");
        } else if (taskType == 2) {
            llDeliverStartTime.setVisibility(View.GONE);
            tvFromStr.setText("排队地点");
            tvToStr.setText("交付地点");
            tvTimeStr.setText("要求时间");
        } else if (taskType == 3) {
            llDeliverStartTime.setVisibility(View.VISIBLE);
            tvFromStr.setText("取件地点");
            tvToStr.setText("送件地点");
            tvTimeStr.setText("送件时间");
        } else if (taskType == 4) {
            llDeliverStartTime.setVisibility(View.GONE);
            tvToStr.setText("交付地点");
            tvTimeStr.setText("要求时间");
            llFromAddress.setVisibility(View.GONE);
        }
    }

    public void setData(Task task) {
        // The task is stored even when it fails validation, but the views are refreshed only for a
        // valid one.
        this.task = task;
        if (task != null && task.isValidated()) {
            updateView();
        }
    }

    private void updateView() {
        if (null == task || !task.isValidated()) {
            return;
        }
        if (task != null && task.isValidated() && isFindView) {
            // The page applies only while taskStatus is 0 and isCatching is 1; otherwise it shows
            // a toast and finishes. finish() only schedules the close, so the rest of the method
            // still fills the views.
            if (!(task.taskStatus == 0 && task.isCatching == 1)) {
                ToastUtil.show(getActivity(), "该订单已被抢");
                getActivity().finish();
            }
            if (task.type != null) {
                initView(task.type.value);
            }
            tvTitle.setText(StringUtil.null2EmptyString(task.title));

            // A missing from-address, or one with an empty detail, shows "不限".
            if (task.fromAddress != null && !TextUtils.isEmpty(task.fromAddress.detail)) {
                tvPurchaseAddress.setText(task.fromAddress.detail);
            } else {
                tvPurchaseAddress.setText("不限");
            }

            // With no destination, tvPayAddress keeps whatever text it already had.
            if (task.toAddress != null) {
                tvPayAddress.setText(StringUtil.null2EmptyString(task.toAddress.detail));
            }
            // The delivery row uses deliverEndTime and the arrival row uses endTime, and both are
            // formatted by ProcessTimeUtil.
            tvDeliverStartTime.setText(ProcessTimeUtil.processTime(task.deliverEndTime) + "前送达");
            tvTime.setText(ProcessTimeUtil.processTime(task.endTime) + "前到达");
            tvAward.setText("￥" + task.reward);
            // Cached here so that the click handler and gotoPayOrder can check the runner without
            // going back to the task.
            runner = task.runner;
            setRunner(runner);
        }
    }

    private void setRunner(User runner) {
        // A null runner leaves every runner widget as it was.
        if(runner != null){
            if (!TextUtils.isEmpty(runner.head)) {
                // The head path is turned into an absolute URL, and the same drawable is shown
                // while it loads and when loading fails.
                Picasso.with(getActivity())
                        .load(APIManager.toAbsoluteUrl(runner.head))
                        .placeholder(R.drawable.img_recommend_daytime)
                        .error(R.drawable.img_recommend_daytime)
                        .into(ivHead);
            }
            tvRunnerName.setText(StringUtil.null2EmptyString(runner.nickname));
            tvSum.setText(runner.runnerFinishedCount+"");
            // Each score goes through transfer0to3, so a runner with no ratings shows three stars
            // rather than zero.
            rbPoliteness.setRating((float) transfer0to3(runner.runnerPolite));
            rbSpeed.setRating((float) transfer0to3(runner.runnerSpeed));
            rbTotal.setRating((float) transfer0to3(runner.runnerAverage));
            rbSincerity.setRating((float) transfer0to3(runner.runnerCredit));
            // The badge shows only when isOfficialRunner is 1 and verifyState is 2 at the same
            // time.
            ivCertify .setVisibility((runner.isOfficialRunner == 1 && runner.verifyState == 2 ? View.VISIBLE: View.GONE));
            setComment(tvPolitenessSize, transfer0to3(runner.runnerPolite));
            setComment(tvSpeedSize, transfer0to3(runner.runnerSpeed));
            setComment(tvTotalSize, transfer0to3(runner.runnerAverage));
            setComment(tvSinceritySize, transfer0to3(runner.runnerCredit));
        }
    }

    private double transfer0to3(double star) {
        // Maps exactly 0 to 3 and returns any other value unchanged, so 0 gives 3 and 4.5 gives
        // 4.5.
        return (star == 0) ? 3 : star;
    }

    private void setComment(View v, double star) {
        // Scores are compared for exact equality with whole numbers, so a fractional score such as
        // 3.5 matches no branch and leaves the label's text unchanged. The speed label gets the 慢
        // and 快 wording and all the others get 差 and 好; for example, 2 on tvSpeedSize gives "慢".
        if (star == 1) {
            if (v == tvSpeedSize) {
                ((TextView)v).setText("很慢");
            } else {
                ((TextView)v).setText("很差");
            }
        } else if (star == 2) {
            if (v == tvSpeedSize) {
                ((TextView)v).setText("慢");
            } else {
                ((TextView)v).setText("差");
            }
        } else if (star == 3) {
            ((TextView)v).setText("一般");
        } else if (star == 4) {
            if (v == tvSpeedSize) {
                ((TextView)v).setText("快");
            } else {
                ((TextView)v).setText("好");
            }
        } else if (star == 5) {
            if (v == tvSpeedSize) {
                ((TextView)v).setText("很快");
            } else {
                ((TextView)v).setText("很好");
            }
        } else if (star == 0){
            ((TextView)v).setText("没有评价");
        }
    }

    /**
     * Created in onStart and cleared in onStop, so that unregistering happens at most once for
     * each registration.
     */
    private NewMessageReceiver mNewMessageReceiver;

    @Override
    public void onStart() {
        super.onStart();
        mNewMessageReceiver = new NewMessageReceiver();
        IntentFilter filter = new IntentFilter(Constants.BROADCAST_RONG_CLOUD_MSG_RECEIVE);
        // Registration here is paired with unregistration in onStop, so broadcasts arrive only
        // while the fragment is started.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mNewMessageReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mNewMessageReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mNewMessageReceiver);
            mNewMessageReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on resume to catch messages that arrived while the receiver was unregistered.
        if (task != null && task.getTargetUser(getActivity()) != null) {
            RCMessageUtil.flickIconIfNewMessage(ivMessage, task.getTargetUser(getActivity()).id);
        }
    }

    private class NewMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does the same check as onResume each time a message broadcast arrives.
            if (task != null && task.getTargetUser(getActivity()) != null) {
                RCMessageUtil.flickIconIfNewMessage(ivMessage, task.getTargetUser(getActivity()).id);
            }
        }
    }



    /**
     * 提交申请后进入等待页面
     */
    private void requestReferApply() {
        // The progress dialog shown here is hidden only in callbacks that run while the fragment
        // is not destroyed, so the UI of a dead fragment is never touched.
        showProgressDialog();
        APIManager.buildAPI(getActivity()).taskReferApply(task.id, new Callback<RequestResult<Task>>() {
            @Override
            public void success(RequestResult<Task> taskRequestResult, Response response) {
                if (!hasDestroy) {
                    hideProgressDialog();
                    // hasError handles an error result itself, so the method just returns.
                    if(hasError(taskRequestResult)) {
                        return;
                    }

                    // The publisher and runner of the returned task are both registered with the
                    // user provider before the code is checked.
                    CalnenixUserProvider.getInstance().addOrUpdateUser(taskRequestResult.data.user);
                    CalnenixUserProvider.getInstance().addOrUpdateUser(taskRequestResult.data.runner);
                    if (taskRequestResult.code == 0) {
                        // The waiting page receives the locally held task, not the returned data;
                        // CLEAR_TOP together with finish() leaves the waiting page on top.
                        Intent intent = new Intent(getActivity(), WaitOrdersActivity.class);
                        intent.putExtra("KEY_DATA", task);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!hasDestroy) {
                    hideProgressDialog();
                    showException(error);
                }
            }
        });
    }

    /**
     * 获取任务详情
     */
    private void requestGetTask(long taskId) {
        showProgressDialog();
        // The current location is sent with the id captured in setUp.
        APIManager.buildAPI(getActivity()).taskDetail(taskId, lat, lng, new Callback<RequestResult<Task>>() {
            @Override
            public void success(RequestResult<Task> taskRequestResult, Response response) {
                if (!hasDestroy) {
                    hideProgressDialog();
                    if(hasError(taskRequestResult)) {
                        return;
                    }
                    if (taskRequestResult.code == 0) {
                        // Only a successful result that has data replaces the task, and setData
                        // then refreshes the screen; any other result leaves the page empty.
                        if (taskRequestResult.data != null) {
                            ReceiveOrdersFragment.this.task = taskRequestResult.data;
                            setData(ReceiveOrdersFragment.this.task);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!hasDestroy) {
                    hideProgressDialog();
                    showException(error);
                }
            }
        });
    }

}
