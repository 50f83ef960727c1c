/*
 * Shows the tasks the user runs in a paged pull-to-refresh list, fetched with the current location
 * on each request. Tapping an unfinished task whose end time has passed shows an expiry dialog;
 * other taps open the runner detail screen with the row's Task. Paging follows the same rules as
 * the published list: pull-down reloads page 1, pull-up asks for page + 1 until totalPage, and
 * each reply sets page and totalPage. A local broadcast of comma-separated ids removes rows while
 * started, and the message receiver owned from onCreate to onDestroy gets the adapter on each
 * first-page load.
 */
package com.calnenix.lijipao.fragment.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.task.RunnerTaskDetailsActivity;
import com.calnenix.lijipao.adapter.TaskAdapter;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.fragment.base.BaseFragment;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.receiver.NewMessageReceiver;
import com.calnenix.lijipao.util.AndroidUtil;
import com.calnenix.lijipao.util.LocationManager;
import com.calnenix.lijipao.util.ProcessTimeUtil;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的跑腿
 */
public class MyRunnerFragment extends BaseFragment {

	public static final String TAG = "MyRunnerFragment";

	private PullToRefreshListView mlvRunner;
	private TaskAdapter mAdapter;
	private int page = 1;
	private int totalPage;
	/**
	 * Refreshed from LocationManager just before each list request and sent with it.
	 */
	private double lat;
	private double lng;
	/**
	 * 1 until the first list request finishes either way; only then is the blocking loader shown
	 * and hidden.
	 */
	private int isFirst = 1;
	private NewMessageReceiver mNewMessageReceiver;
	public ArrayList<Long> countDownMinute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, not tied to the view.
		mNewMessageReceiver = new NewMessageReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mNewMessageReceiver, new IntentFilter(Constants.BROADCAST_RONG_CLOUD_MSG_RECEIVE));
	}

	@Override
	public void setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflater.inflate(R.layout.fragment_my_runner, container);
		findView(container);
		registerListener();
		// page is 1 for a new fragment, so this is the first-page load.
		requestListMyTask(page);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The removal receiver only listens between onStart and onStop.
		IntentFilter intentFilter = new IntentFilter(Constants.BROADCAST_DISABLE_MYTASK);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiverUpdateTask, intentFilter);
	}

	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				receiverUpdateTask);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
	
	private void findView(View parentView) {

		mlvRunner = (PullToRefreshListView) parentView
				.findViewById(R.id.lvRunner);
		// The adapter is made here, before the listeners and the first request use it.
		mAdapter = new TaskAdapter(getActivity());
		mlvRunner.setAdapter(mAdapter);
	}

	/**
	 * Registe listener for Ui event
	 */
	private void registerListener() {
		mlvRunner
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page = 1;
						requestListMyTask(page);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Past the last page no request is sent; the pull started is ended once
						// it has settled.
						if (page < totalPage)
							requestListMyTask(page + 1);
						else
							refreshView.post(new Runnable() {
								@Override
								public void run() {
									mlvRunner.onRefreshComplete();
								}
							});
					}
				});

		mlvRunner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Task task = (Task) parent.getAdapter().getItem(position);
				if (task != null) {
					// Unlike the published list, no detail fetch is made; the row's own Task
					// decides. Status 2 with an end time already passed shows the expiry dialog
					// and opens nothing; status 3 or higher opens the detail screen whatever the
					// time.
					if (task.taskStatus < 3 && ProcessTimeUtil.isPassedTime(task.endTime)) {
						showOverdueDialog();
					}else {
						gotoRunnerTaskDetail(task);
					}
				}
			}
		});
	}

	private void showOverdueDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.setMessage("该任务已过期")
				.setPositiveButton("确定", null)
				.create();
		alertDialog.show();
	}

	private void gotoRunnerTaskDetail(Task task) {
		Intent intent = new Intent(getActivity(), RunnerTaskDetailsActivity.class);
		// The list row's Task is passed as is under KEY_DATA.
		intent.putExtra("KEY_DATA", task);
		startActivity(intent);
	}

	private void requestListMyTask(int currentpage) {

		if (isFirst == 1)
			showLoading(false);
		lat = LocationManager.getInstance().getLocationLatitude();
		lng = LocationManager.getInstance().getLocationLongitude();

		APIManager.buildAPI(getActivity()).taskListMyTask(currentpage,lat,lng,
				new Callback<RequestListResult<Task>>() {

					@Override
					public void success(
							RequestListResult<Task> taskRequestListResult,
							Response response) {
						if (hasDestroy) {
							return;
						}

						if (isFirst == 1) {
							hideLoading();
							isFirst = 0;
						}
						hideNoDataTips();

						// Error replies end the pull but keep page, totalPage and rows.
						if (hasError(taskRequestListResult)) {
							mlvRunner.onRefreshComplete();
							return;
						}

						// An empty list is a page like any other: an empty first page empties
						// the adapter. Only a null list keeps the rows.
						if (taskRequestListResult.data != null) {
							page = taskRequestListResult.page;
							totalPage = AndroidUtil.getTotalPage(
									taskRequestListResult.totalCount,
									taskRequestListResult.pageSize);

							if (page == 1) {
								mAdapter.setData(taskRequestListResult.data, false);

								mAdapter.setNewMessageVisible(true);
								// Runner mode and the new-message flag are set again on every
								// first-page load, right after the rows are replaced.
								mAdapter.setIsRunner(true);

								if (mNewMessageReceiver != null)
									mNewMessageReceiver.setAdapter(mAdapter);

							} else if (page > 1) {
								// Later pages are appended; a page of 0 or below changes no rows.
								mAdapter.addData(taskRequestListResult.data);
							}
							mAdapter.notifyDataSetChanged();
							// Pull-up stays on while pages remain and goes off on the last one.
							mlvRunner.setMode(page < totalPage ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							// With no list, the mode comes from the page and totalPage kept from
							// the last list reply.
							if (page >= totalPage) {
								mlvRunner.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								mlvRunner.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}
						mlvRunner.onRefreshComplete();
					}

					@Override
					public void failure(RetrofitError error) {
						if (hasDestroy) {
							return;
						}
						// Failure also ends the one-time loader, so the next request runs without
						// it.
						if (isFirst == 1) {
							hideLoading();
							isFirst = 0;
						}
						hideNoDataTips();

						showException(error);
						mlvRunner.onRefreshComplete();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the first page on every resume, as a pull-down does, and only while logged in.
		if (UserDao.getInstance(getActivity()).isLogin())
			requestListMyTask(1);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// release comes before unregistering, mirroring the registration in onCreate.
		if (mNewMessageReceiver != null) {
			mNewMessageReceiver.release();
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
					mNewMessageReceiver);
		}
	}

	/**
	 * 更新任务列表，移除给定id的任务
	 * 
	 * @param ids 任务id
	 */
	private void updateTasks(String ids) {
		// Counts rows before and after so the list is redrawn only when something was removed.
		int size = mAdapter.list.size();
		if (!ids.contains(",")) {
			checkId(ids);
		} else {
			checkIds(ids);
		}

		int newSize = mAdapter.list.size();
		if (newSize < size) {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		} 
	}

	/**
	 * 如果是只有一个id，就只要遍历搜索下即可
	 * 
	 * @param i id,以字符串的形式
	 */
	private void checkId(String i) {

		// Stops at the first match, so only one row per call is removed.
		for (int n = 0; n < mAdapter.list.size(); n++) {
			String id = String.valueOf(mAdapter.list.get(n).id);
			if (i.equals(id)) {
				mAdapter.list.remove(n);
				break;
			}
		}

	}

	/**
	 * 如果是多个id,就做成数组，遍历搜索
	 * 
	 * @param c 以逗号分隔的id
	 */
	private void checkIds(String c) {
		String[] ids = c.split(",");
		for (String i : ids) {
			for (int n = 0; n < mAdapter.list.size(); n++) {
				String id = String.valueOf(mAdapter.list.get(n).id);
				if (i.equals(id)) {
					mAdapter.list.remove(n);
					// Steps back after a removal so the row that moved into slot n is tested too;
					// adjacent rows with the same id are all removed.
					n--;
				}
			}
		}
	}

	private final BroadcastReceiver receiverUpdateTask = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// An empty or missing list has nothing to remove, so the broadcast is ignored.
			if (mAdapter == null || mAdapter.list == null
					|| mAdapter.list.isEmpty()) {
				return;
			}
			String ids = intent.getStringExtra("EXTRA_KEY_STRING");
			if (!TextUtils.isEmpty(ids)) {
				updateTasks(ids);
			}
		}
	};

}
