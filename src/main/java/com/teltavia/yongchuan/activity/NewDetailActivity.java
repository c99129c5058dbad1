/*
 * News detail: loads the item's url in a WebView and binds the comment bar. Unless "isHideComment"
 * is set, it also loads a short comment preview through mShowComments, which is reloaded after a
 * login change.
 */
package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.view.XlvCommentListvScrollviewView;

/**
 * 新闻详情：标题、条目的页面、前几条评论和评论栏
 */
public class NewDetailActivity extends CommentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        // The "newscontent" extra must hold a NewListInfo.
        mNewListInfo = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        ((TextView) findViewById(R.id.tv_top_title)).setText(mNewListInfo.title);
        WebView webView = findViewById(R.id.wv_new_detail);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mNewListInfo.url);
        final XlvCommentListvScrollviewView comments = findViewById(R.id.xlv_comment_preview);
        commentBottomView = findViewById(R.id.comment_bottom_view);
        // The bar is bound before the hide check, so it is set even when hidden.
        commentBottomView.setData(mNewListInfo, comments);
        // When hidden, no comments are requested and mShowComments stays null, so onRestart
        // reloads nothing.
        if (getIntent().getBooleanExtra("isHideComment", false)) {
            comments.setVisibility(View.GONE);
            commentBottomView.setVisibility(View.GONE);
        } else {
            mShowComments = new Runnable() {
                @Override
                public void run() {
                    String[] session = sessionAndToken();
                    // fromType is "" and politicsId is 0 for news detail.
                    comments.setCommentListData("", session[0], session[1], mNewListInfo,
                            getIntent().getStringExtra("columnsId"), 0, getIntent().getIntExtra("newsIndex", -1), NewDetailActivity.this);
                    comments.getDataFromNet();
                }
            };
            mShowComments.run();
        }
        // RESULT_OK is set whenever the screen is created, so the caller always sees it as opened.
        setResult(RESULT_OK);
    }
}
