/*
 * Keeps the page's Activity, WebView and share API, and returns results to page JavaScript by
 * loading a javascript: URL that calls a named page function. Those function names are mutable
 * static fields that are read each time a call is made.
 */
package com.teltavia.yongchuan.util;

import android.app.Activity;
import android.webkit.WebView;

import com.umeng.socialize.UMShareAPI;

/**
 * 持有页面所在的 Activity 和 WebView，并把结果回传给页面的函数（页面的 AppJsObj 是 NomalLinkFragment.JavaScript）
 */
public class JavascriptInterfaceUtils {
    /**
     * 登录后回调的页面函数名
     */
    public static String loginBackActionJsFunction = "loginBackAction";
    /**
     * 定位结果回调的页面函数名
     */
    public static String backPositionJsFunction = "backPosition";

    private final Activity activity;
    private final WebView webView;
    private final UMShareAPI shareAPI;

    /**
     * url、title、synopsis、imageUrl、sourceId 为页面的分享数据，可为 null
     */
    public JavascriptInterfaceUtils(String url, Activity activity, WebView webView, String title,
                                    String synopsis, String imageUrl, String sourceId, UMShareAPI shareAPI) {
        // Only the activity, the WebView and the share API are kept; the share data arguments are
        // not stored.
        this.activity = activity;
        this.webView = webView;
        this.shareAPI = shareAPI;
    }

    /**
     * 把定位结果 json 交给页面的定位回调
     */
    public static void backPositionFunction(final String locationJson, Activity activity, final WebView webView) {
        // WebView has to be driven from the UI thread, so the call is posted there and may run
        // after this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // locationJson is inserted as a JavaScript literal. For {"lat":1} the loaded URL
                // is javascript:backPosition({"lat":1}).
                webView.loadUrl("javascript:" + backPositionJsFunction + "(" + locationJson + ")");
            }
        });
    }
}
