/*
 * Measures the list at the full height of its content.
 */
package com.teltavia.yongchuan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 中的 XListView：按全部内容的高度测量
 */
public class XListViewScrollview extends XListView {

    public XListViewScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits in the size bits of a MeasureSpec. AT_MOST with it makes ListView
        // measure every row, so an enclosing ScrollView shows all items.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
