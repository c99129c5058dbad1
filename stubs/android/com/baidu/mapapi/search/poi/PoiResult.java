/*
 * Stand-in for Baidu's search SDK (a map, location and search service, not rebuilt): the places found; null when none.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> pois) {
        this.pois = pois.isEmpty() ? null : new ArrayList<>(pois);
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
