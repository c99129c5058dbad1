/*
 * Stand-in for Baidu's search SDK (a map, location and search service, not rebuilt): a place.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
