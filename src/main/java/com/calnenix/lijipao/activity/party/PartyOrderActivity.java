/*
 * Shows party orders as a paged pull-to-refresh list and opens OrderDetailActivity for a tapped
 * order. onCreate binds the adapter to an empty list and loads page 1. Pull-down reloads page 1,
 * and pull-up asks for the next page while totalPge allows it; page, shownPage and totalPge track
 * where the list stands. A page-1 response replaces the adapter's list, and later pages are
 * appended to it.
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
import com.calnenix.lijipao.adapter.PartyOrderAdapter;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.model.Order;
import com.calnenix.lijipao.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 派对订单
 */
public class PartyOrderActivity extends BaseActivity {

    private PullToRefreshListView lvOrder;
    private PartyOrderAdapter orderAdapter;

    /**
     * Page to request next; pull-up raises it by one, and each successful response replaces it
     * with the server's page number.
     */
    private int page = 1;
    private int shownPage = 1;  // the last page answered; a failed request goes back to it
    /**
     * Page count from the last successful response. It is 0 until then, so a pull-up before the
     * first answer requests nothing.
     */
    private int totalPge;
    /**
     * Empty at first, when setUp binds it to the adapter; a page-1 response replaces it.
     */
    private List<Order> listOrder = new ArrayList<Order>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_order);

        findView();
        setUp();
        requesListOrder();
        registerListener();
    }

    private void findView() {
        lvOrder = (PullToRefreshListView) findViewById(R.id.lvOrder);
    }

    private void setUp() {
        setTitle(getString(R.string.activity_order));
        setLeftIcon(R.drawable.back_icon);

        orderAdapter = new PartyOrderAdapter();
        orderAdapter.setData(listOrder);
        lvOrder.setAdapter(orderAdapter);
    }

    /**
     * 设置虚拟数据
     */
    private void setVirtualData() {
        // Appends nine sample orders, three per loop pass, to listOrder without notifying the
        // adapter.
        Order order;
        for (int i = 0; i < 3; i++) {
            order = new Order();
            order.title = "节假日休息";
            order.contactName = "alice";
            order.contactPhone = "13800000001";
            order.contactAddress = "示例大厦";
            listOrder.add(order);

            order = new Order();
            order.title = "这么大了还过儿童节";
            order.contactName = "bob";
            order.contactPhone = "13800000002";
            order.contactAddress = "示例大道";
            listOrder.add(order);

            order = new Order();
            order.title = "只要开心每天都是节日";
            order.contactName = "carol";
            order.contactPhone = "13800000001";
            order.contactAddress = "示例区";
            listOrder.add(order);
        }
    }

    private void registerListener() {
        lvOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requesListOrder();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page only while page is below totalPge; for example, page 2 of
                // 2 requests nothing.
                if (page < totalPge && listOrder != null) {
                    page += 1;
                    requesListOrder();
                }
            }
        });

        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up in the adapter the list itself reports for this position,
                // and a null item is ignored.
                Order order = (Order) parent.getAdapter().getItem(position);
                if (order != null) {
                    gotoPayDetail(order);
                }
            }
        });
    }

    /**
     * 前往付款详情
     */
    private void gotoPayDetail(Order order) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // The whole Order travels as an extra, which putExtra accepts only because Order is
        // Serializable or Parcelable.
        intent.putExtra("EXTRA_KEY_OBJECT", order);
        startActivity(intent);
    }

    /**
     * 请求派对订单列表
     */
    private void requesListOrder() {
        showProgressDialog();
        APIManager.buildAPI(this).listOrder(page, new Callback<RequestListResult<Order>>() {
            @Override
            public void success(RequestListResult<Order> orderRequestListResult, Response response) {
                hideProgressDialog();
                if (!hasError(orderRequestListResult)) {
                    if (orderRequestListResult.data != null) {
                        // Page 1 replaces the list and rebinds the adapter; a later page is
                        // appended to the list the adapter already holds.
                        if (page == 1) {
                            listOrder = orderRequestListResult.data;
                            orderAdapter.setData(listOrder);
                        } else if (page > 1 && listOrder != null) {
                            listOrder.addAll(orderRequestListResult.data);
                        }
                        // The server's page is adopted and recorded in shownPage so that a failure
                        // can roll back to it.
                        page = orderRequestListResult.page;
                        shownPage = page;
                        totalPge = AndroidUtil.getTotalPage(orderRequestListResult.totalCount, orderRequestListResult.pageSize);
                        lvOrder.onRefreshComplete();
                        orderAdapter.notifyDataSetChanged();
                    }
                    // An empty adapter shows the no-data tip and leaves the refresh mode
                    // unchanged. Otherwise pull-up is allowed only while pages remain: page 1 of 1
                    // keeps pull-down only.
                    if (orderAdapter.getCount() == 0) {
                        showNoDataTips();
                    } else if (page >= totalPge) {
                        lvOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        lvOrder.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    lvOrder.onRefreshComplete();
                } else {
                    // A rejected response restores the last answered page, undoing a pull-up's
                    // increment, so the same page is asked for again next time.
                    page = shownPage;
                    lvOrder.onRefreshComplete();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                // A network failure rolls back the page the same way and keeps the orders already
                // shown.
                page = shownPage;
                lvOrder.onRefreshComplete();
                showError(error);
            }
        });
    }

}
