/*
 * Binds a PoliticsHomeVo to five text fields of a caller-chosen row layout: title, status,
 * creation time, and the view and reply counts, each prefixed with a label.
 */
package com.teltavia.yongchuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavia.yongchuan.dataclass.PoliticsHomeVo;

import java.util.List;

/**
 * 我的问政：标题、状态、时间、浏览数和评论数
 */
public class MyPoliticsAdapter extends CommonAdapter {

    static class ViewHolder {
        TextView tv_politics_item_title;
        TextView tv_politics_item_status;
        TextView tv_politics_item_time;
        TextView tv_politics_item_view;
        TextView tv_politics_item_reply;
    }

    public MyPoliticsAdapter(Context context, List<PoliticsHomeVo> list, int layoutId) {
        // The layout passed here must let BaseActivity.initComponents fill all five ViewHolder
        // fields, or handle throws NullPointerException.
        super(context, list, layoutId, ViewHolder.class, null);
    }

    @Override
    protected void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PoliticsHomeVo vo = (PoliticsHomeVo) item;
        viewHolder.tv_politics_item_title.setText(vo.getTitle());
        viewHolder.tv_politics_item_status.setText(vo.getStatus());
        viewHolder.tv_politics_item_time.setText(vo.getCreateTime());
        // For example, a view count of 12 is shown as "浏览 12".
        viewHolder.tv_politics_item_view.setText("浏览 " + vo.getViewCount());
        viewHolder.tv_politics_item_reply.setText("评论 " + vo.getReplyCount());
    }
}
