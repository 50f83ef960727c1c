// Stand-in for AMap's com.amap.api.maps.MapView (a renderer): a plain view holding an AMap. It
// draws no map; it shows the info window the app's adapter gives, and a tap on it is a tap on the
// map at the camera's target.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final AMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		map = new AMap(this);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.clickMap();
			}
		});
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
