/*
 * Lists holiday activities in a paged pull-to-refresh list and opens PartyDetailActivity with the
 * tapped task's id. requestListTask sends the current page to listTask. Pull-down resets page to
 * 1, and pull-up advances it while pages remain. A successful answer takes the page and the page
 * count from the response, then replaces or extends the tasks. A failure or a server error returns
 * page to shownPage. The progress dialog appears only while the adapter is empty, so refreshing a
 * filled list does not block the screen.
 */
package com.calnenix.lijipao.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.adapter.PartyDetailAdapter;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.model.FestivalTask;
import com.calnenix.lijipao.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 节假日活动
 */
public class HolidayActivity extends BaseActivity {

    //findView
    private PullToRefreshListView lvHoliday;

    //setUp
    private List<FestivalTask> listTask = new ArrayList<FestivalTask>();
    /**
     * Created in findView so that setUp can attach it to the list. It receives the task list on
     * the first page.
     */
    private PartyDetailAdapter detailAdapter;

    private int totalPage;  //总页数
    private int page=1;
    private int shownPage=1;  // the last page answered; a failed request goes back to it

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday);

        findView();
        setUp();
        requestListTask();
        registerListener();
    }

    private void  findView(){
        lvHoliday = (PullToRefreshListView) findViewById(R.id.lvHoliday);

        detailAdapter = new PartyDetailAdapter();
    }

    private void setUp() {
        setTitle(getString(R.string.holiday_activity));
        setLeftIcon(R.drawable.back_icon);

        lvHoliday.setAdapter(detailAdapter);
    }

    private void registerListener() {
        lvHoliday.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestListTask();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //还有下一页的条件.总页数>当前页数
                if(page<totalPage&&listTask!=null){
                    // Advanced before the request. The callbacks roll it back if that page does
                    // not arrive.
                    page++;
                    requestListTask();
                }
            }
        });

        lvHoliday.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent's adapter, so the position is resolved against
                // the list's own rows. A null item is ignored.
                FestivalTask festivalTask = (FestivalTask) parent.getAdapter().getItem(position);
                if(festivalTask!=null){
                    gotoPartyDetail(festivalTask);
                }
            }
        });
    }

    private void gotoPartyDetail(FestivalTask festivalTask) {
        long partyId = festivalTask.id;

        Intent intent = new Intent(this,PartyDetailActivity.class);
        intent.putExtra("EXTRA_KEY_LONG",partyId);
        startActivity(intent);
    }

    private void requestListTask() {
        showProgressDialog();
        hideNoData();  //没有数据页面隐藏

        APIManager.buildAPI(this).listTask(page,0,new Callback<RequestListResult<FestivalTask>>() {
            @Override
            public void success(RequestListResult<FestivalTask> festivalTaskRequestListResult, Response response) {
                hideProgressDialog();
                if (hasError(festivalTaskRequestListResult)) {
                    page = shownPage;
                    lvHoliday.onRefreshComplete();
                    return;
                }

                if(festivalTaskRequestListResult.data!=null){
                    // page and totalPage are updated before the page==1 test, so the server's page
                    // number decides between replacing and appending.
                    page = festivalTaskRequestListResult.page;  //page:当前页是第几页
                    shownPage = page;
                    totalPage = AndroidUtil.getTotalPage(festivalTaskRequestListResult.totalCount,festivalTaskRequestListResult.pageSize);
                    if(page==1){
                        listTask = festivalTaskRequestListResult.data;
                        // The first page replaces the list and rebinds the adapter. Later pages
                        // are added to the same list object the adapter already holds, so
                        // notifying it is enough.
                        detailAdapter.setData(listTask);
                    }else if(page>1&&listTask!=null){
                        listTask.addAll(festivalTaskRequestListResult.data);
                    }
                    lvHoliday.onRefreshComplete();
                    detailAdapter.notifyDataSetChanged();
                }
                //view状态的现实
                if(detailAdapter.getCount() == 0){
                    showNoDataTips();
                }else if(page>=totalPage){
                    // For example, with totalPage 4 and page 4, pull-up is disabled until a
                    // pull-down resets to page 1.
                    lvHoliday.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    lvHoliday.setMode(PullToRefreshBase.Mode.BOTH);
                }
                lvHoliday.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                // For example, if page 3 fails after shownPage was 2, page goes back to 2 and the
                // next pull-up retries page 3.
                page = shownPage;
                lvHoliday.onRefreshComplete();
                showError(error);
            }
        });
    }

    @Override
    public void showProgressDialog() {
        // The dialog shows on the first load or when the list is empty. Pulls over a filled list
        // rely on the pull indicator alone.
        if(detailAdapter.getCount() == 0){
            super.showProgressDialog();
        }
    }
}
