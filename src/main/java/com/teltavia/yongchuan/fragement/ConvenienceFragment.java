/*
 * Shows a pull-to-refresh list of convenience services grouped by category. onCreateView inflates
 * the root view once, and initControl wires the XListView and adapter and then sends the first
 * request; each pull-down refresh sends another. getconvenience reads sessionId and token from the
 * local user row and posts them with the app id. The inner CallBack parses the reply, adds items
 * to list and collects each distinct typeName into listclassification; getdata then builds one
 * group per category into list1, which the adapter shows. Loading more only stops the footer, so
 * each request fetches the whole list at once.
 */
package com.teltavia.yongchuan.fragement;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.activity.firstpage.PersonalCenterActivity;
import com.teltavia.yongchuan.adapter.MyListViewFragmentConvenienceAdapter;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.ConvenienceDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ConvenienceFragment extends BaseFragement implements
        View.OnClickListener {

    /**
     * 主界面顶部布局中间显示标题
     */
    private TextView tv_top_title;

    /**
     * 便民说用户数据类
     */
    private UserClass user;

    /**
     * 当前用户的用户在数据库中对应的在服务器生成的ID的信息
     */
    private String sessionId = "";

    /**
     * 当前用户的令牌信息
     */
    private String token = "";

    /**
     * 便民服务页面下拉刷新候列表数据类
     */
    private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo;

    /**
     * 便民服务展开合闭候列表
     */
    private List<ConvenienceDataClass.ConvenienceDataInfo> list1;

    /**
     * 便民服务展开合闭候列表分类
     */
    private List<String> listclassification;

    /**
     * 便民服务页面的根布局
     */
    private View mViewConvenience;

    /**
     * 便民服务页面
     */
    private XListView listview_fragment_convenience2;

    /**
     * 便民服务列表页面数据类数据列表
     */

    private ArrayList<ArrayList<ConvenienceDataClass.ConvenienceInfo>> mItemList;

    /**
     * 便民服务页面数据类listview的适配器
     */
    private MyListViewFragmentConvenienceAdapter adapter;

    /**
     * 服务器返回的便民服务数据
     */

    private List<ConvenienceDataClass.ConvenienceInfo> list = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();

    /**
     * setBackground(Drawable) exists only from API level 16, and this annotation tells lint that
     * the method targets that level; the title text is blanked so the drawable takes its place.
     */
    @TargetApi(16)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built and initControl runs only when no cached root exists, so the
        // first request is sent once per fragment instance, not each time the view is recreated.
        if (mViewConvenience == null) {
            mViewConvenience = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_convenience, null);
            // Making the root clickable lets it consume taps on empty areas, so they do not reach
            // views beneath this fragment.
            mViewConvenience.setClickable(true);
            tv_top_title = (TextView) mViewConvenience
                    .findViewById(R.id.tv_top_title);
            tv_top_title.setText("");
            tv_top_title.setBackground(getResources().getDrawable(R.drawable.icon_title_bianmin));
            listview_fragment_convenience2 = (XListView) mViewConvenience
                    .findViewById(R.id.listview_fragment_convenience2);
            initControl();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) mViewConvenience.getParent();
        if (parent != null) {
            parent.removeView(mViewConvenience);
        }
        return mViewConvenience;
    }

    /**
     * Ends both the refresh and load-more states on the list; the footer is hidden again because
     * load more is enabled but never fetches anything.
     */
    private void stopLoadAndRefresh() {
        listview_fragment_convenience2.stopLoadMore();
        listview_fragment_convenience2.stopRefresh();
        listview_fragment_convenience2.mFooterView.hide();
    }

    /**
     * Closes the base class's progress dialog whenever the fragment is shown or hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dismissProgressDialog();
    }

    private void initControl() {
        listview_fragment_convenience2.setPullRefreshEnable(true);
        listview_fragment_convenience2.setPullLoadEnable(true);

        listview_fragment_convenience2.mFooterView.hide();
        // A pull-down calls getconvenience(false), which replaces the data; a pull-up only resets
        // the list's loading states.
        listview_fragment_convenience2.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getconvenience(false);
            }

            @Override
            public void onLoadMore() {
                stopLoadAndRefresh();
            }
        });

        // These lists must exist before the first request, because CallBack clears and fills them;
        // list1 is handed to the adapter and afterwards is only cleared and refilled, never
        // reassigned.
        listclassification = new ArrayList<String>();
        list1 = new ArrayList<ConvenienceDataClass.ConvenienceDataInfo>();
        adapter = new MyListViewFragmentConvenienceAdapter(getActivity(), list1);
        listview_fragment_convenience2.setAdapter(adapter);

        // isAdd is true here, so the first load adds to the still-empty lists without clearing
        // them.
        getconvenience(true);

    }

    /**
     * 从服务器获取便民服务列表
     *
     * @param isAdd 为false时先清空已有数据
     */
    private void getconvenience(boolean isAdd) {
        // Credentials are reread from the database before every request, so a changed login takes
        // effect on the next refresh.
        getSessionIdAndToken();
        mItemList = new ArrayList<>();
        RequestParams requestParamCom = new RequestParams("https://api.portal.example/convenience.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        // Flag 1 selects the convenience-list branch in onSuccess; the view arguments are not used
        // by that branch.
        x.http().post(requestParamCom, new CallBack(isAdd, 1, null, null, null));

    }

    /**
     * 从本地数据库获取用户的sessionid 和 token
     */
    private void getSessionIdAndToken() {
        // Reads the row with id 1 as the current user. Any exception thrown in this block is
        // caught, and sessionId and token keep their earlier values, which start as empty strings.
        try {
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

    /**
     * 便民服务，将服务分类放入分类集合
     */

    private void getdata() {

        // For each category, in the order listclassification holds them, a new group is filled
        // with every item whose typeName matches and is appended to list1. Items typed A, B, A
        // give two groups: A holding the first and third item, B holding the second. list1 is not
        // cleared here, so a fresh grouping relies on onSuccess having cleared it.
        if (list != null) {
            for (int j = 0; j < listclassification.size(); j++) {
                int i = 0;
                String str = listclassification.get(j);
                convenienceDataInfo = new ConvenienceDataClass.ConvenienceDataInfo();
                convenienceDataInfo.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
                for (; i < list.size(); i++) {
                    if (str.equals(list.get(i).typeName)) {
                        convenienceDataInfo.dataList.add(list.get(i));
                    }
                }
                list1.add(convenienceDataInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // Opens the personal center; overridePendingTransition must run right after
            // startActivity so the new screen slides in from the right and this one slides out to
            // the left.
            case R.id.tv_main_search:
                intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }

    }

    private class CallBack implements Callback.ProgressCallback<String> {
        private int flag;
        private ImageView imageView;
        private TextView textView;
        private LinearLayout linearLayout;
        private boolean isAdd;

        /**
         * With this constructor flag stays 0, so onSuccess ignores the reply; only the flag 1 form
         * loads data.
         */
        public CallBack(boolean isAdd) {

            this.isAdd = isAdd;
        }

        public CallBack(boolean isAdd, int flag, ImageView imageView,
                        TextView textView, LinearLayout linearLayout) {
            this.flag = flag;
            this.imageView = imageView;
            this.textView = textView;
            this.linearLayout = linearLayout;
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
            if (flag == 1) {
                ConvenienceDataClass dc = new ConvenienceDataClass();
                dc.getDataClassFromStr(result);
                // On a refresh everything is cleared before the reply is checked, so a reply
                // without data or with a code other than "0" leaves the list empty.
                if (!isAdd) {
                    list.clear();
                    list1.clear();
                    listclassification.clear();
                    adapter.notifyDataSetChanged();
                }
                if (dc.data == null || dc.data.dataList == null) {
                    return;
                }
                // Items are added only when the code is "0" and the item list is non-empty;
                // otherwise the groups stay as they are and msg is not shown.
                if ((dc.code != null) && dc.code.equals("0")
                        && dc.data.dataList.size() > 0) {

                    list.addAll(dc.data.dataList);

                    // Collects distinct typeName values in first-seen order with a linear search,
                    // so the work grows with items times categories; matching uses equals, so
                    // names are case-sensitive.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            String string = list.get(i).typeName;
                            boolean ishave = false;

                            for (int j = 0; j < listclassification.size(); j++) {
                                if (string.equals(listclassification.get(j))) {
                                    ishave = true;
                                    break;
                                }
                            }
                            if (!ishave) {
                                listclassification.add(list.get(i).typeName);
                            }

                        }
                    }
                    // getdata then builds the groups in list1 from list and listclassification and
                    // notifies the adapter.
                    getdata();

                    if (!TextUtils.isEmpty(dc.msg)) {
                        showToast(dc.msg);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean onCallback) {
            // Errors and cancellations only show a toast; the data on screen is left unchanged.
            showToast("当前网络不佳");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            showToast("当前网络不佳");
        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel, so the refresh header always stops.
            stopLoadAndRefresh();
        }

    }

}
