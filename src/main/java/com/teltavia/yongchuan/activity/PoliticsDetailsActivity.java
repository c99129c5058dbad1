/*
 * Shows one question item passed in the launching intent under the "politcsdetail" extra, with its
 * title, status and content, plus the answer when there is one. It then fills the inherited
 * mNewListInfo from the same item and asks CommentListActivity to show the comments. Last, it
 * broadcasts a view event that carries the item id, so that any listening list can raise its
 * browse count.
 */
package com.teltavia.yongchuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.PoliticsHomeVo;

/**
 * 问政详情：标题、内容、状态和回复，下面是评论
 */
public class PoliticsDetailsActivity extends CommentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_detail);
        PoliticsHomeVo vo = (PoliticsHomeVo) getIntent().getSerializableExtra("politcsdetail");
        ((TextView) findViewById(R.id.tv_top_title)).setText("问政详情");
        ((TextView) findViewById(R.id.tv_politics_title)).setText(vo.getTitle());
        ((TextView) findViewById(R.id.tv_politics_status)).setText(vo.getStatus());
        ((TextView) findViewById(R.id.tv_text_content)).setText(vo.getContent());
        // The answer view is made visible only when the answer text is non-empty; otherwise it
        // keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(vo.getAnswer())) {
            ((TextView) findViewById(R.id.tv_politics_answer)).setText("回复：" + vo.getAnswer());
            findViewById(R.id.tv_politics_answer).setVisibility(View.VISIBLE);
        }
        mNewListInfo = new NewListItemDataClass.NewListInfo();
        // Both id and informationId take the item's numeric id as a string, so id 37 gives "37".
        // sourceType is fixed at "4" for every item shown here.
        mNewListInfo.id = String.valueOf(vo.getId());
        mNewListInfo.informationId = mNewListInfo.id;
        mNewListInfo.title = vo.getTitle();
        mNewListInfo.sourceType = "4";
        CommentListActivity.showComments(this, "polotocs", vo.getId());
        // 列表中的浏览数加一
        sendBroadcast(new Intent(Configs.POLITICS_VIEW_DETAIL).putExtra("politicsFlag", "BrowseVolume")
                .putExtra("politicsId", vo.getId()));
    }
}
