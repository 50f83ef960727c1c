/*
 * Shows one tab of tasks in a pull-to-refresh list, one page at a time. Loading is delegated to
 * the parent TaskFragment, which is expected to call back setSuccessData or setFailedData. The
 * last page received is kept in successData and applied by updateView: page 1 replaces the list
 * and later pages are appended. A local broadcast removes a deleted task from the adapter, and
 * tapping a row opens that task's details.
 */
package com.calnenix.lijipao.fragment.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.task.RunnerTaskDetailsActivity;
import com.calnenix.lijipao.adapter.TaskAdapter;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.fragment.base.BaseFragment;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.util.AndroidUtil;

import java.util.ArrayList;

public class TaskListFragment extends BaseFragment {

    private PullToRefreshListView mLvNearby;
    private ImageView mIvToTop;

    private TaskAdapter mAdapter;
    
	/**
	 * Last page of results not yet consumed; page is its page number and totalPage is derived from
	 * the total count and page size.
	 */
	private ArrayList<Task> successData;
	private int page = 1;
	private int totalPage;
	/**
	 * Tab index read from the "taskTab" argument, defaulting to 0, and passed to the parent on
	 * every refresh or load-more.
	 */
	private int taskTab = 0;

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_task_list, container);

        Bundle bundle = getArguments();
		if (bundle != null) {
			taskTab = bundle.getInt("taskTab");
		}
        findView(v);
        setUp();
        // The first load goes through the parent's updateTaskList with 0 as the second argument,
        // not taskTab.
        requestAPI(page);
        registerListener();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter is built in onAttach so that it already exists when setUp binds it to the
        // list.
        mAdapter = new TaskAdapter(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the last stored result each time the fragment resumes; a later page is
        // appended once only.
        updateView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public void onRefreshFinish() {
        mLvNearby.onRefreshComplete();
    }

    private void findView(View v) {
        mLvNearby = (PullToRefreshListView) v.findViewById(R.id.lvTaskNearby);
        mIvToTop = (ImageView) v.findViewById(R.id.ivToTop);
    }

    private void setUp() {
        mLvNearby.setAdapter(mAdapter);
		IntentFilter filter = new IntentFilter(Constants.BROADCAST_DELETE_TASK_MYTASK);
		// Registered here and unregistered in onDestroyView, so deletions are only heard while the
		// view exists.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(deleteReceiver, filter);
    }

    private void registerListener() {
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == mIvToTop) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mLvNearby.getRefreshableView().smoothScrollToPosition(0);
                    }
                }
            }

        };
        mIvToTop.setOnClickListener(l);

        mLvNearby.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down always restarts at page 1, so the result replaces the whole list
				// instead of appending to it.
				page = 1;
				callListAPI(page);
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Loads the next page only while pages remain; for example, page 2 of 3 requests
				// page 3. Once page reaches totalPage, updateView also turns off pull-up.
				if (page < totalPage) {
					callListAPI(page + 1);
				}
			}
		});
        
		mLvNearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Task task = (Task) parent.getAdapter().getItem(position);

				Intent i = new Intent();
				i.setClass(getActivity(), RunnerTaskDetailsActivity.class);
				i.putExtra("KEY_DATA", task);
				getActivity().startActivity(i);
			}
		});
    }

    private void requestAPI(int page) {
		TaskFragment f = (TaskFragment) getParentFragment();
		if (f != null) {
			f.updateTaskList(page, 0);
		}
	}

    private void callListAPI(int page) {
		TaskFragment f = (TaskFragment) getParentFragment();
		if(f != null) {
			f.callTaskAPI(this, page, taskTab);
		}
	}

    /**
	 * set failed request data
	 */
	public void setFailedData() {
		// Before the view is created there is nothing to reset, so a failure is ignored.
		if(mLvNearby != null) {
			mLvNearby.onRefreshComplete();
			mAdapter.clean();
			mAdapter.notifyDataSetInvalidated();
		}
	}

    /**
	 * set success request data
	 * 
	 * @param result the list result with data, page, page size and total count
	 */
	public void setSuccessData(RequestListResult<Task> result) {
		successData = result.data;
		this.page = result.page;
		this.totalPage = AndroidUtil.getTotalPage(result.totalCount, result.pageSize);
		updateView();
	}

	/**
	 * update list view
	 */
	private void updateView() {
		if (successData != null) {
			// Page 1 replaces the adapter contents, and any later page is appended.
			if (page == 1) {
				if (mAdapter != null)
					mAdapter.setData(successData, true);
			} else if (page > 1) {
				if (mAdapter != null)
					mAdapter.addData(successData);
				// Appended: a resume must not append the same page again.
				successData = null;
			}
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			// On the last page only pull-down stays enabled; otherwise both directions are
			// allowed.
			if (page >= totalPage) {
				if (mLvNearby != null)
					mLvNearby.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				if (mLvNearby != null)
					mLvNearby.setMode(PullToRefreshBase.Mode.BOTH);
			}
			if(mLvNearby != null)
				mLvNearby.onRefreshComplete();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(deleteReceiver);
	}

    private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignored when there is nothing to delete; a missing id extra reads as 0.
			if (mAdapter == null || mAdapter.list == null || mAdapter.list.isEmpty()) return;
			long id = intent.getLongExtra("EXTRA_KEY_LONG", 0);
			deleteTask(id);
		}
	};

	private void deleteTask(long id) {
		for (int i = 0; i < mAdapter.list.size(); i++) {
			// Only the first task with a matching id is removed; the break stops the loop right
			// after remove() has shifted the indices.
			if (id == mAdapter.list.get(i).id) {
				mAdapter.list.remove(i);
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

}
