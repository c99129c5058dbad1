/*
 * Full comment list for one news item, with the item's text shown above it when present.
 * showComments binds the list and the bar for any CommentHostActivity and keeps a Runnable that
 * repeats the binding after a login change.
 */
package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.view.CommentBottomView;
import com.teltavia.yongchuan.view.XlvCommentListvView;

/**
 * 全部评论
 */
public class CommentListActivity extends CommentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        mNewListInfo = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        ((TextView) findViewById(R.id.tv_top_title)).setText("评论");
        if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.content)) {
            TextView content = findViewById(R.id.tv_text_content);
            content.setText(mNewListInfo.content);
            content.setVisibility(View.VISIBLE);
        }
        // politicsId is 0 here; fromType comes straight from the intent and may be null.
        showComments(this, getIntent().getStringExtra("fromType"), 0);
    }

    /**
     * 在页面的 xlv_comment_list 中显示 mNewListInfo 的评论，评论栏发送后刷新它
     */
    static void showComments(final CommentHostActivity host, final String fromType, final long politicsId) {
        // Stores a Runnable that calls showComments again. CommentHostActivity.onRestart runs it
        // when the token changes, which re-reads the session, reloads the list and rebinds the
        // bar.
        host.mShowComments = new Runnable() {
            @Override
            public void run() {
                showComments(host, fromType, politicsId);
            }
        };
        XlvCommentListvView comments = host.findViewById(R.id.xlv_comment_list);
        String[] session = host.sessionAndToken();
        // columnsId and newsIndex come from the host's intent, and newsIndex defaults to -1.
        comments.setCommentListData(fromType, session[0], session[1], host.mNewListInfo,
                host.getIntent().getStringExtra("columnsId"), politicsId, host.getIntent().getIntExtra("newsIndex", -1), host);
        comments.getDataFromNet();
        host.commentBottomView = host.findViewById(R.id.comment_bottom_view);
        host.commentBottomView.setData(host.mNewListInfo, comments);
    }
}
