/*
 * A ListView with a header that grows as the user drags down at the top, and a footer that loads
 * more when tapped or when the user drags up past the end. onTouchEvent measures each drag and, on
 * release, starts a refresh or a load through IXListViewListener. Busy flags then block repeats
 * until the caller reports completion with stopRefresh or stopLoadMore. Every touch is still
 * passed to ListView, so normal scrolling continues during a pull.
 */
package com.teltavia.yongchuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点底部）加载更多的列表
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 滚动监听
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * 拉动超过此距离（像素）松手后触发
     */
    private static final int PULL_DISTANCE = 120;

    /**
     * The header is a TextView whose height is set directly; a height of 0 hides it.
     */
    private final TextView mHeaderView;
    /**
     * Public, so callers can change the footer text or visibility directly.
     */
    public XListViewFooter mFooterView;
    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    /**
     * Set when a refresh or load starts and cleared only by stopRefresh or stopLoadMore. Those
     * must be called after each listener callback, or later pulls are ignored.
     */
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    /**
     * Raw Y of the previous event, used to get the change on each move.
     */
    private float mLastY = -1;
    /**
     * Drag distance in pixels for the current gesture: down at the top, or up at the end. Both are
     * reset on press and on release.
     */
    private float mPullDown;
    private float mPullUp;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        setHeaderHeight(0);
        // Passing false for isSelectable keeps the header from being clicked or selected.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only on the first setAdapter, and before super.setAdapter, so
        // ListView wraps the adapter with it once.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Hiding affects only the footer's text; the footer row stays in the list. Disabling also
        // makes startLoadMore ignore both taps and drags.
        if (enable) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        // Collapses the header, which release left at PULL_DISTANCE while refreshing.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setText("加载更多");
    }

    /**
     * ListView 按内容量出布局高度为 0 的头部，所以高度定在 TextView 上
     */
    private void setHeaderHeight(int height) {
        mHeaderView.setHeight(height);
    }

    private void startLoadMore() {
        // Ignored while disabled, while already loading or with no listener, so a second load
        // cannot start.
        if (mEnablePullLoad && !mPullLoading && mListener != null) {
            mPullLoading = true;
            mFooterView.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullDown = 0;
                mPullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // A pull grows only at the top of the list. Once it has started, dragging back up
                // shrinks it, down to a minimum of 0. Moves of +80 then +60 give 140, which is
                // past 120, so the release text is shown.
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing
                        && (mPullDown > 0 || dy > 0)) {
                    mPullDown = Math.max(0, mPullDown + dy);
                    mHeaderView.setText(mPullDown > PULL_DISTANCE ? "松开刷新数据" : "下拉刷新");
                    setHeaderHeight((int) mPullDown);
                } else if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
                    mPullUp -= dy;
                }
                break;
            // Every other action, including UP and CANCEL, is treated as the end of the gesture.
            default:
                // Past the threshold, the header stays at PULL_DISTANCE until stopRefresh.
                // Otherwise it collapses to 0, unless a refresh is still running.
                if (mPullDown > PULL_DISTANCE && mListener != null) {
                    mPullRefreshing = true;
                    mHeaderView.setText("正在刷新...");
                    setHeaderHeight(PULL_DISTANCE);
                    mListener.onRefresh();
                } else if (!mPullRefreshing) {
                    setHeaderHeight(0);
                }
                if (mPullUp > PULL_DISTANCE) {
                    startLoadMore();
                }
                // Reset so that the next gesture starts from zero.
                mPullDown = 0;
                mPullUp = 0;
                break;
        }
        // Always forwarded, so the list still scrolls and handles clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * 列表底部“加载更多”
     */
    public static class XListViewFooter extends LinearLayout {
        /**
         * A single centered text with 30px padding above and below; hide and show toggle only this
         * text.
         */
        private final TextView mHintView;

        public XListViewFooter(Context context) {
            super(context);
            mHintView = new TextView(context);
            mHintView.setGravity(Gravity.CENTER);
            mHintView.setPadding(0, 30, 0, 30);
            mHintView.setText("加载更多");
            addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        public void setText(String text) {
            mHintView.setText(text);
        }

        public void hide() {
            mHintView.setVisibility(View.GONE);
        }

        public void show() {
            mHintView.setVisibility(View.VISIBLE);
        }
    }
}
