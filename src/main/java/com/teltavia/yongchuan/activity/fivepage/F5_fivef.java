package com.teltavia.yongchuan.activity.fivepage;

import androidx.fragment.app.Fragment;

/**
 * 未使用的第五页（底部第五个按钮显示 MyPersonFragement）
 */
public class F5_fivef extends Fragment {
}
