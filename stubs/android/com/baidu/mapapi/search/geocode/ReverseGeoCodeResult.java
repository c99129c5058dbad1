/*
 * Stand-in for Baidu's search SDK (a map, location and search service, not rebuilt): the places around a point.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(List<PoiInfo> poiList) {
        this.poiList = new ArrayList<>(poiList);
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
