/*
 * Stand-in for the JPush push SDK (a push service, not rebuilt): the called members only; it
 * delivers no pushes.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
