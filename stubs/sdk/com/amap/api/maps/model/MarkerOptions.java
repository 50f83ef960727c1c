// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (the stand-in map draws nothing, so
// only the calls remain).
package com.amap.api.maps.model;

public final class MarkerOptions {

	public MarkerOptions anchor(float u, float v) {
		return this;
	}

	public MarkerOptions title(String title) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
