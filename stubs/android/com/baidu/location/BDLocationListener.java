/*
 * Stand-in for Baidu's location SDK (a map, location and search service, not rebuilt): the fix callback.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
