/*
 * Stand-in for Baidu's map SDK (a map, location and search service, not rebuilt): nothing to initialise.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
