/*
 * Shows a paged list of activities that can be filtered by expiry range and by type through a
 * two-tab drop-down menu, and opens a tapped entry in ChainWebView. onCreate builds the fixed
 * range options, the two filter lists and the pull-to-refresh list, then requests the first page
 * and the type list. Both requests report to the inner callBack, whose flag picks the parser: 1
 * fills or appends to the shared data list and advances lastId, 2 rebuilds typeData. The chosen
 * filter codes are kept in rangeType and showType so refresh and load-more reuse them, and
 * refreshList lets outside code reload the types.
 */
package com.teltavia.yongchuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.adapter.DropDownAdapter_huodong;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.response.ActListItem;
import com.teltavia.yongchuan.response.ActListResponseBean;
import com.teltavia.yongchuan.response.ActListType;
import com.teltavia.yongchuan.response.NameCode;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.DownMenuUtils.DropDownMenu_huodong;
import com.teltavia.yongchuan.util.Options;
import com.teltavia.yongchuan.util.ScreenUtils;
import com.teltavia.yongchuan.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述:活动
 * 
 */
public class ActActivity extends BaseActivity implements View.OnClickListener{
    private FragmentActivity activity;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this object, so
     * destroying an older instance does not clear a newer one.
     */
    public static ActActivity instance = null;
    private TextView tv_title;
    private DropDownMenu_huodong mDropDownMenu;
    private XListView xlistview;
    /**
     * Shared by MyAdapter and callBack; a non-append success clears it before new items are added,
     * and the adapter must be notified after every change.
     */
    private ArrayList<ActListItem> data = new ArrayList<ActListItem>();
    private MyAdapter adapter;
    /**
     * Id of the last loaded item as a string; empty means no page is loaded yet, which selects the
     * "no data" toast instead of the "no more data" toast.
     */
    private String lastId = "";
    /**
     * Stay null until an item is picked in the range or type popup, and are then sent unchanged
     * with every list request.
     */
    private String rangeType;
    private String showType;
    private RelativeLayout icErrorView;
    @ID("flActActivity")
    private FrameLayout flActActivity;
    private LinearLayout liner_noData;
    private int screenWidth;
    /**
     * Set by refreshList and consumed once by the type request's onFinished.
     */
    private boolean isShowFlag;
    private DropDownAdapter_huodong timeAdapter;
    private DropDownAdapter_huodong typeAdapter;
    /**
     * Tab labels, in the same order as the popup lists added in initView: range first, type
     * second.
     */
    private String[] headers = {"全部活动","全部类型"};
    private List<View> popupViews = new ArrayList<View>();
    /**
     * Filled by initData with codes "", "0" and "1"; the picked code becomes rangeType.
     */
    public ArrayList<NameCode> timeData = new ArrayList<NameCode>();
    public ArrayList<NameCode> typeData = new ArrayList<NameCode>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        instance = this;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        setContentView(R.layout.act_activity);
        mDropDownMenu = (DropDownMenu_huodong) findViewById(R.id.dropDownMenu);
        // initData fills timeData and finds icErrorView before initView builds the adapters and
        // listeners over them.
        initData();
        initView();
        // First page with empty cursor values; the type request gets no text view, so onFinished
        // has nothing to re-enable.
        getDataActList(true, "", rangeType, showType, "", "");
        getActTypes(null);
    }

    private void initData() {
        icErrorView = (RelativeLayout) findViewById(R.id.icErrorView);
        icErrorView.setOnClickListener(this);
        // Swaps between the error panel and the content by connectivity; refreshList calls this
        // method too, so the check is repeated then.
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            flActActivity.setVisibility(View.GONE);
            icErrorView.setVisibility(View.VISIBLE);
            showToast("网络不可用");
        } else {
            icErrorView.setVisibility(View.GONE);
            flActActivity.setVisibility(View.VISIBLE);
        }
        // Cleared before refilling so repeated calls keep exactly three entries.
        timeData.clear();
        NameCode nameCode0 = new NameCode();
        nameCode0.setCode("");
        nameCode0.setName("全部活动");
        timeData.add(nameCode0);
        NameCode nameCode1 = new NameCode();
        nameCode1.setCode("0");
        nameCode1.setName("已过期");
        timeData.add(nameCode1);
        NameCode nameCode2 = new NameCode();
        nameCode2.setCode("1");
        nameCode2.setName("未过期");
        timeData.add(nameCode2);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("活动");
        // Two popup lists, one per tab; each shares its data list with the adapter built over it.
        final ListView mListTimeView = new ListView(this);
        timeAdapter = new DropDownAdapter_huodong(this, timeData);
        mListTimeView.setDividerHeight(0);
        mListTimeView.setAdapter(timeAdapter);
        final ListView typeView = new ListView(this);
        typeAdapter = new DropDownAdapter_huodong(this, typeData);
        typeView.setDividerHeight(0);
        typeView.setAdapter(typeAdapter);
        popupViews.add(mListTimeView);
        popupViews.add(typeView);

        mListTimeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Marks the row, relabels the tab, closes the menu, stores the code and reloads
                // from the start with isAdd false so the callback replaces the list; picking
                // position 2 sends rangeType "1".
                timeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(timeData.get(position).getName());
                mDropDownMenu.closeMenu();
                rangeType = timeData.get(position).getCode();
                getDataActList(false,"",rangeType,showType,"","");
            }
        });
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                typeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(typeData.get(position).getName());
                mDropDownMenu.closeMenu();
                showType = typeData.get(position).getCode();
                getDataActList(false,"",rangeType,showType,"","");
            }
        });
        // Built in code and handed to the menu as its content view below the tabs.
        xlistview = new XListView(this);
        xlistview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        xlistview.setDivider(null);
        adapter = new MyAdapter(activity);
        initRefresh();
        xlistview.setAdapter(adapter);

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers),popupViews,xlistview);
    }

    private void initRefresh() {
        // Clears any pending indicators and enables both pull directions before the listener is
        // attached.
        xlistview.stopLoadMore();
        xlistview.stopRefresh();
        xlistview.setPullLoadEnable(true);
        xlistview.setPullRefreshEnable(true);
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh replaces the list using the current filters.
                getDataActList(false, "",rangeType,showType,"","");
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the last item's id, sortNo and startTime as the paging cursor;
                // with an empty list there is nothing to page from, so it only stops the
                // indicators.
                if (data != null && data.size() > 0) {
                    getDataActList(true, lastId, rangeType,showType,data.get(data.size() - 1).sortNo + "",  data.get(data.size() - 1).startTime);
                } else {
                    stopLoadAndRefresh();
                }
            }
        });
    }
    private void getActTypes(TextView textView){
        // Only appId is sent; flag 2 routes the reply to the type parser, and the text view
        // travels to onFinished.
        String url = "https://api.app.example/actTypes.html";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("appId", Configs.appId);
        x.http().post(requestParams, new callBack(2,false,textView));
    }


    private void getDataActList(Boolean isAdd, String lastId, String rangeType, String showType, String lastSortNo,String lastStartTimestamp) {
        // Reads the stored user row with id 1; without it no request is made and the indicators
        // are stopped. Null session id or token are sent as empty strings.
        UserClass userinfo = new UserDao(activity).queryForId(1);
        if (userinfo != null) {
            String url = "https://api.app.example/actList.html";
            RequestParams requestParams = new RequestParams(url);
            requestParams.addBodyParameter("appId", Configs.appId);
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId() == null ? "" : userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken() == null ? "" : userinfo.getToken());
            requestParams.addBodyParameter("rangeType",rangeType);
            requestParams.addBodyParameter("showType",showType);
            requestParams.addBodyParameter("lastId", lastId);
            requestParams.addBodyParameter("lastSortNo", lastSortNo);
            requestParams.addBodyParameter("lastStartTimestamp", lastStartTimestamp);
            // Flag 1 routes the reply to the list parser; isAdd decides whether it appends or
            // replaces.
            x.http().post(requestParams, new callBack(1,isAdd));
        } else {
            stopLoadAndRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icErrorView:
                // Tapping the error panel retries: if the network is back, the content is shown
                // and the first page and the type list are requested again.
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    icErrorView.setVisibility(View.VISIBLE);
                    flActActivity.setVisibility(View.GONE);
                    showToast("网络不可用");
                } else {
                    icErrorView.setVisibility(View.GONE);
                    flActActivity.setVisibility(View.VISIBLE);
                    getDataActList(true, "", rangeType,showType,"","");
                    getActTypes(null);
                }
                break;
        }
    }

    private class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public MyAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        private Context context;

        @Override
        public int getCount() {
            // Reads the shared data list directly, so counts follow it only after
            // notifyDataSetChanged.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Inflates a row only when no recycled view is given, caching its child views in a
            // ViewHolder stored as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.act_list_item, null);

                viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.iv_act_end = (ImageView) convertView.findViewById(R.id.iv_act_end);
                viewHolder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            FrameLayout.LayoutParams picParam = (FrameLayout.LayoutParams) viewHolder.iv_pic.getLayoutParams();
            // Image height is 3/7 of the screen width with integer division; a 1080-pixel-wide
            // screen gives 3240 / 7 = 462.
            picParam.height = screenWidth * 3 / 7;
            viewHolder.iv_pic.setLayoutParams(picParam);
            final ActListItem item = data.get(position);
            // An image load is started only when the settings row exists, its isNoPic is not 1 and
            // the item has a non-empty image URL; in every other case no load call is made.
            SettingClass settingClass = new SettingDao(activity).queryForId(1);
            if (settingClass == null) {
            } else if (settingClass.isNoPic == 1) {
            } else if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader.getInstance().displayImage(item.getImageUrl(), viewHolder.iv_pic, Options.getListOptions());
            }
            // Shows the ended badge only for overdue items.
            if(!item.overdue){
                viewHolder.iv_act_end.setVisibility(View.GONE);
            }else{
                viewHolder.iv_act_end.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_item_title.setText(item.getTitle());
            // Only the end time has its '-' characters replaced with '.'; an end time "a-b" is
            // shown as "a.b".
            viewHolder.tv_time.setText("活动时间: "+item.getStartTime()+"-"+item.getEndTime().replace("-","."));
            // The label is shown only when showTypeStr is non-empty, and hidden otherwise so a
            // recycled row does not keep an old label.
            if(!TextUtils.isEmpty(item.getShowTypeStr())){
                viewHolder.tv_label.setVisibility(View.VISIBLE);
                viewHolder.tv_label.setText(item.showTypeStr);
            }else{
                viewHolder.tv_label.setVisibility(View.GONE);
            }
            // The listener is set on every bind so it captures this row's position; the item is
            // converted by getNewsInfo and passed as the serializable "newscontent" extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ChainWebView.class);
                    intent.putExtra("fromactivity", "活动");
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("newscontent", getNewsInfo(data.get(position)));
                    intent.putExtras(mBundle);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView iv_pic,iv_act_end;
            public TextView tv_item_title, tv_time, tv_label;
        }
    }
    /**
     * Maps an activity item onto the news-detail shape; numeric fields become strings by
     * concatenation with "", and id fills both id and informationId.
     */
    private NewListItemDataClass.NewListInfo getNewsInfo(ActListItem item) {
        NewListItemDataClass.NewListInfo newsinfo = new NewListItemDataClass.NewListInfo();
        newsinfo.id = item.id + "";
        newsinfo.informationId = item.id + "";
        newsinfo.images = item.imageUrl;
        newsinfo.url = item.url;
        newsinfo.sourceType = item.sourceType + "";
        newsinfo.shareUrl = item.shareUrl;
        newsinfo.synopsis = item.synopsis;
        newsinfo.title = item.title;
        newsinfo.detailViewType = item.detailViewType + "";
        return newsinfo;
    }
    /**
     * Stops both pull indicators and hides the footer; called after each request finishes and when
     * a request cannot be made.
     */
    private void stopLoadAndRefresh() {
        xlistview.stopLoadMore();
        xlistview.stopRefresh();
        xlistview.mFooterView.hide();
    }


    /**
     * flag 1 marks an activity-list request and 2 a type-list request; isAdd matters only for 1
     * and textView only for 2.
     */
    private class callBack implements Callback.ProgressCallback<String> {
        int flag = -1;
        boolean isAdd;
        TextView textView;

        public callBack(int flag, boolean isAdd) {
            this.flag = flag;
            this.isAdd = isAdd;
        }
        public callBack(int flag, boolean isAdd,TextView textView) {
            this.flag = flag;
            this.isAdd = isAdd;
            this.textView = textView;
        }
        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Failures only show a toast; onFinished still stops the indicators.
            BaseTools.getInstance().showToast(ActActivity.this, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            // For a type request started by refreshList with isShowFlag set, re-enables the text
            // view if one was given, clears the flag so this runs once, and calls switchMenuTemp
            // on the menu.
            if (flag == 2)
                if (isShowFlag) {
                    if (textView!=null){
                        textView.setClickable(true);
                    }
                    isShowFlag = false;
                    mDropDownMenu.switchMenuTemp();
                }
            stopLoadAndRefresh();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onSuccess(String result) {
            System.out.println("返回数据：" + result);
            ActListResponseBean backdata;
            try {
                // A login-required code opens login; code 0 merges the page; any other code shows
                // the server message.
                if (flag == 1) {
                    Gson gson = new Gson();
                        backdata = gson.fromJson(result, ActListResponseBean.class);
                    if (backdata != null && backdata.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (backdata != null && backdata.code == 0) {
                        // Clearing and resetting lastId before the empty checks makes an empty
                        // refresh show the "no data" toast rather than "no more data".
                        if (!isAdd) {
                            data.clear();
                            lastId = "";
                        }
                        if (backdata.data != null && backdata.data.dataList != null) {
                            if (lastId.equals("") && backdata != null && backdata.data.dataList != null
                                    && backdata.data.dataList.size() == 0) {
                                BaseTools.getInstance().showToast(activity, Configs.noDataInterface);
                            } else if (!lastId.equals("") && backdata != null && backdata.data.dataList != null
                                    && backdata.data.dataList.size() == 0) {
                                BaseTools.getInstance().showToast(activity, Configs.noMoreDataInterface);
                            }
                        } else {
                            showToast(Configs.noMoreDataInterface);
                        }
                        if (backdata.data != null && backdata.data.dataList != null)
                            data.addAll(backdata.data.dataList);
                        // The last item's id becomes the next cursor; an empty list leaves lastId
                        // unchanged.
                        if (data != null && data.size() > 0) {
                            lastId = data.get(data.size() - 1).getId() + "";
                        }
                        adapter.notifyDataSetChanged();
                        stopLoadAndRefresh();

                    } else {
                        BaseTools.getInstance().showToast(activity, backdata.message);
                    }
                }else if(flag == 2) {
                    System.out.println("活动类型----" + result);
                    Gson gson = new Gson();
                    ActListType backTypedata = gson.fromJson(result, ActListType.class);
                    if (backTypedata != null && backTypedata.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (backTypedata != null && backTypedata.code == 0) {
                        // The empty-result toast text is chosen by the activity list's lastId, and
                        // an empty type list leaves typeData as it was.
                        if (lastId.equals("") && backTypedata.data.dataList.size() == 0) {
                            BaseTools.getInstance().showToast(activity, Configs.noDataInterface);
                        } else if (!lastId.equals("") && backTypedata.data.dataList.size() == 0) {
                            BaseTools.getInstance().showToast(activity, Configs.noMoreDataInterface);
                        } else {
                            // Rebuilds typeData with a leading entry of code "", then one entry
                            // per map in dataList using the map's first key as code and its value
                            // as name; a map {"3":"X"} gives code "3" and name "X".
                            typeData.clear();
                            NameCode nameCode0 = new NameCode();
                            nameCode0.setCode("");
                            nameCode0.setName("全部类型");
                            typeData.add(nameCode0);
                            for (int i = 0; i < backTypedata.data.dataList.size(); i++) {
                                NameCode nameCode = new NameCode();
                                nameCode.setCode(backTypedata.data.dataList.get(i).keySet().iterator().next());
                                nameCode.setName(backTypedata.data.dataList.get(i).get(nameCode.getCode()));
                                typeData.add(nameCode);
                            }
                            typeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        BaseTools.getInstance().showToast(activity, backTypedata.message);
                    }
                }
            }catch(Exception e){
                // Any exception while parsing or applying a reply is printed and reported with the
                // generic error toast.
                e.printStackTrace();
                showToast(Configs.INTENT_ERROR);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this instance clears the static field, so a newer instance that already replaced it
        // keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Entry point for outside callers: records whether onFinished should re-enable the given text
     * view and call switchMenuTemp, rechecks the network, rebuilds timeData and reloads the type
     * list.
     */
    public void refreshList(boolean isShowFlag,TextView textView){
        this.isShowFlag = isShowFlag;
        initData();
        getActTypes(textView);
    }
}
