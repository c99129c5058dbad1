/*
 * Supplies Universal Image Loader display settings.
 */
package com.teltavia.yongchuan.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teltavia.yongchuan.R;

/**
 * 图片加载选项
 */
public class Options {
    /**
     * 列表大图：加载中、失败、无地址时显示占位图
     */
    public static DisplayImageOptions getListOptions() {
        // Builds a new options object on each call. The same big placeholder covers loading,
        // failure and an empty URI, and decoded images are kept in the memory cache.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_placeholder_big)
                .showImageOnFail(R.drawable.img_placeholder_big)
                .showImageForEmptyUri(R.drawable.img_placeholder_big)
                .cacheInMemory(true).build();
    }
}
