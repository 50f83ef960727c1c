// Stand-in for AMap search's com.amap.api.services.route.BusStep (bus routes are not searched by
// the stand-in; only the app's unused helper names it).
package com.amap.api.services.route;

public class BusStep {

	public Object getBusLine() {
		return null;
	}
}
