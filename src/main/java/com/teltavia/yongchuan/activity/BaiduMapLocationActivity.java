/*
 * Lets the user pick a place on a Baidu map and returns its address and coordinates to the caller
 * as the activity result. Location fixes, map touches and keyword searches all end in a reverse
 * geocode of a coordinate, and its result fills the nearby-place list (mPoiInfoList) with the
 * first entry preselected. Tapping a row changes the chosen index, and the "完成" button packs the
 * chosen entry into the result Intent. The geocoder (mSearch) exists only once the coarse-location
 * permission is granted, so every path that geocodes either creates it or skips the lookup while
 * it is null.
 */
package com.teltavia.yongchuan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.adapter.CommonAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class BaiduMapLocationActivity extends BaseActivity implements View.OnClickListener {

    @ID("bmapView")
    private MapView mMapView;
    @ID("lvLocationShow")
    private ListView lvLocationShow;
    @ID("llBaiduView")
    private LinearLayout llBaiduView;
    @ID("etContent")
    private EditText etContent;
    @ID("btCancel")
    private Button btCancel;
    @ID("tv_right")
    private TextView tv_right;

    @ID("tv_main_search")
    private ImageView tv_main_search;

    @ID("ll_back")
    private LinearLayout ll_back;
    @ID("tv_top_title")
    private TextView tv_top_title;
    @ID("rlSearchView")
    private RelativeLayout rlSearchView;
    @ID("lvSearchLocation")
    private ListView lvSearchLocation;

    private LocationClient locationClient;
    private MyBDLocationListener myBDLocationListener;
    private BaiduMap mBaiduMap;
    // 是否第一次定位
    private boolean isFirstLoc = true;
    private PoiSearch poiSearch;
    private GeoCoder mSearch;
    private ArrayList<PoiInfo> mPoiInfoList , mPoiInfoListSearch;
    private CommonAdapter commonAdapter, mCommonAdapterSearch;
    //地图触摸时申请定位权限的请求码
    private static final int ACCESS_COARSE_LOCATION_CODE = 100;
    //初始化时申请定位权限的请求码
    private static final int ACCESS_COARSE_LOCATION_UP_CODE = 101;
    /**
     * Screen point of the map centre, read once during setup; each finger lift converts it back to
     * a coordinate, so the lookup always targets whatever is under the centre of the view.
     */
    private Point mCenterPoint;
    private LatLng currentLatLng;
    private Marker marker;
    private double lat;
    private double lng;
    /**
     * Position in mPoiInfoList of the chosen place. Each new reverse-geocode result resets it to
     * 0, so the first entry is chosen unless the user taps another row.
     */
    private int locationIndex = 0;
    private NumberFormat nf = NumberFormat.getInstance();
    /**
     * Formats coordinates with exactly six decimals, e.g. 29.3561 becomes "29.356100" and
     * 106.1234567 rounds to "106.123457"; with "###" as the integer part, 0.5 gives ".500000" with
     * no leading zero.
     */
    DecimalFormat df = new DecimalFormat("###.000000");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the layout is inflated, because that layout contains the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_baidumap_location);
        initControl();
    }

    private void initControl() {
        nf.setGroupingUsed(false);
        tv_main_search.setVisibility(View.VISIBLE);
        tv_main_search.setOnClickListener(this);
        tv_top_title.setText("");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        tv_right.setText("完成");
        tv_right.setTextColor(getResources().getColor(R.color.app_theme_color));
        tv_right.setTextSize(16);
        btCancel.setOnClickListener(this);
        ll_back.setOnClickListener(this);

        // 地址检索
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);

        mPoiInfoListSearch = new ArrayList<>();
        mPoiInfoList = new ArrayList<>();
        // Both lists share one row layout and holder class; they differ only in the callback that
        // binds rows and handles taps, and each adapter renders the ArrayList it is given, so
        // later clear/addAll calls must be followed by notifyDataSetChanged.
        mCommonAdapterSearch = new CommonAdapter(mContext, mPoiInfoListSearch, R.layout.item_baidu_position, ViewHolderBdLoc.class, mHandleCallBackBdLocSearch);
        lvSearchLocation.setAdapter(mCommonAdapterSearch);
        commonAdapter = new CommonAdapter(mContext, mPoiInfoList, R.layout.item_baidu_position, ViewHolderBdLoc.class,mHandleCallBackBdLoc);
        lvLocationShow.setAdapter(commonAdapter);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(true);
        // The map starts at zoom level 17; later moves in AnimationJump change only the centre,
        // not the zoom.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // 设置地图元素距离地图边界的内边距
        mBaiduMap.setPadding(20, 20, 20, 20);
        //设置地图触摸监听
        mBaiduMap.setOnMapTouchListener(mapTouchListener);
        // Read right after the zoom and padding are set, before any location fix has moved the
        // map.
        mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
        currentLatLng = mBaiduMap.getMapStatus().target;

        // 开启定位相关
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(mContext);
        myBDLocationListener = new MyBDLocationListener();
        // 注册定位监听
        locationClient.registerLocationListener(myBDLocationListener);

        /**
         * 设置定位参数；未授权时申请定位权限，已授权则直接开始定位
         */
        initLocation();
        // Location options are set before either branch so the client is ready whenever start() is
        // finally called. Without the permission, neither the client nor the geocoder is started
        // here; onRequestPermissionsResult does both once the user grants it.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_COARSE_LOCATION_UP_CODE);
        }else{
            locationClient.start();
            // 反地理编码（坐标-->地址）
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        }

        // 输入法点击搜索或确定时按输入内容检索
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm= (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken() , 0);
                }
                // The typed text is passed as both the city and the keyword; the first page of
                // results is asked for.
                poiSearch.searchInCity(new PoiCitySearchOption().city(etContent.getText().toString()).pageNum(0).keyword(etContent.getText().toString()));
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search is sent.
                return false;
            }
        });
    }

    /**
     * 地图触摸监听
     */
    BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {

        @Override
        public void onTouch(MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                //触摸开始
                case MotionEvent.ACTION_DOWN:
                    break;
                //触摸结束时按地图中心点反查地址
                case MotionEvent.ACTION_UP:
                    // While the permission is missing, every finger lift asks again and returns
                    // before touching mSearch.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_COARSE_LOCATION_CODE);
                        return;
                    }
                    // This runs on every finger lift, plain taps included, so even a tap without
                    // dragging triggers a new lookup and resets the chosen row.
                    LatLng currentLl = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
                    // The permission may have been granted later, in the system settings.
                    if (mSearch == null) {
                        mSearch = GeoCoder.newInstance();
                        mSearch.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
                    }
                    // The result arrives asynchronously in onGetReverseGeoCodeResult, which
                    // replaces the nearby list.
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(currentLl));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 百度Poi检索模块接口
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        // Only the first page of city results is shown, because the search always asks for page 0
        // and no further pages are requested.
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // The list is cleared and shown before the null check, so an empty or failed search
            // leaves a visible empty list.
            mPoiInfoListSearch.clear();
            mCommonAdapterSearch.notifyDataSetChanged();
            lvSearchLocation.setVisibility(View.VISIBLE);
            if (poiResult == null || poiResult.getAllPoi() == null) {
                return;
            }
            // getAllPoi() is copied into the list the search adapter renders; the adapter is
            // notified again because the list has grown since the earlier refresh.
            mPoiInfoListSearch.addAll(poiResult.getAllPoi());
            mCommonAdapterSearch.notifyDataSetChanged();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

    };

    /**
     * 地理编码结果监听
     */
    OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                // 详细地址列表未找到结果
            }
        }

        /**
         * 反地理编码结果（根据经纬度匹配地址）
         * @param geoCodeResult 反地理编码
         */
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult geoCodeResult) {
            // A failed or empty lookup returns here and keeps the previous nearby list and
            // selection on screen.
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                // 详细地址列表未找到结果
                return;
            }
            //获取坐标附近的地址列表
            mPoiInfoList.clear();
            // Reset before the refresh, so the dot moves to row 0 whatever row was chosen in the
            // old list.
            locationIndex = 0;
            if (geoCodeResult != null) {
                mPoiInfoList.addAll(geoCodeResult.getPoiList());
            }
            // The new list starts with its first entry chosen.
            commonAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 定位监听
     */
    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // A new location point is pushed on every fix, with a fixed direction of 100 degrees
            // and the fix's accuracy radius, so the blue dot tracks the device while the map
            // itself stays put after the first fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()) //定位精度半径
                    .direction(100) //方向信息，顺时针0-360
                    .latitude(location.getLatitude()) //纬度
                    .longitude(location.getLongitude()).build(); //经度
            mBaiduMap.setMyLocationData(locData);

            // 第一次定位时将地图移动到定位点
            if (isFirstLoc) {
                try {
                    // The flag is cleared before the jump, so even if the jump throws, later fixes
                    // will not move the map again and the user's own panning is kept.
                    isFirstLoc = false;
                    // 获取定位信息经纬度
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    // 将坐标以动画形式移动
                    AnimationJump(ll);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Row holder for item_baidu_position, shared by both lists; the adapter passes it to the bind
     * callbacks as Object, and they cast it back.
     */
    public static class ViewHolderBdLoc{
        TextView tvName ;
        TextView tvLocation ;
        ImageView ivLocationDot;
    }

    private CommonAdapter.HandleCallBack mHandleCallBackBdLoc = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View convertView, ViewGroup parent, Object holder, Object item) {
            // Binds one nearby-place row. The dot is shown only on the row at locationIndex; e.g.
            // tapping row 3 sets the index to 3, and the refresh hides the dot on row 0 and shows
            // it on row 3.
            ViewHolderBdLoc viewHolderBdLoc = (ViewHolderBdLoc) holder;
            viewHolderBdLoc.tvName.setText(mPoiInfoList.get(position).name);
            viewHolderBdLoc.tvLocation.setText(mPoiInfoList.get(position).address);
            if (locationIndex == position) {
                viewHolderBdLoc.ivLocationDot.setVisibility(View.VISIBLE);
            }else{
                viewHolderBdLoc.ivLocationDot.setVisibility(View.GONE);
            }
            // The listener is set again on every bind because recycled row views are reused for
            // other positions; the final position captured here is the one this view now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
               @Override
                public void onClick(View view) {
                   locationIndex = position;// 记录选中的地址
                   commonAdapter.notifyDataSetChanged();// 刷新adapter显示
               }
           });
        }
    };

    private CommonAdapter.HandleCallBack mHandleCallBackBdLocSearch = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View convertView, ViewGroup parent, Object holder, Object item) {
            // Binds a search-result row; unlike the nearby list it has no selection dot, since a
            // tap leaves search mode at once.
            ViewHolderBdLoc viewHolderBdLoc = (ViewHolderBdLoc) holder;
            viewHolderBdLoc.tvName.setText(mPoiInfoListSearch.get(position).name);
            viewHolderBdLoc.tvLocation.setText(mPoiInfoListSearch.get(position).address);
            convertView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Moving the map reverse-geocodes the picked place, which refills the nearby
                   // list with row 0 chosen; the search views are then hidden and the query and
                   // results are cleared.
                   LatLng selectorLl = mPoiInfoListSearch.get(position).location;//点位坐标
                   AnimationJump(selectorLl);// selectorLl,根据点位坐标搜索信息
                   rlSearchView.setVisibility(View.GONE);
                   lvSearchLocation.setVisibility(View.GONE);
                   llBaiduView.setVisibility(View.VISIBLE);
                   tv_main_search.setVisibility(View.VISIBLE);
                   tv_right.setVisibility(View.VISIBLE);
                   etContent.setText("");
                   mPoiInfoListSearch.clear();
                   mCommonAdapterSearch.notifyDataSetChanged();
               }
           });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the map, the location client and both search objects; the null checks cover
        // mSearch, which stays null when permission was never granted.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is given the activity's resume and pause so its rendering follows the
        // activity lifecycle.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * 设置定位参数
     * setCoorType：设置返回定位结果的经纬度坐标类型
     * setLocationMode：设置定位模式
     * setScanSpan()：设置发起定位的间隔（单位：ms）
     * setOpenGps：设置GPS是否打开
     * setIsNeedLocationPoiList:设置是否需要返回地址的POI（兴趣点）
     * setIsNeedAddress:设置是否需要返回地址信息
     */
    private void initLocation() {
        // Must run before locationClient.start(); the bd09ll coordinate type matches the
        // coordinates the map uses. With a 1000 ms span, fixes keep arriving while the client
        // runs, but only the first one moves the map.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); //设置返回的定位结果坐标系
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置高精度，GPS定位，网络定位，都用
        option.setCoorType("bd09ll"); //设置返回的定位结果坐标系
        int span = 1 * 1000;// 1秒
        option.setScanSpan(span); //设置发起定位请求的间隔
        option.setIsNeedAddress(true); //设置需要地址信息
        option.setOpenGps(true); // 设置使用gps
        option.setLocationNotify(true); // 设置GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true); // 设置需要位置描述信息
        option.setIsNeedLocationPoiList(true); // 设置需要返回周边POI
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the cancel, finish, back and search-icon views, dispatched by view
        // id.
        switch (v.getId()) {
            case R.id.btCancel:
                //收起键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                }
                // Leaves search mode: hides the search bar, restores the finish and search icons,
                // and empties the query and results.
                rlSearchView.setVisibility(View.GONE);
                llBaiduView.setVisibility(View.VISIBLE);
                tv_main_search.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                etContent.setText("");
                mPoiInfoListSearch.clear();
                mCommonAdapterSearch.notifyDataSetChanged();
                break;
            case R.id.tv_right:
                Intent intentComplete = new Intent();
                // An empty nearby list, or an index past its end, gives an Intent with no extras;
                // the caller still receives RESULT_OK.
                if (mPoiInfoList != null && mPoiInfoList.size() > locationIndex) {
                    intentComplete.putExtra("address", mPoiInfoList.get(locationIndex).address);
                    if (!TextUtils.isEmpty("" + mPoiInfoList.get(locationIndex).location.latitude)) {
                        // Coordinates are returned as six-decimal strings from df, e.g. latitude
                        // 29.56301 becomes "29.563010".
                        intentComplete.putExtra("latitude", df.format(mPoiInfoList.get(locationIndex).location.latitude));
                    }
                    if (!TextUtils.isEmpty("" + mPoiInfoList.get(locationIndex).location.longitude)) {
                        intentComplete.putExtra("longitude",df.format(mPoiInfoList.get(locationIndex).location.longitude));
                    }
                }
                // The result is set before finish() so the caller receives it when this activity
                // closes.
                setResult(RESULT_OK,intentComplete);
                finish();
                break;
            case R.id.ll_back:
                InputMethodManager imm1 = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm1.isActive()) {
                    imm1.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                }
                // Back closes the activity without setting a result.
                finish();
                break;
            case R.id.tv_main_search:
                // Enters search mode; the finish and search icons are hidden until the user
                // cancels or picks a result.
                rlSearchView.setVisibility(View.VISIBLE);
                llBaiduView.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.GONE);
                tv_main_search.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 将地图以动画形式移动到坐标，并按坐标反查地址
     * @param ll 目标坐标,经纬度
     */
    private void AnimationJump(LatLng ll) {
        // 目标位置的坐标,经纬度
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
        // The animation and the reverse geocode both start from the same coordinate, so the nearby
        // list describes the target point even while the map is still moving. clear() removes
        // overlays such as markers, but not the location dot set through setMyLocationData.
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        // 移除覆盖物
        mBaiduMap.clear();
        // 移动的同时搜索查找地址信息
        // Without the location permission there is no geocoder yet, and the nearby list stays.
        if (mSearch != null)
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 滑动监听
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both request codes get the same handling; they differ only in where the request was
        // made, during setup or on a map touch.
        switch (requestCode) {
            // A cancelled request delivers no results and counts as refused.
            case ACCESS_COARSE_LOCATION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The client and geocoder are started only here or in initControl, so neither
                    // exists before the permission is granted.
                    locationClient.start();
                    // 反地理编码（坐标-->地址）
                    mSearch = GeoCoder.newInstance();
                    mSearch.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);

                    showToast("授权成功");
                }else{
                    showToast("授权失败");
                }
                break;
            case ACCESS_COARSE_LOCATION_UP_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationClient.start();
                    // 反地理编码（坐标-->地址）
                    mSearch = GeoCoder.newInstance();
                    mSearch.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);

                    showToast("授权成功");
                }else{
                    showToast("授权失败");
                }
                break;
        }
    }

    /**
     * 按键时收起软键盘；音量、删除、电源键不做处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than volume, delete and power first hide the keyboard and then get the
        // superclass's handling. Those four keys return false without the superclass call, leaving
        // them unhandled here.
        boolean flag = false;
        // keyCode 返回的是物理键的code码
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_DEL && keyCode != KeyEvent.KEYCODE_POWER) {
            InputMethodManager imm= (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etContent.getApplicationWindowToken() , 0);
            }
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
