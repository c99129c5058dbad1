/*
 * Stand-in for Baidu's search SDK (a map, location and search service, not rebuilt): the geocoder's callback.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
