/*
 * Single-choice list of update-problem types. The types arrive as the serializable extra
 * "typeUpdateProblem", and the preselected position as "selectorIndex" (default 0). The adapter
 * callback draws each row, highlighting the row at problemIndex. Tapping a row moves problemIndex
 * and redraws the list. "完成" returns the index as "indexSelected" with RESULT_OK; back finishes
 * with no result.
 */
package com.teltavia.yongchuan.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.adapter.CommonAdapter;
import com.teltavia.yongchuan.dataclass.BasicDataByTypeDataClass;

import java.util.ArrayList;

public class ChooseColumnUpdateProblemActivity extends BaseActivity implements View.OnClickListener {
    private CommonAdapter mCommonAdapter;
    @ID("lvListType")
    private ListView lvListType;
    @ID("iv_back")
    private ImageView iv_back;
    @ID("tv_top_title")
    private TextView tv_top_title;
    @ID("tv_right")
    private TextView tv_right;
    private ArrayList<BasicDataByTypeDataClass.DataListUpdateProblem> mArrayListType;
    /**
     * Position of the selected row. handle reads it while drawing rows and writes it on tap;
     * tv_right returns it.
     */
    private int problemIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosecolumnupdateproblem);
        initControl();
    }

    private void initControl() {
        problemIndex = getIntent().getIntExtra("selectorIndex",0);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextSize(16);
        tv_right.setText("完成");
        tv_right.setTextColor(Color.parseColor("#E31E25"));
        tv_right.setOnClickListener(this);

        iv_back.setOnClickListener(this);
        // The unchecked cast expects an ArrayList of DataListUpdateProblem; the same list feeds
        // the adapter and is read by position in handle.
        mArrayListType = (ArrayList<BasicDataByTypeDataClass.DataListUpdateProblem>) getIntent().getSerializableExtra("typeUpdateProblem");
        tv_top_title.setText("");
        iv_back.setOnClickListener(this);
        // CommonAdapter gets the row layout, the ViewHolder type and mHandleCallBack, whose handle
        // draws each row.
        mCommonAdapter = new CommonAdapter(mContext, mArrayListType, R.layout.item_releasebusinesstype, ViewHolder.class, mHandleCallBack);
        lvListType.setAdapter(mCommonAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_right:
               Intent intent = new Intent();
                intent.putExtra("indexSelected",problemIndex);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.iv_back:
                // No result is set, so the caller receives RESULT_CANCELED.
                finish();
                break;
        }
    }


    private CommonAdapter.HandleCallBack mHandleCallBack=new CommonAdapter.HandleCallBack() {
        @Override
        @TargetApi(16)
        public void handle(final int position, View convertView, ViewGroup parent, Object holder, Object item) {
            ViewHolder mViewHolder= (ViewHolder) holder;

            mViewHolder.tvTypeName.setText(mArrayListType.get(position).name);


            // Only the row equal to problemIndex gets the pressed drawable; every other row gets
            // the plain background.
            if(position==problemIndex){
                mViewHolder.ivisSelector.setBackground(getResources().getDrawable(R.drawable.updateproblem_selector_press));
            }else {
                mViewHolder.ivisSelector.setBackground(getResources().getDrawable(R.drawable.updateproblem_selector_bg));
            }
            // The listener is set again on each bind so that it captures this row's position.
            // notifyDataSetChanged redraws all rows, so only one stays highlighted.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    problemIndex= position;
                    mCommonAdapter.notifyDataSetChanged();
                }
            });
        }
    };


    /**
     * Holder type passed to CommonAdapter; handle casts each row's holder to it.
     */
    public static class ViewHolder {
        TextView tvTypeName;
        ImageView ivisSelector;
    }


}
