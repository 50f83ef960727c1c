// Stand-in for AMap's location service com.amap.api.location.LocationManagerProxy (a device). The
// fix comes from a setting, the Java system properties amap.lat, amap.lng, amap.city and
// amap.citycode (set by the start and the tests); without amap.lat and amap.lng there is no fix.
// Each listener gets a fix on the main looper at once and again at the interval asked, until it
// is removed or the proxy destroyed.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private static LocationManagerProxy instance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Runnable> mRequests = new HashMap<AMapLocationListener, Runnable>();

	private LocationManagerProxy() {
	}

	public static synchronized LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy();
		}
		return instance;
	}

	/** A listener already registered keeps its first request. */
	public void requestLocationData(final String provider, final long minTime, float minDistance, final AMapLocationListener listener) {
		if (listener == null || mRequests.containsKey(listener)) {
			return;
		}
		Runnable request = new Runnable() {
			@Override
			public void run() {
				if (mRequests.get(listener) != this) {
					return;
				}
				AMapLocation fix = readFix(provider);
				if (fix != null) {
					listener.onLocationChanged(fix);
				}
				// The listener may have been removed during the callback.
				if (mRequests.get(listener) == this && minTime > 0) {
					mHandler.postDelayed(this, minTime);
				}
			}
		};
		mRequests.put(listener, request);
		mHandler.post(request);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Runnable request = mRequests.remove(listener);
		if (request != null) {
			mHandler.removeCallbacks(request);
		}
	}

	public void destroy() {
		for (Runnable request : mRequests.values()) {
			mHandler.removeCallbacks(request);
		}
		mRequests.clear();
		synchronized (LocationManagerProxy.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	public void destory() {
		destroy();
	}

	private static AMapLocation readFix(String provider) {
		try {
			double lat = Double.parseDouble(System.getProperty("amap.lat"));
			double lng = Double.parseDouble(System.getProperty("amap.lng"));
			AMapLocation fix = new AMapLocation(provider, System.getProperty("amap.city", ""), System.getProperty("amap.citycode", ""));
			fix.setLatitude(lat);
			fix.setLongitude(lng);
			fix.setTime(System.currentTimeMillis());
			return fix;
		} catch (RuntimeException e) {
			// no setting (null) or not a number: no fix
			return null;
		}
	}
}
