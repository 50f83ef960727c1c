/*
 * Shows income and expense records as two pages in a FixedViewPager with two text tabs above it.
 * mCurIndex holds the current page and is written by tab clicks and by page changes from swiping.
 * updateTabView marks the matching tab as selected. onCreate must run findView before
 * initViewPager and registerListener, since both use the found views.
 */
package com.calnenix.lijipao.activity.mine;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.adapter.MyFragmentPagerAdapter;
import com.calnenix.lijipao.component.FixedViewPager;
import com.calnenix.lijipao.component.TabIndicator;
import com.calnenix.lijipao.fragment.mine.ExpenseFragment;
import com.calnenix.lijipao.fragment.mine.IncomeFragment;

/**
 * 收入支出
 */
public class IncomeAndExpenseActivity extends BaseActivity {
	/**
	 * These values are both the pager positions and the tab indices that mCurIndex compares
	 * against.
	 */
	private static final int INCOME = 0;
	private static final int EXPENSE = 1;
	
	private FixedViewPager mViewPager;
	private TabIndicator mTabIndicator;
	private TextView mTvIncome;
	private TextView mTvExpense;
	
	/**
	 * Written by tab clicks and by onPageSelected, and read by updateTabView to mark the tab.
	 */
	private int mCurIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incom_expense);
		//初始化界面
		setUp();
		// 查找控件
		findView();
		// 初始化ViewPgaer
		initViewPager();
		// 注册监听事件
		registerListener();
		// 更新标签属性
		updateTabView();
	}
	/**
	 * 初始化界面
	 */
	private void setUp(){
		this.setLeftIcon(R.drawable.back_icon);
		this.setTitle(getString(R.string.app_name));
	}
    /**
	 * 找到控件
	 */
	private void findView(){
		mTvIncome=(TextView)findViewById(R.id.tvIncome);
		mTvExpense=(TextView)findViewById(R.id.tvExpense);
		mViewPager=(FixedViewPager)findViewById(R.id.mViewPager);
		mTabIndicator=(TabIndicator)findViewById(R.id.mTabIndicator);
		// A limit of 4 is above the two pages, so both fragments stay loaded when switching.
		mViewPager.setOffscreenPageLimit(4);
	}
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager(){
		MyFragmentPagerAdapter adapter=new MyFragmentPagerAdapter(getSupportFragmentManager());
		adapter.setFragmentBuilder(new MyFragmentPagerAdapter.MyFragmentBuilder() {
			public int fragmentCount() {
				// The count of 2 matches the INCOME and EXPENSE positions; any other position
				// would get a null fragment.
				return 2;
			}
			public Fragment buildFragment(int position) {
				Fragment fragment=null;
				switch (position) {
				case INCOME:
					fragment=new IncomeFragment();
					break;
				case EXPENSE:
					fragment=new ExpenseFragment();
					break;
				default:
					break;
				}
				return fragment;
			}
		});
		mViewPager.setAdapter(adapter);
		// The indicator is bound only after the adapter is set, so it sees both pages.
		mTabIndicator.setViewPager(mViewPager);
		
		//设置第一次界面
        mCurIndex=INCOME;
        mViewPager.setCurrentItem(mCurIndex);
	}
	/**
	 * 注册监听事件
	 */
	private void registerListener(){
		View.OnClickListener listener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Clicks from any other view leave mCurIndex unchanged and just reapply the
				 // current page.
				 if (v==mTvIncome)
					mCurIndex=INCOME;
				else if (v==mTvExpense) 
					mCurIndex=EXPENSE;
				mViewPager.setCurrentItem(mCurIndex);
				updateTabView();
			}
		};
		mTvIncome.setOnClickListener(listener);
		mTvExpense.setOnClickListener(listener);
		
		mViewPager.setViewPagerLintener(new FixedViewPager.FixedViewPagerLintener() {
			@Override
			public void onRestoreInstanceState(Parcelable p) {	
			}
			@Override
			public void onPageSelected(int position) {
				// Swiping updates the index, so the tab state follows the page even when no tab
				// was clicked.
				mCurIndex=position;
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
	/**
	 * 更新标签属性
	 */
	private void updateTabView(){
		// Both tabs are cleared first, so exactly one is selected for index 0 or 1, and none for
		// any other value.
		mTvIncome.setSelected(false);
		mTvExpense.setSelected(false);
		if (mCurIndex==INCOME)
			mTvIncome.setSelected(true);
		else if (mCurIndex==EXPENSE) 
			mTvExpense.setSelected(true);
	}
}
