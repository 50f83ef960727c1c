// Stand-in for AMap's com.amap.api.location.AMapLocation (a location fix with its city), made by
// the stand-in LocationManagerProxy.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String city;
	private final String cityCode;

	AMapLocation(String provider, String city, String cityCode) {
		super(provider);
		this.city = city;
		this.cityCode = cityCode;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}
}
