/*
 * Stand-in for Umeng analytics (an analytics service, not rebuilt): the called members only; it
 * sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
