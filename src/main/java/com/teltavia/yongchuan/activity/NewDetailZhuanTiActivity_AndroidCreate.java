/*
 * Topic page: reuses the news search screen with the search bar hidden, and lists the news of one
 * topic by loading with columnId.
 */
package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;

/**
 * 专题：列出专题下的新闻
 */
public class NewDetailZhuanTiActivity_AndroidCreate extends NewsSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ll_search).setVisibility(View.GONE);
        NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        ((TextView) findViewById(R.id.tv_top_title)).setText(info != null ? info.title : "专题");
        // The topic id is the item's informationId, or the "informationId" extra when no item was
        // passed.
        load("columnId", info != null ? info.informationId : getIntent().getStringExtra("informationId"));
    }

    /**
     * Called from NewsSearchActivity.onCreate to build the adapter, before this class's onCreate
     * body runs.
     */
    @Override
    protected String columnitem() {
        return "源生专题";
    }
}
