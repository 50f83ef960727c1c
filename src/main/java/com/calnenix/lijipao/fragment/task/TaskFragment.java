/*
 * Shows three task lists (nearby, newest and highest reward) in a pager, and can swap that pager
 * for a map whose markers are the tasks of the tab shown; a task-type picker takes a fourth
 * indicator slot. setContentView starts location, finds the views, asks for the party shown in the
 * detail view, adds the map hidden, builds the pager and wires the listeners. callTaskAPI needs a
 * non-zero latitude and longitude, else it shows loading and returns; a city broadcast received
 * while resumed then reloads the lists. Non-empty answers are cached per tab, and updateMapData
 * redraws the map from that cache whenever mCurIndex changes.
 */
package com.calnenix.lijipao.fragment.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.party.HolidayActivity;
import com.calnenix.lijipao.adapter.MyFragmentPagerAdapter;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.component.FixedViewPager;
import com.calnenix.lijipao.component.PartyDetailView;
import com.calnenix.lijipao.component.TabIndicator;
import com.calnenix.lijipao.component.TaskTypeView;
import com.calnenix.lijipao.fragment.base.BaseFragment;
import com.calnenix.lijipao.manager.SettingsManager;
import com.calnenix.lijipao.model.FestivalTask;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.util.LocationManager;
import com.calnenix.lijipao.util.TaskTypeUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 任务栏
 */
public class TaskFragment extends BaseFragment {
    /**
     * constant
     */
    public static final int NEARBY = 0, NEWTASK = 1, AWARD = 2, TASKTYPE = 3;

    //地图
    private boolean isShowMap;
    private FrameLayout flayoutMapView;
    /**
     * Created once by addMapFragment and reused by every toggle; each map redraw checks it for
     * null first.
     */
    private MapViewFragment mapViewFragment;//地图碎片

    //获取地址的cityCode
    private String cityCode;
    /**
     * Copied from LocationManager on each callTaskAPI; zero in either one means no fix yet, which
     * both callTaskAPI and the broadcast receiver test.
     */
    private double lat, lng;

    private PartyDetailView detailView;       // 派对活动

    private TaskTypeView mTaskTypeView;
    private FixedViewPager mViewPager;
    private TabIndicator mTabIndicator;
    /**
     * Holds NEARBY..AWARD, or TASKTYPE while the type picker is open; closing it restores
     * mSelectTab.
     */
    private int mCurIndex;
    /**
     * Last list tab chosen; every shown assignment sets it from NEARBY, NEWTASK or AWARD, so
     * hideTaskTypeView can restore mCurIndex from it.
     */
    private int mSelectTab;

    private TextView mTvNearby;// 任务类型tab1,附近
    private TextView mTvNewTask;// 任务类型tab2,最新
    private TextView mTvAward;// 任务类型tab3,赏金
    private TextView mTvTaskType;//任务类型选择
    /**
     * Category sent with every list request; it stays 0 until the picker returns another type.
     */
    private int taskType = 0;//默认任务类型

    //地图上的标志点
    private List<Task> saveTaskResult;
    //附近，最新，赏金所获得的数据的集合
    private List<Task> listNearBy;
    /**
     * Each of these keeps the data of the last non-empty successful answer for its tab; an empty
     * answer or a failure leaves it unchanged, and each is null until then.
     */
    private List<Task> listNewTask;
    private List<Task> listAward;

    /**
     * Broadcast Receiver 获得城市的cityCode
     */
    private BroadcastReceiver broadcastReciver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any city broadcast clears the first-run flag that callTaskAPI reads before it shows
            // loading.
            SettingsManager.getInstance().setFirstRunning(false);
            String action = intent.getAction();
            String cityCode = intent.getStringExtra("cityCode");
            String city = intent.getStringExtra("city");

            // Only the two actions registered in registerBroadcast arrive here, and each one
            // stores its own extra in LocationManager.
            if (action.equals(Constants.BROADCAST_CITY_CODE_RECEIVE)) {
                LocationManager.getInstance().setCityCode(cityCode);
            } else if (action.equals(Constants.BROADCAST_CITY_RECEIVE)) {
                LocationManager.getInstance().setCity(city);
            }

            // lat and lng hold what the last callTaskAPI read; if either was zero that call sent
            // nothing, so every list tab is asked again from page 1 with the current type.
            if (lat == 0 || lng == 0) {
                updateTaskList(1, taskType);
            }

        }
    };

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, mLayerContextView);
        // Location is started before findView reads the city code, and addMapFragment must run
        // before registerListener, which hooks the map's data listener only when mapViewFragment
        // is not null.
        LocationManager.getInstance().startLocation();
        findView(view);
        addMapFragment();
        initViewPager();
        registerListener();
    }

    private void addMapFragment() {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any child fragments already in the manager are removed in the same transaction before
        // the map fragment, made once per TaskFragment, is added again.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                transaction.remove(f);
            }
        }
        if (mapViewFragment == null) {
            mapViewFragment = new MapViewFragment();
        }
        // Puts the map in its frame, replacing whatever fragment that container held.
        transaction.replace(R.id.frame_map_view, mapViewFragment);

        // Hidden in the same transaction, so the list pager is what shows first; toggleMapFragment
        // later shows it.
        transaction.hide(mapViewFragment);      // 默认隐藏地图页面

        // Commits even when state is already saved, at the cost that this change can be lost if
        // the state is restored.
        transaction.commitAllowingStateLoss();

    }

    /**
     * 找到View
     *
     * @param view view
     */
    private void findView(View view) {
        // Cached at start; callTaskAPI reads the city code again before each request.
        cityCode = LocationManager.getInstance().getCityCode();
        mTabIndicator = (TabIndicator) view.findViewById(R.id.fragment_tasklist_mTabIndicator);
        mViewPager = (FixedViewPager) view.findViewById(R.id.fragment_tasklist_mViewPager);
        mTvNearby = (TextView) view.findViewById(R.id.tvNearby);
        mTvNewTask = (TextView) view.findViewById(R.id.tvNewTask);
        mTvAward = (TextView) view.findViewById(R.id.tvMostAward);
        mTvTaskType = (TextView) view.findViewById(R.id.tvTaskType);
        // With three pages, a limit of 3 asks the pager to keep every list page alive, so
        // updateTaskList finds all three TaskListFragments in the child manager.
        mViewPager.setOffscreenPageLimit(3);
        flayoutMapView = (FrameLayout) view.findViewById(R.id.frame_map_view);
        mTaskTypeView = (TaskTypeView) view.findViewById(R.id.taskTypeView);
        detailView = (PartyDetailView) view.findViewById(R.id.detailView);      // 活动页设置
        // The party request starts as soon as the views are found, before the pager is built.
        requestListTask();
    }

    /**
     * View Pager and Indicator
     */
    private void initViewPager() {
        MyFragmentPagerAdapter taskListAdapter = new MyFragmentPagerAdapter(
                getChildFragmentManager());
        taskListAdapter.setFragmentBuilder(new MyFragmentPagerAdapter.MyFragmentBuilder() {

            @Override
            public int fragmentCount() {
                // Only three list pages exist; TASKTYPE has an indicator slot but no page.
                return 3;
            }

            @Override
            public Fragment buildFragment(int position) {
                TaskListFragment taskListFragment = new TaskListFragment();
                Bundle bundle = new Bundle();
                // The page position is the tab index, matching NEARBY, NEWTASK and AWARD.
                bundle.putInt("taskTab", position);
                taskListFragment.setArguments(bundle);
                return taskListFragment;
            }
        });
        mViewPager.setAdapter(taskListAdapter);
        // Four indicator slots, the fourth used while the task-type picker is open.
        mTabIndicator.setViewPager(mViewPager, 4);
        mCurIndex = NEARBY;      // 默认从附近开始
        mViewPager.setCurrentItem(mCurIndex);
        mTvNearby.setSelected(true);
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        //获取地图的标记数据
        if (mapViewFragment != null) {
            // The map can hand back its current task list, which then becomes the data
            // updateMapData may redraw.
            mapViewFragment.setCurrentTaskData(new MapViewFragment.currentTaskDataListener() {
                @Override
                public void currentData(List<Task> taskList) {
                    saveTaskResult = taskList;
                }
            });
        }

        // Tab 监听
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The type tab toggles the picker and does not change pages.
                if (v == mTvTaskType) {
                    if (!isShowingTaskTypeView()) {
                        showTaskTypeView();
                    } else {
                        hideTaskTypeView();
                    }
                } else {
                    // Closing the picker first puts mCurIndex back to mSelectTab, and the tab
                    // clicked then overwrites both.
                    if (isShowingTaskTypeView()) {
                        hideTaskTypeView();
                    }
                    if (v == mTvNearby) {
                        mCurIndex = NEARBY;
                        mSelectTab = mCurIndex;
                    } else if (v == mTvNewTask) {
                        mCurIndex = NEWTASK;
                        mSelectTab = mCurIndex;
                    } else if (v == mTvAward) {
                        mCurIndex = AWARD;
                        mSelectTab = mCurIndex;
                    }
                    if (mCurIndex != TASKTYPE) {
                        mViewPager.setCurrentItem(mCurIndex);
                    }
                    // Marks the tab and redraws the map from that tab's cache; no request is sent.
                    updateTabData(mCurIndex);
                }
            }
        };
        mTvNearby.setOnClickListener(listener);
        mTvNewTask.setOnClickListener(listener);
        mTvAward.setOnClickListener(listener);
        mTvTaskType.setOnClickListener(listener);

        // ViewPager 监听
        mViewPager.setViewPagerLintener(new FixedViewPager.FixedViewPagerLintener() {
            @Override
            public void onRestoreInstanceState(Parcelable state) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != TASKTYPE) {
                    // A swipe keeps mCurIndex and mSelectTab in step with the page and redraws the
                    // map for it.
                    mCurIndex = position;
                    mSelectTab = mCurIndex;
                    updateTabData(mCurIndex);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 任务种类选择项监听
        mTaskTypeView.setOnItemTypeClickListener(new TaskTypeView.onItemTypeClickListener() {
            @Override
            public void chooseItemClickListener(int type) {

                // Closing first restores the previous tab; then all tabs reload from page 1 with
                // the chosen type.
                hideTaskTypeView();
                taskType = type;
                mTvTaskType.setSelected(false);
                updateTaskList(1, type);
            }
        });

        // 任务种类选择页面空白处点击监听
        mTaskTypeView.setOnBlankClickListener(new TaskTypeView.onBlankClickListener() {
            @Override
            public void blankClickListener() {
                hideTaskTypeView();
            }
        });

        // 近期派对监听
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the party view opens HolidayActivity with no extras.
                Intent intent = new Intent(getActivity(), HolidayActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 判断任务类型View是否在显示
     */
    private boolean isShowingTaskTypeView() {
        // Only VISIBLE counts, so the INVISIBLE state set by hideTaskTypeView reads as closed.
        return mTaskTypeView.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏任务类型View
     */
    private void hideTaskTypeView() {
        // mCurIndex leaves TASKTYPE here, so answers for the restored tab draw on the map again.
        mCurIndex = mSelectTab;
        mTabIndicator.setCurrentItem(mSelectTab);
        updateTabData(mSelectTab);
        mTvTaskType.setSelected(false);
        // INVISIBLE keeps the picker's layout space while it takes no clicks from its own
        // listeners.
        mTaskTypeView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示任务类型View
     */
    private void showTaskTypeView() {
        // The indicator moves to the fourth slot while the three list tabs lose their selection.
        mTabIndicator.setCurrentItem(TASKTYPE);
        mTvNearby.setSelected(false);
        mTvNewTask.setSelected(false);
        mTvAward.setSelected(false);
        mTvTaskType.setSelected(true);
        // While mCurIndex is TASKTYPE no taskTab equals it, so no list answer touches the map
        // markers.
        mCurIndex = TASKTYPE;
        mTaskTypeView.setVisibility(View.VISIBLE);
    }

    /**
     * 更新UI
     *
     * @param currentIndex 当前tab位置
     */
    private void updateTabData(int currentIndex) {
        // All three tabs are cleared, then at most one is selected; TASKTYPE leaves none selected
        // and the map unchanged.
        mTvNearby.setSelected(false);
        mTvNewTask.setSelected(false);
        mTvAward.setSelected(false);
        if (currentIndex == NEARBY) {
            mTvNearby.setSelected(true);
            updateMapData(currentIndex);
        } else if (currentIndex == NEWTASK) {
            mTvNewTask.setSelected(true);
            updateMapData(currentIndex);
        } else if (currentIndex == AWARD) {
            mTvAward.setSelected(true);
            updateMapData(currentIndex);
        }
        // The indicator follows in every case, including the fourth slot.
        mTabIndicator.setCurrentItem(currentIndex);
    }

    /**
     * 更新地图图层
     *
     * @param taskTabIndex 当前tab位置
     */
    private void updateMapData(int taskTabIndex) {
        if (mapViewFragment != null) {
            if (taskTabIndex == NEARBY) {
                // The tab's cache becomes the marker source; for any other index saveTaskResult
                // keeps its current value.
                saveTaskResult = listNearBy;
            } else if (taskTabIndex == NEWTASK) {
                saveTaskResult = listNewTask;
            } else if (taskTabIndex == AWARD) {
                saveTaskResult = listAward;
            }
            // Old markers are cleared before the new set, so switching tabs never mixes markers; a
            // null cache is passed to setMark as it is.
            mapViewFragment.clearMarker();
            mapViewFragment.setMark(saveTaskResult);
        }
    }


    public void toggleMapFragment() {

        // A shown pager means the map is to be shown, and a hidden pager means the list returns.
        isShowMap = mViewPager.isShown();
        Animation.AnimationListener listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real visibility swap and fragment show or hide happen once, when the
                // fade-out ends.
                if (isShowMap) {
                    getChildFragmentManager().beginTransaction()
                            .show(mapViewFragment).commitAllowingStateLoss();
                    flayoutMapView.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.INVISIBLE);
                } else {
                    getChildFragmentManager().beginTransaction()
                            .hide(mapViewFragment).commitAllowingStateLoss();
                    mViewPager.setVisibility(View.VISIBLE);
                    flayoutMapView.setVisibility(View.INVISIBLE);
                }
            }
        };

        long duration = 300;
        Animation toInvisible = new AlphaAnimation(1f, 0);
        toInvisible.setDuration(duration);
        toInvisible.setRepeatMode(Animation.RESTART);
        // Only the fading animation carries the listener, so the swap runs once per toggle.
        toInvisible.setAnimationListener(listener);

        Animation toVisible = new AlphaAnimation(0, 1f);
        toVisible.setDuration(duration);
        toVisible.setRepeatMode(Animation.RESTART);

        if (isShowMap) {
            flayoutMapView.startAnimation(toVisible);
            mViewPager.startAnimation(toInvisible);
            // When the map opens, its markers are redrawn from the cache of the current tab.
            updateMapData(mCurIndex);
        } else {
            mViewPager.startAnimation(toVisible);
            flayoutMapView.startAnimation(toInvisible);
        }
    }


    /**
     * 更新任务列表
     *
     */
    public void updateTaskList(int page, int taskType) {
        // The parameter only sets the label; callTaskAPI sends the field taskType, so callers set
        // the field before calling.
        mTvTaskType.setText(TaskTypeUtil.typeIntToString(taskType));
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // i counts the TaskListFragments in the child manager's list, in list order, and is passed
        // on as the tab index; the map fragment and null entries are skipped.
        int i = 0;
        for (Fragment f : fragments) {
            if (f instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) f;
                if (baseFragment instanceof TaskListFragment) {
                    TaskListFragment taskListFragment = (TaskListFragment) baseFragment;
                    // Each request is sent with the same page number for every tab.
                    callTaskAPI(taskListFragment, page, i);
                    i++;
                }
            }
        }

    }

    /**
     * 请求任务列表API
     *
     * @param taskListFragment 任务列表页
     */
    public void callTaskAPI(final TaskListFragment taskListFragment, final int page,
                             final int taskTab) {

        // On first run a loading state is shown before the location is checked.
        if (SettingsManager.getInstance().isFirstRunning()) {
            showLoading(false);
        }
        lat = LocationManager.getInstance().getLocationLatitude();
        lng = LocationManager.getInstance().getLocationLongitude();
        cityCode = LocationManager.getInstance().getCityCode();

        // Example: latitude 0 with longitude 116.4 still counts as no fix, so loading is shown and
        // no request is sent until a city broadcast triggers a reload.
        if (lat != 0 && lng != 0) {
            SettingsManager.getInstance().setFirstRunning(false);
        } else {
            showLoading(true);
            return;
        }
        Callback<RequestListResult<Task>> callback = new Callback<RequestListResult<Task>>() {

            @Override
            public void success(RequestListResult<Task> result, Response response) {
                // Answers arriving after the fragment is destroyed are dropped before any view is
                // touched.
                if (hasDestroy) return;
                hideLoading();
                if (!hasError(result)) {
                    // Without its list page or the map the answer is dropped, leaving the cache as
                    // it was.
                    if (taskListFragment == null || mapViewFragment == null) return;
                    taskListFragment.setSuccessData(result);
                    // On an empty or null result the markers are cleared and the list is put in
                    // its failed state before the no-data tip is shown.
                    // Only the answer of the tab shown draws the map; the others keep their list.
                    if (result.data == null || result.data.size() == 0 ) {// 没有数据清除地图上的标志点
                        if (taskTab == mCurIndex) mapViewFragment.clearMarker();
                        if (taskListFragment != null) {
                            taskListFragment.hideNoDataTips();
                            taskListFragment.setFailedData();
                        }
                        // The tip is shown after the reset, so setFailedData cannot hide it again.
                        taskListFragment.showNoDataTips("订单已被抢完啦，再等等吧");

                    } else {
                        // A reference comparison: any list other than the one last drawn clears
                        // the map first, and only for the tab shown.
                        if (saveTaskResult != result.data && taskTab == mCurIndex) {
                            saveTaskResult = null;
                            mapViewFragment.clearMarker();
                        }
                        taskListFragment.hideNoDataTips();// 有数据就隐藏
                        if (taskTab == mCurIndex) mapViewFragment.setMark(result.data);//设置地图标志

                        //获取数据
                        if (taskTab == NEARBY) {
                            // The cache is filled only for the three list tabs, so updateMapData
                            // can redraw a tab later without a new request.
                            listNearBy = result.data;
                        } else if (taskTab == NEWTASK) {
                            listNewTask = result.data;
                        } else if (taskTab == AWARD) {
                            listAward = result.data;
                        }
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (hasDestroy) return;
                hideLoading();
                showException(error);
                // A failure leaves the cached tab lists and the map markers as they were, and a
                // failed later page the rows already shown.
                if (taskListFragment == null) return;
                taskListFragment.hideNoDataTips();
                // A page above 1 is a load of more rows, which just ends its refresh; page 1 puts
                // the list in its failed state.
                if (page > 1) taskListFragment.onRefreshFinish();
                else taskListFragment.setFailedData();
            }

        };
        // taskTab picks the endpoint; any other value sends no request, and no callback runs.
        if (taskTab == NEARBY) {
            APIManager.buildAPI(getActivity()).taskListNearby(page, lat, lng, taskType, cityCode,
                    callback);
        } else if (taskTab == NEWTASK) {
            APIManager.buildAPI(getActivity()).taskListNewest(page, lat, lng, taskType, cityCode,
                    callback);
        } else if (taskTab == AWARD) {
            APIManager.buildAPI(getActivity()).taskListHighest(page, lat, lng, taskType, cityCode,
                    callback);
        }
    }

    /**
     * 获取派对活动
     */
    private void requestListTask() {
        // Loading is shown before the party request and hidden by either callback.
        showLoading(true);
        APIManager.buildAPI(getActivity()).listTask(0, 1, new Callback<RequestListResult<FestivalTask>>() {
            @Override
            public void success(RequestListResult<FestivalTask> festivalTaskRequestListResult, Response response) {
                hideLoading();
                if (!hasError(festivalTaskRequestListResult) && festivalTaskRequestListResult.data != null) {
                    List<FestivalTask> festivalTaskList = festivalTaskRequestListResult.data;
                    // Only the first party is shown; a null first item leaves the view as it was.
                    if (!festivalTaskList.isEmpty() && festivalTaskList.get(0) != null) {
                        detailView.setData(festivalTaskList.get(0));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                // A failure leaves the detail view without data.
                showException(error);
            }
        });
    }


    /**
     * 注册Broadcast
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.BROADCAST_CITY_CODE_RECEIVE);
        intentFilter.addAction(Constants.BROADCAST_CITY_RECEIVE);
        // The receiver is registered only from onResume to onPause, so city broadcasts sent while
        // paused are not received.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReciver,
                intentFilter);
    }

    /**
     * 取消注册Broadcast
     */
    public void unRegisterBroadcast() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReciver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume to pair with the unregister in onPause.
        registerBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here keeps registrations paired, so resume and pause cycles never register
        // the receiver twice.
        unRegisterBroadcast();
    }
}
