// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch (a map server). A
// reverse geocode answers on the main looper with code 0 (success): the place at the point, named
// by its coordinates, in the city of the amap.city setting (the only place name this machine has).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		LatLonPoint point = query.point;
		String city = System.getProperty("amap.city", "");
		// The coordinates in the name let a keyword search of this name find the same point.
		String name = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
		List<PoiItem> pois = new ArrayList<PoiItem>();
		pois.add(new PoiItem("", point, name, ""));
		final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(city + name, pois, city, "", ""));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(result, 0);
				}
			}
		});
	}
}
