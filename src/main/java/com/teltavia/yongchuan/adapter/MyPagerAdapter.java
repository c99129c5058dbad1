/*
 * Serves as a ViewPager adapter whose pages are the given views, in list order. A page's view is
 * added to the pager when it is created and removed when it is destroyed, so the same view objects
 * are reused each time a page returns.
 */
package com.teltavia.yongchuan.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 以给定的 View 依次作为页面
 */
public class MyPagerAdapter extends PagerAdapter {
    private final ArrayList<View> views;

    public MyPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that still has a parent cannot be added again, so each view must belong to only
        // one page and be detached before reuse.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
