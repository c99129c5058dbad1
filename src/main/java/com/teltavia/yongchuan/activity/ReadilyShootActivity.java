/*
 * Hosts HomePagerReadilyShootFragement inside the fl_personal_center container of the
 * personal-center layout.
 */
package com.teltavia.yongchuan.activity;

import android.os.Bundle;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.fragement.HomePagerReadilyShootFragement;

/**
 * 随手拍页面
 */
public class ReadilyShootActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Adding only on first creation prevents a second copy after recreation, when the fragment
        // manager restores the existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_personal_center, new HomePagerReadilyShootFragement()).commit();
        }
    }
}
