/*
 * Shows a web page inside the app, with the title text and the address both taken from the
 * starting intent. Subclasses such as MapActivity reuse this flow unchanged.
 */
package com.teltavia.yongchuan.activity.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;

/**
 * 打开 "intentUrl"（或 "url"），标题为 "title"
 */
public class WebUrlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.wv_web);
        // With a WebViewClient set, links clicked on the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("intentUrl");
        // "intentUrl" takes priority, and "url" is used only when it is absent.
        webView.loadUrl(url != null ? url : getIntent().getStringExtra("url"));
    }
}
