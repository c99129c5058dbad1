package com.teltavia.yongchuan.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.NationResponseBean;

import java.util.List;

/**
 * 民族列表，点击一行回调选中的民族
 */
public class NationItemListviewAdapter extends BaseAdapter {

    public interface itemOnClickListener {
        void onClick(NationResponseBean.DataEntity.DataListEntity nation);
    }

    private final Activity activity;
    private final List<NationResponseBean.DataEntity.DataListEntity> nations;
    private itemOnClickListener listener;

    public NationItemListviewAdapter(Activity activity, List<NationResponseBean.DataEntity.DataListEntity> nations) {
        this.activity = activity;
        this.nations = nations;
    }

    public void setOnSelectListener(itemOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return nations.size();
    }

    @Override
    public Object getItem(int position) {
        return nations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_convenience_entry, parent, false);
            convertView.setPadding(40, 30, 40, 30);
        }
        ((TextView) convertView).setText(nations.get(position).getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(nations.get(position));
                }
            }
        });
        return convertView;
    }
}
