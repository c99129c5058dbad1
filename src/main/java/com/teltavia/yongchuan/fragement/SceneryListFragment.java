/*
 * Lists the sights of one column and opens a sight's page when a row is tapped. Each onCreateView
 * inflates a new ListView and binds a CommonAdapter to the fragment's list through a callback that
 * fills a ViewHolder. It then posts one request for the column, and the success handler replaces
 * the list contents and notifies that adapter. There is no refresh or paging, so the list loads
 * once each time the view is created.
 */
package com.teltavia.yongchuan.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.activity.SceneryOuterLinkActivity;
import com.teltavia.yongchuan.adapter.CommonAdapter;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SceneryContentVo;
import com.teltavia.yongchuan.dataclass.UserClass;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 景点栏目：列出栏目中的景点，点击打开景点页面
 */
public class SceneryListFragment extends BaseFragement {
    /**
     * Outlives view recreation; it is cleared on each successful load so that a repeated request
     * does not add duplicate rows.
     */
    private final ArrayList<NewListItemDataClass.NewListInfo> list = new ArrayList<NewListItemDataClass.NewListInfo>();

    public static SceneryListFragment newInstance(String columnsId) {
        SceneryListFragment fragment = new SceneryListFragment();
        Bundle args = new Bundle();
        args.putString("columnsId", columnsId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the views of one item_scenery row. CommonAdapter is given this class, and an instance
     * comes back to the callback as holder.
     */
    static class ViewHolder {
        ImageView iv_scenery_pic;
        TextView tv_scenery_name;
        TextView tv_scenery_synopsis;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_scenery_list, container, false);
        final CommonAdapter adapter = new CommonAdapter(mContext, list, R.layout.item_scenery, ViewHolder.class, new CommonAdapter.HandleCallBack() {
            @Override
            public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
                final NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) item;
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tv_scenery_name.setText(info.title);
                viewHolder.tv_scenery_synopsis.setText(info.synopsis);
                // Only the first of the comma-separated image URLs is shown; for example,
                // "a.jpg,b.jpg" gives "a.jpg". A null images field passes an empty string.
                ImageLoader.getInstance().displayImage(info.images == null ? "" : info.images.split(",")[0], viewHolder.iv_scenery_pic);
                // The listener is set again on every bind because rows are reused, so a click
                // always uses the item bound most recently.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SceneryOuterLinkActivity.class);
                        // The tapped entry is wrapped in a new SceneryContentVo and passed as the
                        // "sceneryContentVo" extra.
                        intent.putExtra("sceneryContentVo", new SceneryContentVo(info));
                        startActivity(intent);
                    }
                });
            }
        });
        listView.setAdapter(adapter);
        // Session and token come from the user row with id 1 and are sent empty when there is no
        // such row. No paging keys are sent.
        UserClass user = new UserDao(mContext).queryForId(1);
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/news.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", user == null ? "" : user.getSessionId());
        requestParams.addBodyParameter("token", user == null ? "" : user.getToken());
        requestParams.addBodyParameter("columnId", getArguments().getString("columnsId"));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                NewListItemDataClass dc = new NewListItemDataClass();
                dc.getDataClassFromStr(result);
                list.clear();
                // Missing data or news leaves the list empty with no message; only a network error
                // shows a toast.
                if (dc.data != null && dc.data.news != null) {
                    list.addAll(dc.data.news);
                }
                adapter.notifyDataSetChanged();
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
        return listView;
    }
}
