// Stand-in for AMap search's com.amap.api.services.poisearch.PoiItemDetail (details are never asked
// for; the type names a listener parameter).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
