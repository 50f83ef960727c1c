/*
 * Lets the user pick goods for a party, whose id comes from the intent, from a paged
 * pull-to-refresh list, then go on to payment. Quantity changes arrive as OrderEvent objects on
 * the default EventBus, which is registered in setUp and unregistered in onDestroy. Each event
 * adds its fee to a running total shown in tvPrice and records the item's quantity by id in
 * goodItemList. page is moved before each request and restored from shownPage when the request
 * fails or the server reports an error. Checkout drops zero-quantity items and passes the party
 * id, the total as text and the item list as JSON to PartyPayOrderActivity.
 */
package com.calnenix.lijipao.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.adapter.GoodsAdapter;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.model.FestivalGood;
import com.calnenix.lijipao.model.GoodItem;
import com.calnenix.lijipao.model.event.OrderEvent;
import com.calnenix.lijipao.util.AndroidUtil;
import com.calnenix.lijipao.util.MathUtil;
import com.calnenix.lijipao.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选择物品搞活动
 */
public class ChooseGoodActivity extends BaseActivity {

    // findView
    private PullToRefreshListView lvGoods;
    private TextView tvPrice,tvCalculate;

    // setUp
    private GoodsAdapter goodsAdapter;
    /**
     * Starts as an empty list that setUp hands to the adapter. The first page from the server
     * replaces it, and later pages are appended to it in place.
     */
    private List<FestivalGood> listGoods = new ArrayList<FestivalGood>();


    /**
     * Read from the intent with a default of 0 when the extra is absent. It is used for the goods
     * request and is passed on at checkout.
     */
    private long partyId;

    private int totalPage;  //总页数
    private int page = 1;
    private int shownPage = 1;  // the last page answered; a failed request goes back to it
    /**
     * Running sum of every OrderEvent fee received. Nothing in this class resets it.
     */
    private double totalPrice;
    /**
     * Holds one entry per good id with its latest quantity. Entries whose quantity is 0 stay here
     * until checkout removes them.
     */
    private List<GoodItem> goodItemList = new ArrayList<GoodItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_good);

        findView();
        setUp();
        requestChooseGood();
        registerListener();
    }

    private void findView() {
        partyId = getIntent().getLongExtra("EXTRA_KEY_LONG", 0);
        lvGoods = (PullToRefreshListView) findViewById(R.id.lvGoods);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvCalculate = (TextView) findViewById(R.id.tvCalculate);

        // Created here because setUp, which runs next, hands it the list and attaches it.
        goodsAdapter = new GoodsAdapter();
    }

    private void setUp() {
        setTitle(getString(R.string.choose_good));
        setLeftIcon(R.drawable.back_icon);
        EventBus.getDefault().register(this);

        goodsAdapter.setData(listGoods);
        lvGoods.setAdapter(goodsAdapter);

    }

    private void registerListener() {
        lvGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestChooseGood();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //还有下一页的条件.总页数>当前页数
                if(page<totalPage&&listGoods!=null){
                    // page is advanced before the request. The callbacks roll it back to shownPage
                    // if that page does not arrive.
                    page++;
                    requestChooseGood();
                }
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v==tvCalculate){
                    //结算
                    gotoPayOrder();
                }
            }
        };
        tvCalculate.setOnClickListener(listener);

    }


    /**
     * 点击进行支付
     */
    private void gotoPayOrder() {
        // A total of zero or below stops checkout with a toast, so nothing is sent on.
        if(totalPrice<=0){
            ToastUtil.show(this,"请选择商品再结算");
        }else{
            Intent intent = new Intent(this,PartyPayOrderActivity.class);
            intent.putExtra("EXTRA_KEY_LONG",partyId);
            intent.putExtra("EXTRA_KEY_STRING",totalPrice+"");

            // Items whose quantity went back to 0 are removed before the list is turned into JSON.
            removeZoreItem();
            String goods = APIManager.GSON.toJson(goodItemList);
            intent.putExtra("EXTRA_KEY_STRING_JSON",goods);
            startActivity(intent);
        }
    }

    private void requestChooseGood() {
        showProgressDialog();
        hideNoData();

        APIManager.buildAPI(this).listGoods(partyId,page,new Callback<RequestListResult<FestivalGood>>() {
            @Override
            public void success(RequestListResult<FestivalGood> festivalGoodRequestListResult, Response response) {
                hideProgressDialog();
                if (hasError(festivalGoodRequestListResult)) {
                    // For example, with shownPage 2, pull-up has set page to 3. If the server
                    // reports an error, page returns to 2, so the next pull-up asks for page 3
                    // again.
                    page = shownPage;
                    lvGoods.onRefreshComplete();
                    return;
                }

                if(festivalGoodRequestListResult.data!=null){
                    if(page==1){
                        listGoods = festivalGoodRequestListResult.data;
                        goodsAdapter.setData(listGoods);
                    }else if(page>1&&listGoods!=null){
                        listGoods.addAll(festivalGoodRequestListResult.data);
                    }
                    // The page number in the response, not the one requested, becomes current, and
                    // shownPage follows it.
                    page = festivalGoodRequestListResult.page;
                    shownPage = page;
                    totalPage = AndroidUtil.getTotalPage(festivalGoodRequestListResult.totalCount,festivalGoodRequestListResult.pageSize);
                    lvGoods.onRefreshComplete();
                    goodsAdapter.notifyDataSetChanged();
                }
                // An empty list shows the no-data tips. Otherwise pull-up is disabled on the last
                // page and enabled before it.
                if(goodsAdapter.getCount() == 0){
                    showNoDataTips();
                }else if(page>=totalPage){
                    lvGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    lvGoods.setMode(PullToRefreshBase.Mode.BOTH);
                }
                lvGoods.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                // Same rollback as the error branch above, so a failed page can be retried.
                page = shownPage;
                lvGoods.onRefreshComplete();
                showError(error);
            }
        });

    }

    public void onEventMainThread(OrderEvent orderEvent){
        // The fee is added through MathUtil.add. Because of the onEventMainThread name, EventBus
        // delivers this on the main thread, so the view can be updated directly.
        totalPrice = MathUtil.add(totalPrice,orderEvent.goodFee);
        if(totalPrice<=0){
            // A total of zero or below is displayed as 0.0.
            tvPrice.setText("￥  " +"0.0");
        }else{
            tvPrice.setText("￥  " +totalPrice);
        }
        setListGoodItem(orderEvent.goodItem);
    }

    /**
     * 去掉0的item
     */
    private void removeZoreItem(){
        if(goodItemList!=null){
            for(int i=0;i<goodItemList.size();i++){
                GoodItem goodItem =goodItemList.get(i);
                if(goodItem.quantity == 0){
                    // After the item at i is removed, the next item shifts into i, so i-- makes
                    // the loop check it as well. For example, quantities [0, 0, 2] lose both zeros
                    // and keep the 2.
                    goodItemList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * 复制计算数量
     */
    private void setListGoodItem(GoodItem newGoodItem){
        //先获取集合的长度
        if(goodItemList.size()!=0){
            boolean isAdd=false;
            for(int i=0;i<goodItemList.size();i++){
                GoodItem goodItem =goodItemList.get(i);
                // Items are matched by id. An event for id 5 with quantity 3 overwrites the
                // earlier quantity for id 5 rather than adding a second entry.
                if(goodItem.id==newGoodItem.id){
                    isAdd =true;
                    goodItem.quantity = newGoodItem.quantity;
                    break;
                }
            }
            if(!isAdd){
                goodItemList.add(newGoodItem);
            }
        }else{
            goodItemList.add(newGoodItem);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setUp, so that no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
