/*
 * Shows the items of one order, passed in as a serialized Order in the intent, in a paged
 * pull-to-refresh list with the order's total fee above it. setUp reads the intent before the
 * first request, so orderId is set by the time requestOrderDetail runs. page moves before each
 * request, and the response's page and total count then set page and totalPage. Page 1 replaces
 * the items and later pages are appended. A failure or a server error puts page back to shownPage.
 * The progress dialog appears only while the list is empty.
 */
package com.calnenix.lijipao.activity.party;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.adapter.OrderDetailAdapter;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.model.Order;
import com.calnenix.lijipao.model.OrderItem;
import com.calnenix.lijipao.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 订单详情列表
 */
public class OrderDetailActivity extends BaseActivity{

    //findView
    private PullToRefreshListView lvOrders;
    private TextView tvPrice;

    //setUp
    private OrderDetailAdapter orderDetailAdapter;
    private List<OrderItem> orderItemList = new ArrayList<OrderItem>();

    /**
     * Taken from the intent's Order. Every detail request uses it.
     */
    private long orderId;

    private int totalPage;  //总页数
    private int page=1;
    /**
     * Lets a failed pull-up be retried. For example, if page 3 fails after page 2 was shown, page
     * returns to 2.
     */
    private int shownPage=1;  // the last page answered; a failed request goes back to it

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        findView();
        setUp();
        requestOrderDetail();
        registerListener();
    }

    private void  findView(){
        lvOrders = (PullToRefreshListView) findViewById(R.id.lvOrders);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        orderDetailAdapter = new OrderDetailAdapter();
    }

    private void setUp() {
        setTitle(getString(R.string.order_detail));

        // Must run after findView, since it writes tvPrice, and before the first request, which
        // needs orderId.
        getIntentData();

        orderDetailAdapter.setData(orderItemList);
        lvOrders.setAdapter(orderDetailAdapter);
    }

    /**
     * 获取Intent里的值
     */
    private void getIntentData() {
        Order order = (Order) getIntent().getSerializableExtra("EXTRA_KEY_OBJECT");
        tvPrice.setText("￥  "+order.totalFee);
        orderId = order.id;
    }

    private void registerListener() {
        lvOrders.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestOrderDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //还有下一页的条件.总页数>当前页数
                if(page<totalPage){
                    page++;
                    requestOrderDetail();
                }
            }
        });
    }

    private void requestOrderDetail() {
        showProgressDialog();
        hideNoData();

        APIManager.buildAPI(this).orderDetail(orderId,page,new Callback<RequestListResult<OrderItem>>() {
            @Override
            public void success(RequestListResult<OrderItem> orderItemRequestListResult, Response response) {
                hideProgressDialog();
                if (hasError(orderItemRequestListResult)) {
                    // Rolls back the page advanced by pull-up, so the next pull-up requests the
                    // same page again.
                    page = shownPage;
                    lvOrders.onRefreshComplete();
                    return;
                }

                if(orderItemRequestListResult.data!=null){
                    // The server's page number, set before the page==1 test, decides between
                    // replacing and appending.
                    page = orderItemRequestListResult.page;  //page:当前页是第几页
                    shownPage = page;
                    totalPage = AndroidUtil.getTotalPage(orderItemRequestListResult.totalCount,orderItemRequestListResult.pageSize);
                    if(page==1){
                        orderItemList = orderItemRequestListResult.data;
                        orderDetailAdapter.setData(orderItemList);
                    }else if(page>1&&orderItemList!=null){
                        // Later pages are appended to the list object the adapter already holds,
                        // so notifying the adapter shows them.
                        orderItemList.addAll(orderItemRequestListResult.data);
                    }
                    lvOrders.onRefreshComplete();
                    orderDetailAdapter.notifyDataSetChanged();
                }
                //view状态的现实
                if(orderDetailAdapter.getCount() == 0){
                    showNoDataTips();
                }else if(page>=totalPage){
                    // On the last page, for example page 2 of 2, only pull-down remains.
                    lvOrders.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    lvOrders.setMode(PullToRefreshBase.Mode.BOTH);
                }
                lvOrders.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                page = shownPage;
                lvOrders.onRefreshComplete();
                showError(error);
            }
        });
    }


    @Override
    protected void showProgressDialog() {
        // Skips the dialog once items are shown, so pull refreshes use only the pull indicator.
        if(orderDetailAdapter.getCount() == 0){
            super.showProgressDialog();
        }
    }
}
