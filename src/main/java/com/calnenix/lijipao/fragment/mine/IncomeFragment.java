/*
 * Lists IN-type records page by page in a pull-to-refresh list. When BaseFragment calls
 * setContentView, it binds the list, sets a BalanceAdapter, registers the pull handlers and loads
 * page 1. Pulling down reloads page 1. Pulling up fetches page + 1 while the server reports more
 * pages. Replies replace or extend list, update page and totalPage, and set the pull mode.
 * hasDestroy guards every callback against a destroyed view.
 */
package com.calnenix.lijipao.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.adapter.BalanceAdapter;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.fragment.base.BaseFragment;
import com.calnenix.lijipao.model.Record;
import com.calnenix.lijipao.util.AndroidUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IncomeFragment extends BaseFragment {
	
	private PullToRefreshListView lvIncome;
	private BalanceAdapter mAdapter;
	
	private List<Record> list;
	/**
	 * Taken from the server's reply on each successful non-empty load.
	 */
	private int page = 1;
	/**
	 * Stays 0 until the first non-empty reply, which blocks pull-up until then.
	 */
	private int totalPage;
	/**
	 * The loading overlay appears only for the request made while this is 1; the first reply of
	 * any kind clears it.
	 */
	private int isFirst = 1;
	
	@Override
	public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_income, mLayerContextView);
		findView(view);
		setUp();
		registerListener();
		
		// Runs during onCreateView, after BaseFragment has bound its overlay views.
		requestListIncome(page);
	}

	private void findView(View view){
		lvIncome = (PullToRefreshListView)view.findViewById(R.id.lvIncome);
	}
	
	private void setUp(){
		mAdapter = new BalanceAdapter();
		lvIncome.setAdapter(mAdapter);
	}
	
	private void registerListener(){
		lvIncome.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always starts over at page 1, and on success the list is replaced.
				page = 1;
				requestListIncome(page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Skips the request once the last known page is reached or while no first page is
				// held, and then ends the pull started once it has settled.
				if (page < totalPage && list != null) {
					requestListIncome(page + 1);
				} else {
					refreshView.post(new Runnable() {
						@Override
						public void run() {
							lvIncome.onRefreshComplete();
						}
					});
				}
			}
		});
	}
	
	protected void requestListIncome(final int currentPage) {
		if (isFirst == 1) {
			showLoading(false);
		}
		// The reply may arrive after destruction, so both callbacks check hasDestroy before
		// touching the views.
		APIManager.buildAPI(getActivity()).userListRecord(currentPage, Record.RecordType.IN.value, new Callback<RequestListResult<Record>>() {
			
			@Override
			public void success(RequestListResult<Record> listData, Response response) {
				if (!hasDestroy) {
					if (isFirst == 1) {
						hideLoading();
						isFirst = 0;
					}

					hideNoDataTips();
					// When hasError returns true, its toast is the only feedback, and the list
					// keeps its content.
					if (!hasError(listData)) {
						// 获取数据列表成功

						if (listData.data != null && listData.data.size() > 0) {
							// 获取数据列表成功并且记录列表不为空
							// 根据当前页是否为 1 判断是否为第一页
							if (currentPage == 1) {
								// 若是第一页将数据赋给集合对象
								list = listData.data;
								mAdapter.setData(getActivity(), list);
							} else if (currentPage > 1) {
								// 若不是第一页将数据添加到集合
								if (list != null) {
									// Later pages are added only when a first page is already
									// held.
									list.addAll(listData.data);
								}
							}
							// 获取页码和总页数
							page = listData.page;
							// For example, a reply with page 1 and totalPage 2 keeps pull-up
							// enabled below, while page 2 of 2 disables it.
							totalPage = AndroidUtil.getTotalPage(listData.totalCount, listData.pageSize);

							// 更新列表
							mAdapter.notifyDataSetChanged();
							// Pull-up stays on while pages remain and goes off on the last one.
							lvIncome.setMode(page < totalPage ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							// 成功但列表为空
							if (currentPage == 1) {
								// An empty first page empties the list.
								list = null;
								// With a null list passed to the adapter, getCount below decides
								// whether the empty tip appears.
								mAdapter.setData(getActivity(), list);
							}
							// totalPage comes from an earlier reply. For example, an empty first
							// load compares 1 >= 0 and turns pull-up off.
							if (currentPage >= totalPage) {
								// 页码不小于总页数
								// 禁止上拉滑动
								lvIncome.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}else {
								lvIncome.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}

						// 获取数据数量是否为空
						if (mAdapter.getCount() == 0) {
							// 数量为 0
							showNoDataTips();
						}
					}
					
					// Every success path that is not destroyed ends the refresh, even when
					// hasError reported an error.
					lvIncome.onRefreshComplete();
				}
			}
			
			@Override
			public void failure(RetrofitError error) {
				if (!hasDestroy) {
					if (isFirst == 1) {
						hideLoading();
						isFirst = 0;
					}

					// A failed request clears the empty tip without showing anything else, and the
					// list is left unchanged.
					hideNoDataTips();
					
					lvIncome.onRefreshComplete();
				}
			}
		});
	}
}
