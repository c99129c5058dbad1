/*
 * Lists the shops of one column in a pull-to-refresh list and opens a shop's page when a row is
 * tapped. onCreateView inflates the XListView, binds a CommonAdapter to list, wires refresh and
 * load-more to getShops and loads the first page. getShops pages by the id of the last shop: an
 * empty id asks for the first page and replaces the list, while any other id appends to it. A
 * tapped shop is copied into a NewListInfo and passed to ChainWebView under "newscontent".
 */
package com.teltavia.yongchuan.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.activity.ChainWebView;
import com.teltavia.yongchuan.adapter.CommonAdapter;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.ShopInfoDataclass;
import com.teltavia.yongchuan.view.XListView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 商家栏目（美食、娱乐、购物、就医）：列出栏目中的商家，点击打开商家页面
 */
public class ShopListFragment extends BaseFragement {
    /**
     * Filled in place by getShops; the adapter is created over this same instance.
     */
    private final ArrayList<ShopInfoDataclass.ShopInfoDataInfo> list = new ArrayList<ShopInfoDataclass.ShopInfoDataInfo>();
    private CommonAdapter adapter;
    private XListView xlvShopList;

    public static ShopListFragment newInstance(String columnsId) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        args.putString("columnsId", columnsId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the views of one item_shop row, which come back to the callback as holder.
     */
    static class ViewHolder {
        ImageView iv_shop_cover;
        TextView tv_shop_name;
        TextView tv_shop_label;
        TextView tv_shop_address;
        TextView tv_shop_distance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        xlvShopList = (XListView) inflater.inflate(R.layout.fragment_shop_list, container, false);
        adapter = new CommonAdapter(mContext, list, R.layout.item_shop, ViewHolder.class, new CommonAdapter.HandleCallBack() {
            @Override
            public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
                final ShopInfoDataclass.ShopInfoDataInfo info = (ShopInfoDataclass.ShopInfoDataInfo) item;
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tv_shop_name.setText(info.name);
                viewHolder.tv_shop_label.setText(info.label);
                viewHolder.tv_shop_address.setText(info.address);
                // The distance is shown exactly as the server sends it, with no formatting.
                viewHolder.tv_shop_distance.setText(info.distance);
                ImageLoader.getInstance().displayImage(info.coverImg, viewHolder.iv_shop_cover);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only id, title, url and shareUrl are copied; every other NewListInfo
                        // field keeps its default.
                        NewListItemDataClass.NewListInfo newsinfo = new NewListItemDataClass.NewListInfo();
                        newsinfo.id = info.id;
                        newsinfo.title = info.name;
                        newsinfo.url = info.url;
                        newsinfo.shareUrl = info.shareUrl;
                        Intent intent = new Intent(mContext, ChainWebView.class);
                        intent.putExtra("newscontent", newsinfo);
                        startActivity(intent);
                    }
                });
            }
        });
        xlvShopList.setPullRefreshEnable(true);
        xlvShopList.setPullLoadEnable(true);
        xlvShopList.setAdapter(adapter);
        xlvShopList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getShops("");
            }

            @Override
            public void onLoadMore() {
                // With an empty list the id is empty, so getShops treats the call as a first-page
                // load and clears the list.
                getShops(list.isEmpty() ? "" : list.get(list.size() - 1).id);
            }
        });
        getShops("");
        return xlvShopList;
    }

    /**
     * An empty lastId asks for the first page; for example, once shops "5" and "9" are loaded,
     * load-more passes "9". lastId must not be null, because onSuccess calls isEmpty on it.
     */
    private void getShops(final String lastId) {
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/shopList.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("columnsId", getArguments().getString("columnsId"));
        requestParams.addBodyParameter("lastId", lastId);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ShopInfoDataclass dc = new ShopInfoDataclass();
                dc.getDataClassFromStr(result);
                // The list is cleared only after a successful first-page response, so a failed
                // load keeps the current rows.
                if (lastId.isEmpty()) {
                    list.clear();
                }
                if (dc.data != null && dc.data.dataList != null && dc.data.dataList.size() > 0) {
                    list.addAll(dc.data.dataList);
                } else {
                    // An empty page shows the no-data message on a first load and the no-more-data
                    // message when paging.
                    showToast(lastId.isEmpty() ? Configs.noDataInterface : Configs.noMoreDataInterface);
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
                // Both indicators stop whatever the outcome, because onFinished follows success,
                // error and cancel.
                xlvShopList.stopRefresh();
                xlvShopList.stopLoadMore();
            }
        });
    }
}
