/*
 * Shows hotline names in a list and drives a three-step pick-and-dial flow over views owned by the
 * screen. Tapping a row fills up to four number slots and shows layout. Tapping a number stores it
 * in mNumber, hides layout and shows a confirmation in layoutSingle. Confirming opens the dialer
 * with that number. mNumber and the visibility of the two panels are the state shared between
 * these steps.
 */
package com.teltavia.yongchuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.dataclass.HotlineDataClass;

import java.util.List;

/**
 * 热线列表：点击一行显示它的号码，点击号码后确认拨打
 */
public class HotlineListAdapter extends CommonAdapter {
    /**
     * Kept separately because CommonAdapter's context field is private; it is used to start the
     * dial intent.
     */
    private final Context mContext;
    private final LinearLayout layout, layoutSingle;
    private final TextView[] tvNums;
    private final TextView tvSingleNum;
    /**
     * Holds the last tapped number and is empty until a number slot is tapped.
     */
    private String mNumber;

    public HotlineListAdapter(Context context, List<HotlineDataClass.HotlineInfo> list, LinearLayout layout,
                              LinearLayout layoutSingle, TextView tvNum1, TextView tvNum2, TextView tvNum3,
                              TextView tvNum4, TextView tvSingleNum, TextView tvConfirm) {
        super(context, list, R.layout.item_hotline, ViewHolder.class, null);
        mContext = context;
        this.layout = layout;
        this.layoutSingle = layoutSingle;
        // The order fixes which phone goes to which slot: phones.get(0) goes to tvNum1, and so on.
        this.tvNums = new TextView[]{tvNum1, tvNum2, tvNum3, tvNum4};
        this.tvSingleNum = tvSingleNum;
        for (final TextView tvNum : tvNums) {
            tvNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNumber = tvNum.getText().toString();
                    // For example, tapping 12345 shows "拨打 12345 ?".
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
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call there.
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNumber)));
            }
        });
    }

    static class ViewHolder {
        TextView tv_hotline_name;
    }

    /**
     * The listener is reset on every bind, because a recycled row would otherwise open the
     * previous item's numbers.
     */
    @Override
    protected void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
        final HotlineDataClass.HotlineInfo hotline = (HotlineDataClass.HotlineInfo) item;
        ((ViewHolder) holder).tv_hotline_name.setText(hotline.name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> phones = hotline.phones;
                for (int i = 0; i < tvNums.length; i++) {
                    // Slots with no matching phone are cleared and hidden. For example, 2 phones
                    // leave slots 0 and 1 visible and slots 2 and 3 gone, a null list hides all
                    // four, and phones past the fourth are never shown.
                    boolean has = phones != null && i < phones.size();
                    tvNums[i].setText(has ? phones.get(i) : "");
                    tvNums[i].setVisibility(has ? View.VISIBLE : View.GONE);
                }
                layout.setVisibility(View.VISIBLE);
            }
        });
    }
}
