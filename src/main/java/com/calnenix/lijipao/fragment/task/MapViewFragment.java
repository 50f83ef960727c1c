/*
 * Shows tasks as pins on an AMap map, moves the camera to positions that arrive by local
 * broadcast, and passes those positions to the map's my-location layer. setContentView builds the
 * map and its click, marker and info window listeners, and later installs the location style with
 * this fragment as location source; activate and deactivate start and stop the shared
 * LocationManager. setMark adds one marker per task and stores the Task on the marker, where the
 * click and info window handlers read it back. The lifecycle methods forward to the MapView, keep
 * the receiver registered from onStart to onStop, and attach the location source on resume and
 * remove it on pause.
 */
package com.calnenix.lijipao.fragment.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.task.RunnerTaskDetailsActivity;
import com.calnenix.lijipao.fragment.base.BaseFragment;
import com.calnenix.lijipao.model.Address;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.util.AMapUtil;
import com.calnenix.lijipao.util.LocationManager;
import com.calnenix.lijipao.util.ProcessTimeUtil;
import com.calnenix.lijipao.util.StringUtil;

import java.util.List;

/**
 *Description:地图视图
 */
public class MapViewFragment extends BaseFragment implements LocationSource {
	
	/** AMap类是地图对象  */
	private AMap aMap;
	/** MapView是地图容器控件 */
	private MapView mapView;
	/**
	 * Written by setMarkPosition, so they hold the coordinates of the last marker added; the
	 * marker click handler uses its own locals of the same names.
	 */
	private double latitude,longtitude;
	/**
	 * True until the first broadcast arrives, which applies the zoom carried in the intent; later
	 * broadcasts keep the current zoom.
	 */
	private boolean isFirst = true;
	/**
	 * Marker clicked last, whose info window a tap on the map hides; clearMarker does not reset
	 * it.
	 */
	private Marker CurrentMarker;
	/** 定位变化监听 */
	private OnLocationChangedListener mOnLocationChangedListener;
	/**
	 * Last Location taken from a broadcast, even one not forwarded, and possibly null;
	 * onHiddenChanged replays it when the fragment is shown again.
	 */
	private Location mCurLocation;
	private String taskType;
	/**
	 * Task whose info window was built last, or else the first task given to setMark; onResume
	 * re-adds its marker if the map has none.
	 */
	private Task currentMapTask;
	
	@Override
	public void setContentView(LayoutInflater inflater,
			ViewGroup mLayerContextView, Bundle savedInstanceState) {
		// With a non-null root, inflate attaches the layout to the container and returns the
		// container, so findView searches from there.
		View inflatedView = inflater.inflate(R.layout.fragment_mapview,
				mLayerContextView);
		findView(inflatedView);
		/**
		 * 必须重写mapview生命周期方法
		 */
		mapView.onCreate(savedInstanceState);
		// Must follow findView, and must run before registenListener, which calls aMap directly.
		initMap();
		
		// Runs about 1000 ms later on the map view's thread. setLocationSource and
		// setMyLocationEnabled, and so activate(), happen only after that delay, while the map
		// listeners are set at once; a fragment paused by then is attached at its next resume.
		mapView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				initLocationStyle();
			}
		}, 1000);
		
		registenListener();
	}

	private void findView(View view) {
		mapView = (MapView) view.findViewById(R.id.mapView);
	}
	
	private void initMap() {
		if(aMap == null){
			aMap = mapView.getMap();
		}
	}
	
	private void initLocationStyle() {
		MyLocationStyle mMyLocationStyle = LocationManager.getInstance().initLocationStyle();
		aMap.setMyLocationStyle(mMyLocationStyle);
		// Only a resumed fragment is the source; onResume attaches it again after a pause.
		aMap.setLocationSource(isResumed() ? this : null);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	/**
	 * Uses the activity's LocalBroadcastManager, so only in-process broadcasts with this action
	 * arrive; onStop unregisters the same receiver.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.BROADCAST_MAP_RECEIVE);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Reads extras "LatLng", "Zoom" and "AMapLocation"; an intent without "Zoom" gives 16,
			// so the first position is shown at zoom 16.
			LatLng currentLatLng = intent.getParcelableExtra("LatLng");
			int mapZoom = intent.getIntExtra("Zoom", 16);
			Location mapLocation = intent.getParcelableExtra("AMapLocation");
			// Stored before the action is checked, so the value replayed in onHiddenChanged may
			// come from any received intent.
			mCurLocation = mapLocation; 
			if(action.equals(Constants.BROADCAST_MAP_RECEIVE)){
				//第一次获取地图定位时，调整mapzoom大小
				if (isFirst) {
					cameraPosition(currentLatLng, mapZoom);
					isFirst = false;
				}else{
					cameraPosition(currentLatLng);
				}
				
				// The camera has already moved; the location dot is updated only while the
				// fragment is visible, the map has activated this source, and a Location was sent.
				if (isHidden() || mOnLocationChangedListener == null || mapLocation == null) {
					return;
				}
				mOnLocationChangedListener.onLocationChanged(mapLocation);
			}
		}
	};
	
	/**
	 * cameraPosition 设置定位中心点
	 */
	public void cameraPosition(LatLng currentLatLng) {
		// Keeps the user's zoom: after zooming to 18, later positions animate at 18.
		float zoom = aMap.getCameraPosition().zoom;
		cameraPosition(currentLatLng, zoom);
	}

	public void cameraPosition(LatLng currentLatLng, float zoom) {
		// Tilt and bearing are fixed at 0, so each move also undoes any rotation or tilt.
		CameraPosition cameraPosition = new CameraPosition(currentLatLng, zoom, 0f,0f);
		CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
		aMap.animateCamera(cameraUpdate);
	}
	
	private void registenListener() {
		//地图点击事件
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			
			@Override
			public void onMapClick(LatLng point) {
				if (CurrentMarker != null) {
					CurrentMarker.hideInfoWindow();
				}
			}
		});
		
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				CurrentMarker = marker;
				// Relies on each marker carrying a Task, as setMarkPosition arranges.
				Task task = (Task) marker.getObject();
				double latitude = task.lat;
				double longtitude = task.lng;
				LatLng latLng = new LatLng(latitude, longtitude);
				cameraPosition(latLng);
				marker.showInfoWindow();
				// Returning true consumes the click so the map's own marker handling is skipped;
				// centring and the info window are done here instead.
				return true;
			}
		});
		
		aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick(Marker marker) {
				Task currentTask = (Task) marker.getObject();
				Intent intent = new Intent(getActivity(), RunnerTaskDetailsActivity.class);
				intent.putExtra("KEY_DATA", currentTask);
				startActivity(intent);
			}
		});
		
		aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
			
			@Override
			public View getInfoWindow(Marker marker) {
				// A full custom window is returned here, so getInfoContents returning null does
				// not affect what is shown.
				View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.view_map_nearby, null);
				// Records the task shown, which onResume uses to restore its marker.
				currentMapTask = (Task) marker.getObject();
				render(infoWindow, currentMapTask);
				return infoWindow;
			}
			
			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
	}
	
	public void render(View view, Task task) {
		TextView tvTaskType = (TextView)view.findViewById(R.id.tvTaskType);
		TextView tvAward = (TextView)view.findViewById(R.id.tvAward);
		TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
		TextView tvPurchaseAddress = (TextView)view.findViewById(R.id.tvPurchaseAddress);
		TextView tvPayAddress = (TextView)view.findViewById(R.id.tvPayAddress);
		TextView tvNeedTime = (TextView)view.findViewById(R.id.tvNeedTime);
		TextView tvRemark = (TextView)view.findViewById(R.id.tvRemark);
		LinearLayout llayoutPurchase = (LinearLayout)view.findViewById(R.id.llayout_purchase);
		LinearLayout llayoutPayAddress = (LinearLayout)view.findViewById(R.id.llayout_pay_address);
		LinearLayout llayoutTime = (LinearLayout)view.findViewById(R.id.llayout_time);
		LinearLayout llayoutRemark = (LinearLayout)view.findViewById(R.id.llayout_remark);
		// A null task leaves the inflated views with their layout defaults.
		if(task != null){
			Task.TaskType type = task.type;
			// Double.toString gives text such as "5.0" for a reward of 5.
			String award = Double.toString(task.reward);
			String title = task.title;
			Address fromAddress = task.fromAddress;
			Address toAddress = task.toAddress;
			long etime = task.endTime;
			
			String purchaseAddress = fromAddress.detail;
			String payAddress = toAddress.detail;
			String needTime = ProcessTimeUtil.processTime(etime);
			String remark = task.remark;
			
			tvTaskType.setText(StringUtil.null2EmptyString(typeToStr(type)));
			tvAward.setText(StringUtil.null2EmptyString(award));
			tvTitle.setText(StringUtil.null2EmptyString(title));
			
			// Type value 4 shows only the remark row, with "无" for an empty remark; other types
			// hide the remark row and show both addresses and the deadline followed by " 前送达".
			if (type.value == 4) {
				if (TextUtils.isEmpty(remark)) {
					tvRemark.setText("无");
				}else{
					tvRemark.setText(remark);
				}
				llayoutPurchase.setVisibility(View.GONE);
				llayoutPayAddress.setVisibility(View.GONE);
				llayoutTime.setVisibility(View.GONE);
			}else{
				llayoutRemark.setVisibility(View.GONE);
				tvPurchaseAddress.setText(StringUtil.null2EmptyString(purchaseAddress));
				tvPayAddress.setText(StringUtil.null2EmptyString(payAddress));
				tvNeedTime.setText(StringUtil.null2EmptyString(needTime) + " 前送达");
			}
		}
	}
	
	/**
	 * Markers are added on top of existing ones; call clearMarker first to replace them. A null
	 * list is ignored, and an empty list still reaches the listener but adds no marker.
	 */
	public void setMark(List<Task> tasks) {
		if (tasks == null) {
			return;
		}else{
			if (mListener != null) {
				// The listener receives the whole list before any marker is added.
				mListener.currentData(tasks);
			}
			for (int i = 0; i < tasks.size(); i++) {
				Task task = tasks.get(i);
				setMarkPosition(task);
				//尚无当前任务时，记下第一个任务
				if (currentMapTask == null) {
					currentMapTask = task;
				}
			}
		}
	}
	
	/**
	 * Adds one marker for a non-null task, with its icon chosen by task type.
	 */
	private void setMarkPosition(Task task) {
		if(task != null){
			Task.TaskType type = task.type;
			latitude = task.lat;
			longtitude = task.lng;
			LatLonPoint currentPosition = new LatLonPoint(latitude, longtitude); 
			MarkerOptions markerOpts = new MarkerOptions();
			// Anchor 0.5, 0.5 centres the icon on the point instead of resting its bottom edge
			// there.
			Marker currentMarker = aMap.addMarker(markerOpts.anchor(0.5f, 0.5f).title("").icon(BitmapDescriptorFactory.fromResource(typeToImage(type))));
			// Storing the Task lets the click and info window handlers recover it from the marker.
			currentMarker.setObject(task);
			currentMarker.setPosition(AMapUtil.convertToLatLng(currentPosition));
		}
	}
	
	/**
	 * map type to image
	 */
	private int typeToImage(Task.TaskType type) {
		// Types outside the four cases give 0; a null type throws NullPointerException at the
		// switch.
		int imgId = 0;
		switch (type) {
		case Buy:
			imgId = R.drawable.buy_pin;
			break;
		case Queue:
			imgId = R.drawable.que_pin;
			break;
		case Deliver:
			imgId = R.drawable.post_pin;
			break;
		case Other:
			imgId = R.drawable.other_pin;
			break;
		default:
			break;
		}
		return imgId;
	}
	
	private String typeToStr(Task.TaskType type) {
		// Returns null for unmatched types, which render turns into an empty string.
		String strType = null;
		switch (type) {
		case Buy:
			strType = "代买任务";
			break;
		case Queue:
			strType = "排队任务";
			break;
		case Deliver:
			strType = "取送任务";
			break;
		case Other:
			strType = "其他任务";
			break;
		default:
			break;
		}
		return strType;
	}
	
	/**
	 * Does nothing until initMap has set aMap.
	 */
	public void clearMarker() {
		if (aMap != null) {
			aMap.clear();
			// The cleared tasks are no longer shown, so none of them is restored on resume.
			currentMapTask = null;
			//清除标记点后重新设置定位样式
			initLocationStyle();
		}
	}
	
	/**地图生命周期方法(必须重写:必须调用map生命周期方法，以便管理地图尺寸变换或者其它动作。)*/
	@Override
	public void onStart() {
		super.onStart();
		registerReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Gives the map this source back after onPause removed it.
		if(aMap != null){
			aMap.setLocationSource(this);//设置定位监听
		}
		mapView.onResume();
		
		//恢复当前任务的标记
		if (currentMapTask != null && aMap.getMapScreenMarkers().isEmpty()) {
			// Re-adds the marker for the recorded task after the map view resumes, if the map lost
			// its markers; markers it kept are not added twice.
			setMarkPosition(currentMapTask);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(aMap != null){
			aMap.setLocationSource(null);
		}
		mapView.onPause();
		// Clears the map's listener and stops LocationManager, so updates stop while paused until
		// activate runs again.
		deactivate();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registration in onStart, so no broadcast reaches a stopped fragment.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwards the save to the MapView so it can restore its own state in onCreate.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	
	@Override
	public void activate(OnLocationChangedListener listener) {
		// Kept so the broadcast receiver and onHiddenChanged can push locations to the map layer.
		mOnLocationChangedListener = listener;
		LocationManager.getInstance().startLocation();
	}
	
	@Override
	public void deactivate() {
		mOnLocationChangedListener = null;
		LocationManager.getInstance().stopLocation();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Broadcasts received while hidden were not forwarded, so the last one is replayed once
		// the fragment is shown.
		if (!hidden && mCurLocation != null && mOnLocationChangedListener != null) {
			mOnLocationChangedListener.onLocationChanged(mCurLocation);
		}
	}
	
	/**
	 * Set through setCurrentTaskData; while null, setMark skips the callback.
	 */
	private currentTaskDataListener mListener;
	
	/**
	 * Receives every non-null list passed to setMark.
	 */
	public interface currentTaskDataListener {
		void currentData(List<Task> tasks);
	}
	
	public void setCurrentTaskData(currentTaskDataListener l) {
		mListener = l;
	}
}
