/*
 * Shows a paged, pull-to-refresh list of OUT-type records. BaseFragment calls setContentView,
 * which binds the list, attaches a BalanceAdapter, registers the pull handlers and requests page
 * 1. Pulling down reloads page 1. Pulling up asks for page + 1 while more pages remain. Each reply
 * replaces or extends mExpenseList, updates page and totalPage from the server, and switches the
 * pull mode. Callbacks check hasDestroy before touching any view.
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

public class ExpenseFragment extends BaseFragment {
	
	private PullToRefreshListView lvExpense;
	private BalanceAdapter mAdapter;

	private List<Record> mExpenseList;
	/**
	 * Holds the page number taken from the last successful reply, not the page that was requested.
	 */
	private int page = 1;
	/**
	 * Stays 0 until the first non-empty reply, so pull-up requests nothing before that.
	 */
	private int totalPage;
	/**
	 * Set to 1 until the first reply, whether success or failure; only that first request shows
	 * the full loading overlay.
	 */
	private int isFirst = 1;
	
	@Override
	public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_expense, mLayerContextView);
		findView(view);
		setUp();
		registerListener();
		
		// The first load starts inside onCreateView, so the overlays from BaseFragment are already
		// bound.
		requestListExpense(page);
	}

	private void findView(View view){
		lvExpense = (PullToRefreshListView)view.findViewById(R.id.lvExpense);
	}
	
	private void setUp(){
		mAdapter = new BalanceAdapter();
		lvExpense.setAdapter(mAdapter);
	}
	
	private void registerListener(){
		lvExpense.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts from page 1, and a successful reply then replaces
				// the list.
				page = 1;
				requestListExpense(page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Nothing past totalPage is requested, and nothing before a first page has loaded;
				// then the pull started is ended once it has settled.
				if (page < totalPage && mExpenseList != null) {
					requestListExpense(page + 1);
				} else {
					refreshView.post(new Runnable() {
						@Override
						public void run() {
							lvExpense.onRefreshComplete();
						}
					});
				}
			}
		});
	}
	
	protected void requestListExpense(final int currentPage) {
		if (isFirst == 1) {
			showLoading(false);
		}
		// The callback can run after the fragment is gone, which is why each branch checks
		// hasDestroy first.
		APIManager.buildAPI(getActivity()).userListRecord(currentPage, Record.RecordType.OUT.value, new Callback<RequestListResult<Record>>() {
			
			@Override
			public void success(RequestListResult<Record> listData, Response response) {
				if (!hasDestroy) {
					if (isFirst == 1) {
						hideLoading();
						isFirst = 0;
					}

					hideNoDataTips();
					// On an error code, hasError has already toasted the message, and the list and
					// pull mode stay as they were.
					if (!hasError(listData)) {
						// 获取数据列表成功

						if (listData.data != null && listData.data.size() > 0) {
							// 获取数据列表成功并且记录列表不为空
							// 根据当前页是否为 1 判断是否为第一页
							if (currentPage == 1) {
								// 若是第一页将数据赋给集合对象
								mExpenseList = listData.data;
								mAdapter.setData(getActivity(), mExpenseList);
							} else if (currentPage > 1) {
								// 若不是第一页将数据添加到集合
								if (mExpenseList != null) {
									// A later page is appended only while a first page is held.
									mExpenseList.addAll(listData.data);
								}
							}
							// 获取页码和总页数
							page = listData.page;
							// page comes from the reply. For example, with page 2 and totalPage 3
							// pull-up stays on, and at page 3 of 3 it is switched off.
							totalPage = AndroidUtil.getTotalPage(listData.totalCount, listData.pageSize);

							// 更新列表
							mAdapter.notifyDataSetChanged();
							// Pull-up stays on while pages remain and goes off on the last one.
							lvExpense.setMode(page < totalPage ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							// 成功但列表为空
							if (currentPage == 1) {
								// An empty first page empties the list.
								mExpenseList = null;
								// The adapter is given null here, and the getCount check below
								// then decides whether to show the empty tip.
								mAdapter.setData(getActivity(), mExpenseList);
							}
							// totalPage here is the value from an earlier reply. For example, an
							// empty first load leaves it at 0, so 1 >= 0 switches pull-up off.
							if (currentPage >= totalPage) {
								// 页码不小于总页数
								// 禁止上拉滑动
								lvExpense.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}else {
								lvExpense.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}

						// 获取数据数量是否为空
						if (mAdapter.getCount() == 0) {
							// 数量为 0
							showNoDataTips();
						}
					}
					
					// Ends the refresh on every non-destroyed success path, including error codes,
					// so the pull indicator never stays spinning.
					lvExpense.onRefreshComplete();
				}
			}
			
			@Override
			public void failure(RetrofitError error) {
				if (!hasDestroy) {
					if (isFirst == 1) {
						hideLoading();
						isFirst = 0;
					}

					// A failure shows no tip or toast here, and the current list stays as it was.
					hideNoDataTips();
					
					lvExpense.onRefreshComplete();
				}
			}
		});
	}

}
