/*
 * Drop-down list of nations built on CommonAdapter. Each row shows a nation's name, and a click
 * hands that nation to the listener set with setOnSelectListener.
 */
package com.teltavia.yongchuan.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.adapter.CommonAdapter;
import com.teltavia.yongchuan.dataclass.NationResponseBean;

import java.util.List;

/**
 * 民族列表，点击一行回调选中的民族
 */
public class NationItemListviewAdapter extends CommonAdapter {

    public interface itemOnClickListener {
        void onClick(NationResponseBean.DataEntity.DataListEntity nation);
    }

    /**
     * With no listener set, row clicks are ignored.
     */
    private itemOnClickListener listener;

    public NationItemListviewAdapter(Activity activity, List<NationResponseBean.DataEntity.DataListEntity> nations) {
        super(activity, nations, R.layout.item_drop_down, Object.class, null);
    }

    public void setOnSelectListener(itemOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
        final NationResponseBean.DataEntity.DataListEntity nation = (NationResponseBean.DataEntity.DataListEntity) item;
        ((TextView) convertView).setText(nation.getName());
        // Re-set on every bind so that a recycled row reports the nation it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(nation);
                }
            }
        });
    }
}
