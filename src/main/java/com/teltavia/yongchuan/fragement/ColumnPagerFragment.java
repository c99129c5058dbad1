/*
 * Shows one bottom-menu column: a row of text tabs for the selected child columns of parentCode,
 * above a ViewPager with one page per child. The child list comes from tb_columns, and the same
 * list drives both the tabs and the adapter, so tab i always matches page i. pageFor turns each
 * column's templetCode or columnsUrl into a page fragment. Tapping a tab moves the pager, and a
 * page change recolors the tabs.
 */
package com.teltavia.yongchuan.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.j256.ormlite.stmt.SelectArg;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.yongchuan.db.DatabaseHelper;
import com.teltavia.yongchuan.view.ScanScrollViewPager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个底部栏目：顶部为已选子栏目的标签，下面按栏目翻页
 */
public class ColumnPagerFragment extends BaseFragement {
    /**
     * Public so other code can reach the pager directly.
     */
    public ScanScrollViewPager mViewPager;
    private final String parentCode;
    /**
     * Starts as an empty list, so a failed query leaves zero tabs and zero pages instead of null.
     */
    private List<GetColumnRequestDataClass.ColumnsInfo> columns = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
    private LinearLayout llTabs;

    public ColumnPagerFragment(String parentCode) {
        this.parentCode = parentCode;
    }

    /**
     * 按栏目模板选择栏目页面
     */
    public static Fragment pageFor(GetColumnRequestDataClass.ColumnsInfo column) {
        // Checks run in order and the first match wins. A column with a non-empty columnsUrl
        // becomes a link page unless its template is NEWS_NORMAL_TOP_PLF or HOT_PHONE_PLF; for
        // example, TOURISM_PLF with a URL opens NomalLinkFragment, not the scenery list.
        if ("NEWS_NORMAL_TOP_PLF".equals(column.templetCode)) {
            return new HomePagerFragement();
        }
        if ("HOT_PHONE_PLF".equals(column.templetCode)) {
            return new HotlineFragment();
        }
        if ("NOMAL_LINK".equals(column.templetCode) || "P_NOMAL_LINK".equals(column.templetCode)
                || !TextUtils.isEmpty(column.columnsUrl)) {
            return new NomalLinkFragment(column.columnsUrl, column.templetCode);
        }
        if ("TOURISM_PLF".equals(column.templetCode)) {
            return SceneryListFragment.newInstance(column.id);
        }
        if ("POLITICS_PLF".equals(column.templetCode)) {
            return new MyPolictsFragment();
        }
        if ("O2O_SHOP_PLF".equals(column.templetCode)) {
            return ShopListFragment.newInstance(column.id);
        }
        // Any other template, including null, falls back to a news list for that column id.
        return NewListFragement.newInstance(column.id, column.templetCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_column_pager, container, false);
        llTabs = view.findViewById(R.id.ll_column_tabs);
        mViewPager = view.findViewById(R.id.vp_column);
        try {
            // SelectArg binds parentCode as a query parameter instead of putting it into the SQL
            // text. Only rows with isSelected equal to 1 are shown.
            columns = DatabaseHelper.getHelper(mContext).getDao(GetColumnRequestDataClass.ColumnsInfo.class)
                    .queryBuilder().where().eq("parentCode", new SelectArg(parentCode))
                    .and().eq("isSelected", 1).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < columns.size(); i++) {
            // A final copy of i for the click listener, so each tab opens its own page.
            final int index = i;
            TextView tab = new TextView(mContext);
            tab.setText(columns.get(i).name);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 0, 30, 0);
            tab.setTextSize(16);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            llTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // FragmentPagerAdapter calls getItem only the first time a position is created, so pageFor
        // runs once per page while the adapter keeps that fragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pageFor(columns.get(position));
            }

            @Override
            public int getCount() {
                return columns.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager does not fire onPageSelected for its initial page, so the first tab is
        // highlighted by hand.
        selectTab(0);
        return view;
    }

    /**
     * Gives the theme color to the tab at position and the fixed color to all others; an
     * out-of-range position leaves every tab unhighlighted.
     */
    private void selectTab(int position) {
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            ((TextView) llTabs.getChildAt(i)).setTextColor(i == position
                    ? getResources().getColor(R.color.app_theme_color) : 0xff333333);
        }
    }
}
