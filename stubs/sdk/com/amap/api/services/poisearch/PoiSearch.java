// Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch (a map server). A keyword
// search answers on the main looper with code 0: one place named by the keyword in the query's
// city, at the coordinates written in the keyword ("lat,lng", as the stand-in geocoder names
// places), else at the device's point (the amap.lat/amap.lng setting); with neither, no place.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PoiSearch {

	private static final Pattern COORDINATES = Pattern.compile("(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)");

	public static class Query {

		final String keyword;
		final String city;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.city = city;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		LatLonPoint point = pointOf(query.keyword);
		if (point != null) {
			PoiItem item = new PoiItem("", point, query.keyword, "");
			item.setCityName(query.city);
			item.setAdName("");
			item.setDirection("");
			pois.add(item);
		}
		final PoiResult result = new PoiResult(pois);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, 0);
				}
			}
		});
	}

	private static LatLonPoint pointOf(String keyword) {
		try {
			Matcher m = COORDINATES.matcher(keyword == null ? "" : keyword);
			if (m.find()) {
				return new LatLonPoint(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)));
			}
			return new LatLonPoint(Double.parseDouble(System.getProperty("amap.lat")), Double.parseDouble(System.getProperty("amap.lng")));
		} catch (RuntimeException e) {
			// no coordinates and no device setting
			return null;
		}
	}
}
