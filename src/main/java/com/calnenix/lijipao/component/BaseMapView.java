/*
 * Hosts an AMap map that can locate the device, center the camera on the fix and reverse-geocode
 * the camera's center into nearby points of interest. The view is also the map's location source:
 * the map calls activate and deactivate, fixes arrive in onLocationChanged, and a delayed run on
 * the handler stops locating if no fix has come within 20 seconds. Each finished camera move hands
 * its target to addMarkersToMap, whose geocoding result reaches OnSelectAreaForMapViewListener,
 * and the isFingerMoveMap flag lets one move skip that search. The host must forward its lifecycle
 * to the mapView* methods, beginning with the Bundle passed to the constructor.
 */
package com.calnenix.lijipao.component;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.util.ToastUtil;

import java.util.List;

/**
 * 地图视图
 */
public class BaseMapView extends RelativeLayout implements LocationSource,AMapLocationListener ,Runnable{

	private MapView mvMapView;
	private AMap aMap;
	private UiSettings mUiSettings;
	private OnLocationChangedListener mListener;
	private LocationManagerProxy aMapLocManager = null;
	private AMapLocation aMapLocation;// 用于判断定位超时
	private Handler handler = new Handler();
	private Bundle savedInstanceState;
	private ImageView ivMaket;
	private String mChoiceCity;

	private OnSelectAreaForMapViewListener listener;
	/**
	 * Only when true does a fix move the camera and start a nearby-address search; otherwise the
	 * fix just reports its city.
	 */
	private boolean isAddAddress = false;
	/**
	 * When false, the next finished camera move consumes the flag by setting it back to true and
	 * skips reverse geocoding.
	 */
	private boolean isFingerMoveMap ;
	
	public interface OnSelectAreaForMapViewListener {
		/*
		 * 选择地址列表
		 */
		public void selectAreaList(List<PoiItem>  poItem,String centreAddress);
		
		/**
		 * 定位所在市区
		 * @param city
		 */
		public void locationCity(String city);
	}

	
	public BaseMapView(Context context,Bundle savedInstanceState) {
		super(context);
		this.savedInstanceState=savedInstanceState;
		initView(savedInstanceState);
	}
	

	private void initView(Bundle savedInstanceState){
		View view = ((LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_base_mapview,
				this);
		
		mvMapView=(MapView) view.findViewById(R.id.mapview_map);
		ivMaket = (ImageView)view.findViewById(R.id.ivMaket);

		mvMapView.onCreate(savedInstanceState);// 此方法必须重写
		
		// initMapView and registerListener both use aMap from getMap, so they run after the
		// MapView has received its saved state.
		initMapView();
		

		registerListener();
	}

	/**
	 * 是否定位城市
	 * @param isLocation
     */
	public void setLocation(boolean isLocation){
		isAddAddress=isLocation;

		startLocation();
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMapView() {
		if (aMap == null) {
			aMap = mvMapView.getMap();
			// With this view as the location source, enabling the location layer on the next line
			// leads the map to call activate, which starts locating.
			aMap.setLocationSource(this);// 设置定位监听
			aMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层

			// 实例化UiSettings类对象
			mUiSettings = aMap.getUiSettings();

			// 控制比例尺控件是否显示
			mUiSettings.setScaleControlsEnabled(true);
			// 控制缩放按钮是否显示
			mUiSettings.setZoomControlsEnabled(false);
			// 控制指南针图层是否显示 true or or false
			mUiSettings.setCompassEnabled(false);
			// 控制默认定位按钮是否显示
			mUiSettings.setMyLocationButtonEnabled(false);
		}
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

			@Override
			public void onMapLoaded() {
			}
		});
	}

	/**
	 * 对marker标注点点击响应事件
	 */
	private void registerListener() {
		
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

			// marker 对象被点击时回调的接口
			// 返回 true 则表示接口已响应事件，否则返回false
			@Override
			public boolean onMarkerClick(final Marker marker) {
				return false;
			}
		});

		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			
			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// The map and center pin become visible only once a camera move has finished, and
				// getLocationCity reads that visibility.
				mvMapView.setVisibility(View.VISIBLE);
				ivMaket.setVisibility(View.VISIBLE);
				if(cameraPosition==null || cameraPosition.target==null)
					return;
				addMarkersToMap(cameraPosition.target);
			}
			
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				
			}
		});
	}
	
	public String getLocationCity(){
		// Returns the city of the latest fix, or null while the map is still hidden, that is,
		// before any camera move has finished.
		if(mvMapView.getVisibility()==View.VISIBLE)
			return mChoiceCity;
		return null;
	}
	
	private void startLocation(){
		// A new manager is fetched on each call; deactivate destroys it and nulls the field.
		aMapLocManager = LocationManagerProxy.getInstance(getContext());
		// 网络定位，间隔20秒，距离间隔10米
		aMapLocManager.requestLocationData("lbs",
				20000, 10, BaseMapView.this);
		// 20秒后检查定位是否超时
		handler.postDelayed(BaseMapView.this, 20000);
	}
	

	/**
	 * 方法必须重写
	 */
	public void mapViewonResume() {
		mvMapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	public void mapViewOnPause() {
		mvMapView.onPause();
		// Pausing also stops location updates and drops the blue-dot listener; locating restarts
		// only through activate or setLocation.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	public void mapViewOnDestory() {
		mvMapView.onDestroy();
	}
	
	/**
	 * 方法必须重写
	 */
	public void mapViewonSaveInstanceState(Bundle savedInstanceState){
		mvMapView.onSaveInstanceState(savedInstanceState);
	}
	
	/**
	 * 地图定位
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// A fix after deactivate (a later setLocation) still reports the city and moves the camera;
		// only the blue dot needs the map's listener.
		if (location != null) {
			aMapLocation = location;
			// The city is recorded and reported on every non-null fix, whether or not isAddAddress
			// is set.
			mChoiceCity = location.getCity();
			
			if(listener!=null){
				listener.locationCity(mChoiceCity);
			}
			
			if(isAddAddress){
				if (mListener != null) {
					mListener.onLocationChanged(location);// 显示系统小蓝点
				}
				LatLng latlng = new LatLng(location.getLatitude(),location.getLongitude());
				// Zoom level 14, with zero tilt and zero bearing.
				CameraPosition cp = new CameraPosition(latlng, 14, 0,0);
				CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
				// Setting the flag before animating means the camera-finish of this move also runs
				// the address search, in addition to the direct call below.
				isFingerMoveMap = true;
				aMap.animateCamera(cu);
				addMarkersToMap(latlng);
			}
			

			
			// One fix is enough: updates stop after the first non-null location.
			deactivate();

		}
	}
	
	/**
	 * 设置定位中心点帧动画
	 * @param latlng
	 */
	public void setMaketWithAnimateCamera(LatLng latlng,boolean isFingerMoveMap) {
		CameraPosition cp = new CameraPosition(latlng, 14, 0,0);
		CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
		// Passing false makes the camera-finish of this move skip the address search; true lets it
		// search.
		this.isFingerMoveMap = isFingerMoveMap;
		aMap.animateCamera(cu);
	}
	

	/**
	 * 逆地理编码查询中心点周边地址
	 * 
	 * @param latlng
	 *            中心点坐标
	 */
	private void addMarkersToMap(LatLng latlng) {
		// Example: after setMaketWithAnimateCamera(p, false), the next finished move lands here,
		// sets the flag to true and returns without searching; the move after that searches again.
		if(!isFingerMoveMap){
			isFingerMoveMap = true;
			return;
		}
		LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude,latlng.longitude);
		GeocodeSearch geocodeSearch = new GeocodeSearch(getContext());
		// Searches within 100 meters of the point, with the coordinates given in the AMap system.
		RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			
			@Override
			public void onRegeocodeSearched(RegeocodeResult reCodeResult, int rCode) {
				// Only result code 0 is processed; any other code ends the callback with nothing
				// reported.
				if (rCode == 0) {
					if (reCodeResult != null && reCodeResult.getRegeocodeAddress() != null
							&& reCodeResult.getRegeocodeAddress().getFormatAddress() != null) {
						if(reCodeResult.getRegeocodeAddress().getPois()!=null){
							List<PoiItem> pItems = reCodeResult.getRegeocodeAddress().getPois();
							String cityName = reCodeResult.getRegeocodeAddress().getCity();
							String districtName = reCodeResult.getRegeocodeAddress().getDistrict();
							String township = reCodeResult.getRegeocodeAddress().getTownship();
							String mDistrict = reCodeResult.getRegeocodeAddress().getDistrict();
							if(pItems!=null && !pItems.isEmpty()){
								//给每一个都赋值
								for (PoiItem poiItem : pItems) {
									poiItem.setCityName(cityName);
									poiItem.setAdName(districtName);
									poiItem.setDirection(township);
								}
								
								if (listener != null) {
									
									listener.selectAreaList(pItems,mDistrict);
								}
							}

						}

					} else {
						// Shown when the result, its address or the formatted address is missing;
						// a null or empty POI list instead reports nothing at all.
						ToastUtil.show(getContext(),"搜索不到");
					}
				}else{
					return;
				}
				
			}
			
			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
				
			}
		});
		// The search is asynchronous, so several quick camera moves can each start their own
		// search.
		geocodeSearch.getFromLocationAsyn(regeocodeQuery);

	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void activate(OnLocationChangedListener on) {
		mListener = on;
		// Starts locating only if no manager exists; after deactivate the field is null, so a
		// later activate starts a new request.
		if (aMapLocManager == null) {
			startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		
		mListener = null;
		if (aMapLocManager != null) {
			// Removing updates, destroying the manager and then nulling the field make a later
			// activate or setLocation build a fresh manager.
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
		
	}

	@Override
	public void run() {
		// aMapLocation is never cleared, so this check stops locating only while no fix has ever
		// been received.
		if (aMapLocation == null) {
			// 解析超时
			deactivate();
		}
		
	}
	
	public void setOnSelectAreaForMapViewListener(OnSelectAreaForMapViewListener listneter) {
		this.listener = listneter;
	}
}
