/*
 * Shows one column's news in a pull-to-refresh list, loaded page by page from the news endpoint
 * using the column id and template code given to newInstance. onCreateView builds the view once
 * and starts the first load. Refresh and load-more both call getNews, which posts the request and,
 * on success, replaces or extends mListArticleListInfo, the list the adapter draws. onResume
 * copies reply-count and praise values stored in SPreferencesmyy into one entry of the static
 * mListArticleListInfoTemp, then resets those values so each change is applied once.
 */
package com.teltavia.yongchuan.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.adapter.NewsListAdapter;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.util.SPreferencesmyy;
import com.teltavia.yongchuan.view.XListView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 栏目新闻列表
 */
public class NewListFragement extends BaseFragement {
    /**
     * 最近一次打开详情的列表，详情页返回后在 onResume 中更新回复数和点赞
     */
    public static ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;
    /**
     * Filled and cleared in place and never reassigned, so it stays the same instance that was
     * handed to the adapter when the adapter was created.
     */
    private final ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
    private NewsListAdapter mNewsListAdapter;
    private XListView xlvNewList;
    /**
     * The root view is kept so that a later onCreateView call reuses the list, its data and its
     * listener instead of rebuilding them and requesting again.
     */
    private View mView;

    /**
     * The column id and template code travel in the arguments Bundle, and onCreateView and getNews
     * read them back. Creating the fragment any other way leaves getArguments() null, and those
     * reads then throw.
     */
    public static NewListFragement newInstance(String columnsId, String templetCode) {
        NewListFragement fragement = new NewListFragement();
        Bundle args = new Bundle();
        args.putString("columnsId", columnsId);
        args.putString("templetCode", templetCode);
        fragement.setArguments(args);
        return fragement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the list and starts loading; later calls go
        // straight to reusing mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_new_list, container, false);
            xlvNewList = mView.findViewById(R.id.xlv_new_list);
            mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, "",
                    getArguments().getString("columnsId"), getArguments().getString("templetCode"));
            xlvNewList.setPullRefreshEnable(true);
            xlvNewList.setPullLoadEnable(true);
            xlvNewList.setAdapter(mNewsListAdapter);
            xlvNewList.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    // A refresh sends empty paging keys, so the first page is requested and the
                    // success handler clears the list before adding to it.
                    getNews(false, "", "", "");
                }

                @Override
                public void onLoadMore() {
                    // Paging keys come from the last loaded item. With nothing loaded there is no
                    // key, so the footer is stopped and no request is sent.
                    if (mListArticleListInfo.size() > 0) {
                        NewListItemDataClass.NewListInfo last = mListArticleListInfo.get(mListArticleListInfo.size() - 1);
                        getNews(true, last.id, last.sortNo, last.onlineTime);
                    } else {
                        xlvNewList.stopLoadMore();
                    }
                }
            });
            getNews(false, "", "", "");
        }
        // A view can have only one parent, so the cached view is detached from the container it
        // was last added to before it is returned again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // There is nothing to update until onCreateView has created the adapter.
        if (mNewsListAdapter == null) {
            return;
        }
        // Position of the entry to patch; -1 means no entry.
        int index = (Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1);
        // All conditions must hold: the flag is set, the static list exists and the index is in
        // range. For example, index 3 needs a list of at least 4 items.
        if ((Boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false)
                && mListArticleListInfoTemp != null && index >= 0 && index < mListArticleListInfoTemp.size()) {
            NewListItemDataClass.NewListInfo info = mListArticleListInfoTemp.get(index);
            String count = SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString();
            if (!TextUtils.isEmpty(count)) {
                info.setReplyCount(count);
            }
            // Praise state and praise count are copied only when a praised value is stored; the
            // count falls back to "0".
            String praised = SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString();
            if (!TextUtils.isEmpty(praised)) {
                info.setIsPraised(praised);
                info.setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
            }
            // Every stored value is reset to its default, so the same change is not applied again
            // on the next resume.
            SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
            SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
            SPreferencesmyy.setData(mContext, "ischangereplycount", false);
            SPreferencesmyy.setData(mContext, "listdatatypecount", "");
            SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);
        }
        // The list is redrawn on every resume, whether or not an entry was patched.
        mNewsListAdapter.notifyDataSetChanged();
    }

    private void getNews(final boolean isAdd, String lastId, String lastSortNo, String lastOnlineTime) {
        // Session and token come from the user row with id 1; when there is no such row, both are
        // sent as empty strings.
        UserClass user = new UserDao(mContext).queryForId(1);
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/news.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", user == null ? "" : user.getSessionId());
        requestParams.addBodyParameter("token", user == null ? "" : user.getToken());
        requestParams.addBodyParameter("columnId", getArguments().getString("columnsId"));
        requestParams.addBodyParameter("templetCode", getArguments().getString("templetCode"));
        requestParams.addBodyParameter("lastId", lastId);
        requestParams.addBodyParameter("lastSortNo", lastSortNo);
        requestParams.addBodyParameter("lastOnlineTime", lastOnlineTime);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                NewListItemDataClass dc = new NewListItemDataClass();
                dc.getDataClassFromStr(result);
                // On refresh the old items are removed only after a successful response, so a
                // failed refresh keeps the rows already shown.
                if (!isAdd) {
                    mListArticleListInfo.clear();
                }
                // An empty or missing page on refresh leaves an empty list with no message; only
                // load-more reports that there is nothing more.
                if (dc.data != null && dc.data.news != null && dc.data.news.size() > 0) {
                    mListArticleListInfo.addAll(dc.data.news);
                } else if (isAdd) {
                    showToast("没有更多数据");
                }
                mNewsListAdapter.notifyDataSetChanged();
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
                // xUtils calls onFinished after success, error or cancel, so both pull indicators
                // are reset whatever the outcome.
                xlvNewList.stopRefresh();
                xlvNewList.stopLoadMore();
            }
        });
    }
}
