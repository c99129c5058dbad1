package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.SatinDataClass;

/**
 * 段子详情
 */
public class SatinDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        SatinDataClass.SatinInfo satin = (SatinDataClass.SatinInfo) getIntent().getSerializableExtra("SatinInfo");
        ((TextView) findViewById(R.id.tv_top_title)).setText(satin.title);
        ((TextView) findViewById(R.id.tv_text_content)).setText(satin.content);
    }
}
