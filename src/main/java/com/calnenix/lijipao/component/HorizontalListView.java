/*
 * Lays out every adapter item in one horizontal row and shifts the row by a scroll offset that
 * drag gestures change. Adapter changes only set a dirty flag and request layout. The next
 * onMeasure rebuilds all children from the adapter, offering each old child back at the same
 * position as its convert view, then measures them. onLayout places the children left to right,
 * shifted by mScrollX, and clamps the offset to the content width. Both touch methods feed the
 * gesture detector, and a drag is taken from the children once it starts scrolling.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the adapter's views, side by side, scrolled by dragging. Every item is built, so it
 * suits short lists such as the few photos of a task. On a data change the old rows are handed
 * back to the adapter as convert views.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Set by the observer and cleared by fillChildren; children are rebuilt only while it is true.
	 */
	private boolean mDataChanged;
	/**
	 * The number of pixels the row is shifted left, kept between 0 and mMaxScrollX.
	 */
	private int mScrollX;
	private int mMaxScrollX;
	private boolean mScrolling;
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			// Rebuilding waits for onMeasure, so several changes in a row cause only one rebuild.
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScrolling = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				mScrolling = true;
				// distanceX is positive when the finger moves left, which raises the offset; with
				// mMaxScrollX at 300 and mScrollX at 280, a 50 px drag stops at 300.
				mScrollX = Math.max(0, Math.min(mMaxScrollX, mScrollX + (int) distanceX));
				requestLayout();
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		// A new adapter starts at the left edge, and the forced change rebuilds the row even when
		// the adapter is null, which empties it.
		mScrollX = 0;
		mObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Selection is not supported, so the call is ignored.
	 */
	@Override
	public void setSelection(int position) {
	}

	private void fillChildren() {
		List<View> oldViews = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			oldViews.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// The child that was at position i is offered back for position i; items beyond the
			// old count get null and are built anew.
			View child = mAdapter.getView(i, i < oldViews.size() ? oldViews.get(i) : null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// A child without params gets its content width and this view's height.
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout adds the child without requesting another layout, since this already
			// runs inside a measure pass.
			addViewInLayout(child, -1, params, true);
		}
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			fillChildren();
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(heightSize,
						heightMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Width is left unspecified so each child takes its natural width, and the row may end
			// up wider than the view.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// An exact height is used as given; otherwise the tallest child sets the height.
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeight;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				height + getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			contentWidth += getChildAt(i).getMeasuredWidth();
		}
		// For example, three 200 px children in a 500 px wide view with no padding give 600 - 500
		// = 100 px of scroll; when the content fits, the maximum is 0.
		mMaxScrollX = Math.max(0, contentWidth - (right - left - getPaddingLeft() - getPaddingRight()));
		// Clamps again because the data or the view's size may have shrunk since the last drag.
		mScrollX = Math.min(mScrollX, mMaxScrollX);
		int x = getPaddingLeft() - mScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	/** A drag is taken from the children once it passes the touch slop. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mGesture.onTouchEvent(ev);
		// mScrolling turns true only once onScroll fires, so taps stay with the children while a
		// drag is taken over from that point.
		return mScrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mGesture.onTouchEvent(ev);
		// Claims every event so the gesture detector sees the whole drag, even when no child took
		// the down event.
		return true;
	}
}
