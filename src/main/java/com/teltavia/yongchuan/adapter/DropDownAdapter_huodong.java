/*
 * Builds the drop-down option list. Each row is a bare TextView showing a NameCode's name, and the
 * chosen row is drawn in the theme color while the others use dark grey.
 */
package com.teltavia.yongchuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.response.NameCode;

import java.util.ArrayList;

/**
 * 下拉菜单的选项，选中的一项高亮
 */
public class DropDownAdapter_huodong extends CommonAdapter {
    /**
     * Starts at 0, so the first option is highlighted until setCheckItem is called.
     */
    private int checkItem;

    public DropDownAdapter_huodong(Context context, ArrayList<NameCode> list) {
        // No holder fields or callback are needed, because handle is overridden and works on the
        // row view itself.
        super(context, list, R.layout.item_drop_down, Object.class, null);
    }

    public void setCheckItem(int position) {
        checkItem = position;
        // Rebinding every visible row is what moves the highlight off the old row.
        notifyDataSetChanged();
    }

    @Override
    protected void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
        // The root of item_drop_down must be a TextView, or this cast fails.
        TextView text = (TextView) convertView;
        text.setText(((NameCode) item).getName());
        text.setTextColor(position == checkItem ? convertView.getResources().getColor(R.color.app_theme_color) : 0xff333333);
    }
}
