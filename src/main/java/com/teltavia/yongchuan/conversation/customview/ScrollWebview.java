/*
 * A WebView for use inside a SwipeRefreshLayout that switches pull-to-refresh on only while the
 * page is scrolled to the very top. This keeps a downward swipe in the middle of the page
 * scrolling the content instead of refreshing.
 */
package com.teltavia.yongchuan.conversation.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 放在下拉刷新中的 WebView：页面滚到顶部时才允许下拉刷新
 */
public class ScrollWebview extends WebView {
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Only the XML constructor exists, so the view is meant to be inflated from a layout.
     */
    public ScrollWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this is called, scrolling does not affect refresh at all.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (swipeRefreshLayout != null) {
            // t is the new vertical scroll offset, so refresh is enabled at offset 0 and disabled
            // at any other offset.
            swipeRefreshLayout.setEnabled(t == 0);
        }
    }
}
