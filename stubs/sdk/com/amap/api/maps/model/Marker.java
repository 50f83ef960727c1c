// Stand-in for AMap's com.amap.api.maps.model.Marker: a point on the stand-in map carrying the
// app's object. performClick() is the renderer's tap on it (for the start and the tests).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {

	private final AMap map;
	private LatLng position;
	private Object object;

	public Marker(AMap map) {
		this.map = map;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public void hideInfoWindow() {
		map.hideInfoWindow(this);
	}

	public void performClick() {
		map.click(this);
	}
}
