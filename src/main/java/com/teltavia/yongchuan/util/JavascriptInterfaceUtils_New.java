/*
 * Keeps the Context and WebView it is given; it has no other state.
 */
package com.teltavia.yongchuan.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * 页面中的 New_AppJsObj
 */
public class JavascriptInterfaceUtils_New {
    private final Context context;
    private final WebView webView;

    public JavascriptInterfaceUtils_New(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
