package com.calnenix.lijipao.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.util.ProcessTimeUtil;
import com.calnenix.waveview.WaveView;

/**
 * The water badge of a task card: the level shows how much of the task's time has passed, in the
 * colour of its type, with a text on top. In countdown mode the text is the time left, and it
 * ticks every second until the end time; otherwise it is what setText gives.
 */
public class DynamicWaveView extends WaveView {

	private TextView tvText;
	private Task mTask;
	private boolean isCountDown;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (mTask != null) {
				setTaskProgress((mTask.endTime * 1000L - System.currentTimeMillis()) / 1000L);
			}
		}
	};

	public DynamicWaveView(Context context) {
		super(context);
		initView();
	}

	public DynamicWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setGravity(Gravity.CENTER);
		tvText = new TextView(getContext());
		tvText.setTextColor(Color.WHITE);
		tvText.setGravity(Gravity.CENTER);
		tvText.setTextSize(11);
		addView(tvText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTask(Task task, boolean isDoingCntDown) {
		removeCallbacks(mTick);
		mTask = task;
		isCountDown = isDoingCntDown;
		int colorId = task.type == Task.TaskType.Buy ? R.color.buy_wave_color
				: task.type == Task.TaskType.Queue ? R.color.queuing_wave_color
				: task.type == Task.TaskType.Deliver ? R.color.delivery_wave_color : R.color.other_wave_color;
		int color = getResources().getColor(colorId);
		setAboveWaveColor(color);
		setBlowWaveColor(color);
		setWaving(true);
	}

	public void setText(String text) {
		tvText.setText(text);
	}

	/** Fills the badge and stops the waves, for tasks that are over. */
	public void setStopWater() {
		removeCallbacks(mTick);
		setProgress(100);
		setWaving(false);
		if (isCountDown) {
			tvText.setText(ProcessTimeUtil.humanisticTime(0));
		}
	}

	/**
	 * Sets the level from the seconds left against the task's whole span (startTime to endTime).
	 */
	public void setTaskProgress(long remainingSeconds) {
		removeCallbacks(mTick);
		if (remainingSeconds <= 0) {
			setStopWater();
			return;
		}
		long totalTime = mTask.endTime - mTask.startTime;
		setProgress(totalTime > 0 ? (int) ((totalTime - remainingSeconds) * 100 / totalTime) : 0);
		if (isCountDown) {
			tvText.setText(ProcessTimeUtil.humanisticTime(remainingSeconds));
			postDelayed(mTick, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mTick);
		super.onDetachedFromWindow();
	}
}
