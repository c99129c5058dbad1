/*
 * Fetches the entries of type "NATIVE" from the basic-data endpoint and lets the user pick one
 * from a list. onCreate reads the current "nation" extra, starts the request and attaches an
 * adapter to the shared nations list. callBack refills that list in place and notifies the
 * adapter. Picking an item writes its name and code into the launching intent as "nation1" and
 * "nationCode", then finishes with result code 1.
 */
package com.teltavia.yongchuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dataclass.NationResponseBean;
import com.teltavia.yongchuan.util.BaseTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择民族
 */
public class ChoiceNationActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private ImageView mIvBack;
    private TextView mTvTopTitle;
    private ListView mListView;
    /**
     * Backs the adapter; it is refilled in place so the adapter keeps the same list reference.
     */
    private List<NationResponseBean.DataEntity.DataListEntity> nations = new ArrayList<NationResponseBean.DataEntity.DataListEntity>();
    private NationItemListviewAdapter itemListviewAdapter;
    private NationItemListviewAdapter.itemOnClickListener itemOnClickListener;
    /**
     * Starts as the "nation" extra and is overwritten by the selected item's name.
     */
    private String nationName = "";
    private RelativeLayout mActivityMain2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_nation);
        activity = this;

        final Intent intent = getIntent();
        // The launcher must attach extras; getExtras() returns null for an intent that carries
        // none.
        nationName = intent.getExtras().getString("nation");


        mListView = (ListView) findViewById(R.id.listView);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvTopTitle.setText("请选择民族");

        // The request is asynchronous, so the adapter created below exists before callBack
        // notifies it.
        initData();


        itemListviewAdapter = new NationItemListviewAdapter(activity, nations);
        itemOnClickListener = new NationItemListviewAdapter.itemOnClickListener() {
            @Override
            public void onClick(NationResponseBean.DataEntity.DataListEntity nation) {
                nationName = nation.getName().toString();
                // The launching intent is reused as the result, returned with code 1 rather than
                // RESULT_OK.
                intent.putExtra("nation1", nationName);
                intent.putExtra("nationCode", nation.getCode());
                setResult(1, intent);
                finish();
            }
        };
        itemListviewAdapter.setOnSelectListener(itemOnClickListener);
        mListView.setAdapter(itemListviewAdapter);


    }

    private void initData() {
        BaseTools baseTools = BaseTools.getInstance();
        // Without a network, a toast is shown and the list stays empty.
        if (!baseTools.isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
        } else {
            RequestParams requestParams = new RequestParams("https://api.newsapp.example/basic/getBasicDataByType.html");
            requestParams.addBodyParameter("type", "NATIVE");
            x.http().post(requestParams, new callBack(1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                // The slide animation is applied after finish so the page leaves to the right.
                this.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
        }
    }

    //联网回调
    private class callBack implements Callback.ProgressCallback<String> {
        /**
         * Selects how the response is handled; only flag 1, the list request, is processed.
         */
        int flag = -1;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onWaiting() {
            BaseTools.getInstance().openProgressDialog(activity, null, "正在获取数据，请稍后...");
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onSuccess(String result) {
            System.out.println("返回数据：" + result);
            try {
                if (flag == 1) {
                    Gson gson = new Gson();
                    NationResponseBean backdata = gson.fromJson(result, NationResponseBean.class);
                    // WANT_LOGIN_CODE sends the user to login, code 0 replaces the list, and any
                    // other code shows the server's message.
                    if (backdata != null && backdata.getCode() == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (backdata != null && backdata.getCode() == 0) {
                        nations.clear();
                        nations.addAll(backdata.getData().getDataList());
                    } else {
                        BaseTools.getInstance().showToast(activity, backdata.getMessage());
                    }
                    // The adapter is notified after every parsed branch, including the login and
                    // error cases, where the list is unchanged.
                    itemListviewAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
            // Closes the progress dialog opened in onWaiting.
            BaseTools baseTools = BaseTools.getInstance();
            baseTools.closeProgressDialog();
        }
    }


}
