/*
 * Stand-in for Baidu's map SDK (a map, location and search service, not rebuilt): turns a screen point into a place: the map's centre at the
 * centre of the view, 256 * 2^zoom pixels to 360 degrees.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    /**
     * Linear in latitude here; the real projection is Mercator.
     */
    public LatLng fromScreenLocation(Point point) {
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, status.zoom));
        return new LatLng(status.target.latitude - (point.y - status.targetScreen.y) * degreesPerPixel,
                status.target.longitude + (point.x - status.targetScreen.x) * degreesPerPixel);
    }
}
