/*
 * Turns taps on the tagged keys of the view_keyboard layout into three callbacks. initView
 * inflates the layout into this view, and bindKeys walks the whole view tree, giving every tagged
 * leaf view the same shared click listener. That listener reads the tapped key's tag and calls the
 * one registered OnClickKeyboardListener; taps are dropped while none is set.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnenix.lijipao.R;

/**
 * Number pad. Each key of view_keyboard carries its meaning in its tag: a digit, "delete" or
 * "complete".
 */
public class KWMKeyboard extends LinearLayout {

	private OnClickKeyboardListener mListener;

	private final OnClickListener mKeyListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mListener == null) {
				return;
			}
			// Key tags must be Strings, because the tag is cast here.
			String key = (String) v.getTag();
			if ("delete".equals(key)) {
				mListener.onClickDelete();
			} else if ("complete".equals(key)) {
				mListener.onClickComplete();
			} else {
				// Any other tag is passed on unchanged as the digit text, for example "7".
				mListener.onClickNums(key);
			}
		}
	};

	public KWMKeyboard(Context context) {
		super(context);
		initView();
	}

	public KWMKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard, this);
		bindKeys((ViewGroup) rootView);
	}

	/**
	 * Recurses into nested groups so keys can sit in rows within rows; a ViewGroup is never bound
	 * itself, even if it has a tag, and only leaf views become keys.
	 */
	private void bindKeys(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				bindKeys((ViewGroup) child);
			} else if (child.getTag() != null) {
				child.setOnClickListener(mKeyListener);
			}
		}
	}

	public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
		mListener = listener;
	}

	public interface OnClickKeyboardListener {
		void onClickNums(String num);

		void onClickDelete();

		void onClickComplete();
	}
}
