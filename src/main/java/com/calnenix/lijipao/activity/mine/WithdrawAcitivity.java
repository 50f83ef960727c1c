/*
 * Shows the user's withdrawal records in a pull-to-refresh list, fetched one page at a time with
 * the withdraw record type. onCreate binds the list and the adapter, registers the pull handlers
 * and requests page 1. Pull-down asks for page 1 again, and pull-up asks for the page after the
 * current one while more pages remain. Each successful answer either replaces the rows (page 1) or
 * appends to them, then takes the current page and the page count from the response. The pull mode
 * is then switched so that pull-up is offered only while pages remain.
 */
package com.calnenix.lijipao.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.adapter.BalanceAdapter;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.model.Record;
import com.calnenix.lijipao.util.AndroidUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WithdrawAcitivity extends BaseActivity {

    //find view
    private PullToRefreshListView lvWithDrawals;

    //setUp
    private BalanceAdapter mAdapter;
    /**
     * Rows the adapter shows. It stays null until a first non-empty page arrives, and pull-up is
     * refused while it is null.
     */
    private List<Record> withDrawalsList;


    private int totalPage; //总页数
    /**
     * Last page number the server reported. Pull-up never changes it, so a request that fails
     * leaves it as it was.
     */
    private int page = 1;
    /**
     * Stays 1 until the first request is answered, by success or failure. The full-screen loading
     * view is shown only while it is 1, and it is hidden and the flag cleared on that first
     * answer.
     */
    private int isFirst = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        findView();
        setUp();
        registerListener();
        requestListWithDrawals(page);
    }

    private void findView() {
        lvWithDrawals = (PullToRefreshListView) findViewById(R.id.lvWithDrawals);
    }

    private void setUp() {
        setTitle(getString(R.string.withdraw_note));
        setLeftIcon(R.drawable.back_icon);

        mAdapter = new BalanceAdapter();
        lvWithDrawals.setAdapter(mAdapter);
    }

    private void registerListener() {
        lvWithDrawals.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestListWithDrawals(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //还有下一页的条件.总页数>当前页数
                if (page < totalPage && withDrawalsList != null) {
                    // Asks for the next page without moving page. page is set only from the
                    // response's own page field.
                    requestListWithDrawals(page + 1);
                }
            }
        });
    }

    protected void requestListWithDrawals(final int currentPage) {
        if (isFirst == 1) {
            showLoading();  //第一次乔展进页面
        }
        APIManager.buildAPI(WithdrawAcitivity.this).userListRecord(currentPage, Record.RecordType.WITHDRAW.value, new Callback<RequestListResult<Record>>() {
            @Override
            public void success(RequestListResult<Record> withDrawalsRequestListResult, Response response) {
                // Once the activity has been destroyed, the answer is dropped so that no view is
                // touched.
                if (hasDestroy == true)
                    return;

                if (isFirst == 1) {
                    hideLoading();
                    isFirst = 0;
                }
                hideNoData();

                if (hasError(withDrawalsRequestListResult)) {
                    lvWithDrawals.onRefreshComplete();
                    return;
                }

                // An empty or null page leaves the rows, page and totalPage unchanged. Only the
                // view state below is refreshed.
                if (withDrawalsRequestListResult.data != null && withDrawalsRequestListResult.data.size() > 0) {
                    if (currentPage == 1) { //刚加载第一页时
                        withDrawalsList = withDrawalsRequestListResult.data;
                        mAdapter.setData(WithdrawAcitivity.this, withDrawalsList);
                    } else {
                        if (currentPage > 1 && withDrawalsList != null) {
                            withDrawalsList.addAll(withDrawalsRequestListResult.data);
                        }
                    }
                    page = withDrawalsRequestListResult.page;  //page:当前页是第几页
                    // For example, if getTotalPage gives 3 and the response says page 3, the mode
                    // check below turns pull-up off.
                    totalPage = AndroidUtil.getTotalPage(withDrawalsRequestListResult.totalCount, withDrawalsRequestListResult.pageSize);
                    mAdapter.setData(WithdrawAcitivity.this, withDrawalsList);
                    mAdapter.notifyDataSetChanged();
                }
                //view状态的现实
                if (mAdapter.getCount() == 0) {
                    showNoDataTips();
                } else if (currentPage >= totalPage) {
                    // On the last page only pull-down stays enabled. BOTH lets the user pull up
                    // for more.
                    lvWithDrawals.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    lvWithDrawals.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Runs on every success path so that the pull indicator stops spinning.
                lvWithDrawals.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                if (hasDestroy == true)
                    return;
                if (isFirst == 1) {
                    hideLoading();
                    isFirst = 0;
                }
                showException(error);
                // Ends the pull indicator after a network failure too; page is left untouched.
                lvWithDrawals.onRefreshComplete();
            }
        });
    }
}
