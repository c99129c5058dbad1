/*
 * Home tab screen: a banner carousel sits above a pull-to-refresh news list, with a weather label
 * and buttons for search and the personal center. onCreateView inflates and wires the view only
 * once and reuses it afterwards, and it fetches the weather again every time. initView sends the
 * first combined banner-and-news POST. CallBackHomePagerBannerAndNews then either replaces or
 * appends the list data, and load-more pages onward from the last item's id, sortNo and
 * onlineTime. onResume copies reply and praise changes that other screens saved in preferences
 * into the shared news list, then resets those keys. Each request sends the sessionId and token of
 * the locally stored user row with id 1.
 */
package com.teltavia.yongchuan.fragement;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.activity.BigPicActivity;
import com.teltavia.yongchuan.activity.NewDetailActivity;
import com.teltavia.yongchuan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.yongchuan.activity.NewsSearchActivity;
import com.teltavia.yongchuan.activity.firstpage.PersonalCenterActivity;
import com.teltavia.yongchuan.activity.webview.WebUrlActivity;
import com.teltavia.yongchuan.adapter.NewsListAdapter;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.conversation.activity.SubjectIssueActivity;
import com.teltavia.yongchuan.dao.MenuDao;
import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.DataClass;
import com.teltavia.yongchuan.dataclass.MenuClass;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.dataclass.WeatherDataClass;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.RequestBuilder;
import com.teltavia.yongchuan.util.SPreferencesmyy;
import com.teltavia.yongchuan.util.ScreenUtils;
import com.teltavia.yongchuan.view.ImageCycleView;
import com.teltavia.yongchuan.view.ImageCycleView.ImageCycleViewListener;
import com.teltavia.yongchuan.view.XListView;
import com.teltavia.yongchuan.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnClickListener so that the search icon goes through onClick; the other views use
 * inline listeners.
 */
public class HomePagerFragement extends BaseFragement implements OnClickListener {
    private View mHomePagerView;
    private XListView xlvHomePagerView;
    private View mHomePagerViewHeader;//xlvHomePagerView的头
    private ImageCycleView ad_homebanner_view;
    private ImageView mTvMainSearch;
    private LinearLayout mLinearSettings;
    private NewsListAdapter mNewsListAdapter;
    private TextView tvMainTitle;
    private UserClass user;
    private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo;//banner数据
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;//新闻列表数据
    /**
     * Public static alias that onResume sets to NewListFragement's static list, so the reply and
     * praise edits made there change that shared list.
     */
    public static ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;
    private ImageView mIvMainWeather;
    private TextView mTvMainWeather;

    private BaseAdapter mBaseAdapter;
    private RelativeLayout icErrorView;//连接异常显示界面
    private ImageView ivActIndex;
    private RelativeLayout jump_to_search;
    /**
     * Extra keys read from the scan result intent in onActivityResult: the decoded text and the
     * decoded bitmap.
     */
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Request codes that onActivityResult matches against to choose between scan handling and the
     * post-login subject issue flow.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    private static final int REQUEST_LOGIN_SECUESS = 1;
    /**
     * Empty by default, so requests made before a user row is read post empty credentials.
     */
    private String sessionId = "";
    private String token = "";
    /**
     * Parallel lists of banner image URLs and titles, index by index. They always hold at least
     * one empty placeholder entry when no carousel data is loaded.
     */
    private ArrayList<String> infos = new ArrayList<>();
    private ArrayList<String> infostitle = new ArrayList<>();
    /**
     * Read only after a successful login result: longList becomes string type ids and dropKindList
     * is passed with them to SubjectIssueActivity.
     */
    private List<Long> longList = new ArrayList<>();
    private List<String> dropKindList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached across view recreations, so inflating, wiring and the first data load
        // run only on the first call; later calls return the same view with its loaded content.
        if (mHomePagerView == null) {
            mHomePagerView = inflater.inflate(R.layout.fragement_homepager, container, false);
            mTvMainSearch = (ImageView) mHomePagerView.findViewById(R.id.tv_main_search);
            mTvMainSearch.setOnClickListener(this);
            mHomePagerView.findViewById(R.id.iv_main_personcenter).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    startActivity(intent);
                }
            });

            mHomePagerViewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragement_homepager_head, null);
            mIvMainWeather = (ImageView) mHomePagerView.findViewById(R.id.iv_main_weather);
            mTvMainWeather = (TextView) mHomePagerView.findViewById(R.id.tv_main_weather);
            tvMainTitle = (TextView) mHomePagerView.findViewById(R.id.tv_main_title);
            tvMainTitle.setText("");
            tvMainTitle.setBackground(getResources().getDrawable(R.drawable.icon_top_shouye));
            // The adapter keeps this same list reference, so every later clear or addAll here
            // appears after notifyDataSetChanged. mBaseAdapter is the same object, and onResume
            // uses it as its "view was built" check.
            mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
            mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, "", "", "");
            mBaseAdapter = mNewsListAdapter;
            initView();
            UpDataAppMethod();
        }
        // A reused view may still be attached to the previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup mViewGroup = (ViewGroup) mHomePagerView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mHomePagerView);
        }
        //重新获取天气数据
        getWeatherData();
        return mHomePagerView;
    }

    private void initView() {
        // Credentials must be loaded before the request below, because every request posts
        // sessionId and token.
        getSessionIdAndToken();
        mListBannerListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
        //设置广告图片高宽比9:16
        ad_homebanner_view = (ImageCycleView) mHomePagerViewHeader.findViewById(R.id.ad_homebanner_view);
        LinearLayout.LayoutParams mHomebannerLayoutParams = (LinearLayout.LayoutParams) ad_homebanner_view.getLayoutParams();
        // Height is 9/16 of the screen width with integer division, e.g. 1080 px wide gives 1080 *
        // 9 / 16 = 607 px.
        mHomebannerLayoutParams.height = ScreenUtils.getScreenWidth(getActivity()) * 9 / 16;
        ad_homebanner_view.setLayoutParams(mHomebannerLayoutParams);
        //数据返回前先放一个空的占位图
        infos.add("");
        infostitle.add("");

        // One empty slide is shown before the response arrives, so the banner is never given empty
        // lists.
        ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);
        xlvHomePagerView = (XListView) mHomePagerView.findViewById(R.id.xlvHomePagerView);
        xlvHomePagerView.addHeaderView(mHomePagerViewHeader);
        xlvHomePagerView.setPullRefreshEnable(true);
        xlvHomePagerView.setPullLoadEnable(true);
        // The footer stays hidden until a load-more starts; stopLoadAndRefresh hides it again
        // after every response.
        xlvHomePagerView.mFooterView.hide();
        xlvHomePagerView.setAdapter(mNewsListAdapter);
        // isAdd false with empty cursor values requests the first page and replaces all current
        // content.
        getHomePagerBannerAndNew(false, "", "", "");
        xlvHomePagerView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                getHomePagerBannerAndNew(false, "", "", "");
            }

            @Override
            public void onLoadMore() {
                // The cursor for the next page is the last loaded item's id, sortNo and
                // onlineTime; with an empty list no request is sent.
                if ((mListArticleListInfo != null) && (mListArticleListInfo.size() > 0)) {
                    NewListItemDataClass.NewListInfo newListInfo = mListArticleListInfo.get(mListArticleListInfo.size() - 1);
                    getHomePagerBannerAndNew(true, newListInfo.id, newListInfo.sortNo, newListInfo.onlineTime);
                }
            }
        });
        icErrorView = (RelativeLayout) mHomePagerView.findViewById(R.id.icErrorView);
        // noNetNote returns false and shows a toast when offline, and the error view then takes
        // the list's place.
        if (!noNetNote()) {
            icErrorView.setVisibility(View.VISIBLE);
            xlvHomePagerView.setVisibility(View.GONE);
        }
        icErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping retries only once the network is back; otherwise it just shows the toast
                // again.
                if (noNetNote()) {
                    icErrorView.setVisibility(View.GONE);
                    xlvHomePagerView.setVisibility(View.VISIBLE);
                    getHomePagerBannerAndNew(false, "", "", "");
                }
            }
        });
    }

    private void getSessionIdAndToken() {
        //从本地数据库获取session和token
        try {
            // Row id 1 holds the current user. If it is missing, the getter call throws, the catch
            // swallows it, and sessionId and token keep their previous values ("" at first).
            user = new UserDao(getActivity()).queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }
            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points at NewListFragement's shared list, not at mListArticleListInfo, so the edits
        // below change that list while this adapter is only told to redraw.
        mListArticleListInfoTemp = NewListFragement.mListArticleListInfoTemp;
        if (mBaseAdapter != null) {
            // Changes are applied only when another screen has set this flag.
            if ((boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false)) {
                if (mListArticleListInfoTemp != null && mListArticleListInfoTemp.size() > 0) {
                    // The saved index must be neither -1 nor past the end; e.g. index 3 with a
                    // list of size 3 is skipped.
                    if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString()) && ((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1) && (Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                        mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());
                    }
                    // Praise state and praise count are written together, with the count
                    // defaulting to "0".
                    if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString()) && ((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1) && (Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {

                        mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());


                        mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
                    }
                }
            }
            // The keys are cleared whenever the view exists, whether or not a change was applied,
            // so the same change is never applied on a later resume.
            SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
            SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
            SPreferencesmyy.setData(mContext, "ischangereplycount", false);
            SPreferencesmyy.setData(mContext, "listdatatypecount", "");
            SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);
            mBaseAdapter.notifyDataSetChanged();
        }
        // Credentials are read again on every resume, so a login made on another screen applies to
        // the next requests.
        getSessionIdAndToken();
    }

    @Override
    protected String requestDataAndGetErrorMsg(RequestBuilder.RequestObject reqObj, DataClass dc) {
        // Passes straight through to the base class.
        return super.requestDataAndGetErrorMsg(reqObj, dc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_search://搜索跳转
                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                startActivity(intent);
                break;
            // A click on this id opens the personal center, like the inline listener on the person
            // icon.
            case R.id.jump_to_search:
                Intent intent1 = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Posts only the credentials; CallBackRecommended replaces the news list with at most two
     * returned items.
     */
    private void getRecommended() {
        RequestParams mRequestParams = new RequestParams("https://api.newsportal.example/getRecommended.html");
        mRequestParams.addBodyParameter("appId", Configs.appId);
        mRequestParams.addBodyParameter("sessionId", sessionId);
        mRequestParams.addBodyParameter("token", token);
        x.http().post(mRequestParams, new CallBackRecommended());
    }

    /**
     * 获取首页轮播图和新闻列表
     */
    private void getHomePagerBannerAndNew(boolean isAdd, String lastId, String lastSortNo, String lastOnlineTime) {
        // The column id comes from the first stored menu row's parentCode, with a fixed fallback
        // when that is blank; it stays empty when no menu rows exist.
        String columnId = "";
        List<MenuClass> listMenu = new MenuDao(getContext().getApplicationContext()).queryForAll();
        if (listMenu != null && listMenu.size() > 0 && listMenu.get(0) != null) {
            if (!TextUtils.isEmpty(listMenu.get(0).getParentCode())) {
                columnId = listMenu.get(0).getParentCode();
            } else {
                columnId = "1100";
            }
        }
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/news.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("token", token);
        // The callback reads both carousels and news from this one response.
        requestParams.addBodyParameter("isCarousel", "true");
        requestParams.addBodyParameter("columnId", columnId);
        // Empty cursor values mean the first page; load-more passes the last item's values
        // instead.
        requestParams.addBodyParameter("lastId", lastId);
        requestParams.addBodyParameter("lastSortNo", lastSortNo);
        requestParams.addBodyParameter("lastOnlineTime", lastOnlineTime);
        // The callback carries isAdd, so the response either replaces or appends the list.
        x.http().post(requestParams, new CallBackHomePagerBannerAndNews(isAdd));
    }

    /**
     * 广告图片
     */
    private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                // Settings row 1 decides the image mode: isNoPic 0 loads the real URL, and any
                // other value shows the loading placeholder drawable through the image loader's
                // drawable scheme. With no settings row, nothing is displayed.
                SettingClass settingClass = new SettingDao(mContext).queryForId(1);
                if (settingClass != null) {
                    if (settingClass.isNoPic == 0) {
                        ImageLoader.getInstance().displayImage(imageURL, imageView);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.sjb_bg_image_loading_01, imageView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onImageClick(String info, int position, View imageView) {
            // contextType "1" opens the big picture viewer. Otherwise detailViewType "3" picks the
            // topic detail screen, and anything else the normal detail screen. Each target gets
            // the informationId and the whole item as "newscontent".
            if ((mListBannerListInfo.size() > 0) && (!TextUtils.isEmpty(mListBannerListInfo.get(position).contextType)) && (mListBannerListInfo.get(position).contextType.equals("1"))) {
                Intent intentpictureinformation = new Intent(mContext, BigPicActivity.class);
                intentpictureinformation.putExtra("informationId", mListBannerListInfo.get(position).informationId);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("newscontent", mListBannerListInfo.get(position));
                intentpictureinformation.putExtras(mBundle);
                mContext.startActivity(intentpictureinformation);
            } else if (mListBannerListInfo.size() > 0) {
                Intent intent;
                if (mListBannerListInfo != null && mListBannerListInfo.size() > position
                        && mListBannerListInfo.get(position) != null && !TextUtils.isEmpty(mListBannerListInfo.get(position).detailViewType)
                        && mListBannerListInfo.get(position).detailViewType.equals("3")) {
                    intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
                } else {
                    intent = new Intent(mContext, NewDetailActivity.class);
                }
                intent.putExtra("informationId", mListBannerListInfo.get(position).informationId);
                intent.putExtra("columnsId", mListBannerListInfo.get(position).id);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("newscontent", mListBannerListInfo.get(position));
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap parcelableExtra = data.getParcelableExtra(DECODED_BITMAP_KEY);
                if (content.startsWith("http://") || content.startsWith("https://")) {
                    Intent intent = new Intent(getActivity(), WebUrlActivity.class);
                    intent.putExtra("intentUrl", content.trim());
                    intent.putExtra("title", "扫一扫");
                    startActivity(intent);
                } else {
                    BaseTools.getInstance().alertDialog(getActivity(), "扫描结果", content);
                }
            }
        } else if (requestCode == REQUEST_LOGIN_SECUESS && resultCode == Activity.RESULT_OK) {
            // SubjectIssueActivity is started only when at least one type id was collected, with a
            // slide-in transition.
            List<String> typedsIdList = new ArrayList<String>();
            for (int i = 0; i < longList.size(); i++) {
                typedsIdList.add(String.valueOf(longList.get(i)));
            }
            if (typedsIdList != null && typedsIdList.size() > 0) {
                Intent intent = new Intent(mContext, SubjectIssueActivity.class);
                intent.putStringArrayListExtra("typeIds", (ArrayList<String>) typedsIdList);
                intent.putStringArrayListExtra("typeIdContent", (ArrayList<String>) dropKindList);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /**
     * Handles the combined banner and news response; isAdd, fixed per request, decides whether the
     * list is replaced or appended.
     */
    private class CallBackHomePagerBannerAndNews implements Callback.ProgressCallback<String> {
        private boolean isAdd;

        public CallBackHomePagerBannerAndNews(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            NewListItemDataClass dc = new NewListItemDataClass();
            dc.getDataClassFromStr(result);
            // On refresh the old list is cleared and redrawn at once and the banner data reset to
            // one placeholder, so the old content is gone even if the response brings no news.
            if (!isAdd) {
                mListArticleListInfo.clear();
                mNewsListAdapter.notifyDataSetChanged();
                mListBannerListInfo.clear();
                infos.clear();
                infostitle.clear();
                infos.add("");
                infostitle.add("");
            }
            // Carousel data replaces the banner data, image and title lists whenever it is present, even
            // on a load-more page, so the banner shows the latest carousel set.
            if ((dc != null) && (dc.data != null) && (dc.data.carousels != null) && (dc.data.carousels.size() > 0)) {
                mListBannerListInfo.clear();
                mListBannerListInfo.addAll(dc.data.carousels);
                infos.clear();
                infostitle.clear();
                for (int i = 0; i < dc.data.carousels.size(); i++) {
                    try {
                        // A comma-separated images value uses only its first URL, e.g.
                        // "a.jpg,b.jpg" gives "a.jpg". An exception while reading images is
                        // caught, so no URL is added for that entry.
                        if (-1 != dc.data.carousels.get(i).images.indexOf(",")) {
                            infos.add(dc.data.carousels.get(i).images.split(",")[0]);
                        } else {
                            infos.add(dc.data.carousels.get(i).images);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    infostitle.add(dc.data.carousels.get(i).title);
                }
                ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);
            } else {
                infos.clear();
                infostitle.clear();
                infos.add("");
                infostitle.add("");
                ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);
            }
            // Non-empty news is appended after any refresh clear. An empty news list shows the "no
            // more data" toast, on refresh as well as load-more.
            if ((dc != null) && (dc.data != null) && (dc.data.news != null)) {
                if (dc.data.news.size() > 0) {
                    mListArticleListInfo.addAll(dc.data.news);
                    mNewsListAdapter.notifyDataSetChanged();
                } else {
                    showToast("没有更多数据");
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        /**
         * In xUtils, onFinished runs after success, error or cancel, so the refresh and load-more
         * indicators always stop here.
         */
        @Override
        public void onFinished() {
            stopLoadAndRefresh();
        }
    }


    /**
     * 停止下拉刷新状态
     */
    private void stopLoadAndRefresh() {
        xlvHomePagerView.stopRefresh();
        xlvHomePagerView.stopLoadMore();
        xlvHomePagerView.mFooterView.hide();
    }

    /**
     * 监测网络是否可用，不可用时提示
     *
     * @return 网络可用时返回true
     */
    private boolean noNetNote() {
        // Returns true when the network is available, despite the name, and shows a toast only
        // when it is not.
        boolean status = true;
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            status = false;
            showToast("当前网络不佳");
        }
        return status;
    }

    /**
     * 获取天气数据
     */
    public void getWeatherData() {
        // Reads the user row directly instead of the cached fields, and falls back to "" when the
        // row or a value is null.
        UserClass uClass = new UserDao(getActivity()).queryForId(1);
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/weather.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", uClass != null && uClass.getSessionId() != null ? uClass.getSessionId() : "");
        requestParams.addBodyParameter("token", uClass != null && uClass.getToken() != null ? uClass.getToken() : "");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    WeatherDataClass backdataWeather = new WeatherDataClass();
                    backdataWeather.getDataClassFromStr(result);
                    if (backdataWeather != null) {
                        // The login-required code is ignored. Code 0 shows the icon when present
                        // and "min-max°C", e.g. 12 and 20 give "12-20°C". Any other code shows the
                        // server message in a toast, and parse exceptions are caught.
                        if (backdataWeather.code == Configs.WANT_LOGIN_CODE) {
                            //需要登录时不做处理
                        } else if (backdataWeather.code == 0) {
                            if (!TextUtils.isEmpty(backdataWeather.data.conditionIconUrl)) {
                                ImageLoader.getInstance().displayImage(backdataWeather.data.conditionIconUrl, mIvMainWeather);
                            }
                            String s = backdataWeather.data.tmpMin + "-" + backdataWeather.data.tmpMax + "°C";
                            mTvMainWeather.setText(s);
                        } else {
                            BaseTools.getInstance().showToast(getActivity(), backdataWeather.message);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Handles the recommended-news response, which replaces the main list and then stops the
     * refresh indicators.
     */
    private class CallBackRecommended implements Callback.ProgressCallback<String> {

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            stopLoadAndRefresh();
        }

        @Override
        public void onSuccess(String result) {
            NewListItemDataClass dc = new NewListItemDataClass();
            dc.getDataClassFromStr(result);
            if ((dc != null) && (dc.data != null) && (dc.data.dataList != null)) {
                mListArticleListInfo.clear();
                // More than two items keeps only the first two, e.g. five returned items leave
                // two; two or fewer are all kept.
                if (dc.data.dataList.size() > 2) {
                    mListArticleListInfo.add(dc.data.dataList.get(0));
                    mListArticleListInfo.add(dc.data.dataList.get(1));
                } else {
                    mListArticleListInfo.addAll(dc.data.dataList);
                }
                mNewsListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }
}
