package com.teltavia.yongchuan.activity.threepage;

import androidx.fragment.app.Fragment;

/**
 * 未使用的第三页（底部第三个按钮显示 F4_fourf）
 */
public class F3_threef extends Fragment {
}
