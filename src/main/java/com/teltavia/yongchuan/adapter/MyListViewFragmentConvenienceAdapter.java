package com.teltavia.yongchuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.ConvenienceDataClass;

import java.util.List;

/**
 * 便民服务：每行一个分类，下面列出该分类的服务名称
 */
public class MyListViewFragmentConvenienceAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ConvenienceDataClass.ConvenienceDataInfo> list;

    public MyListViewFragmentConvenienceAdapter(Context context, List<ConvenienceDataClass.ConvenienceDataInfo> list) {
        this.mContext = context;
        this.list = list;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_convenience, parent, false);
        }
        List<ConvenienceDataClass.ConvenienceInfo> entries = list.get(position).dataList;
        ((TextView) convertView.findViewById(R.id.tv_convenience_type)).setText(entries.get(0).typeName);
        LinearLayout items = convertView.findViewById(R.id.ll_convenience_items);
        items.removeAllViews();
        for (ConvenienceDataClass.ConvenienceInfo info : entries) {
            TextView name = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_convenience_entry, items, false);
            name.setText(info.name);
            items.addView(name);
        }
        return convertView;
    }
}
