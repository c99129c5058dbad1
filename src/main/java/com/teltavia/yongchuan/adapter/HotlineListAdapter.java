package com.teltavia.yongchuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.HotlineDataClass;

import java.util.List;

/**
 * 热线列表：点击一行显示它的号码，点击号码后确认拨打
 */
public class HotlineListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<HotlineDataClass.HotlineInfo> list;
    private final LinearLayout layout, layoutSingle;
    private final TextView[] tvNums;
    private final TextView tvSingleNum;
    private String mNumber;

    public HotlineListAdapter(Context context, List<HotlineDataClass.HotlineInfo> list, LinearLayout layout,
                              LinearLayout layoutSingle, TextView tvNum1, TextView tvNum2, TextView tvNum3,
                              TextView tvNum4, TextView tvSingleNum, TextView tvConfirm) {
        mContext = context;
        this.list = list;
        this.layout = layout;
        this.layoutSingle = layoutSingle;
        this.tvNums = new TextView[]{tvNum1, tvNum2, tvNum3, tvNum4};
        this.tvSingleNum = tvSingleNum;
        for (final TextView tvNum : tvNums) {
            tvNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNumber = tvNum.getText().toString();
                    tvSingleNum.setText("拨打 " + mNumber + " ?");
                    layout.setVisibility(View.GONE);
                    layoutSingle.setVisibility(View.VISIBLE);
                }
            });
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSingle.setVisibility(View.GONE);
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNumber)));
            }
        });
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hotline, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_hotline_name)).setText(list.get(position).name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> phones = list.get(position).phones;
                for (int i = 0; i < tvNums.length; i++) {
                    boolean has = phones != null && i < phones.size();
                    tvNums[i].setText(has ? phones.get(i) : "");
                    tvNums[i].setVisibility(has ? View.VISIBLE : View.GONE);
                }
                layout.setVisibility(View.VISIBLE);
            }
        });
        return convertView;
    }
}
