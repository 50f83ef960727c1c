package com.calnenix.lijipao.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.calnenix.lijipao.R;

/**
 * A thin line across equal-width slots with a thick underline under the current one. The
 * underline follows the pager's scrolling, and setCurrentItem moves it to any slot, including
 * slots that have no page.
 */
public class TabIndicator extends View {

	private final Paint mPaint = new Paint();
	private int mSlotCount = 1;
	private int mPosition;
	private float mOffset;

	public TabIndicator(Context context) {
		super(context);
	}

	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** One slot per page of the pager's adapter. */
	public void setViewPager(ViewPager pager) {
		setViewPager(pager, pager.getAdapter() != null ? pager.getAdapter().getCount() : 1);
	}

	public void setViewPager(ViewPager pager, int slotCount) {
		mSlotCount = Math.max(1, slotCount);
		mPosition = pager.getCurrentItem();
		mOffset = 0;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mPosition = position;
				mOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				setCurrentItem(position);
			}
		});
		invalidate();
	}

	public void setCurrentItem(int item) {
		mPosition = item;
		mOffset = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		int height = getHeight();
		float slotWidth = (float) getWidth() / mSlotCount;
		mPaint.setColor(getResources().getColor(R.color.cell_divider));
		canvas.drawRect(0, height - density, getWidth(), height, mPaint);
		float left = (mPosition + mOffset) * slotWidth;
		mPaint.setColor(getResources().getColor(R.color.main_color));
		canvas.drawRect(left, height - 3 * density, left + slotWidth, height, mPaint);
	}
}
