/*
 * Fixes the column this page shows by handing a constant to ColumnPagerFragment.
 */
package com.teltavia.yongchuan.activity.secondpage;

import com.teltavia.yongchuan.fragement.ColumnPagerFragment;

/**
 * 政务
 */
public class F2_secondf extends ColumnPagerFragment {
    public F2_secondf() {
        // What this constant selects is defined in ColumnPagerFragment.
        super("1526");
    }
}
