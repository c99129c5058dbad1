/*
 * Shows two pull-to-refresh post lists in a ViewPager: page 0 holds the square feed (type "1") and
 * page 1 holds the user's own posts (type "2"). Tabs, page swipes and the shared shootType field
 * decide which type the next request loads. Each list request is an xUtils POST. If no sessionId
 * is held, a visit request runs first, stores the returned session in user row id 1, and then
 * repeats the list request. Successful pages replace or extend the in-memory list and are cached
 * through ORMLite. On a failed request, cached rows are read back ten at a time.
 */
package com.teltavia.yongchuan.fragement;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.activity.ReleaseMessageActivity;
import com.teltavia.yongchuan.activity.firstpage.LoginActivity;
import com.teltavia.yongchuan.activity.firstpage.PersonalCenterActivity;
import com.teltavia.yongchuan.adapter.MyPagerAdapter;
import com.teltavia.yongchuan.adapter.ReadilyShootAdapter;
import com.teltavia.yongchuan.application.XinhualongApplication;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.db.DatabaseHelper;
import com.teltavia.yongchuan.response.UserVisitResponseBean;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.MediaHelp;
import com.teltavia.yongchuan.util.SPreferencesmyy;
import com.teltavia.yongchuan.view.XListView;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页：随手拍
 */
@SuppressLint({ "ValidFragment", "WrongViewCast" })
public class HomePagerReadilyShootFragement extends BaseFragement implements View.OnClickListener,Serializable {
	private static final long serialVersionUID = 1L;
	// No method here assigns this static list. onResume only patches its elements, by a stored
	// index, when the list is non-null and non-empty.
	public static ArrayList<NewListInfo> mListArticleListInfoTemp;
	// Root view, inflated once in onCreateView. Because the instance is retained, later
	// onCreateView calls return this same view instead of rebuilding it.
	private View view;
	private Context context;
	private ViewPager vpReadilyShootPager;
	private RelativeLayout icErrorView;
	private FrameLayout flHomeReadily;
	private TextView tvshoot,tvmyshoot,tv_top_title;
	private ArrayList<View> mArrayListView;
	private ImageView news_search_back,ivwrite_shoot,iv_right_phone;
	// One XListView per pager page: xlvreadilyShoot lives on page 0 and xlvmyreadilyShoot on page
	// 1.
	private XListView xlvreadilyShoot,xlvmyreadilyShoot;
	private ReadilyShootAdapter mReadilyShootAdapter,mMyReadilyShootAdapter;
	// One header view is used by both lists. Code removes it from a list before adding it, so a
	// list never carries it twice.
	private View viewNoMyShootView;
	private ArrayList<NewListInfo>  mListReadilyShootData;//随手拍列表数据
	private ArrayList<NewListInfo>  mMyListReadilyShootData;//我的随手拍列表数据
	private LinearLayout llclick_send_my_shoot;
	// An empty sessionId makes getShootInfoList run the visit request before any list request.
	private String sessionId = "";
	private String token = "";
	private UserClass user;
	// "1" selects the square list and "2" selects the user's own list. Tab clicks and
	// onPageSelected set it, and refreshes and onResume read it.
	private String shootType = "1";// 类型
	// Set only in onPageSelected. While it is null, onResume skips the count patching and the
	// preference reset.
	private BaseAdapter mBaseAdapter;
	// Cursor into the cached rows' "index" column, used by onError. It is reset to 0 before a
	// first-page cache read and advanced to the last row returned.
	private int queryCurrentId = 0;
	// Request code for the release screen. The login screen uses 1003, and onActivityResult
	// branches on both.
	public static final int RELEASECODE = 1000;
	private boolean myshootsquareflag=true;
	// Assigned in onCreateView when the view is first built.
	public static HomePagerReadilyShootFragement instance;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment object across activity re-creation, so the cached view, lists and
		// adapters survive and onCreateView can reuse them.
		setRetainInstance(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SPreferencesmyy.setData(mContext, "isdeleteitem", "");
		// Refreshes the error/content visibility and rereads sessionId and token from user row 1,
		// so a login that happened on another screen is used by the request below.
		initControl(context);
		// Reloads the first page of the current type on every resume. The request is asynchronous,
		// so the patch below applies to the items currently shown.
		getShootInfoList(false, Configs.appId, token, "",shootType, "");
		if (mBaseAdapter != null) {
			// One flag gates both the reply patch and the praise patch. The stored index must lie
			// in [0, size) of the static list.
			if ((boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false)) {
				//评论数量
				if(mListArticleListInfoTemp!=null && mListArticleListInfoTemp.size() > 0){
					// Example: index 3, count "12" and list size 10 set item 3's reply count to
					// "12". An index of -1 (the default) or of 10 is skipped.
					if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString()) && (int) (SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) != -1 && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)<mListArticleListInfoTemp.size()){
						mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());
					}
					//点赞
					if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString()) && (int) (SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) != -1 && (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)<mListArticleListInfoTemp.size())
					{
						// Praise state and praise count are written to the same index, and each
						// falls back to "0" when missing.
						mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());
						mListArticleListInfoTemp.get((int)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
					}
				}
			}
			// All five keys are reset whether or not the flag was set, so stale values cannot be
			// applied on a later resume.
			SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
			SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
			SPreferencesmyy.setData(mContext, "ischangereplycount", false);
			SPreferencesmyy.setData(mContext, "listdatatypecount", "");
			SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);
			// 刷新feed流数据
			mBaseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds the UI only on the first call. Later calls skip straight to detaching and
		// returning the cached view.
		if (view == null) {
			context = getActivity();
			instance=this; 
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.home_readily_shoot_fragment, null);
			view.setClickable(true);
			vpReadilyShootPager = (ViewPager) view.findViewById(R.id.vpReadilyShootPager);
			mArrayListView = new ArrayList<View>();
			initTopView();
			// Starts with the square tab, matching the initial tab selection further down.
			SPreferencesmyy.setData(mContext, "isMyShoot", false);
			
			news_search_back = (ImageView) view.findViewById(R.id.news_search_back);
			news_search_back.setOnClickListener(this);
			
			flHomeReadily = (FrameLayout) view.findViewById(R.id.flHomeReadily);
			icErrorView = (RelativeLayout) view.findViewById(R.id.icErrorView);
			icErrorView.setOnClickListener(this);

			tvshoot = (TextView) view.findViewById(R.id.tvshoot);
			tvmyshoot = (TextView) view.findViewById(R.id.tvmyshoot);
			tvshoot.setOnClickListener(this);
			tvmyshoot.setOnClickListener(this);
			
			ivwrite_shoot= (ImageView) view.findViewById(R.id.ivwrite_shoot);

			// The adapters wrap these exact list objects. Later code changes them with clear and
			// addAll and never replaces them.
			mListReadilyShootData = new ArrayList<NewListInfo>();
			mMyListReadilyShootData=new ArrayList<NewListInfo>();

			
			//设置用户id和token
			initControl(context);

			
			//无数据时的提示头部
			if (viewNoMyShootView == null) {
				// Inflated once. Clicking its button leads to the login or release screen, in the
				// same way as the write button.
				viewNoMyShootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_my_readily_shoot,null);
				llclick_send_my_shoot = (LinearLayout) viewNoMyShootView.findViewById(R.id.llclick_send_my_shoot);
				llclick_send_my_shoot.setOnClickListener(this);
			}
			
			ivwrite_shoot.setOnClickListener(this);
			
			// Each adapter is bound to its own list, and the two are never swapped.
			mReadilyShootAdapter = getReadilyShootAdapter(mListReadilyShootData);
			mMyReadilyShootAdapter = getReadilyShootAdapter(mMyListReadilyShootData);
			
			View readilyShootView = LayoutInflater.from(mContext).inflate(R.layout.item_readilyshoot, null);
			xlvreadilyShoot = (XListView) readilyShootView.findViewById(R.id.xlvreadilyShoot);
			xlvreadilyShoot.setAdapter(mReadilyShootAdapter);
			xlvreadilyShoot.setOnKeyListener(backlistener);
			// The footer is hidden until a load-more actually starts.
			xlvreadilyShoot.setPullLoadEnable(true);// 加载更多开启
			xlvreadilyShoot.setPullRefreshEnable(true);// 刷新开始
			xlvreadilyShoot.stopLoadMore();// 加载重置
			xlvreadilyShoot.mFooterView.hide();
			xlvreadilyShoot.setXListViewListener(new XListView.IXListViewListener() {
	
				@Override
				public void onRefresh() { //刷新
					// Without a network connection, the refresh indicators are stopped right away
					// and no request is sent.
					if (!BaseActivity.isNetworkAvailable(mContext)){
						Toast.makeText(mContext, "当前网络不佳",Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
					} else {
						getShootInfoList(false, Configs.appId, token, "", shootType, "");
					}
				}
	
				@Override
				public void onLoadMore() {//加载更多
					if (!BaseActivity.isNetworkAvailable(mContext)){
						Toast.makeText(mContext, "当前网络不佳",Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
					} else {
						// A load-more sends the last item's id as lastId with isAdd true, so
						// results are appended. Example: if the last id is "57", lastId is "57".
						// On an empty list it falls back to a first-page load.
						if (mListReadilyShootData.size() > 0) {
							getShootInfoList(true, Configs.appId, token, "", shootType,mListReadilyShootData.get(mListReadilyShootData.size() - 1).id);
						} else {
							getShootInfoList(false, Configs.appId, token, "", shootType, "");
						}
					}
				}
			});
			
			View myReadilyShootView = LayoutInflater.from(mContext).inflate(R.layout.item_myreadilyshoot, null);
			xlvmyreadilyShoot = (XListView) myReadilyShootView.findViewById(R.id.xlvmyreadilyShoot);
			xlvmyreadilyShoot.setAdapter(mMyReadilyShootAdapter);
			xlvmyreadilyShoot.setOnKeyListener(backlistener);
			xlvmyreadilyShoot.setPullLoadEnable(true);// 加载更多开启
			xlvmyreadilyShoot.setPullRefreshEnable(true);// 刷新开始
			xlvmyreadilyShoot.stopLoadMore();// 加载重置
			xlvmyreadilyShoot.mFooterView.hide();
			xlvmyreadilyShoot.setXListViewListener(new XListView.IXListViewListener() {
	
				@Override
				public void onRefresh() { //刷新
					if (!BaseActivity.isNetworkAvailable(mContext)){
						Toast.makeText(mContext, "当前网络不佳",Toast.LENGTH_LONG).show();
						// Same network guard as on page 0, but this listener belongs to the user's
						// own list.
						stopLoadAndRefresh();
					} else {
						getShootInfoList(false, Configs.appId, token, "", shootType, "");
					}
				}
	
				@Override
				public void onLoadMore() {//加载更多
					if (!BaseActivity.isNetworkAvailable(mContext)){
						Toast.makeText(mContext, "当前网络不佳",Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
					} else {
						// Works like page 0's load-more, but the last id comes from the user's own
						// list.
						if (mMyListReadilyShootData.size() > 0) {
							getShootInfoList(true, Configs.appId, token, "", shootType,mMyListReadilyShootData.get(mMyListReadilyShootData.size() - 1).id);
						} else {
							getShootInfoList(false, Configs.appId, token, "", shootType, "");
						}
					}
				}
			});
			
			// The order of adds fixes the page indexes that onPageSelected relies on: 0 is the
			// square feed and 1 is the user's own list.
			mArrayListView.add(readilyShootView);
			mArrayListView.add(myReadilyShootView);
			vpReadilyShootPager.setAdapter(new MyPagerAdapter(mArrayListView));
			vpReadilyShootPager.addOnPageChangeListener(new MyOnPageChangeListener());
			// 初始选中
			tvshoot.setSelected(true);
			tvmyshoot.setSelected(false);
		}
		// A View that still has a parent cannot be added to a new container. The cached view is
		// detached from its old parent before it is returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initTopView() {
		// The back arrow is hidden and the title shows a drawable instead of text. The search slot
		// opens PersonalCenterActivity with a slide-in animation.
		view.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
		tv_top_title.setText("");
		tv_top_title.setBackground(getResources().getDrawable(R.drawable.icon_top_shouye));
		view.findViewById(R.id.tv_main_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			}
		});
	}
	
	// Stops the indicators on both lists, whichever one made the request. Any exception, such as
	// one from a list not yet created, is printed and ignored.
	private void stopLoadAndRefresh(){
		try{
			xlvmyreadilyShoot.stopLoadMore();
			xlvmyreadilyShoot.stopRefresh();
			xlvmyreadilyShoot.mFooterView.hide();
			xlvreadilyShoot.stopLoadMore();
			xlvreadilyShoot.stopRefresh();
			xlvreadilyShoot.mFooterView.hide();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	// Network state is checked with mContext, while the user row is read with the context
	// argument. A null sessionId or token is stored as "".
	private void initControl(Context context) {
		if (!BaseActivity.isNetworkAvailable(mContext)){
			icErrorView.setVisibility(View.VISIBLE);
			flHomeReadily.setVisibility(View.GONE);
			showToast("网络不可用");
		}else{
			icErrorView.setVisibility(View.GONE);
			flHomeReadily.setVisibility(View.VISIBLE);
		}
		// 获取SessionID 和token
		try {
			// Row id 1 is the single user record. callBackSessionid creates or updates the same
			// row.
			user = new UserDao(context).queryForId(1);
			if (user != null) {
				sessionId = (user.getSessionId() == null) ? "": user.getSessionId();
				token = (user.getToken() == null) ? "" : user.getToken();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// Clears the list that matches type, where any value other than "1" clears the user's own
	// list. It then rereads the user, sets shootType and loads the first page.
	public void refreshShootList(String type) {
		if (!TextUtils.isEmpty(type)&&type.equals("1")) {
			mListReadilyShootData.clear();
			mReadilyShootAdapter.notifyDataSetChanged();
		}else{
			mMyListReadilyShootData.clear();
			mMyReadilyShootAdapter.notifyDataSetChanged();
		}
		//时时获取id和token
		user = new UserDao(getActivity()).queryForId(1);
		try {
			this.sessionId = user.getSessionId();
			this.token = user.getToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.shootType = type;
		getShootInfoList(false, Configs.appId, token, "", type, "");
	}

	// 刷新随手拍列表
	public void refreshShootList() {
		// Uses the current shootType and the cached token without rereading the user row.
		getShootInfoList(false, Configs.appId, token, "", shootType, "");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * 获取列表数据，没有sessionId时先获取sessionId
	 * @param isAdd
	 * @param appId
	 * @param token
	 * @param shootInfoId
	 * @param type
	 * @param lastId
	 */
	private void getShootInfoList(boolean isAdd, String appId, String token,String shootInfoId, String type, String lastId) {
		// The visit request's callback stores the new session and then calls
		// getShootInfoListRequest with these same arguments.
		if (TextUtils.isEmpty(sessionId)) {
			getDataSessionid(isAdd, appId, token, shootInfoId, type, lastId);
		} else {
			getShootInfoListRequest(isAdd, appId, token, shootInfoId,type, lastId);
		}
	}

	/**
	 * 获取列表数据
	 * @param isAdd
	 * @param appId
	 * @param token
	 * @param shootInfoId
	 * @param type
	 * @param lastId
	 */
	private void getShootInfoListRequest(boolean isAdd, String appId,String token, String shootInfoId, String type, String lastId) {

		// appId in the body comes from Configs and sessionId comes from the field. The remaining
		// values come from the arguments.
		RequestParams requestParamCom = new RequestParams("https://api.readily-shoot.example/shootInfo.html");
		requestParamCom.addBodyParameter("v", "1");
		requestParamCom.addBodyParameter("appId", Configs.appId);
		requestParamCom.addBodyParameter("sessionId", sessionId);
		requestParamCom.addBodyParameter("token", token);
		requestParamCom.addBodyParameter("shootInfoId", shootInfoId);
		requestParamCom.addBodyParameter("type", type);
		requestParamCom.addBodyParameter("lastId", lastId);
		// The callback captures isAdd and type, so the response goes to the list that was
		// requested even if the tab changed in the meantime.
		x.http().post(requestParamCom, new CallBackShootInfoList(isAdd, type));
	}
	
	//数据解析
	private void dealShootInfoData(List<NewListInfo> dataList, boolean isAdd, String columnName, String type, String msg) {
		// 列表列表数据
		if(dataList!=null && dataList.size() > 0){
			for(int i=0;i<dataList.size();i++){
				// informationId is copied from id before the items reach the adapter and the
				// cache.
				dataList.get(i).informationId=dataList.get(i).id;//用id填充informationId
			}
			if(!TextUtils.isEmpty(type)&&type.equals("1")){
				xlvreadilyShoot.removeHeaderView(viewNoMyShootView);
				// A first-page load scrolls to the top and replaces the list. A load-more keeps
				// the existing items and appends.
				if (!isAdd) {
					xlvreadilyShoot.setSelection(0);
					mListReadilyShootData.clear();
				}
				mListReadilyShootData.addAll(dataList);
				mReadilyShootAdapter.notifyDataSetChanged();
			}else{
				xlvmyreadilyShoot.removeHeaderView(viewNoMyShootView);
				if (!isAdd) {
					xlvmyreadilyShoot.setSelection(0);
					mMyListReadilyShootData.clear();
				}
				mMyListReadilyShootData.addAll(dataList);
				mMyReadilyShootAdapter.notifyDataSetChanged();
			}
		}else{
			if(!isAdd){
				if(!TextUtils.isEmpty(type)&&type.equals("1")){
					mListReadilyShootData.clear();
					mReadilyShootAdapter.notifyDataSetChanged();
				}else{		
					mMyListReadilyShootData.clear();
					mMyReadilyShootAdapter.notifyDataSetChanged();
				}
			}
			// The header is added to the user's own list only for type "2", and only while the
			// square list is empty.
			if(!TextUtils.isEmpty(type) && type.equals("2") && mListReadilyShootData.size()==0){
				xlvmyreadilyShoot.removeHeaderView(viewNoMyShootView);
				xlvmyreadilyShoot.addHeaderView(viewNoMyShootView);
			}
			if (!TextUtils.isEmpty(msg)) {
				showToast(msg);
			}
		}
	}
	
	/**
	 * 写数据库
	 * @param dataType
	 * @param mNewListInfos
	 * @param columnName
	 * @param templetCode
	 * @param type
	 * @param isRefresh
	 */
	private void writeDatabase(String dataType, List<NewListInfo> mNewListInfos,
			String columnName, String templetCode, String type,
			boolean isRefresh) {
		// Only non-empty pages are cached. With isRefresh set, this type's earlier cached rows are
		// deleted first, so the cache starts again from the first page.
		if (mNewListInfos != null && mNewListInfos.size() > 0) {
			// 插入数据库
			try {
				Dao<NewListInfo, Integer> NewListInfoDao;
				NewListInfoDao = DatabaseHelper.getHelper(getActivity())
						.getDao(NewListInfo.class);
				if (isRefresh) {

					DeleteBuilder<NewListInfo, Integer> mBuilder = NewListInfoDao
							.deleteBuilder();
					mBuilder.where().eq("indexname", "随手拍").and().eq("type", type);
					mBuilder.delete();
				}

				// A single NewListInfo object is reused. Each create() inserts the field values
				// set in that pass of the loop.
				NewListInfo newListInfo = new NewListInfo();
				newListInfo.setDao(NewListInfoDao);

				for(int i=0;i<mNewListInfos.size();i++){
				}

				for (int i = 0; i < mNewListInfos.size(); i++) {
					// 设置新闻ID
					newListInfo.setId(mNewListInfos.get(i).id);
					//随手拍
					if((!TextUtils.isEmpty(templetCode)&&templetCode.equals("NEWS_CHILD_NOTOP_PLF"))||(!TextUtils.isEmpty(templetCode)&&templetCode.equals("NEWS_CHILD_PLF"))){
						newListInfo.setThreeindexname(columnName);
					}else{
						newListInfo.setIndexname("随手拍");
					}
					newListInfo.setSortNo(mNewListInfos.get(i).sortNo);
					newListInfo.setTitlename(mNewListInfos.get(i).titlename);
					newListInfo.setListViewType(mNewListInfos.get(i).listViewType);
					newListInfo.setTitle(mNewListInfos.get(i).title);
					newListInfo.setInfoSource(mNewListInfos.get(i).infoSource);
					newListInfo.setOnlineDate(mNewListInfos.get(i).onlineDate);
					newListInfo.setOnlineTime(mNewListInfos.get(i).onlineTime);
					newListInfo.setReplyCount(mNewListInfos.get(i).replyCount);
					newListInfo.setViewCount(mNewListInfos.get(i).viewCount);
					//帖吧
					if(!TextUtils.isEmpty(templetCode)&&templetCode.equals("FORUM_PLF")){
						newListInfo.setType(type);
					}else{
						newListInfo.setType(mNewListInfos.get(i).type);
					}
					newListInfo.setInfoLabel(mNewListInfos.get(i).infoLabel);
					newListInfo.setImages(mNewListInfos.get(i).images);
					newListInfo
							.setMultipleImgCount(mNewListInfos.get(i).multipleImgCount);
					newListInfo
							.setInformationId(mNewListInfos.get(i).informationId);
					newListInfo.setContentUrl(mNewListInfos.get(i).contextType);// 内容url
					// The only caller passes "" for dataType.
					newListInfo.setIsDataType(dataType);
					newListInfo.setDetailViewType(mNewListInfos.get(i).detailViewType);
					newListInfo.setSourceType(mNewListInfos.get(i).sourceType);
					newListInfo.setContent(mNewListInfos.get(i).content);
					newListInfo.setUserId(mNewListInfos.get(i).userId);
					newListInfo.setPriseCount(mNewListInfos.get(i).priseCount);
					newListInfo.setShootType(mNewListInfos.get(i).shootType);
					newListInfo.setCreateTime(mNewListInfos.get(i).createTime);
					newListInfo.setPlace(mNewListInfos.get(i).place);
					newListInfo.setUserImg(mNewListInfos.get(i).userImg);
					newListInfo.setNickname(mNewListInfos.get(i).nickname);
					newListInfo.setDescs(mNewListInfos.get(i).descs);
					newListInfo.setIsPraised(mNewListInfos.get(i).isPraised);
					newListInfo.setStatus(mNewListInfos.get(i).status);
					// The first SQLException ends the loop and is printed.
					newListInfo.create();// 插入数据库
				} // end for

			} catch (SQLException e) {
				e.printStackTrace();
			}

		} // end if
		
	}
	
	/**
	 * 点击发布
	 */
	private void gotoWriteShoot() {
		
		// Without a token, the login screen opens with request code 1003. After a successful
		// login, onActivityResult opens the release screen.
		if (TextUtils.isEmpty(token)) {
			// 跳转到登陆界面
			Intent intent_shoot = new Intent(mContext, LoginActivity.class);
			startActivityForResult(intent_shoot, 1003);
		} else {
			// 跳转到发布随手拍界面
			Intent intentRelase = new Intent(mContext, ReleaseMessageActivity.class);
			startActivityForResult(intentRelase, RELEASECODE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Tapping the error view checks the network again and reloads the current type if a
		// connection is available.
		case R.id.icErrorView://无网络提示
			if (!BaseActivity.isNetworkAvailable(mContext)) {
				icErrorView.setVisibility(View.VISIBLE);
				flHomeReadily.setVisibility(View.GONE);
				showToast("网络不可用");
			}else{
				icErrorView.setVisibility(View.GONE);
				flHomeReadily.setVisibility(View.VISIBLE);
				getShootInfoList(false, Configs.appId, token, "", shootType, "");
			}
			break;
			
		case R.id.ivwrite_shoot:
			gotoWriteShoot();
			break;

		case R.id.tvshoot:
			// The header is removed from both lists. Switching to page 0 also triggers
			// onPageSelected, which sets shootType.
			xlvreadilyShoot.removeHeaderView(viewNoMyShootView);
			xlvmyreadilyShoot.removeHeaderView(viewNoMyShootView);
			shootType = "1";
			tvshoot.setSelected(true);
			tvmyshoot.setSelected(false);
			SPreferencesmyy.setData(mContext, "isMyShoot", false);
			vpReadilyShootPager.setCurrentItem(0);
			break;

		case R.id.tvmyshoot:
			// Unlike the square tab, this branch leaves headers in place. A "2" response decides
			// whether the header shows.
			shootType = "2";
			tvshoot.setSelected(false);
			tvmyshoot.setSelected(true);
			SPreferencesmyy.setData(mContext, "isMyShoot", true);
			vpReadilyShootPager.setCurrentItem(1);
			break;

		case R.id.news_search_back:
			getActivity().finish();
			break;
			
		// Uses the same login-or-release choice as gotoWriteShoot.
		case R.id.llclick_send_my_shoot:
			if (TextUtils.isEmpty(token)) {
				// 跳转到登陆界面
				Intent intent_shoot = new Intent(mContext, LoginActivity.class);
				startActivityForResult(intent_shoot, 1003);
			} else {
				// 跳转到发布随手拍界面
				Intent intentSendMyShoot = new Intent(mContext, ReleaseMessageActivity.class);
				startActivityForResult(intentSendMyShoot, RELEASECODE);
			}
			break;

		default:
			break;
		}
	}

	// 页卡切换监听
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				tvshoot.setSelected(true);
				tvmyshoot.setSelected(false);
				shootType = "1";
				mBaseAdapter = mReadilyShootAdapter;
				if (mListReadilyShootData != null && mListReadilyShootData.size() == 0) {
					getShootInfoList(false, Configs.appId, token, "", shootType,"");
				}
			} else {
				tvshoot.setSelected(false);
				tvmyshoot.setSelected(true);
				mBaseAdapter = mMyReadilyShootAdapter;
				shootType = "2";
				if (mMyListReadilyShootData != null && mMyListReadilyShootData.size()==0) {
					getShootInfoList(false, Configs.appId, token, "", shootType,"");
				}
				
			}
		}
	}
	
	//请求回调
	private class CallBackShootInfoList implements Callback.ProgressCallback<String>{

		private boolean isAdd;
		private String type;
		public CallBackShootInfoList(boolean isAdd, String type) {
			this.isAdd = isAdd;
			this.type = type;
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}

		/**
		 * 失败了，从数据库读取缓存
		 */
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			try {
				// On a first-page failure, the list is cleared and the cursor is reset, so the
				// cache is read from the start. A failed load-more continues from the saved
				// cursor.
				if (!isAdd) {
					if(!TextUtils.isEmpty(type)&&type.equals("1")){
						mListReadilyShootData.clear();
						mReadilyShootAdapter.notifyDataSetChanged();
					}else{
						mMyListReadilyShootData.clear();
						mMyReadilyShootAdapter.notifyDataSetChanged();
					}
					queryCurrentId = 0;// 重置currentId
				}

				List<NewListInfo> mNewListInfoShootFromDb = new ArrayList<NewListInfo>();

				// Reads up to 10 cached rows whose index is above the cursor, with the fixed index
				// name and this type. Example: if rows come back with indexes 1 to 10, the cursor
				// becomes 10 and the next read starts above it.
				mNewListInfoShootFromDb = DatabaseHelper.getHelper(mContext)
						.getDao(NewListInfo.class).queryBuilder().limit(10L)
						.where().gt("index", queryCurrentId).and()
						.eq("indexname", "随手拍").and().eq("type", type).query();

				ArrayList<NewListInfo> mNewListInfosShoot = new ArrayList<NewListInfo>();

				if (mNewListInfoShootFromDb != null && mNewListInfoShootFromDb.size() > 0) {
					mNewListInfosShoot.addAll(mNewListInfoShootFromDb);
				} else {
					// With no cached rows, the method returns without a message. A cleared first
					// page stays empty.
					return;
				}
				//恢复断点值
				if (mNewListInfosShoot != null && mNewListInfosShoot.size() > 0) {
						queryCurrentId = mNewListInfosShoot.get(mNewListInfosShoot
								.size() - 1).getIndex();
				}
 
				// The list is non-empty here, so dealShootInfoData takes its fill branch and does
				// not show the message.
				dealShootInfoData(mNewListInfosShoot,isAdd, "随手拍",type, Configs.NOTE_MSG);

			} catch (SQLException e) {
				e.printStackTrace();
			}
		
		}

		@Override
		public void onFinished() {
			// Runs after either success or error. It stops the pull indicators and closes any
			// progress dialog that onStarted opened.
			stopLoadAndRefresh();
			dismissProgressDialog();
		}

		/**
		 * 成功时
		 */
		@SuppressWarnings("static-access")
		@Override
		public void onSuccess(String result) {
			NewListItemDataClass dc = new NewListItemDataClass();
			dc.getDataClassFromStr(result);
			// The code "999992" takes the empty-header branch: the matching list is cleared and
			// the header shown. For type "2", the square list also gets the header when it is
			// empty. On a load-more it only means there is nothing more, and the list stays.
			if (dc != null && !TextUtils.isEmpty(dc.code)
					&& dc.code.equals("999992")) {
				if (isAdd) {
					return;
				}
				if(!TextUtils.isEmpty(type)&&type.equals("1")){
					xlvreadilyShoot.removeHeaderView(viewNoMyShootView);
					xlvreadilyShoot.addHeaderView(viewNoMyShootView);
					mListReadilyShootData.clear();
					mReadilyShootAdapter.notifyDataSetChanged();
				}else{
					mMyListReadilyShootData.clear();
					mMyReadilyShootAdapter.notifyDataSetChanged();
					xlvmyreadilyShoot.removeHeaderView(viewNoMyShootView);
					xlvmyreadilyShoot.addHeaderView(viewNoMyShootView);
					if(mListReadilyShootData.size()<1){
						xlvreadilyShoot.removeHeaderView(viewNoMyShootView);
						xlvreadilyShoot.addHeaderView(viewNoMyShootView);
					}
				}
			} else {
				// Success hides the error view and fills the list. A first-page result (isAdd
				// false) replaces this type's cached rows, and a load-more adds to them.
				icErrorView.setVisibility(View.GONE);
				flHomeReadily.setVisibility(View.VISIBLE);
				dealShootInfoData(dc.data.dataList,isAdd, "随手拍",type, dc.msg);
				writeDatabase("", dc.data.dataList, "随手拍", "FORUM_PLF",
						type, isAdd ? false : true);	
			}
		}

		@Override
		public void onStarted() {
			// The header is taken off before loading. A progress dialog appears only when the
			// target list is empty, so a pull-refresh of a filled list shows none.
			if(!TextUtils.isEmpty(type)&&type.equals("1")){
				xlvreadilyShoot.removeHeaderView(viewNoMyShootView);
				if (mListReadilyShootData != null && mListReadilyShootData.size()==0 ) {
					showProgressDialog();
				}
			}else{
				xlvmyreadilyShoot.removeHeaderView(viewNoMyShootView);
				if (mMyListReadilyShootData != null && mMyListReadilyShootData.size()==0) {
					showProgressDialog();
				}
			}
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}
		
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This local variable shadows the context field.
		Activity context = getActivity();
		if (resultCode == context.RESULT_OK) {
			if (data != null) {
				// Any OK result that carries data moves MediaHelp to the "position" extra,
				// defaulting to 0.
				MediaHelp.getInstance().seekTo(data.getIntExtra("position", 0));
			}
			switch (requestCode) {
			case RELEASECODE:
				// After the release screen, the user row is read again and the first page of the
				// current type is reloaded.
				user = new UserDao(getActivity()).queryForId(1);
				try {
					this.sessionId = (user.getSessionId() == null) ? "": user.getSessionId();
					this.token = (user.getToken() == null) ? "" : user.getToken();
				} catch (Exception e) {
					e.printStackTrace();
				}
				getShootInfoList(false,Configs.appId, token, "", shootType, "");
				break;

			case 1003:
				// 登录成功后跳转到发布随手拍界面
				Intent intentRelase = new Intent(mContext,ReleaseMessageActivity.class);
				startActivityForResult(intentRelase, RELEASECODE);
				break;		
			
			default:
				break;
			}

		}
	}	
	
	private ReadilyShootAdapter getReadilyShootAdapter(ArrayList<NewListInfo> listReadilyShootData){
		// Both lists get adapters built the same way, with null as the third argument.
		return new ReadilyShootAdapter(getActivity(),listReadilyShootData, null);
	}
	
	/**
	 * 按键监听：按下时关闭举报弹窗
	 */
	private View.OnKeyListener backlistener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// A key-down event for any key closes the square adapter's report popup if it is
			// showing. Non-down events for the volume keys only set the flag. Returning false lets
			// the list handle the key as usual.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {// 按下（手势操作）
				if (mReadilyShootAdapter != null
						&& mReadilyShootAdapter.mPopuwindowReport != null
						&& mReadilyShootAdapter.mPopuwindowReport.isShowing()) {
					mReadilyShootAdapter.clostPopWin();
					SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
				}
			}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN||keyCode == KeyEvent.KEYCODE_VOLUME_UP){//音量
				SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
			}
			return false;
		}

	};	
	
	/**
	 * 获取sessionid后再请求列表数据
	 */
	private void getDataSessionid(boolean isAdd, String appId, String token, String shootInfoId,String type, String lastId ) {
		// Sends the stored session and token, or "" when they are missing, together with the
		// device code and location. The callback keeps the original list arguments so it can
		// replay the request.
		UserClass uClass = new UserDao(mContext).queryForId(1);
		RequestParams requestParams = new RequestParams("https://api.readily-shoot.example/userVisit.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", (uClass != null&& uClass.getSessionId() != null) ?uClass.getSessionId() : "");
		requestParams.addBodyParameter("token", (uClass != null
				&& uClass.getToken() != null) ? uClass.getToken() : "");
		requestParams.addBodyParameter("phoneCode",XinhualongApplication.device_code);// 设备号
		requestParams.addBodyParameter("place", Configs.place);// 所在地区
		requestParams.addBodyParameter("lng", Configs.lng);// 经度
		requestParams.addBodyParameter("lat", Configs.lat);// 维度

		System.out.println("x.http().post(requestParams, new callBack(1)); +");

		x.http().post(requestParams, new callBackSessionid(isAdd, appId, token, shootInfoId, type, lastId));
	}
	
	/**
	 * 获取Sessionid的回调
	 */
	private class callBackSessionid implements Callback.ProgressCallback<String>{

		private boolean isAdd;
		private String appId;
		private String token;
		private String shootInfoId;
		private String type;
		private String lastId;
		
		public callBackSessionid(boolean isAdd, String appId, String token,
				String shootInfoId, String type, String lastId) {
			this.isAdd = isAdd;
			this.appId = appId;
			this.token = token;
			this.shootInfoId = shootInfoId;
			this.type = type;
			this.lastId = lastId;
		}

		@Override
		public void onCancelled(Callback.CancelledException cancelledException) {
		}

		/**
		 * A failed session call leaves the list unloaded until the next refresh; the pull
		 * indicators are stopped.
		 */
		@Override
		public void onError(Throwable throwable, boolean isOnCallback) {
			stopLoadAndRefresh();
		}

		@Override
		public void onFinished() {
		}

		/**
		 * 访问成功
		 */
		@Override
		public void onSuccess(String result) {
			try {
				Gson gson = new Gson();
				UserVisitResponseBean backdata = gson.fromJson(result,UserVisitResponseBean.class);
				// With code 0, the session and phone code are stored in row 1, and a toast appears
				// if status is 1. Any other code shows the server message. In both cases the list
				// request still runs. A null backdata throws inside this try, which shows the
				// parse-error toast and sends no list request.
				if (backdata != null && backdata.code == 0) {
					// 验证成功--用户被禁用
					if (backdata.data.status == 1) {
						Toast.makeText(mContext, "您的账户已被禁用,部分功能将无法正常使用！", Toast.LENGTH_LONG).show();
					}
					// 存储
					try {
						UserClass dbFirst = new UserDao(mContext).queryForId(1);
						// Creates or updates the row with id 1, so the single record that
						// initControl and other readers query stays in one place.
						if (dbFirst == null) {
							UserClass user = new UserClass();
							user.setId(1);
							user.setSessionId(backdata.data.sessionId);
							user.setPhoneCode(backdata.data.phoneCode);
							new UserDao(mContext).create(user);
						} else {
							dbFirst.setId(1);
							dbFirst.setSessionId(backdata.data.sessionId);
							dbFirst.setPhoneCode(backdata.data.phoneCode);
							new UserDao(mContext).update(dbFirst);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					BaseTools.getInstance().showToast(mContext,backdata.message);
				}

				// initControl copies the new sessionId from row 1 into the field that the list
				// request body reads. The token is the one captured with the original call.
				initControl(mContext);
				getShootInfoListRequest(isAdd, appId, token, shootInfoId, type, lastId);

			} catch (Exception e) {
				e.printStackTrace();
				BaseTools.getInstance().showToast(mContext, "数据解析错误");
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
