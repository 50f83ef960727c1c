/*
 * Lets the user pick an address on a map or by keyword, and returns the chosen point and text to
 * the caller. An "address" extra with detail text presets the marker, selection and search box and
 * turns location off; otherwise the map view locates the device. The map view feeds nearby points
 * and the current city into the list adapter. Typing runs a POI search in that city, and tapping a
 * list item sets the selection and rewrites the box. The search button returns RESULT_OK with both
 * values, and lifecycle calls are forwarded to the map view.
 */
package com.calnenix.lijipao.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.adapter.DetailAddressAdapter;
import com.calnenix.lijipao.component.BaseMapView;
import com.calnenix.lijipao.model.Address;
import com.calnenix.lijipao.util.ToastUtil;

import java.util.List;

public class SelectMapActivity extends BaseActivity {

    protected BaseMapView baseMapView;
    protected LinearLayout llMapViewLayout;
    protected TextView tvSearch;
    protected EditText etSearch;
    protected ListView lvListView;

    protected DetailAddressAdapter adapter;

    private String address;

    private String city;

    /**
     * Holds the current selection, which is set by the preset address, a tapped list item or the
     * first search result, and is returned by the search button.
     */
    private PoiItem poiItemOk;

    private Address currentAddresss;

    private LatLonPoint latLonPoint;

    /**
     * This is true only while a tapped item writes into the search box, and afterTextChanged uses
     * it to skip searching that text.
     */
    private boolean isSelecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_map);

        // setUp creates the map view and adapter that findViews attaches, so it has to come first.
        setUp(savedInstanceState);

        findViews();

        initAddressData();

        // Listeners are attached last, so the preset text written by initAddressData does not
        // start a search.
        registerlistener();
    }

    private void setUp(Bundle savedInstanceState){
        this.setTitle(R.string.detail_address);
        this.setLeftIcon(R.drawable.back_icon);

        currentAddresss = (Address) getIntent().getSerializableExtra("address");

        adapter = new DetailAddressAdapter();

        baseMapView = new BaseMapView(this, savedInstanceState);


    }

    private void findViews(){
        tvSearch = (TextView) this.findViewById(R.id.tvSearch);
        etSearch = (EditText) this.findViewById(R.id.etSearch);
        lvListView = (ListView) this.findViewById(R.id.lvListView);
        llMapViewLayout = (LinearLayout) this.findViewById(R.id.llMapViewLayout);
        llMapViewLayout.addView(baseMapView);
        lvListView.setAdapter(adapter);
    }

    private void initAddressData() {

        if (isAddressVlidated() == true) {
            isLocation(false);
            LatLonPoint llp = new LatLonPoint(currentAddresss.lat, currentAddresss.lng);
            // A synthetic point is built from the saved coordinates and detail text, so the search
            // button can return it without a search ever being made.
            PoiItem poiItem = new PoiItem("", llp, currentAddresss.detail, "");
            setPoiItemInfo(poiItem);
            LatLng latLng = new LatLng(currentAddresss.lat, currentAddresss.lng);
            baseMapView.setMaketWithAnimateCamera(latLng, true);
            etSearch.setText(currentAddresss.detail);
        }
        else {
            isLocation(true);
        }
    }

    private void registerlistener() {

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strSearch = etSearch.getText().toString();
                // Both a selection and non-empty text are required; otherwise the tap does
                // nothing.
                if (getPoiItemInfo() != null && !TextUtils.isEmpty(strSearch)) {
                    Intent intent = new Intent(SelectMapActivity.this, AgencyPurchaseActivity.class);
                    // The caller reads the result under the keys "StrAddress" (the box text) and
                    // "poiItem" (the selection).
                    intent.putExtra("StrAddress", etSearch.getText().toString());
                    intent.putExtra("poiItem", getPoiItemInfo());
                    SelectMapActivity.this.setResult(RESULT_OK, intent);
                    SelectMapActivity.this.finish();
                }
            }
        });

        baseMapView.setOnSelectAreaForMapViewListener(new BaseMapView.OnSelectAreaForMapViewListener() {
            @Override
            public void selectAreaList(List<PoiItem> poiItemsList, String address) {
                // Each report from the map replaces the whole list with the points around the area
                // it selected.
                adapter.setData(poiItemsList, address);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void locationCity(String city) {
                // setCity ignores null, so the last city reported stays usable for searches.
                setCity(city);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Every non-empty edit starts a new async search, except the text that a tapped
                // item writes. Clearing the box leaves the list and selection unchanged.
                if (!TextUtils.isEmpty(str) && !isSelecting) {
                    searchPoi(str);
                }
            }
        });

        adapter.setOnDetailAddressAdapterListener(new DetailAddressAdapter.OnDetailAddressAdapterListener() {
            @Override
            public void detailAddressAdapterClick(PoiItem poiItem) {
                poiItemOk = poiItem;
                String str = poiItem.getTitle();
                // If the title is null or empty, the selection still changes but the box keeps its
                // old text.
                if (str != null && !str.equals("")) {
                    // afterTextChanged fires synchronously inside setText, and without this flag
                    // the composed text would start a search whose first hit replaces the item
                    // just tapped.
                    isSelecting = true;
                    // The text is the area name, direction, snippet and title joined with no
                    // separators.
                    etSearch.setText(poiItem.getAdName()+poiItem.getDirection()+poiItem.getSnippet()+str);
                    isSelecting = false;
                }
            }
        });

    }

    /**
     * 判断收货地址是否有效
     */
    private boolean isAddressVlidated() {
        // Only the detail text is checked; the coordinates are used as they are.
        return currentAddresss != null && currentAddresss.detail != null;
    }

    /**
     * 是否要定位（根据收货地址有无来判断是否定位)
     */
    private void isLocation(boolean isLocation){
        baseMapView.setLocation(isLocation);
    }

    protected PoiItem getPoiItemInfo() {
        return poiItemOk;
    }

    protected void setPoiItemInfo(PoiItem poiItemOk) {
        this.poiItemOk = poiItemOk;
    }

    protected String getCity() {
        return city;
    }

    protected void setCity(String scity) {
        if (scity != null) {
            city = scity;
        }

    }

    private void searchPoi(final String search) {

        // The map's located city is preferred, then the last city reported through locationCity.
        // If neither is known, the search is skipped with no message.
        String currentCity = baseMapView.getLocationCity();
        if (currentCity == null) {
            if (getCity() == null) {
                return ;
            }else {
                currentCity = getCity();
            }
        }

        PoiSearch.Query query = new PoiSearch.Query(search, "", currentCity);
        PoiSearch poiSearch = new PoiSearch(this, query);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {

                // A result for text no longer in the box is dropped, so a late answer to an earlier
                // edit does not replace a later one.
                if (!search.equals(etSearch.getText().toString())) {
                    return;
                }
                // An empty or missing result shows a not-found toast and leaves the list and
                // selection unchanged.
                if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                    ToastUtil.show(SelectMapActivity.this, "找不到相关位置信息");
                    return;
                }

                List<PoiItem> poiItems = poiResult.getPois();
                if (poiItems == null || poiItems.isEmpty()) {
                    return;
                }
                // The first hit becomes the selection and the camera moves to it, while the list
                // shows every hit.
                PoiItem data = poiItems.get(0);
                if (data != null) {
                    poiItemOk = data;
                    LatLonPoint point = data.getLatLonPoint();
                    if (point != null) {
                        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                        baseMapView.setMaketWithAnimateCamera(latLng, false);
                    }
                }

                // The first hit's direction is passed as the list's address label.
                adapter.setData(poiItems, data.getDirection());
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BaseMapView wraps a map that needs the activity's lifecycle calls, so each of these
        // callbacks is forwarded.
        baseMapView .mapViewonResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        baseMapView.mapViewOnPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        baseMapView.mapViewonSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        baseMapView.mapViewOnDestory();
    }
}
