/*
 * Shows a SatinInfo item passed as the "SatinInfo" extra, with its title as the page title and its
 * content as the body. It copies the item's id, title and sourceType into the inherited
 * mNewListInfo, then asks CommentListActivity to show comments.
 */
package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SatinDataClass;

/**
 * 段子详情和它的评论
 */
public class SatinDetailActivity extends CommentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satin_detail);
        SatinDataClass.SatinInfo satin = (SatinDataClass.SatinInfo) getIntent().getSerializableExtra("SatinInfo");
        ((TextView) findViewById(R.id.tv_top_title)).setText(satin.title);
        ((TextView) findViewById(R.id.tv_text_content)).setText(satin.content);
        // Unlike the question details screen, sourceType here comes from the item itself, and id
        // is already a string, so it is copied as is into both id fields.
        mNewListInfo = new NewListItemDataClass.NewListInfo();
        mNewListInfo.id = satin.id;
        mNewListInfo.informationId = satin.id;
        mNewListInfo.title = satin.title;
        mNewListInfo.sourceType = satin.sourceType;
        CommentListActivity.showComments(this, "SatinDetailActivity", 0);
    }
}
