/*
 * Stand-in for Baidu's search SDK (a map, location and search service, not rebuilt): reverse geocoding over the place list: the places nearest to
 * the point, nearest first, answered on the main looper.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * reverseGeoCode sorts the places by squared distance, longitude scaled by the cosine of the
 * point's latitude, then posts the nearest ten to any listener on the main looper.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng at = option.location;
        final List<PoiInfo> places = Places.all();
        Collections.sort(places, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(a.location, at), distance(b.location, at));
            }
        });
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(places.subList(0, 10));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    static double distance(LatLng a, LatLng b) {
        double dLat = a.latitude - b.latitude;
        double dLng = (a.longitude - b.longitude) * Math.cos(Math.toRadians(b.latitude));
        return dLat * dLat + dLng * dLng;
    }

    public void destroy() {
        listener = null;
    }
}
