/*
 * Shows a list of politics entries fetched from a server page by page, using the session and token
 * of the stored user. requireData builds each POST request and hands it to a CallBack. That
 * callback's onSuccess either replaces or appends to pliticsHomeVos, the list the adapter shares.
 * The host activity pushes a search keyword through transmitData and asks for reloads through
 * isChange, while a broadcast receiver either bumps view or reply counts in place or reloads the
 * list. Tapping a rejected item posts to an add endpoint and opens the issue editor on success;
 * tapping any other item opens the details screen.
 */
package com.teltavia.yongchuan.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.activity.MyPoliticsPlfActivity;
import com.teltavia.yongchuan.activity.PoliticsDetailsActivity;
import com.teltavia.yongchuan.activity.PoliticsIssueActivity;
import com.teltavia.yongchuan.adapter.MyPoliticsAdapter;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.conversation.utils.JsonUtil;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.PoliticsHomeVo;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.interfacer.FmToAcDataInterface;
import com.teltavia.yongchuan.response.WzAdd_back;
import com.teltavia.yongchuan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的问政
 *
 */
public class MyPolictsFragment extends BaseFragement implements FmToAcDataInterface {

    XListView xListView;
    /**
     * Backing list shared with myPoliticsAdapter; CallBack and the receiver change it in place and
     * then call notifyDataSetChanged, so it must stay the same list object that init handed to the
     * adapter.
     */
    private List<PoliticsHomeVo> pliticsHomeVos;
    MyPoliticsAdapter myPoliticsAdapter;
    /**
     * Holds only the most recent page parsed in CallBack.onSuccess, before its items are copied
     * into pliticsHomeVos.
     */
    private List<PoliticsHomeVo> tempPliticsHomeVos;
    /**
     * Current search keyword, set by transmitData and reused by every reload and load-more, so
     * paging stays within the same query.
     */
    private String query = "";
    /**
     * Root view kept across onCreateView calls, so the list, adapter and first load are built once
     * and reused when the fragment view is recreated.
     */
    private View view;
    private boolean isFullScreen = false;//屏幕未充满
    /**
     * Token last read in requireData; CallBack shows the no-more-data toast only when this is
     * non-empty.
     */
    private String token = "";

    /**
     * Request code passed to startActivityForResult for both the details screen and the issue
     * editor.
     */
    public final int WANTPOLIT_BACK_SUCESS = 0X123;

    /**
     * Registered in onActivityCreated and unregistered in onDestroy.
     */
    private PoliticsReceiver politicsReceiver;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the receiver from being registered twice when onActivityCreated runs again on the
        // same instance.
        if (politicsReceiver != null) return;
        /**提问成功回调刷新*/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("politicsissue.activity.dazu.teltavia.com");
        intentFilter.addAction("mypolictsFragment.activity.nanchuan.teltavia.com");
        intentFilter.addAction(Configs.POLITICS_VIEW_DETAIL);
        politicsReceiver = new PoliticsReceiver();
        getActivity().registerReceiver(politicsReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.mypolitics_frgment, container, false);
            // Registering with the host lets MyPoliticsPlfActivity call transmitData and isChange
            // on this fragment.
            if (getActivity() instanceof MyPoliticsPlfActivity) {
                ((MyPoliticsPlfActivity) getActivity()).setFragmentDataInterface(this);
            }
            init(view);
            // The first load uses an empty query and no lastId, so CallBack treats it as a
            // replace.
            requireData(false, "", "");
            xlistViewEvent();
        }
        // A cached view may still be attached to its previous parent, and Android throws when
        // adding a child that already has a parent, so it is detached first.
        ViewGroup mViewGroup = (ViewGroup) view.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(politicsReceiver);
    }

    private void init(View view) {
        pliticsHomeVos = new ArrayList<>();
        xListView = (XListView) view.findViewById(R.id.mypolicts_xlistview);
        // The adapter holds pliticsHomeVos, which stays empty until the first response arrives.
        myPoliticsAdapter = new MyPoliticsAdapter(mContext, pliticsHomeVos, R.layout.xlist_home_politics_item);
        xListView.setPullRefreshEnable(true);//可以下拉刷新
        xListView.setPullLoadEnable(true);//可以加载更多
        // The footer stays hidden at start, and stopLoadAndRefresh hides it again after each
        // request.
        xListView.mFooterView.hide();
        xListView.setAdapter(myPoliticsAdapter);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the list reloads from the first page with the
        // current query; the view check skips calls that arrive before onCreateView has built the
        // list.
        if (isVisibleToUser && view != null) requireData(false, query, "");
    }


    /**
     * isAdd chooses append (load more) or replace (refresh) in CallBack, and an empty lastId asks
     * for the first page. The user row with id 1 supplies the session and token, and both are sent
     * as empty strings when no such row exists.
     */
    private void requireData(boolean isAdd, String query, String lastId) {
        UserClass userinfo = new UserDao(mContext).queryForId(1);
        RequestParams requestParamCom = new RequestParams("https://api.news-portal.example/wz/myList.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", userinfo == null ? "" : userinfo.getSessionId());
        if (userinfo == null) {
            requestParamCom.addBodyParameter("token", "");
        } else {
            requestParamCom.addBodyParameter("token", userinfo.getToken());
            // The token is remembered only when a user row exists; with no user, the previous
            // value is kept.
            token = userinfo.getToken();
        }
        requestParamCom.addBodyParameter("lastId", lastId);
        requestParamCom.addBodyParameter("query", query);
        x.http().post(requestParamCom, new CallBack(isAdd));
    }

    private void xlistViewEvent() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoliticsHomeVo politicsHomeVo = (PoliticsHomeVo) parent.getAdapter().getItem(position);
                if (politicsHomeVo != null) {
                    // A rejected entry (status 已拒绝) is not opened for viewing; instead a request
                    // goes to the add endpoint, and CallBackUpdate with type 2 opens the issue
                    // editor for that id.
                    if (politicsHomeVo.getStatus() != null && "已拒绝".equals(politicsHomeVo.getStatus())) {
                        //跳转更新问政
                        UserDao dao = new UserDao(getActivity());
                        UserClass userLogin = dao.queryForId(1);
                        RequestParams requestParamCom = new RequestParams("https://api.news-portal.example/wz/add.html");
                        requestParamCom.addBodyParameter("appId", Configs.appId);
                        if (userLogin == null) {
                            requestParamCom.addBodyParameter("sessionId", "");
                            requestParamCom.addBodyParameter("token", "");
                        } else {
                            requestParamCom.addBodyParameter("sessionId", userLogin.getSessionId());
                            requestParamCom.addBodyParameter("token", userLogin.getToken());
                        }
                        x.http().post(requestParamCom, new CallBackUpdate(2, politicsHomeVo.getId()));
                    } else {
                        Intent intent = new Intent(mContext, PoliticsDetailsActivity.class);
                        intent.putExtra("politcsdetail", politicsHomeVo);
                        // Started through the activity so the result reaches the host, with
                        // WANTPOLIT_BACK_SUCESS as the request code.
                        getActivity().startActivityForResult(intent, WANTPOLIT_BACK_SUCESS);
                    }
                }
            }
        });

        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page: lastId is empty and isAdd is false.
                requireData(false, query, "");
            }

            @Override
            public void onLoadMore() {
                // lastId is the id of the last item held; for example, items with ids 9, 7, 4 send
                // "4". With no items it stays empty, which requests the first page but still
                // appends.
                String lastId = "";
                if (null != pliticsHomeVos && pliticsHomeVos.size() > 0) {
                    lastId = String.valueOf(pliticsHomeVos.get(pliticsHomeVos.size() - 1).getId());
                }
                requireData(true, query, lastId);
            }
        });

        /**
         * 监听xListView滑动状态
         */
        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // isFullScreen becomes true once the list has more rows than fit on screen and is
                // not reset here.
                if (totalItemCount > visibleItemCount) {
                    isFullScreen = true;
                }
            }
        });
        /**
         * 监听触摸事件，点击listview
         */
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the soft keyboard if it is active; returning false
                // lets the list still handle the touch itself.
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return false;
            }
        });

    }

    /**
     * Ends both the pull-down and load-more indicators; it is called from CallBack.onFinished,
     * which xUtils runs after success, error or cancel.
     */
    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    /**
     * activity回调数据
     *
     * @param status
     */
    @Override
    public void isChange(boolean status) {
        // A true status from the host reloads the first page with the current query; false does
        // nothing.
        if (status)
            requireData(false, query, "");
    }

    /**
     * 接收activity参数
     *
     * @param keyword
     */
    @Override
    public void transmitData(String keyword) {
        // Only stores the keyword; the next refresh, load-more or visibility change sends it.
        query = keyword;
    }

    /**
     * 访问量统计
     *
     * @param id
     */
    private void queryBrowseVolume(long id) {
        // Adds one to the view count of every held item whose id matches; with no match nothing
        // changes, and the caller refreshes the adapter.
        if (null != pliticsHomeVos && pliticsHomeVos.size() > 0) {
            for (int i = 0; i < pliticsHomeVos.size(); i++) {
                if (id == pliticsHomeVos.get(i).getId()) {
                    pliticsHomeVos.get(i).setViewCount(pliticsHomeVos.get(i).getViewCount() + 1);
                }
            }
        }
    }

    /**
     * Same scan as queryBrowseVolume, but it adds one to the reply count instead.
     */
    private void queryComments(long id) {
        if (null != pliticsHomeVos && pliticsHomeVos.size() > 0) {
            for (int i = 0; i < pliticsHomeVos.size(); i++) {
                if (id == pliticsHomeVos.get(i).getId()) {
                    pliticsHomeVos.get(i).setReplyCount(pliticsHomeVos.get(i).getReplyCount() + 1);
                }
            }
        }
    }


    /**
     * Handles the detail action, which updates counts in place, and the first action string added
     * in onActivityCreated, which reloads the list.
     */
    class PoliticsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The flag chooses which counter to bump; a missing id falls back to 0, which then
            // matches only an item with id 0.
            String mFlag = intent.getStringExtra("politicsFlag");
            if (action.equals(Configs.POLITICS_VIEW_DETAIL)) {
                if (!TextUtils.isEmpty(mFlag)) {
                    if (mFlag.equals("BrowseVolume")) {//访问量
                        long politicsId = intent.getLongExtra("politicsId", 0);
                        queryBrowseVolume(politicsId);
                    } else if (mFlag.equals("BrowseComment")) {//评论量
                        long politicsId = intent.getLongExtra("politicsId", 0);
                        queryComments(politicsId);
                    }
                }
                // Runs for any detail broadcast, even one with no flag or an unrecognised flag.
                myPoliticsAdapter.notifyDataSetChanged();
            } else if (action.equals("politicsissue.activity.dazu.teltavia.com")) {
                // Reloads from the first page, replacing the list.
                requireData(false, query, "");
            }
        }
    }

    /**
     * 更新问政回调
     */
    public class CallBackUpdate implements Callback.ProgressCallback<String> {
        /**
         * Id of the rejected entry, forwarded to the issue editor.
         */
        private long politcsId;
        /**
         * onSuccess acts only when this is 2.
         */
        private int type;

        public CallBackUpdate(int type, long politcsId) {
            this.type = type;
            this.politcsId = politcsId;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            // The dialog opened here is closed in onFinished.
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            WzAdd_back backdata = gson.fromJson(result, WzAdd_back.class);
            if (2 == type) {
                // Unless the server answers with Configs.WANT_LOGIN_CODE, the editor opens in
                // update mode for politcsId; the raw response is attached as collectUserString
                // only when its data list is non-empty.
                if (backdata.code != Configs.WANT_LOGIN_CODE) {
                    Intent intent = new Intent(getActivity(), PoliticsIssueActivity.class);
                    intent.putExtra("politics_id", politcsId);
                    intent.putExtra("update_issue", "update_issue");
                    if (backdata.data != null && backdata.data.size() > 0) {
                        intent.putExtra("collectUserString", result);
                    }

                    getActivity().startActivityForResult(intent, WANTPOLIT_BACK_SUCESS);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failure shows the generic network error and opens nothing.
            showToast(Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }

    /**
     * 网络请求回调
     */
    public class CallBack implements Callback.ProgressCallback<String> {
        private boolean isAdd = false;

        public CallBack(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A response without a data key leaves the list untouched.
                if (jsonObject.has("data")) {
                    // For a refresh, the old items are dropped before the new page is added, so a
                    // refresh that returns an empty page leaves the list empty.
                    if (!isAdd && null != pliticsHomeVos && pliticsHomeVos.size() > 0) {
                        pliticsHomeVos.clear();
                        myPoliticsAdapter.notifyDataSetChanged();
                    }
                    // Reads data.dataList as PoliticsHomeVo objects.
                    tempPliticsHomeVos = JsonUtil.getListObject(PoliticsHomeVo.class, jsonObject.getJSONObject("data"), "dataList");
                    // A non-empty page is appended in server order; for example, 10 items held
                    // plus 5 received gives 15.
                    if (null != tempPliticsHomeVos && tempPliticsHomeVos.size() >= 1) {
                        for (int i = 0; i < tempPliticsHomeVos.size(); i++) {
                            pliticsHomeVos.add(tempPliticsHomeVos.get(i));
                        }
                        myPoliticsAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page shows the no-more-data toast only when a token was sent.
                        if (!TextUtils.isEmpty(token)) {
                            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            } catch (Exception e) {
                // Parse errors are only logged; the indicators are still stopped in onFinished.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showToast(Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
            // Runs after success, error or cancel, so the pull indicators stop in every outcome.
            stopLoadAndRefresh();
        }
    }
}
