/*
 * Gallery for one news item: its comma-separated image urls become the pages of a ViewPager, and a
 * counter shows the current page. The adapter creates one ImageView per page and removes it when
 * the pager drops that page, and a page-change listener keeps the counter in step.
 */
package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;

/**
 * 图集：条目的每张图片一页，左右滑动
 */
public class BigPicActivity extends BaseActivity {
    private String[] images;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic);
        // The "newscontent" extra must hold a NewListInfo.
        NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        // "a.jpg,b.jpg" gives two pages; a null images field gives zero pages and the counter
        // "1/0".
        images = info.images == null ? new String[0] : info.images.split(",");
        ((TextView) findViewById(R.id.tv_top_title)).setText(info.title);
        tvIndex = findViewById(R.id.tv_big_pic_index);
        ViewPager viewPager = findViewById(R.id.vp_big_pic);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                // Added to the container before it is returned, as PagerAdapter requires; the
                // image then loads into it asynchronously.
                container.addView(imageView);
                ImageLoader.getInstance().displayImage(images[position], imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected is not called for the first page, so the counter is set here; with three
        // images it reads "1/3".
        showIndex(0);
    }

    private void showIndex(int position) {
        // The position is zero-based; page 0 of 3 shows "1/3".
        tvIndex.setText((position + 1) + "/" + images.length);
    }
}
