/*
 * Searches news by keyword and shows the results in a ListView. load posts one filter to the news
 * endpoint, then replaces mList and refreshes the adapter; subclasses reuse it with other filters
 * and a different columnitem label.
 */
package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.adapter.NewsListAdapter;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 新闻搜索：按关键字搜索新闻标题
 */
public class NewsSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared with mAdapter; each successful response clears and refills it.
     */
    protected final ArrayList<NewListItemDataClass.NewListInfo> mList = new ArrayList<NewListItemDataClass.NewListInfo>();
    protected NewsListAdapter mAdapter;
    @ID("et_search_keyword")
    private EditText etKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ((TextView) findViewById(R.id.tv_top_title)).setText("搜索");
        findViewById(R.id.tv_search).setOnClickListener(this);
        // columnitem() is overridable, so subclasses can pass their own label to the adapter.
        mAdapter = new NewsListAdapter(mContext, mList, columnitem(), "", "");
        ((ListView) findViewById(R.id.lv_news)).setAdapter(mAdapter);
    }

    protected String columnitem() {
        return "NewsSearchActivity";
    }

    @Override
    public void onClick(View v) {
        // Input of only spaces trims to empty and gets the prompt instead of a request.
        String keyword = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入关键字");
        } else {
            load("keyword", keyword);
        }
    }

    /**
     * 请求新闻列表，name=value 为筛选条件
     */
    protected void load(String name, String value) {
        // Posts appId plus the one filter; for example load("keyword", "桥") sends keyword=桥.
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/news.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter(name, value);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                NewListItemDataClass dc = new NewListItemDataClass();
                dc.getDataClassFromStr(result);
                // Results replace earlier ones rather than adding to them; an error leaves the
                // list as it was.
                mList.clear();
                if (dc.data != null && dc.data.news != null) {
                    mList.addAll(dc.data.news);
                }
                mAdapter.notifyDataSetChanged();
                // A response without data or news also ends here with an empty list.
                if (mList.isEmpty()) {
                    showToast("暂无相关内容");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("当前网络不佳");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
