/*
 * A ViewPager whose swiping can be switched off.
 */
package com.teltavia.yongchuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可锁定滑动的 ViewPager：setScanScroll(false) 后不能滑动翻页
 */
public class ScanScrollViewPager extends ViewPager {
    /**
     * When false, both interception and touch handling return false, so touches go to the children
     * and the pager never pages by swipe; setCurrentItem still changes the page.
     */
    private boolean isCanScroll = true;

    public ScanScrollViewPager(Context context) {
        super(context);
    }

    public ScanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public boolean getScanScroll() {
        return isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
