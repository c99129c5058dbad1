/*
 * Stand-in for Baidu's map SDK (a map, location and search service, not rebuilt): the map's centre and zoom.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public LatLng target = new LatLng(29.3488, 105.9273);
    public Point targetScreen = new Point();
    public float zoom = 12;
}
