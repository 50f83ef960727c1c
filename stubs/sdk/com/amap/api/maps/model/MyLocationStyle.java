// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle (the stand-in map draws nothing).
package com.amap.api.maps.model;

public final class MyLocationStyle {

	public MyLocationStyle radiusFillColor(int color) {
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		return this;
	}
}
