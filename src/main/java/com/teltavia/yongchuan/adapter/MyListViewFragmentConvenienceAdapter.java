/*
 * Shows one row per service category. Each row has the category's type name as a heading and one
 * inflated text view per service name beneath it.
 */
package com.teltavia.yongchuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.ConvenienceDataClass;

import java.util.List;

/**
 * 便民服务：每行一个分类，下面列出该分类的服务名称
 */
public class MyListViewFragmentConvenienceAdapter extends CommonAdapter {

    static class ViewHolder {
        TextView tv_convenience_type;
        LinearLayout ll_convenience_items;
    }

    public MyListViewFragmentConvenienceAdapter(Context context, List<ConvenienceDataClass.ConvenienceDataInfo> list) {
        super(context, list, R.layout.item_convenience, ViewHolder.class, null);
    }

    @Override
    protected void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The heading comes from the first entry, so dataList must hold at least one entry or
        // get(0) throws.
        List<ConvenienceDataClass.ConvenienceInfo> entries = ((ConvenienceDataClass.ConvenienceDataInfo) item).dataList;
        viewHolder.tv_convenience_type.setText(entries.get(0).typeName);
        // A recycled row still holds the previous category's entries, so they are cleared before
        // new ones are added.
        viewHolder.ll_convenience_items.removeAllViews();
        for (ConvenienceDataClass.ConvenienceInfo info : entries) {
            // Passing the container with attachToRoot false keeps the entry's layout params, and
            // addView then attaches it exactly once.
            TextView name = (TextView) LayoutInflater.from(convertView.getContext())
                    .inflate(R.layout.item_convenience_entry, viewHolder.ll_convenience_items, false);
            name.setText(info.name);
            viewHolder.ll_convenience_items.addView(name);
        }
    }
}
