/*
 * Shows the categories chosen for a topic question as a read-only list, one per line, under the
 * title "提问".
 */
package com.teltavia.yongchuan.conversation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;

/**
 * 专题提问：显示所选的分类
 */
public class SubjectIssueActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "typeIdContent" extra must be present, since TextUtils.join throws on a null list;
        // for example, ["A","B"] is shown as A and B on separate lines.
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tv_top_title)).setText("提问");
        ((TextView) findViewById(R.id.tv_text_content)).setText(
                TextUtils.join("\n", getIntent().getStringArrayListExtra("typeIdContent")));
    }
}
