// Stand-in for AMap search's com.amap.api.services.geocoder.RegeocodeAddress (what is at a point).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

	private final String formatAddress;
	private final List<PoiItem> pois;
	private final String city;
	private final String district;
	private final String township;

	/**
	 * Fields are fixed here; AMap's RegeocodeAddress has setters.
	 */
	RegeocodeAddress(String formatAddress, List<PoiItem> pois, String city, String district, String township) {
		this.formatAddress = formatAddress;
		this.pois = pois;
		this.city = city;
		this.district = district;
		this.township = township;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public List<PoiItem> getPois() {
		return pois;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getTownship() {
		return township;
	}
}
