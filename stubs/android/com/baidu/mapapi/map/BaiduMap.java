/*
 * Stand-in for Baidu's map SDK (a map, location and search service, not rebuilt): keeps the map's status (centre, zoom) and the location data.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

/**
 * setMapStatus and animateMapStatus both change one shared status at once; getMapStatus returns
 * that status with its screen point reset to the view's centre.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    private final MapStatus status = new MapStatus();
    OnMapTouchListener touchListener;
    private MyLocationData locationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        update.applyTo(status);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        update.applyTo(status);
    }

    public MapStatus getMapStatus() {
        status.targetScreen = new Point(view.getWidth() / 2, view.getHeight() / 2);
        return status;
    }

    public Projection getProjection() {
        return new Projection(getMapStatus());
    }

    public void setMapType(int type) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public void clear() {
    }
}
