/*
 * Shows a posted task while it waits for a runner, with labels that change by task type and by
 * state (waiting, cancelled or expired). setData supplies the task, and a main-thread Runnable
 * re-renders every second from onStart until onStop, so the remaining time and the wave progress
 * stay current. updateView draws only after findView has run and only for a validated task. The
 * two buttons either repost the task through AgencyPurchaseActivity or cancel it through the API.
 */
package com.calnenix.lijipao.fragment.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.task.AgencyPurchaseActivity;
import com.calnenix.lijipao.activity.task.WaitOrdersActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.fragment.base.BaseFragment;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.util.ProcessTimeUtil;
import com.calnenix.lijipao.util.StringUtil;
import com.calnenix.lijipao.util.TaskTypeUtil;
import com.calnenix.lijipao.util.ToastUtil;
import com.calnenix.waveview.WaveView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WaitOrdersFragment extends BaseFragment {

    /**
     * Bound to the main looper so that refreshTime can touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

	private TextView mTvWaiting;

	private TextView tvCancel;
	private TextView tvTitle;
	private TextView tvBuyAddress;
	private TextView tvPayAddress;
	private TextView tvEndTime;
	private TextView tvTime;
	private TextView tvAward;
	private LinearLayout llDeliverStartTime;//时间
	private LinearLayout llBuyAddress;
	private TextView tvFromStr;
	private TextView tvToStr;
	private TextView tvDeliverStartTime;
	private TextView tvTimeStr;

	private WaveView wvMyWaveView;

	private ImageView ivTaskType;

	private Task task;

    /**
     * Guards updateView against setData or a timer tick that arrives before the views are looked
     * up.
     */
    private boolean isFindView;
	private boolean isPassTime;
	/**
	 * Copied from the task on every update; 1 shows the cancelled state, and 0 lets the cancel
	 * button send a request.
	 */
	private int taskStatus;//1，已取消

	private TextView tvWaitRunner;//第一行
	private TextView tvWait;//第二行

    @Override
    public void onStart() {
        super.onStart();
        // Runs an update at once; refreshTime then reschedules itself until onStop removes it.
        handler.post(refreshTime);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshTime);
    }

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wait_orders, container);

        findView(v);
        registerListener();
        updateView();
    }

	private void findView(View v) {
		mTvWaiting = (TextView) v.findViewById(R.id.tvWaiting);
		tvCancel = (TextView) v.findViewById(R.id.tvCancel);
		tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		tvBuyAddress = (TextView) v.findViewById(R.id.tvPurchaseAddress);
		tvPayAddress = (TextView) v.findViewById(R.id.tvPayAddress);
		tvEndTime = (TextView) v.findViewById(R.id.tvEndTime);
		tvTime = (TextView) v.findViewById(R.id.tvTime);
		tvAward = (TextView) v.findViewById(R.id.tvMoney);
		llBuyAddress = (LinearLayout) v.findViewById(R.id.llBuyAddress);
		tvFromStr = (TextView) v.findViewById(R.id.tvFromStr);
		tvToStr = (TextView) v.findViewById(R.id.tvToStr);
		llDeliverStartTime = (LinearLayout) v.findViewById(R.id.llDeliverStartTime);
		tvDeliverStartTime = (TextView) v.findViewById(R.id.tvDeliverStartTime);
		tvTimeStr = (TextView) v.findViewById(R.id.tvTimeStr);

		wvMyWaveView = (WaveView) v.findViewById(R.id.wvMyWaveView);

		ivTaskType = (ImageView) v.findViewById(R.id.ivTaskType);

		tvWaitRunner = (TextView) v.findViewById(R.id.tvWaitRunner);//第一行
		tvWait = (TextView) v.findViewById(R.id.tvWait);//第二行

        isFindView = true;
		isPassTime = false;
	}

    private void setColor(Task.TaskType type) {
    	int buyColor = getResources().getColor(R.color.buy_wave_color);
		int deliveryColor = getResources().getColor(R.color.delivery_wave_color);
		int queuingColor = getResources().getColor(R.color.queuing_wave_color);
		int otherColor = getResources().getColor(R.color.other_wave_color);

		// An unrecognised type returns early and leaves the wave colours unchanged.
		int currentColor = 0;
    	if (type == Task.TaskType.Buy) {
			currentColor = buyColor;
		} else if (type == Task.TaskType.Queue) {
			currentColor = queuingColor;
		} else if (type == Task.TaskType.Deliver) {
			currentColor = deliveryColor;
		} else if (type == Task.TaskType.Other) {
			currentColor = otherColor;
		} else {
			return;
		}

    	wvMyWaveView.setAboveWaveColor(currentColor);
        wvMyWaveView.setBlowWaveColor(currentColor);
    }

    public void setData(Task t) {
		task = t;
		updateView();
	}

	private void updateView() {
		if (task != null && task.isValidated() && isFindView) {
			((WaitOrdersActivity) getActivity()).setTitle("等待接单");

            setColor(task.type);

            // Recomputed on each tick, so an open screen switches to the expired state once
            // endTime passes.
            isPassTime = ProcessTimeUtil.isPassedTime(task.endTime);

			int taskType = task.type.value;
			taskStatus = task.taskStatus;
			if (taskStatus == 1) {//1已取消
				tvWaitRunner.setText("任务已取消");
				tvWait.setText("请重新发布");
		        mTvWaiting.setText("重新发单");
				tvCancel.setText("返回");
			} else {
		        tvWaitRunner.setText(isPassTime ? "任务已过期" : "等待跑腿接单");
		        tvWait.setText(isPassTime ? "请重新选择时间再发布" : "请等待...");
		        mTvWaiting.setText(isPassTime ? "重新发单" : "有人接单通知我");
			}

			// Values 1 to 4 choose the labels, and type 4 hides the purchase-address row. Any
			// other value leaves the labels as they were.
			if (taskType == 1) {
				showDeliverStartTime(false);
				setTextData(taskType);
				tvFromStr.setText("购买地点");
			} else if (taskType == 2) {
				showDeliverStartTime(false);
				setTextData(taskType);
				tvFromStr.setText("排队地点");
			} else if (taskType == 3) {
				showDeliverStartTime(true);
				setTextData(taskType);
				tvFromStr.setText("取件地点");
			} else if (taskType == 4){
				showDeliverStartTime(false);
				setTextData(taskType);
				llBuyAddress.setVisibility(View.GONE);
			}
			tvTitle.setText(StringUtil.null2EmptyString(task.title));
			// A missing or empty pickup address is shown as "不限".
			if(task.fromAddress != null && !TextUtils.isEmpty(task.fromAddress.detail)) {
				tvBuyAddress.setText(task.fromAddress.detail);
			} else {
				tvBuyAddress.setText("不限");
			}
			if(task.toAddress != null) {
				tvPayAddress.setText(StringUtil.null2EmptyString(task.toAddress.detail));
			}

			tvEndTime.setText(ProcessTimeUtil.processTime(task.endTime) + "前送达");
			long currentTimeMillis = System.currentTimeMillis();
			// endTime is compared in seconds; for example, endTime 1000 at a current time of 940 s
			// gives 60, and once the time has passed the value is clamped to 0.
			long leftTime = task.endTime - currentTimeMillis/1000L;
			if (leftTime <= 0)
				leftTime = 0;
			tvTime.setText(ProcessTimeUtil.humanisticTime(leftTime));//转化成xx天或xx时...
			tvDeliverStartTime.setText(ProcessTimeUtil.processTime(task.deliverEndTime) + "前到达");
			tvAward.setText("￥"+task.reward);

			ivTaskType.setImageResource(TaskTypeUtil.typeToImageWaitOrder(task.type));

            long totalTime = task.endTime - task.startTime;
            // Progress is the elapsed share of the start-to-end span; for example, a span of 100
            // with 25 left gives (100−25)/100×100 = 75. An expired task shows 100.
            int progress = (int) ((float)(totalTime-leftTime)/totalTime*100.0F) ;
            wvMyWaveView.setProgress(isPassTime ? 100 : progress);
		}
	}

	/**
	 * 是否显示送达到达的时间字段
	 */
	private void showDeliverStartTime(boolean b) {
		if (b) {
			llDeliverStartTime.setVisibility(View.VISIBLE);
		} else {
			llDeliverStartTime.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置文本
	 */
	private void setTextData(int taskType) {
		if (taskType == 3) {
			tvToStr.setText("送件地点");
			tvTimeStr.setText("送件时间");
		} else {
			tvToStr.setText("交付地点");
			tvTimeStr.setText("要求时间");
		}
	}

	private void registerListener() {
		View.OnClickListener l = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == mTvWaiting) {
					onpenWaiting();
				} else if (v == tvCancel) {
					openCancel();
				}
			}
		};
		mTvWaiting.setOnClickListener(l);
		tvCancel.setOnClickListener(l);
	}

	private void onpenWaiting() {
		// A cancelled or expired task is reposted: it is passed to AgencyPurchaseActivity and this
		// screen closes. When this test is false, isPassTime is false, so the next branch always
		// just closes the screen.
		if (taskStatus == 1 || isPassTime) {
			if (task != null) {
				Intent intent = new Intent(getActivity(), AgencyPurchaseActivity.class);
				intent.putExtra("KEY_DATA", task);
				startActivity(intent);
				getActivity().finish();
			}
		} else if (taskStatus == 0 || !isPassTime) {
			getActivity().finish();
		}
	}

	private void openCancel() {
		// Status 0 sends a cancel request and status 1 only closes the screen; any other status
		// does nothing.
		if (taskStatus == 0) {
			requestCancel();
		} else if (taskStatus == 1) {
			getActivity().finish();
		}
	}

	/**
	 * 取消
	 */
	private void requestCancel() {
		showProgressDialog();
		APIManager.buildAPI(getActivity()).cancel(task.id, new Callback<RequestResult<?>>() {

			@Override
			public void success(RequestResult<?> data, Response response) {
				// Stops UI work when the fragment was destroyed while the request was in flight.
				if(hasDestroy) return;
				hideProgressDialog();
				// A nonzero code hides the dialog and leaves the screen open with the server's
				// message.
				if (!hasError(data)) {
					ToastUtil.show(getActivity(), "取消任务成功");
					getActivity().finish();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if(hasDestroy) return;
				hideProgressDialog();
				// A network or conversion failure keeps the screen open and reports the error.
				showException(error);
			}
		});
	}

    private final Runnable refreshTime = new Runnable() {

        @Override
        public void run() {
            updateView();
            // Reschedules itself every 1000 ms, so each tick re-renders the whole task view.
            handler.postDelayed(this, 1000L);
        }
    };

}
