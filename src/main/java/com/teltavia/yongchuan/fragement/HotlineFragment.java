/*
 * Shows a searchable list of hotlines fetched from the server, together with overlay panels for
 * phone numbers. onCreateView reuses a cached root view and calls initControl, which binds the
 * views, builds a HotlineListAdapter over list and the overlay panels, posts the request and
 * installs the listeners. On success the reply fills two lists: list, which the adapter displays,
 * and list1, a full copy that the search box filters into list. Focus changes on the search box
 * open or close the keyboard, and pausing the fragment hides both overlay panels.
 */
package com.teltavia.yongchuan.fragement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.adapter.HotlineListAdapter;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.HotlineDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HotlineFragment extends BaseFragement {
    /**
     * 热线页面的根布局
     */
    private View mViewHotline;

    /**
     * 热线电话面板上的电话1
     */
    private TextView tv_phone_num1;

    /**
     * 热线电话面板上的电话2
     */
    private TextView tv_phone_num2;

    /**
     * 热线电话面板上的电话3
     */
    private TextView tv_phone_num3;

    /**
     * 热线电话面板上的电话4
     */
    private TextView tv_phone_num4;

    /**
     * 热线页面搜索框
     */
    private EditText ed__search_hotLine;
    /**
     * Kept in a field so that a later initControl call can detach it from the reused EditText
     * before adding the next one.
     */
    private TextWatcher searchWatcher;

    /**
     * 透明虚化背景上方的热线电话面板布局
     */
    private LinearLayout layout;

    /**
     * 透明虚化背景上方的热线单个电话面板布局
     */
    private LinearLayout layoutSingle;

    /**
     * 透明虚化背景正上方的热线单个电话号码
     */
    private TextView tv_single_num;

    /**
     * 透明虚化背景上方的热线单个电话面板的确定
     */
    private TextView tv_confirm;

    /**
     * 透明虚化背景上方的热线单个电话面板的取消
     */
    private TextView tv_cancle;

    /**
     * 热线页面的列表详情
     */
    private ListView listviewHotlineFragment;

    /**
     * 获取热线详细信息的id
     */
    private String hotlineTypeId = "";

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
     * 令牌参数拼接的字符串
     */
    private String tokenParams;

    /**
     * 热线页面数据类
     */
    private List<HotlineDataClass.HotlineInfo> list = new ArrayList<HotlineDataClass.HotlineInfo>();

    /**
     * 热线页面数据类
     */
    private List<HotlineDataClass.HotlineInfo> list1 = new ArrayList<HotlineDataClass.HotlineInfo>();

    /**
     * 热线页面搜索框里每次查询的信息集合
     */
    private List<HotlineDataClass.HotlineInfo> listSearchContent = new ArrayList<HotlineDataClass.HotlineInfo>();

    /**
     * 热线页面搜索框里每次查询的信息id集合
     */
    private List<String> mListSearch = new ArrayList<String>();

    /**
     * 热线listview的适配器
     */
    private HotlineListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides both overlay panels on every pause, so they are closed when the user returns. It uses
     * views bound in initControl, so onCreateView must have run first.
     */
    @Override
    public void onPause() {
        super.onPause();
        layout.setVisibility(View.GONE);
        layoutSingle.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, but unlike ConvenienceFragment, initControl() runs on every
        // onCreateView. This rebinds the views, creates a new adapter, puts a new text watcher in
        // place of the last one on the reused EditText and sends a new request each time.
        if (mViewHotline == null) {
            mViewHotline = LayoutInflater.from(getActivity()).inflate(R.layout.hotline_fragment, null);
        }
        ViewGroup parent = (ViewGroup) mViewHotline.getParent();
        if (parent != null) {
            parent.removeView(mViewHotline);
        }
        initControl();
        return mViewHotline;
    }

    private void initControl() {

        ed__search_hotLine = (EditText) mViewHotline.findViewById(R.id.ed__search_hotLine);
        layout = (LinearLayout) mViewHotline.findViewById(R.id.tv_phone_parent);
        layoutSingle = (LinearLayout) mViewHotline.findViewById(R.id.tv_single_phone_parent);
        tv_phone_num1 = (TextView) mViewHotline.findViewById(R.id.tv_phone_num1);
        tv_phone_num2 = (TextView) mViewHotline.findViewById(R.id.tv_phone_num2);
        tv_phone_num3 = (TextView) mViewHotline.findViewById(R.id.tv_phone_num3);
        tv_phone_num4 = (TextView) mViewHotline.findViewById(R.id.tv_phone_num4);
        tv_single_num = (TextView) mViewHotline.findViewById(R.id.tv_single_num_notice);
        tv_confirm = (TextView) mViewHotline.findViewById(R.id.tv_confirm);
        tv_cancle = (TextView) mViewHotline.findViewById(R.id.tv_cancle);
        listviewHotlineFragment = (ListView) mViewHotline.findViewById(R.id.listview_hotline_fragment);

        // The adapter receives the overlay panels and their text views along with list; within
        // this class those panels are only hidden, by cancel and by onPause.
        adapter = new HotlineListAdapter(getActivity(), list, layout, layoutSingle, tv_phone_num1, tv_phone_num2,
                tv_phone_num3, tv_phone_num4, tv_single_num, tv_confirm);
        listviewHotlineFragment.setAdapter(adapter);

        // The request is posted before the listeners are set, and its reply is handled later by
        // CallBack.
        getHotline();

        // Tapping a panel asks it for focus; when it takes focus the search box loses it, and the
        // focus listener below closes the keyboard.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.requestFocus();
            }
        });
        // Cancel hides only the single-number panel; the four-number panel stays as it is.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSingle.setVisibility(View.GONE);

            }
        });
        layoutSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSingle.requestFocus();

            }
        });
        // On the first call searchWatcher is still null and nothing is removed.
        ed__search_hotLine.removeTextChangedListener(searchWatcher);
        ed__search_hotLine.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering always starts from list1, the unfiltered copy, and writes the result
                // into list, so each change searches the full data.
                listSearchContent.clear();
                // The emptiness test uses the trimmed text but the search uses it untrimmed: a box
                // holding only spaces restores the full list, while " Water" with its leading
                // space matches only names that contain that space.
                if (!TextUtils.isEmpty(ed__search_hotLine.getText().toString().trim())) {
                    String str = ed__search_hotLine.getText().toString();
                    if (list1 != null && list1.size() > 0) {
                        for (int i = 0; i < list1.size(); i++) {
                            // contains is case-sensitive; with names "Water" and "Power", "er"
                            // keeps both and "Wat" keeps only "Water".
                            if (list1.get(i).name.contains(str)) {
                                listSearchContent.add(list1.get(i));
                            }
                        }
                    }
                    list.clear();
                    if (listSearchContent != null && listSearchContent.size() > 0) {
                        for (int i = 0; i < listSearchContent.size(); i++) {
                            list.add(listSearchContent.get(i));

                        }
                    } else {
                        // When nothing matches, list is left empty and a toast says so.
                        showToast("暂无相关内容");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty box copies list1 back into list; before the first reply list1 is
                    // empty and nothing changes.
                    if (list1 != null && list1.size() > 0) {
                        list.clear();
                        for (int i = 0; i < list1.size(); i++) {
                            list.add(list1.get(i));

                        }
                        adapter.notifyDataSetChanged();

                    }
                }

            }
        });

        // Gaining focus asks AppUtil.KeyBoard to open the keyboard for the box, and losing it asks
        // it to close.
        ed__search_hotLine.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtil.KeyBoard(ed__search_hotLine, "open");
                } else {
                    AppUtil.KeyBoard(ed__search_hotLine, "close");
                }
            }
        });
        // Touching the list pulls focus from the search box; returning false lets the list still
        // handle the touch for scrolling and item clicks.
        listviewHotlineFragment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listviewHotlineFragment.requestFocus();
                return false;
            }
        });

    }

    /**
     * Closes the base class's progress dialog on each show or hide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dismissProgressDialog();
    }

    /**
     * 获取热线列表
     */
    private void getHotline() {
        // Credentials are reread from the database before each request.
        getSessionIdAndToken();
        RequestParams requestParamCom = new RequestParams("https://api.portal.example/hotline.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        // hotlineTypeId is never reassigned in this class, so the request always carries an empty
        // value.
        requestParamCom.addBodyParameter("hotlineTypeId", hotlineTypeId);
        // Flag 1 selects the list-loading branch in onSuccess and the toast in onError.
        x.http().post(requestParamCom, new CallBack(1, null, null, null));
    }

    /**
     * 从本地数据库获取用户的sessionid 和 token
     */
    private void getSessionIdAndToken() {
        // Reads the row with id 1 as the current user; any exception in this block is caught, and
        // sessionId, token and tokenParams keep their earlier values.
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

            // For sessionId s1 and token t1 the result is a leading space followed by
            // '{"sessionId":"s1","token":"t1"}', quotes included.
            tokenParams = " '{" + "\"sessionId\"" + ":" + "\"" + sessionId + "\"" + "," + "\"token\"" + ":" + "\""
                    + token + "\"" + "}'";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to getHotline; flag decides which branches run, and the view fields are
     * touched only by the flag 2 branches.
     */
    private class CallBack implements Callback.ProgressCallback<String> {
        private int flag;
        private ImageView imageView;
        private TextView textView;
        private LinearLayout linearLayout;

        public CallBack(int flag, ImageView imageView, TextView textView, LinearLayout linearLayout) {
            this.flag = flag;
            this.imageView = imageView;
            this.textView = textView;
            this.linearLayout = linearLayout;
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
                HotlineDataClass dc = new HotlineDataClass();
                dc.getDataClassFromStr(result);
                // A reply with no data or an empty item list returns before anything is cleared,
                // so the previous list stays on screen.
                if (dc.data == null || dc.data.dataList.size() <= 0) {
                    return;
                }
                // Both lists are cleared before the code is checked, so a non-"0" code empties the
                // list on screen.
                list.clear();
                list1.clear();
                adapter.notifyDataSetChanged();
                // Both lists get the same items: list for display and list1 as the search source.
                // Text already in the search box is not applied again, so list shows every item
                // until that text changes.
                if ((dc.code != null) && dc.code.equals("0") && dc.data.dataList.size() > 0) {
                    list.addAll(dc.data.dataList);
                    list1.addAll(dc.data.dataList);
                    adapter.notifyDataSetChanged();
                } else {
                    if (!TextUtils.isEmpty(dc.msg)) {
                        showToast(dc.msg);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean onCallback) {
            // For flag 1, which getHotline uses, only the shared error toast is shown; the flag 2
            // branches here and below re-enable linearLayout when one was passed in.
            if (flag == 1) {
                showToast(Configs.INTENT_ERROR);
            }
            if (flag == 2 && linearLayout != null) {
                linearLayout.setEnabled(true);
            }
        }

        /**
         * A cancelled flag 1 request shows nothing and leaves the list as it was.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {
            if (flag == 2 && linearLayout != null) {
                linearLayout.setEnabled(true);
            }
        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel; for flag 1 nothing happens here.
            if (flag == 2 && linearLayout != null) {
                linearLayout.setEnabled(true);
            }
        }

    }
}
