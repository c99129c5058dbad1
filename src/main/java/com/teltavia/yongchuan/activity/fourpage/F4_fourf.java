/*
 * Fixes the column this page shows by handing a constant to ColumnPagerFragment.
 */
package com.teltavia.yongchuan.activity.fourpage;

import com.teltavia.yongchuan.fragement.ColumnPagerFragment;

/**
 * 文旅（底部第三个按钮）
 */
public class F4_fourf extends ColumnPagerFragment {
    public F4_fourf() {
        // What this constant selects is defined in ColumnPagerFragment.
        super("1530");
    }
}
