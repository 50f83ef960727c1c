// Stand-in for AMap search's com.amap.api.services.core.PoiItem (a place), Parcelable so it can
// travel in a result Intent.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {

	/**
	 * The id is kept and parcelled, but no getter returns it; AMap's PoiItem gives it through
	 * getPoiId.
	 */
	private final String id;
	private final LatLonPoint point;
	private final String title;
	private final String snippet;
	private String cityName;
	private String adName;
	private String direction;

	public PoiItem(String id, LatLonPoint point, String title, String snippet) {
		this.id = id;
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeDouble(point.getLatitude());
		dest.writeDouble(point.getLongitude());
		dest.writeString(title);
		dest.writeString(snippet);
		dest.writeString(cityName);
		dest.writeString(adName);
		dest.writeString(direction);
	}

	public static final Parcelable.Creator<PoiItem> CREATOR = new Parcelable.Creator<PoiItem>() {
		@Override
		public PoiItem createFromParcel(Parcel source) {
			String id = source.readString();
			LatLonPoint point = new LatLonPoint(source.readDouble(), source.readDouble());
			PoiItem item = new PoiItem(id, point, source.readString(), source.readString());
			item.cityName = source.readString();
			item.adName = source.readString();
			item.direction = source.readString();
			return item;
		}

		@Override
		public PoiItem[] newArray(int size) {
			return new PoiItem[size];
		}
	};
}
