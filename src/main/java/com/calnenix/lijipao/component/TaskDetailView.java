/*
 * Fills one task card from a Task: setData caches the task, computes whether its end time has
 * passed, and passes the task to the wave view. It then fills the title, address, time, reward,
 * distance and status labels, and renames the caption labels according to the task type.
 * isPassTime is shared state that setData sets before the helpers that read it. The wave progress
 * update is posted 50 ms later and reads currentTask, so a newer setData call within that window
 * makes it use the newer task. Countdown mode hides the status and payment labels and shows the
 * award icon.
 */
package com.calnenix.lijipao.component;

import java.math.BigDecimal;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.util.MathUtil;
import com.calnenix.lijipao.util.ProcessTimeUtil;
import com.calnenix.lijipao.util.StringUtil;

public class TaskDetailView extends LinearLayout {

	private TextView title, award, catched, distance;

	private TextView tvPurchaseAddress, tvPayAddress, tvEndTime, payMark, tvNewMessage;
	private TextView tvPurchaseAdKey, tvPayAdKey, tvEndTimeKey;

	private ImageView ivAward;
	private DynamicWaveView dyWaveView;

	public TaskDetailView(Context context) {
		super(context);
		initView();
	}

	public TaskDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.view_task_nearby, this);
		findView(view);
	}

	private void findView(View view) {
		title = (TextView) view.findViewById(R.id.tvTitle);
		tvPurchaseAddress = (TextView) view.findViewById(R.id.tvPurchaseAddress);
		tvPayAddress = (TextView) view.findViewById(R.id.tvPayAddress);
		tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
		distance = (TextView) view.findViewById(R.id.tvDistance);
		award = (TextView) view.findViewById(R.id.tvAward);
		catched = (TextView) view.findViewById(R.id.tvCatched);
		payMark = (TextView) view.findViewById(R.id.tvPayMark);
		ivAward = (ImageView) view.findViewById(R.id.ivAward);
		dyWaveView = (DynamicWaveView) view.findViewById(R.id.wvView);
		tvNewMessage = (TextView) view.findViewById(R.id.tvNewMessage);
		// 将所有改变类型的文字拿出来，根据类型显示
		tvPurchaseAdKey = (TextView) view.findViewById(R.id.tvPurchaseAdKey);
		tvPayAdKey = (TextView) view.findViewById(R.id.tvPayAdKey);
		tvEndTimeKey = (TextView) view.findViewById(R.id.tvEndTimeKey);
	}
	
	@Override
	protected Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	private Task currentTask;
	private boolean isPassTime;

	public void setData(final Task task, boolean isDoingCntDown, boolean isRunner) {
		if (task != null) {
			currentTask = task;
			// This must be set before setStatusData and the posted setWater, which both read
			// isPassTime instead of recomputing it.
			isPassTime = ProcessTimeUtil.isPassedTime(task.endTime);
			dyWaveView.setTask(task, isDoingCntDown);
			if (!isDoingCntDown) {
				// Statuses 1 and 3 and above keep their own text even after the end time; only
				// statuses 0 and 2 switch to the expired text.
				if (task.taskStatus >= 3 || task.taskStatus == 1) {
					dyWaveView.setText(getMyTaskStatusText(task.taskStatus));
				} else {
					dyWaveView.setText(isPassTime ? "已过期" : getMyTaskStatusText(task.taskStatus));
				}
			}

			// The runnable reads the currentTask field rather than the task parameter.
			MyApplication.uiHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					setWater(currentTask);
				}

			}, 50);
			// Both branches run the same four steps and differ only in the final relabeling.
			// showTaskStatusOrDistance must follow showDistance because it reads the distance text
			// that showDistance writes.
			if (task.type == Task.TaskType.Other) {
				initViewData(task);
				showDistance(task);
				setStatusData(task,isRunner);
				showTaskStatusOrDistance(isDoingCntDown);
				updateViewOther(task);
			}else{
				initViewData(task);
				showDistance(task);
				setStatusData(task,isRunner);
				showTaskStatusOrDistance(isDoingCntDown);
				refreshView(task);
			}
		}
	}
	
	// 任务状态对应的显示文字
	private String getMyTaskStatusText(int t) {
		String s = "";
		switch (t) {
		case 0:
			s = "接单中";
			break;
		case 1:
			s = "已取消";
			break;
		case 2:
			s = "接单中";
			break;
		case 3:
			s = "已接单";
			break;
		case 4:
			s = "已接单";
			break;
		case 5:
			s = "已完成";
			break;
		case 6:
			s = "已退款";
			break;
		}
		return s;
	}

	private void initViewData(Task task) {
		title.setText(StringUtil.null2EmptyString(task.title));
		// A missing or empty detail shows the "unrestricted" text. A null fromAddress leaves
		// whatever text the label already had.
		if(task.fromAddress!=null){
			if(task.fromAddress.detail!=null&&!task.fromAddress.detail.equals("")){
				tvPurchaseAddress.setText(task.fromAddress.detail);
			}else{
				tvPurchaseAddress.setText("不限");
			}
		}
		if(task.toAddress!=null)
		tvPayAddress.setText(StringUtil.null2EmptyString(task.toAddress.detail));
		tvEndTime.setText(ProcessTimeUtil.processTime(task.endTime) + "前送达");
		award.setText(task.reward + "");
	}
	
	/**
	 * Other tasks shift every value one slot: the first row shows the delivery address, the second
	 * the required time and the third the remark.
	 */
	private void updateViewOther(Task task) {
			tvPurchaseAdKey.setText("交付地点");
			tvPayAdKey.setText("要求时间");
			tvEndTimeKey.setText("备注");
			if(task.toAddress!=null)
			tvPurchaseAddress.setText(StringUtil.null2EmptyString(task.toAddress.detail));
			tvPayAddress.setText(ProcessTimeUtil.processTime(task.endTime) + "前送达");
			tvEndTime.setText(StringUtil.null2EmptyString(task.remark));
	}
	private void refreshView(Task task){
		// Deliver gets pickup wording, Queue gets queue-place wording, and every other type gets
		// purchase-place wording.
		tvPurchaseAdKey.setText(task.type == Task.TaskType.Deliver ? "取件地点" : task.type == Task.TaskType.Queue ? "排队地点" : "购买地点");
		tvPayAdKey.setText(task.type == Task.TaskType.Deliver ? "送件地点" : "交付地点");
		tvEndTimeKey.setText("要求时间");
	}
	private void showDistance(Task task) {
		double dis = task.distance;
		// The text is cleared so showTaskStatusOrDistance sees it as empty and hides the label.
		if (dis <= 0) {
			distance.setText("");
			distance.setVisibility(View.INVISIBLE);
		} else {
			distance.setVisibility(View.VISIBLE);
			// The comparison is strict, so exactly 1000 stays in the metre branch and is shown as
			// a rounded whole number of metres.
			if (dis > 1000) {
				String disStr = MathUtil.divide(dis, 1000.0) + "km";
				distance.setText(" < " + disStr);
			} else {
				String disStr = MathUtil.round(dis, 0,
						BigDecimal.ROUND_HALF_UP)
						+ "m";
				distance.setText(" < " + disStr);
			}
		}

	}

	public void setHasNewMessage(boolean newMessageable) {
		if (tvNewMessage != null)
			tvNewMessage.setVisibility(newMessageable ? View.VISIBLE
					: View.GONE);
	};

	private void setStatusData(Task task,boolean isRunner) {
		if (task != null) {
			// The checks run in order and the first match wins. Status 2 always lands at its own
			// branch whatever isCatching is. Status 0 with isCatching 1 falls through to the
			// branch for isCatching 1 below status 2.
			if (task.taskStatus == 0 && task.isCatching == 0) {
				catched.setText(isPassTime ? "已过期" : "等待跑腿接单");
			}
			else if(task.taskStatus==1){
				catched.setText("已取消");
			}
			else if (task.taskStatus == 2) {
				catched.setText(isPassTime ? "已过期" : "已接单");
			}
			else if(task.isCatching==1&&task.taskStatus<2){
				catched.setText(isRunner?"联系用户吧!":"已接单");
			}
			else if (task.isCatching == 1 && task.taskStatus == 3) {
				catched.setText(isRunner ? "执行任务吧!" : "任务执行中");
			} else if (task.isCatching == 1 && task.taskStatus == 4) {
				catched.setText(isRunner ? "执行任务吧!" : "任务执行中");
			}
			 else {
				catched.setText("");
			 }
			// Statuses below 3 get the unpaid text in red; the wording differs for the runner and
			// the other user.
			if (task.taskStatus < 3) {
				payMark.setText(isRunner ? "未支付" : "未付款");
				payMark.setTextColor(getResources().getColor(R.color.red));
			} else if (task.taskStatus >= 3 || task.taskStatus <= 5) {
				payMark.setText(isRunner ? "已支付" : "已付款");
				payMark.setTextColor(getResources().getColor(R.color.btn_deliver_press));
			}
		}

	}

	/**
	 * 设置水波纹
	 */
	private void setWater(Task task) {
		if (task != null) {
			// Expired, status 1, 5 or 6 stop the wave; any other task drives it from the remaining
			// time.
			if (isPassTime || task.taskStatus==1||task.taskStatus==5||task.taskStatus==6) {
				dyWaveView.setStopWater();
			} else {
				// endTime is treated as seconds: it is scaled to milliseconds, compared with the
				// clock, and the result is converted back to whole seconds.
				long remaining = (task.endTime * 1000L - System
						.currentTimeMillis()) / 1000L;
				dyWaveView.setTaskProgress(remaining);
			}
		}
	}

	private void showTaskStatusOrDistance(boolean isDoing) {
		catched.setVisibility(isDoing ? View.GONE : View.VISIBLE);
		payMark.setVisibility(isDoing ? View.GONE : View.VISIBLE);
		ivAward.setVisibility(isDoing ? View.VISIBLE : View.GONE);
		// This overrides the visibility showDistance set: distance shows only in countdown mode
		// and only when its text is non-blank.
		distance.setVisibility(!isDoing || TextUtils.isEmpty(distance.getText().toString().trim()) ? View.GONE: View.VISIBLE);
	}

}
