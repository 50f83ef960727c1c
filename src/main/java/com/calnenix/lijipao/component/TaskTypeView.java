/*
 * Shows a bar of task-type options plus a blank area. All six views share one click listener,
 * which maps the tapped view to a Task.TaskType value for the item callback or reports a
 * blank-area tap. Both callbacks are read at click time, so they can be set or replaced whenever
 * needed. Layout inflation and click wiring happen only in the AttributeSet constructor.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.model.Task;

public class TaskTypeView extends LinearLayout {


	private TextView mTvAll, mTvDeliver, mTvBuy , mTvQueue, mTvOther;
	private View mVBlank, view;

	
	public TaskTypeView(Context context) {
		super(context);
	}
	
	public TaskTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.view_task_type, this);
		findView(view);
		registerListener();
	}

	private void findView(View view) {
		mTvAll = (TextView) view.findViewById(R.id.tvAll);
		mTvBuy = (TextView) view.findViewById(R.id.tvBuy);
		mTvQueue = (TextView) view.findViewById(R.id.tvQueue);
		mTvDeliver = (TextView) view.findViewById(R.id.tvDeliver);
		mTvOther = (TextView) view.findViewById(R.id.tvOther);
		mVBlank = view.findViewById(R.id.viewBlank);
	}


	private void registerListener() {
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tapped view is matched by identity against the views found in findView.
				if (v == mTvAll) {
					if (mItemListener != null) {
						mItemListener.chooseItemClickListener(Task.TaskType.All.value);
					}
				} else if (v == mTvBuy) {
					if (mItemListener != null) {
						mItemListener.chooseItemClickListener(Task.TaskType.Buy.value);
					}
				} else if (v == mTvQueue) {
					if (mItemListener != null) {
						mItemListener.chooseItemClickListener(Task.TaskType.Queue.value);
					}
				} else if (v == mTvDeliver) {
					if (mItemListener != null) {
						mItemListener.chooseItemClickListener(Task.TaskType.Deliver.value);
					}
				} else if (v == mTvOther) {
					if (mItemListener != null) {
						mItemListener.chooseItemClickListener(Task.TaskType.Other.value);
					}
				} else if (v == mVBlank) {
					if (mBlankListener != null) {
						mBlankListener.blankClickListener();
					}
				}
			}

		};
		
		mTvAll.setOnClickListener(listener);
		mTvBuy.setOnClickListener(listener);
		mTvQueue.setOnClickListener(listener);
		mTvDeliver.setOnClickListener(listener);
		mTvOther.setOnClickListener(listener);
		mVBlank.setOnClickListener(listener);
	}

	/**
	 * Stays null until setOnItemTypeClickListener is called; taps on type options are then
	 * ignored.
	 */
	private TaskTypeView.onItemTypeClickListener mItemListener;

	private TaskTypeView.onBlankClickListener mBlankListener;

	/**
	 * 点击某一个item后调用的回调接口
	 */
	public interface onItemTypeClickListener {

		/**
		 * Receives the value field of the chosen Task.TaskType, with All included as a choice.
		 */
		void chooseItemClickListener(int value);
	}

	public void setOnItemTypeClickListener(onItemTypeClickListener listener) {
		mItemListener = listener;
	}

	/**
	 * 点击空白背景后的回调接口
	 */
	public interface onBlankClickListener {
		void blankClickListener();
	}

	public void setOnBlankClickListener(onBlankClickListener listener) {
		mBlankListener = listener;
	}
	/**
	 * GONE also removes the space the option occupied, so the remaining options close the gap.
	 */
	public void hideTvAll(){
		mTvAll.setVisibility(View.GONE);
	}
}
