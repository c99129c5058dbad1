/*
 * Loads the news item's url in a WebView with JavaScript on. Links stay inside this screen, and
 * the title falls back from the "fromactivity" extra to the item's own title.
 */
package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;

/**
 * 外链新闻：在页面中打开条目的 url，标题取 "fromactivity"，没有时取条目标题
 */
public class ChainWebView extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        String title = getIntent().getStringExtra("fromactivity");
        ((TextView) findViewById(R.id.tv_top_title)).setText(title != null ? title : info.title);
        WebView webView = findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(info.url);
    }
}
