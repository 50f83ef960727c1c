// Stand-in for AMap's com.amap.api.maps.UiSettings (map controls; the stand-in map draws none).
package com.amap.api.maps;

public final class UiSettings {

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setScaleControlsEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
