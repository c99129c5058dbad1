/*
 * Stacks a ViewPager and a title strip along the bottom inside a FrameLayout. setImageResources
 * copies the address and title lists and installs an adapter that builds one cropped ImageView per
 * address. Image loading and clicks are left to the listener. Each page change updates the strip
 * from the title at the same index.
 */
package com.teltavia.yongchuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 轮播图：每个图片地址一页，下方显示当前页的标题
 */
public class ImageCycleView extends FrameLayout {

    /**
     * displayImage is called for each page view created, including pages the pager builds ahead of
     * the visible one. onImageClick receives that page's address and index.
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(String info, int position, View imageView);
    }

    private final ViewPager mViewPager;
    private final TextView mTitle;
    private ArrayList<String> mInfos = new ArrayList<String>();
    private ArrayList<String> mTitles = new ArrayList<String>();
    private ImageCycleViewListener mListener;

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(0xffffffff);
        // White text on black with alpha 0x66, about 40% opaque, so the image shows through the
        // strip.
        mTitle.setBackgroundColor(0x66000000);
        mTitle.setPadding(20, 10, 20, 10);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public void setImageResources(ArrayList<String> infos, ArrayList<String> titles, ImageCycleViewListener listener) {
        // The lists are copied, so later changes to the caller's lists don't reach the pager.
        mInfos = new ArrayList<String>(infos);
        mTitles = new ArrayList<String>(titles);
        mListener = listener;
        // A new adapter puts the pager back on its first page, which is why the title for index 0
        // is set below.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mInfos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its ImageView, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured for each page view, so a click reports that page's
                        // own address and index.
                        mListener.onImageClick(mInfos.get(position), position, imageView);
                    }
                });
                container.addView(imageView);
                // The listener does the loading; this view fetches nothing itself.
                mListener.displayImage(mInfos.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Views are not reused, so a page scrolled back into range is built and loaded
                // again.
                container.removeView((View) object);
            }
        });
        showTitle(0);
    }

    private void showTitle(int position) {
        // Titles may be fewer than addresses: with 3 addresses and 2 titles, page 2 shows no
        // title. A null or empty title hides the strip, and so does an empty title list at index
        // 0.
        String title = position < mTitles.size() ? mTitles.get(position) : "";
        mTitle.setText(title);
        mTitle.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }
}
