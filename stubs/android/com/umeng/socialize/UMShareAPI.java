/*
 * Stand-in for Umeng's share and sign-in API (a sign-in service, not rebuilt): one instance per
 * process; it has no pending sign-in or share whose result an activity could carry.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
