/*
 * A vertical layout with a 44dp row of equal-width tabs above a frame that stacks the content
 * view, a translucent mask and one popup per tab. Clicking a tab opens its popup and the mask and
 * highlights the tab; clicking the same tab again, or the mask, closes it. currentTab tracks the
 * open tab and is -1 when none is open, while lastTab remembers the last tab opened so
 * switchMenuTemp can toggle it. setDropDownMenu must run before any tab click or switch call.
 */
package com.teltavia.yongchuan.util.DownMenuUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.yongchuan.R;

import java.util.List;

/**
 * 下拉筛选菜单：一排标签，点击标签在内容上方弹出该标签的选项列表
 */
public class DropDownMenu_huodong extends LinearLayout {
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private View maskView;
    private List<View> popupViews;
    /**
     * -1 means no popup is open; otherwise this is the index of the open tab and its popup.
     */
    private int currentTab = -1;
    /**
     * Starts at 0, so a switchMenuTemp call before any tab has been opened opens tab 0.
     */
    private int lastTab;

    public DropDownMenu_huodong(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setBackgroundColor(0xffffffff);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        // Converts dp to whole pixels; for example, 44dp at density 2.0 gives 88 pixels, and any
        // fraction is truncated.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Tab i opens popupViews.get(i), so both lists need the same order and at least as many popups
     * as tabs.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        this.popupViews = popupViews;
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setTextColor(0xff333333);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab == index) {
                        closeMenu();
                    } else {
                        open(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Children are added in the order content, mask, popups, so a popup draws above the mask
        // and the mask draws above the content.
        containerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88000000);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            // Popups take their content height and sit at the top of the frame, and the mask
            // covers the rest.
            containerView.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void open(int index) {
        // Closing first means at most one popup is visible at a time, and the previous tab loses
        // its highlight.
        closeMenu();
        View popup = popupViews.get(index);
        // 选项可能在菜单创建后才加载，打开时刷新
        if (popup instanceof AdapterView && ((AdapterView<?>) popup).getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) ((AdapterView<?>) popup).getAdapter()).notifyDataSetChanged();
        }
        popup.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        ((TextView) tabMenuView.getChildAt(index)).setTextColor(getResources().getColor(R.color.app_theme_color));
        currentTab = index;
        // Remembered after the menu closes, so switchMenuTemp can reopen this tab.
        lastTab = index;
    }

    /**
     * 设置当前打开的标签的文字
     */
    public void setTabText(String text) {
        // Does nothing while no tab is open.
        if (currentTab != -1) {
            ((TextView) tabMenuView.getChildAt(currentTab)).setText(text);
        }
    }

    public void closeMenu() {
        // Safe to call when nothing is open, since currentTab is -1 and every step is skipped.
        if (currentTab != -1) {
            ((TextView) tabMenuView.getChildAt(currentTab)).setTextColor(0xff333333);
            popupViews.get(currentTab).setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTab = -1;
        }
    }

    /**
     * 切换最近一次选择的标签：打开则关闭，关闭则打开
     */
    public void switchMenuTemp() {
        // If the remembered tab is open it is closed. Otherwise it is opened, which first closes
        // any other open tab.
        if (currentTab == lastTab) {
            closeMenu();
        } else {
            open(lastTab);
        }
    }
}
