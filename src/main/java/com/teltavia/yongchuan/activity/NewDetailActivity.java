package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;

/**
 * 新闻详情：标题和条目的页面
 */
public class NewDetailActivity extends BaseActivity {
    protected NewListItemDataClass.NewListInfo mNewListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        mNewListInfo = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        ((TextView) findViewById(R.id.tv_top_title)).setText(mNewListInfo.title);
        WebView webView = findViewById(R.id.wv_new_detail);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mNewListInfo.url);
        setResult(RESULT_OK);
    }
}
