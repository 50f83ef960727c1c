/*
 * Hosts two task lists in a pager: tasks the user published (position 0) and tasks the user runs
 * as a runner (position 1), with a TabIndicator and two text tabs. The starting page comes from
 * the "TAG" intent extra, matched against each fragment's simple class name. mCurIndex holds the
 * current page and is updated by tab clicks and by pager page changes, and after each change
 * updateTabView marks the matching tab as selected. The back button returns to MainActivity
 * instead of just finishing this screen.
 */
package com.calnenix.lijipao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.adapter.MyFragmentPagerAdapter;
import com.calnenix.lijipao.component.FixedViewPager;
import com.calnenix.lijipao.component.TabIndicator;
import com.calnenix.lijipao.fragment.mine.MyPublisherFragment;
import com.calnenix.lijipao.fragment.mine.MyRunnerFragment;

/**
 * 跑我的----我的任务
 */
public class MyTaskActivity extends BaseActivity {
	private TextView mTvMyPublisher; // 我发起的
	private TextView mTvMyRunner; // 我跑腿的
	private FixedViewPager mViewPager;
	private int mCurIndex;
	private static final int PUBLISHER = 0;
	private static final int RUNNER = 1;
	private String currTag;
	private TabIndicator mTabIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task);
		findView();
		setUp();
		initViewPager();
		registerListener();
		// initCurrIndex moves the pager before registerListener sets the page listener, so the tab
		// selection is drawn here explicitly.
		updateTabView();
	}

	private void setUp() {
		setLeftBtn(R.drawable.back_icon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backtoMain();
			}
		});
		setTitle(getString(R.string.app_name));
	}
	private void backtoMain() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP finishes any activities sitting above an existing MainActivity, and finish()
		// then removes this one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	/** 查找控件 */
	private void findView() {
		mTvMyPublisher = (TextView) findViewById(R.id.tvMyPublisher);
		mTvMyRunner = (TextView) findViewById(R.id.tvMyRunner);
		mViewPager = (FixedViewPager) findViewById(R.id.mViewPager);
		mTabIndicator = (TabIndicator) findViewById(R.id.mTabIndicator);
		// With a limit of 2, both pages stay alive when the user swipes between them.
		mViewPager.setOffscreenPageLimit(2);
	}

	/** 初始化ViewPager */
	private void initViewPager() {
		MyFragmentPagerAdapter myTaskAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager());
		myTaskAdapter.setFragmentBuilder(new MyFragmentPagerAdapter.MyFragmentBuilder() {

			@Override
			public int fragmentCount() {
				return 2;
			}

			@Override
			public Fragment buildFragment(int position) {
				// Only positions 0 and 1 build a fragment; any other position returns null.
				return position == PUBLISHER ? new MyPublisherFragment()
						: position == RUNNER ? new MyRunnerFragment() : null;
			}
		});
		mViewPager.setAdapter(myTaskAdapter);
		mTabIndicator.setViewPager(mViewPager);
		initCurrIndex();
	}

	/** 选择对应页签 */
	private void initCurrIndex() {
		// A missing or empty tag opens the publisher page. A non-empty tag that matches neither
		// fragment leaves mCurIndex unchanged, which is 0 on first creation.
		currTag = getIntent().getStringExtra("TAG");
		if (!TextUtils.isEmpty(currTag)) {
			if (MyPublisherFragment.class.getSimpleName().equals(currTag)) {
				mCurIndex = PUBLISHER;
			} else if (MyRunnerFragment.class.getSimpleName().equals(currTag)) {
				mCurIndex = RUNNER;
			}
		} else {
			mCurIndex = PUBLISHER;
		}

		mViewPager.setCurrentItem(mCurIndex);
	}

	/** 事件监听 */
	private void registerListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == mTvMyPublisher) {
					mCurIndex = PUBLISHER;
				} else if (v == mTvMyRunner) {
					mCurIndex = RUNNER;
				}
				// A click on anything other than the two tabs leaves mCurIndex as it was and just
				// re-applies the current page.
				mViewPager.setCurrentItem(mCurIndex);
				updateTabView();
			}
		};

		mTvMyPublisher.setOnClickListener(listener);
		mTvMyRunner.setOnClickListener(listener);

		mViewPager.setViewPagerLintener(new FixedViewPager.FixedViewPagerLintener() {

			@Override
			public void onRestoreInstanceState(Parcelable state) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swipes report the new position here, which keeps the tab highlight in sync with
				// gestures as well as clicks.
				mCurIndex = position;
				updateTabView();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/** 更新界面 */
	private void updateTabView() {
		mTvMyPublisher.setSelected(false);
		mTvMyRunner.setSelected(false);
		if (mCurIndex == PUBLISHER) {
			mTvMyPublisher.setSelected(true);
		} else if (mCurIndex == RUNNER) {
			mTvMyRunner.setSelected(true);
		}
	}
}
