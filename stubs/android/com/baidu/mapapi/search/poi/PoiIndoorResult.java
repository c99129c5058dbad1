/*
 * Stand-in for Baidu's search SDK (a map, location and search service, not rebuilt): an indoor result (none is made).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
