/*
 * Wraps AMap location updates in one process-wide instance created by init() and cleared by
 * destroy(). startLocation() asks the "lbs" provider for updates with this object as the listener.
 * Each fix is written to the "Settings.sp" preferences as latitude, longitude, city code and city,
 * and then announced through three local broadcasts for the map, the city code and the city. The
 * getters read the stored values back with defaults, so they work before any fix arrives. The
 * setters and getters need init() first, because after destroy() the shared preferences field is
 * null.
 */
package com.calnenix.lijipao.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.calnenix.lijipao.Constants;

/**
 * 获取用户当前地理位置类
 *
 */
public class LocationManager implements AMapLocationListener {
	
	private static LocationManager instance;
	private Context mContext;
	private LocationManagerProxy aMapLocManager = null;
	private AMapLocation aMapLocaion;
	/**
	 * This field is static, so it belongs to the class rather than the instance, and destroy()
	 * clears it along with the instance.
	 */
	private static SharedPreferences sharedPreferences;
	private Handler handler = new Handler();

	private LocationManager(Context context) {
		this.mContext = context;
		sharedPreferences = mContext.getSharedPreferences("Settings.sp",
				Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		// A new instance is built when there is none or its context was cleared. The context is
		// kept exactly as passed.
		if (instance == null || instance.mContext == null) {
			destroy();// 销毁
			instance = new LocationManager(context);
		}
	}

	/**
	 * This does not stop location requests; that is done separately by stopLocation().
	 */
	public static void destroy() {
		if (instance != null) {
			instance.mContext = null;
			sharedPreferences = null;
			instance = null;
		}
	}

	/**
	 * Returns null until init() has run, and again after destroy().
	 */
	public static LocationManager getInstance() {
		return instance;
	}

	/**
	 * 设置地理位置纬度
	 * 
	 * @param locationLatitude
	 */
	public void setLocationLatitude(double locationLatitude) {
		// The value is stored as text, so 39.9 becomes "39.9". commit() writes synchronously.
		sharedPreferences.edit()
				.putString("locationLatitude", locationLatitude + "").commit();
	}

	/**
	 * 获取地理位置纬度
	 * 
	 * @return locationLatitude
	 */
	public double getLocationLatitude() {
		// With no stored fix, the "0" default gives 0.0.
		String lat = sharedPreferences.getString("locationLatitude", "0");
		double latitude = Double.parseDouble(lat);
		return latitude;
	}

	/**
	 * 设置地理位置经度
	 * 
	 * @param locationLongitude
	 */
	public void setLocationLongitude(double locationLongitude) {
		sharedPreferences.edit()
				.putString("locationLongitude", locationLongitude + "")
				.commit();
	}

	/**
	 * 获取地理位置经度
	 * 
	 * @return locationLongitude
	 */
	public double getLocationLongitude() {
		String longi = sharedPreferences.getString("locationLongitude", "0");
		double longitude = Double.parseDouble(longi);
		return longitude;
	}

	/**
	 * 设置cityCode城市区域
	 * 
	 * @param cityCode
	 */
	public void setCityCode(String cityCode) {
		sharedPreferences.edit().putString("city_code", cityCode).commit();
	}

	/**
	 * 获取cityCode城市区域
	 * 
	 * @return cityCode
	 */
	public String getCityCode() {
		// "-1" is returned when no city code has been stored.
		String cityCode = sharedPreferences.getString("city_code", "-1");
		return cityCode;
	}

	/**
	 * 设置city城市
	 * 
	 * @param city
	 */
	public void setCity(String city) {
		sharedPreferences.edit().putString("city",
				city).commit();
	}
	
	public String getCity() {
		// Falls back to a placeholder label when no city is stored, and also when an empty string
		// is stored.
		String city = sharedPreferences.getString("city", "城市定位中");
		if (city.equals("") || city == null) {
			city = "城市定位中";
		}
		return city;
	}

	// 位置更新成功
	@Override
	public void onLocationChanged(final AMapLocation amapLocation) {
		if (amapLocation != null) {
			aMapLocaion = amapLocation;
			final Double lat = amapLocation.getLatitude();
			final Double lng = amapLocation.getLongitude();
			// The city code is stored even when null or empty, but the city only when it is
			// non-empty, so the stored city keeps its last non-empty value. The city broadcast is
			// still sent with the raw value.
			String cityCode = amapLocation.getCityCode();
			String city = amapLocation.getCity();
			LatLng target = new LatLng(lat, lng);

			// Preferences are written before the broadcasts, so receivers that call the getters
			// see the new fix.
			setLocationLatitude(lat);
			setLocationLongitude(lng);
			setCityCode(cityCode);
			if(city != null && !city.equals("")) {
				setCity(city);
			}
			sendMapBroadcast(amapLocation, target);
			sendCityCodeBroadcast(cityCode);
			sendCityBroadcast(city);
		}
	}

	/**
	 * The plain Android listener callbacks are left empty; only the AMapLocation callback does any
	 * work.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	private void sendCityCodeBroadcast(String cityCode) {
		Intent intent = new Intent(Constants.BROADCAST_CITY_CODE_RECEIVE);
		intent.putExtra("cityCode", cityCode);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	private void sendCityBroadcast(String city) {
		Intent intent = new Intent(Constants.BROADCAST_CITY_RECEIVE);
		intent.putExtra("city", city);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	private void sendMapBroadcast(AMapLocation amapLocation,
								  LatLng target) {
		Intent intent = new Intent(Constants.BROADCAST_MAP_RECEIVE);
		intent.putExtra("AMapLocation", amapLocation);
		intent.putExtra("LatLng", target);
		// The zoom is sent as an int extra.
		intent.putExtra("Zoom", 16);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	// 开始定位
	public void startLocation() {
		aMapLocManager = LocationManagerProxy.getInstance(mContext);
		// Asks for updates at least 20000 ms apart and 10 apart in distance, delivered to
		// onLocationChanged.
		aMapLocManager.requestLocationData("lbs",
				20 * 1000, 10, this);
	}

	// 停止定位
	public void stopLocation() {
		// Can be called more than once or before startLocation() without harm.
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destroy();
		}
		aMapLocManager = null;
	}

	/**
	 * 初始化定位蓝点样式类
	 * 
	 */
	public MyLocationStyle initLocationStyle() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// Transparent fill and stroke hide the accuracy circle around the marker.
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);
		myLocationStyle.strokeColor(Color.TRANSPARENT);
		return myLocationStyle;
	}

	/**
	 * 地图位置切换至定位点 targetLatlng TargetZoom : 缩放级别
	 */
	public CameraUpdate cameraPosition(LatLng targetLatlng, float TargetZoom) {
		// Tilt 0 and bearing 0 give a flat, north-up view at the given zoom.
		CameraPosition newCameraPositon = new CameraPosition(targetLatlng,
				TargetZoom, 0, 0);
		CameraUpdate mCameraUpdate = CameraUpdateFactory
				.newCameraPosition(newCameraPositon);
		return mCameraUpdate;
	}

}
