/*
 * Opens the personal center screen and puts a MyPersonFragement into the fl_personal_center
 * container.
 */
package com.teltavia.yongchuan.activity.firstpage;

import android.os.Bundle;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;
import com.teltavia.yongchuan.fragement.MyPersonFragement;

/**
 * 个人中心页面
 */
public class PersonalCenterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // The fragment is added only on a fresh start, because after recreation the
        // FragmentManager restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_personal_center, new MyPersonFragement()).commit();
        }
    }
}
