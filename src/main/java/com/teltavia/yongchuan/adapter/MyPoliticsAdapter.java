package com.teltavia.yongchuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.PoliticsHomeVo;

import java.util.List;

/**
 * 我的问政：标题、状态、时间、浏览数和评论数
 */
public class MyPoliticsAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PoliticsHomeVo> list;
    private final int layoutId;

    public MyPoliticsAdapter(Context context, List<PoliticsHomeVo> list, int layoutId) {
        mContext = context;
        this.list = list;
        this.layoutId = layoutId;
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
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        PoliticsHomeVo vo = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_politics_item_title)).setText(vo.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_politics_item_status)).setText(vo.getStatus());
        ((TextView) convertView.findViewById(R.id.tv_politics_item_time)).setText(vo.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_politics_item_view)).setText("浏览 " + vo.getViewCount());
        ((TextView) convertView.findViewById(R.id.tv_politics_item_reply)).setText("评论 " + vo.getReplyCount());
        return convertView;
    }
}
