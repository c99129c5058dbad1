package com.teltavia.yongchuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.response.NameCode;

import java.util.ArrayList;

/**
 * 下拉菜单的选项，选中的一项高亮
 */
public class DropDownAdapter_huodong extends BaseAdapter {
    private final Context context;
    private final ArrayList<NameCode> list;
    private int checkItem;

    public DropDownAdapter_huodong(Context context, ArrayList<NameCode> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_convenience_entry, parent, false);
            convertView.setPadding(40, 30, 40, 30);
            convertView.setBackgroundColor(0xffffffff);
        }
        TextView text = (TextView) convertView;
        text.setText(list.get(position).getName());
        text.setTextColor(position == checkItem ? context.getResources().getColor(R.color.app_theme_color) : 0xff333333);
        return convertView;
    }
}
