/*
 * Stand-in for Baidu's search SDK (a map, location and search service, not rebuilt): a search result's status.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
