/*
 * Relays every page-change callback and each state restore of this ViewPager to a single optional
 * listener. init registers one internal OnPageChangeListener at construction that forwards to
 * whatever lintener is current, so the lintener can be set or replaced at any time, and null drops
 * the events. onRestoreInstanceState forwards only after the pager has restored its own state.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that reports its page events and state restores to one FixedViewPagerLintener.
 * The lintener is fed by a listener of its own, so listeners others add (TabIndicator) stay.
 */
public class FixedViewPager extends ViewPager {

	/**
	 * Holds at most one listener; setting a new one replaces the old, and null stops forwarding.
	 */
	private FixedViewPagerLintener mLintener;

	public FixedViewPager(Context context) {
		super(context);
		init();
	}

	public FixedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mLintener != null) {
					mLintener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (mLintener != null) {
					mLintener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mLintener != null) {
					mLintener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	public void setViewPagerLintener(FixedViewPagerLintener lintener) {
		mLintener = lintener;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The pager applies the saved state first, so the lintener runs after the pager is
		// restored.
		super.onRestoreInstanceState(state);
		if (mLintener != null) {
			mLintener.onRestoreInstanceState(state);
		}
	}

	public interface FixedViewPagerLintener {
		void onRestoreInstanceState(Parcelable state);

		void onPageSelected(int position);

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageScrollStateChanged(int state);
	}
}
