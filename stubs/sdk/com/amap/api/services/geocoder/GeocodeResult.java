// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeResult (forward geocoding is
// never asked for; the type names a listener parameter).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
