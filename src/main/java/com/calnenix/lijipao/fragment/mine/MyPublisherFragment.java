/*
 * Shows the user's published tasks in a paged pull-to-refresh list, and opens one of three task
 * screens after a fresh detail fetch for the tapped row. setContentView builds the view, wires the
 * listeners and asks for the first page. A pull-down resets to page 1 and a pull-up asks for page
 * + 1. Each list response rewrites page and totalPage, replacing the adapter rows on page 1 and
 * appending them on later pages. While the fragment is started, a local broadcast carrying task
 * ids removes matching rows. A message receiver, registered in onCreate and released in onDestroy,
 * is handed the adapter on each first-page load.
 */
package com.calnenix.lijipao.fragment.mine;

import android.app.Activity;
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
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.activity.task.ReceiveOrdersActivity;
import com.calnenix.lijipao.activity.task.TaskDetailsActivity;
import com.calnenix.lijipao.activity.task.WaitOrdersActivity;
import com.calnenix.lijipao.adapter.TaskAdapter;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.fragment.base.BaseFragment;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.receiver.NewMessageReceiver;
import com.calnenix.lijipao.util.AndroidUtil;
import com.calnenix.lijipao.util.LocationManager;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的发布
 */
public class MyPublisherFragment extends BaseFragment {

	public static final String TAG = "MyPublisherFragment";

	private PullToRefreshListView mlvPublisher;

	private TaskAdapter mAdapter;
	/**
	 * Last page number reported by the server; the next pull-up requests page + 1.
	 */
	private int page = 1;
	/**
	 * Set from totalCount and pageSize on each response with a list; it stays 0 until then, so a
	 * pull-up before the first list sends no request.
	 */
	private int totalPage;
	/**
	 * 1 until the first list request succeeds or fails, so the blocking loader is shown and hidden
	 * only once.
	 */
	private int isFirst = 1;
	private NewMessageReceiver mNewMessageReceiver;
	public ArrayList<Long> countDownMinute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lives from onCreate to onDestroy, so it outlasts view recreation; it gets the adapter
		// only after a first page is loaded.
		mNewMessageReceiver = new NewMessageReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mNewMessageReceiver, new IntentFilter(Constants.BROADCAST_RONG_CLOUD_MSG_RECEIVE));
	}

	@Override
	public void setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflater.inflate(R.layout.fragment_my_publisher, container);
		findView(container);
		setUp();
		registerListener();
		// For a new fragment page is 1, so this loads the first page.
		requestListMyPublish(page);
	}

	private void findView(View parentView) {
		mlvPublisher = (PullToRefreshListView) parentView
				.findViewById(R.id.lvPublisher);
	}

	private void setUp() {
		mAdapter = new TaskAdapter(getActivity());
		mlvPublisher.setAdapter(mAdapter);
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	/**
	 * Registe listener for Ui event
	 */
	private void registerListener() {
		mlvPublisher
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Reset at once so a pull-up fired before the response arrives compares against
				// page 1.
				page = 1;
				requestListMyPublish(page);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Stops at totalPage, so a pull-up on the last page sends no request and ends the
				// pull started once it has settled.
				if (page < totalPage)
					requestListMyPublish(page + 1);
				else
					refreshView.post(new Runnable() {
						@Override
						public void run() {
							mlvPublisher.onRefreshComplete();
						}
					});
			}
		});

		mlvPublisher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the item through the ListView's own adapter, so position is resolved with
				// any header rows counted, and a null item is ignored.
				Task task = (Task) parent.getAdapter().getItem(position);
				if (task != null) {
					onClickItem(task.id);
				}
			}
		});
	}

	private void onClickItem(long taskId) {
		// The current location goes with the detail request, and the screen is chosen from that
		// fresh reply rather than from the list row.
		double lat = LocationManager.getInstance().getLocationLatitude();
		double lng = LocationManager.getInstance().getLocationLongitude();
		APIManager.buildAPI(getActivity()).taskDetail(taskId, lat, lng,
				new Callback<RequestResult<Task>>() {
			@Override
			public void success(
					RequestResult<Task> taskRequestResult,
					Response response) {
				// The reply can arrive after the fragment is destroyed; returning here keeps it
				// from touching a gone activity.
				if (hasDestroy) {
					return;
				}

				BaseActivity baseActivity = (BaseActivity) getActivity();
				if (baseActivity.hasError(taskRequestResult)) {
					return;
				}
				Task data = taskRequestResult.data;
				if (data == null) {
					return;
				}

				// Status 3 or higher opens the details screen. Otherwise, a task with isCatching 1
				// whose endTime (in seconds, hence × 1000 to compare with milliseconds) is still
				// ahead opens the receive-orders screen. Everything else opens the waiting screen.
				// For example, status 2, isCatching 1 and an end ten minutes away gives
				// ReceiveOrdersActivity, while the same task after its end gives
				// WaitOrdersActivity.
				if (data.taskStatus >= 3) {
					gotoTaskDetail(data);
				} else if (data.isCatching == 1 && data.endTime * 1000L > System
						.currentTimeMillis()) {
					gotoRunnerDetail(data);
				} else {
					gotoWaitOrders(data);
					}
				}

				@Override
					public void failure(RetrofitError error) {
					if (hasDestroy) {
					return;
					}
					showException(error);
				}
				});
	}

		/**
		 * Each of the three target screens is passed the whole fetched Task under the extra key
		 * KEY_DATA.
		 */
		private void gotoWaitOrders(Task data) {
			Intent intent = new Intent(getActivity(), WaitOrdersActivity.class);
			intent.putExtra("KEY_DATA", data);
			startActivity(intent);
		}

		private void gotoRunnerDetail(Task data) {
			Intent intent = new Intent(getActivity(), ReceiveOrdersActivity.class);
			intent.putExtra("KEY_DATA", data);
			startActivity(intent);		
		}

	private void gotoTaskDetail(Task data) {
		Intent intent = new Intent(getActivity(), TaskDetailsActivity.class);
		intent.putExtra("KEY_DATA", data);
		startActivity(intent);
	}

	/**
	 * Shares page, totalPage and the adapter with the refresh listeners; currentPage only picks
	 * the request, and page is set from the reply.
	 */
	private void requestListMyPublish(int currentPage) {
		if (isFirst == 1) {
			showLoading(false);
		}
		APIManager.buildAPI(getActivity()).taskListMyPublish(currentPage,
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

						// An error reply still ends the pull animation but leaves page, totalPage
						// and the rows unchanged.
						if (hasError(taskRequestListResult)) {
							mlvPublisher.onRefreshComplete();
							return;
						}
						if (taskRequestListResult.data != null) {

							// The server's page number is trusted over currentPage, so the pull-up
							// check follows what was actually returned.
							page = taskRequestListResult.page;
							totalPage = AndroidUtil.getTotalPage(
									taskRequestListResult.totalCount,
									taskRequestListResult.pageSize);
							if (page == 1) {
								mAdapter.setData(taskRequestListResult.data, false);
								mAdapter.setNewMessageVisible(true);
								if (mNewMessageReceiver != null)
									mNewMessageReceiver.setAdapter(mAdapter);
							} else if (page > 1) {
								// A reply with page 0 or below changes no rows, yet the list is
								// still redrawn and the mode still set.
								mAdapter.addData(taskRequestListResult.data);
							}
							mAdapter.notifyDataSetChanged();
							// Pull-up stays on while pages remain and goes off on the last one.
							mlvPublisher.setMode(page < totalPage ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							// A response without a list keeps the last limits; PULL_FROM_START
							// turns off pull-up once page has reached totalPage.
							if (page >= totalPage) {
								mlvPublisher.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							} else {
								mlvPublisher.setMode(PullToRefreshBase.Mode.BOTH);
							}
						}
						// Reached on every success that is not an error, so the pull indicator is
						// released whether or not a list came back.
						mlvPublisher.onRefreshComplete();
					}

					@Override
					public void failure(RetrofitError error) {
						if (hasDestroy) {
							return;
						}
						// A failed first request also clears isFirst, so later requests don't
						// raise the loader again.
						if (isFirst == 1) {
							hideLoading();
							isFirst = 0;
						}
						hideNoDataTips();

						showException(error);
						mlvPublisher.onRefreshComplete();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the first page on every resume, as a pull-down does, and only while logged in.
		if (UserDao.getInstance(getActivity()).isLogin())
			requestListMyPublish(1);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate; release runs before unregistering.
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
		// The size is taken before removal so the list is redrawn only when at least one row went
		// away. "12" goes to the single-id search; "12,34" is split and each part searched.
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

		// Removes only the first row whose id matches, then stops.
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
					// Steps back so the row shifted into slot n is tested next. With ids [5, 5, 7]
					// and "5", both 5s go; without the step back, the second would be skipped.
					n--;
				}
			}
		}
	}

	/**
	 * Registered in onStart and removed in onStop, so removals broadcast while the fragment is
	 * stopped are not applied here.
	 */
	private final BroadcastReceiver receiverUpdateTask = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Nothing to remove from a missing or empty list, and the broadcast is then dropped.
			if (mAdapter == null || mAdapter.list == null || mAdapter.list.isEmpty()) {
				return;
			}
			String ids = intent.getStringExtra("EXTRA_KEY_STRING");
			if (!TextUtils.isEmpty(ids)) {
				updateTasks(ids);
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter(
				Constants.BROADCAST_DISABLE_MYTASK);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				receiverUpdateTask, intentFilter);
	}

	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				receiverUpdateTask);
	}


}
