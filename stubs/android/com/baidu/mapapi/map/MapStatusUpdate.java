/*
 * Stand-in for Baidu's map SDK (a map, location and search service, not rebuilt): a change of centre or zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    void applyTo(MapStatus status) {
        if (target != null) {
            status.target = target;
        }
        if (zoom != null) {
            status.zoom = zoom;
        }
    }
}
