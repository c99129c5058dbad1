/*
 * Stand-in for Baidu's search SDK (a map, location and search service, not rebuilt): a geocoding result (none is made).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
