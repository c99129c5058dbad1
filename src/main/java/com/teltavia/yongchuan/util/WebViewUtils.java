/*
 * Decides how a WebView handles a link.
 */
package com.teltavia.yongchuan.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * WebView 链接处理
 */
public class WebViewUtils {
    /**
     * tel: 链接打开拨号，其他链接在当前页面打开
     */
    public static boolean shouldOverrideUrlLoading(Activity activity, WebView view, String url) {
        // Both branches return true, so the WebView never loads the URL on its own. tel: opens the
        // dialer without placing a call, and any other URL is loaded into the same view.
        if (url.startsWith("tel:")) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        view.loadUrl(url);
        return true;
    }
}
