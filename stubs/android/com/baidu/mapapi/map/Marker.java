/*
 * Stand-in for Baidu's map SDK (a map, location and search service, not rebuilt): a marker type (the app declares one).
 */
package com.baidu.mapapi.map;

public class Marker {
}
