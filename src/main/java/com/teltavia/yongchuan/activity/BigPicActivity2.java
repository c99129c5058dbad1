/*
 * Shows the single image whose url is in the "strImage" extra, under a fixed title.
 */
package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.R;

/**
 * 查看一张大图："strImage"
 */
public class BigPicActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic2);
        ((TextView) findViewById(R.id.tv_top_title)).setText("查看图片");
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("strImage"),
                (ImageView) findViewById(R.id.iv_big_pic2));
    }
}
