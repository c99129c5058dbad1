/*
 * Shows the user's stored real-name verification details read-only. On creation the views are
 * bound, and then, if the network is available, a POST carrying the app id and the session id and
 * token of local user record 1 fetches the data. The inner callBack class receives the reply from
 * xUtils, parses it with Gson into AuthenticatedResponseBean and fills the name, ID number, sex,
 * nation and phone views. A progress dialog stays open from onWaiting to onFinished. The top-right
 * "修改" button runs field checks over the shown values, and the back icon hides the keyboard and
 * closes with a slide animation.
 */
package com.teltavia.yongchuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.response.AuthenticatedResponseBean;
import com.teltavia.yongchuan.util.BaseTools;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AlterAuthenticatedActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private LinearLayout mLltopbar;
    private LinearLayout mLlBack;
    private ImageView mIvBack;
    private TextView mTvClose;
    private TextView mTvTopTitle;
    private ImageView mTvMainSearch;
    private TextView mTvRight;
    private LinearLayout mLinerName;
    private TextView mEdittextName;
    private LinearLayout mLinearIdNumber;
    private TextView mEdittextIdnumber;
    private LinearLayout mLinerSex;
    private TextView mTvSex;
    private LinearLayout mLinerNation;
    private TextView mTvNation;
    private LinearLayout mLinerAuthentication;
    private TextView mTvPhonenumber;
    private LinearLayout mLldaynighmode;
    private String sexCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterauthenticated);
        activity=this;
        initView();
        // initView binds the views that the reply handler for this request later writes into.
        initData();
    }

    private void initData() {
        // Without a connection only a toast is shown and no request is made, so the fields keep
        // their layout defaults.
        if (!BaseTools.getInstance().isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
        }else {
            UserDao userDao=new UserDao(activity);
            // The signed-in user is read from the local database as the record with id 1; its
            // session id and token authenticate the request.
            UserClass userinfo=userDao.queryForId(1);
            RequestParams requestParams = new RequestParams("https://api.newsapp.example//user/gov/get.html");
            requestParams.addBodyParameter("appId", Configs.appId);
            requestParams.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParams.addBodyParameter("token", userinfo.getToken());
            // Flag 1 routes the reply to the parsing branch in callBack.onSuccess.
            x.http().post(requestParams, new callBack(1));

        }
    }

    private void initView() {
        mLltopbar = (LinearLayout) findViewById(R.id.lltopbar);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvTopTitle.setText("实名认证");
        mTvMainSearch = (ImageView) findViewById(R.id.tv_main_search);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setTextColor(getResources().getColor(R.color.white));
        mTvRight.setText("修改");
        mTvRight.setOnClickListener(this);
        mLinerName = (LinearLayout) findViewById(R.id.liner_name);
        mEdittextName = (TextView) findViewById(R.id.edittext_name);
        mLinearIdNumber = (LinearLayout) findViewById(R.id.liner_idnumber);
        mEdittextIdnumber = (TextView) findViewById(R.id.edittext_idnumber);
        mLinerSex = (LinearLayout) findViewById(R.id.liner_sex);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mLinerNation = (LinearLayout) findViewById(R.id.liner_nation);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
        mTvNation.setOnClickListener(this);
        mLinerAuthentication = (LinearLayout) findViewById(R.id.liner_authentication);
        mTvPhonenumber = (TextView) findViewById(R.id.tv_phonenumber);
        mLldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //回退
                BaseTools.getInstance().closeKeyBoard(mEdittextName);
                BaseTools.getInstance().closeKeyBoard(mEdittextIdnumber);
                BaseTools.getInstance().closeKeyBoard(mEdittextIdnumber);
                finish();
                overridePendingTransition( R.anim.slide_in_left,R.anim.slide_out_right);
                break;

            case R.id.tv_right: //修改
                String name = mEdittextName.getText().toString().trim();
                String phoneNumber = mTvPhonenumber.getText().toString().trim();
                String sex = mTvSex.getText().toString().trim();
                mTvNation.getText().toString().trim();
                String idCard = mEdittextIdnumber.getText().toString().trim();
                // Checks run in a fixed order, and only the first failing one shows a toast: name,
                // ID number, sex still at the "请选择" placeholder, empty phone, then phone format.
                if (name.equals("")){
                    Toast.makeText(activity,"请输入姓名",Toast.LENGTH_SHORT).show();
                } else if (idCard.equals("")) {
                    Toast.makeText(activity,"请输入身份证号",Toast.LENGTH_SHORT).show();
                }else if (sex.equals("请选择")){
                    Toast.makeText(activity,"请选择性别",Toast.LENGTH_SHORT).show();
                }else if (phoneNumber.equals("")){
                    Toast.makeText(activity,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else if (!BaseTools.getInstance().isNotNumber(phoneNumber)) { //判断输入的手机号是否为有效格式
                    Toast.makeText(activity,"无效的手机号码",Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    private void saveChangeAuthenticated() {
        if (!BaseTools.getInstance().isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
        }
    }

    /**
     * Receives the xUtils result for the request tagged by flag; onSuccess acts only when flag is
     * 1, so any other flag leaves the views unchanged.
     */
    private class callBack implements Callback.ProgressCallback<String> {
        int flag = -1;
        public callBack(int flag) {
            this.flag = flag;
        }
        private AuthenticatedResponseBean authenticatedDataClass;
        @Override
        public void onWaiting() {
            // Opened here and closed in onFinished, which xUtils calls after success, error or
            // cancel alike.
            BaseTools.getInstance().openProgressDialog(AlterAuthenticatedActivity.this,null,"正在获取数据，请稍后...");
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onSuccess(String result) {
            System.out.println("返回数据：" + result);
            try {
                if (flag == 1) {
                    Gson gson = new Gson();
                    authenticatedDataClass = gson.fromJson(result, AuthenticatedResponseBean.class);
                    if (authenticatedDataClass != null && authenticatedDataClass.getCode() == 0) { //成功

                        mEdittextName.setText(authenticatedDataClass.getData().getName().toString());
                        mEdittextIdnumber.setText(authenticatedDataClass.getData().getIdCard().toString());
                        // Sex code 1 shows "男"; any other value, for example 2, shows "女".
                        mTvSex.setText(authenticatedDataClass.getData().getSex()==1?"男":"女");
                        mTvNation.setText(authenticatedDataClass.getData().getNationName().toString());
                        mTvPhonenumber.setText(authenticatedDataClass.getData().getPhone().toString());

                    }else {
                        BaseTools.getInstance().showToast(activity,authenticatedDataClass.getMessage().toString());
                    }
                }

            } catch (Exception e) {
                // Any exception in parsing or in reading the data fields ends here, including a
                // null field whose toString call throws.
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            // Network or HTTP failures show Configs.INTENT_ERROR, and the fields keep whatever
            // they showed before.
            BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }
    }
}
