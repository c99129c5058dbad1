/*
 * Collects real-name verification details (name, ID number, sex, nation, phone and an SMS captcha)
 * and submits them for the signed-in user. Sex comes from a bottom dialog that also sets sexCode,
 * and nation comes from ChoiceNationActivity via onActivityResult, which stores the display name
 * and mNationCode. The send-code button validates everything but the captcha, requests a signed
 * captcha and, on success, starts a 60-second countdown kept in num. The "完成" button validates all
 * fields including the captcha and posts them. The shared callBack class tells the replies apart
 * by flag: 1 for the captcha, 2 for the submission, which on success marks the user as verified
 * and closes with RESULT_OK.
 */
package com.teltavia.yongchuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.response.AllBackData;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.EncryptUtils;
import com.teltavia.yongchuan.util.SPreferencesmyy;
import com.teltavia.yongchuan.util.TimeFormateUtils;
import com.teltavia.yongchuan.view.BottomDiaogThreeButton;

import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AuthenticatedActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private LinearLayout mLltopbar;
    private LinearLayout mLlBack;
    private ImageView mIvBack;
    private TextView mTvClose;
    private TextView mTvTopTitle;
    private ImageView mTvMainSearch;
    private TextView mTvRight;
    private LinearLayout mLinerName;
    private EditText mEdittextName;
    private LinearLayout mLinerName1;
    private EditText mEdittextIdnumber;
    private LinearLayout mLinerSex;
    private TextView mTvSex;
    private LinearLayout mLinerNation;
    private TextView mTvNation;
    private LinearLayout mLinerAuthentication;
    private EditText mEdittextPhonenumber;
    private LinearLayout mLinerCaptcha;
    private EditText mEdittextCaptcha;
    private TextView mBtnSendCode;
    private LinearLayout mLldaynighmode;
    private Timer timer;
    private TimerTask task;
    /**
     * Countdown state: 60 means idle, so a new captcha may be requested; timeAction lowers it once
     * a second, and the UI reset puts it back to 60.
     */
    private int num=60;
    /**
     * Sent as the sex parameter: 1 for 男, 2 for 女, set by the sex dialog; it starts at 1.
     */
    private int sexCode=1;
    /**
     * Code of the chosen nation as returned by ChoiceNationActivity; sent with the form.
     */
    private String mNationCode="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticated);
        activity=this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //防止键盘遮挡Button
        initView();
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
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.white));
        mTvRight.setText("完成");
        mTvRight.setOnClickListener(this);
        mLinerName = (LinearLayout) findViewById(R.id.liner_name);
        mEdittextName = (EditText) findViewById(R.id.edittext_name);
        mLinerName1 = (LinearLayout) findViewById(R.id.liner_name1);
        mEdittextIdnumber = (EditText) findViewById(R.id.edittext_idnumber);
        mLinerSex = (LinearLayout) findViewById(R.id.liner_sex);
        mLinerSex.setOnClickListener(this);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mLinerNation = (LinearLayout) findViewById(R.id.liner_nation);
        mLinerNation.setOnClickListener(this);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
        mLinerAuthentication = (LinearLayout) findViewById(R.id.liner_authentication);
        mEdittextPhonenumber = (EditText) findViewById(R.id.edittext_phonenumber);
        mLinerCaptcha = (LinearLayout) findViewById(R.id.liner_captcha);
        mEdittextCaptcha = (EditText) findViewById(R.id.edittext_captcha);
        mBtnSendCode = (TextView) findViewById(R.id.btn_sendCode);
        mBtnSendCode.setOnClickListener(this);
        mLldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back://回退
                BaseTools.getInstance().closeKeyBoard(mEdittextCaptcha);
                BaseTools.getInstance().closeKeyBoard(mEdittextIdnumber);
                BaseTools.getInstance().closeKeyBoard(mEdittextName);
                BaseTools.getInstance().closeKeyBoard(mEdittextPhonenumber);
                finish();
                overridePendingTransition( R.anim.slide_in_left,R.anim.slide_out_right);
                break;

            case R.id.liner_sex://选择性别
                // Each dialog choice updates both the shown text and sexCode, so the label and the
                // submitted value stay in step; cancel leaves both unchanged.
                final BottomDiaogThreeButton dialogSex = new BottomDiaogThreeButton(this,2);
                final Button buttonMan = (Button) dialogSex.getButton1();
                Button buttonWoman = (Button) dialogSex.getButton2();
                Button button3 = (Button) dialogSex.getButton3();
                buttonMan.setText("男");
                buttonWoman.setText("女");
                //设置点击事件监听器
                dialogSex.btn_1_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSex.dismiss();
                        mTvSex.setText("男");
                        sexCode=1;
                    }
                });
                dialogSex.btn_2_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSex.dismiss();
                        mTvSex.setText("女");
                        sexCode=2;
                    }
                });
                dialogSex.btn_cancel_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSex.dismiss();
                    }
                });
                break;

            case R.id.liner_nation: //选择民族
                Intent intent=new Intent(this,ChoiceNationActivity.class);
                Bundle bundle=new Bundle();
                // Passes "汉族" under the "nation" key; request code 1 is what onActivityResult
                // matches.
                bundle.putString("nation","汉族");
                intent.putExtras(bundle);
                startActivityForResult(intent,1);

                break;

            case R.id.btn_sendCode://发送验证码
                // Type 0 validates every field except the captcha.
                boolean isphone=checkIsEmpty(0);
                if (isphone){
                    // A new code is requested only while no countdown runs (num is 60); taps
                    // during the countdown are ignored.
                    if (num==60)  getCaptcha();

                }
                break;

            case R.id.tv_right: //完成
                // Type 1 also requires a captcha, so only a fully filled form is posted.
                boolean isok=checkIsEmpty(1);
                if (isok){
                    sendAuthenticatedData();
                }
                break;

        }
    }

    /**
     * Returns true only when all checks pass. Otherwise the first failing check, in the order
     * name, ID number, sex, nation, empty phone, phone format and captcha, shows its toast. Sex
     * and nation fail while they still show the "请选择" placeholder. With type 0 an empty captcha
     * still yields true.
     */
    private boolean checkIsEmpty(int type) { //0 不检查验证码  1 连同验证码检查所有必填字段
        boolean isClick=false;
        String name = mEdittextName.getText().toString().trim();
        String phoneNumber = mEdittextPhonenumber.getText().toString().trim();
        String sex = mTvSex.getText().toString().trim();
        String nation=mTvNation.getText().toString().trim();
        String idCard = mEdittextIdnumber.getText().toString().trim();
        String captcha = mEdittextCaptcha.getText().toString().trim();
        if (name.equals("")){
            Toast.makeText(activity,"请输入姓名",Toast.LENGTH_SHORT).show();
        } else if (idCard.equals("")) {
            Toast.makeText(activity,"请输入身份证号",Toast.LENGTH_SHORT).show();
        }else if (sex.equals("请选择")){
            Toast.makeText(activity,"请选择性别",Toast.LENGTH_SHORT).show();
        }else if (nation.equals("请选择")){
            Toast.makeText(activity,"请选择民族",Toast.LENGTH_SHORT).show();
        }else if (phoneNumber.equals("")){
            Toast.makeText(activity,"请输入手机号",Toast.LENGTH_SHORT).show();
        }else if (!BaseTools.getInstance().isNotNumber(phoneNumber)) { //判断输入的手机号是否为有效格式
            Toast.makeText(activity,"无效的手机号码",Toast.LENGTH_SHORT).show();
        }else if (captcha.equals("")&& type==1) {
            Toast.makeText(activity,"请输入验证码",Toast.LENGTH_SHORT).show();
        }else {
            isClick=true;
        }
        return isClick;
    }

    private void getCaptcha() {
        UserDao userDao=new UserDao(activity);
        UserClass userinfo=userDao.queryForId(1);
        // Without a stored user record (id 1) no request is sent, and only a toast appears.
        if (userinfo==null){
            showToast(Configs.NOTE_NONETWORK_MSG);
        }else {
            // Parameters go into a TreeMap, so they iterate in key order; EncryptUtils.getMD5
            // builds the request for the captcha endpoint from them.
            TreeMap<String, Object> treeMap=new TreeMap<String, Object>();
            treeMap.put("appId", Configs.appId);
            treeMap.put("sessionId", userinfo.getSessionId());
            treeMap.put("phone", mEdittextPhonenumber.getText().toString().trim());
            treeMap.put("type", "5");
            // The time parameter is the current time formatted by TimeFormateUtils.timestamp.
            treeMap.put("time", TimeFormateUtils.timestamp(System.currentTimeMillis()));

            try {
                RequestParams requestParams = EncryptUtils.getInstance().getMD5(treeMap, "https://api.newsapp.example/getCaptcha.html");
                // Flag 1 routes the reply to the captcha branch, which starts the countdown on
                // success.
                x.http().post(requestParams, new callBack(1));
            } catch (NoSuchAlgorithmException e) {
                // If MD5 is unavailable, the stack trace is printed and neither a request nor a
                // toast follows.
                e.printStackTrace();
            }
        }

    }

    private void sendAuthenticatedData() {
        if (!BaseTools.getInstance().isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
        }else {
            UserDao userDao=new UserDao(activity);
            UserClass userinfoClass=userDao.queryForId(1);
            if (userinfoClass==null){
                showToast(Configs.COMMENT_FAIL);
            }else {
                RequestParams requestParams = new RequestParams("https://api.newsapp.example/user/gov/save.html");
                requestParams.addBodyParameter("appId", Configs.appId);
                requestParams.addBodyParameter("sessionId", userinfoClass.getSessionId());
                requestParams.addBodyParameter("token", userinfoClass.getToken());
                requestParams.addBodyParameter("name", mEdittextName.getText().toString().trim());
                requestParams.addBodyParameter("idCard", mEdittextIdnumber.getText().toString().trim());
                // sexCode is sent as text, so 2 becomes "2".
                requestParams.addBodyParameter("sex", sexCode+"");
                // mNationCode stays empty until a nation is picked; validation already requires
                // the nation label to differ from "请选择".
                requestParams.addBodyParameter("nation", mNationCode);
                requestParams.addBodyParameter("phone", mEdittextPhonenumber.getText().toString().trim());
                requestParams.addBodyParameter("captcha", mEdittextCaptcha.getText().toString().trim());
                // Flag 2 routes the reply to the submission branch.
                x.http().post(requestParams, new callBack(2));
            }

        }

    }

    /**
     * Handles both requests: flag 1 for the captcha and flag 2 for the submission. A progress
     * dialog is open from onWaiting until onFinished.
     */
    private class callBack implements Callback.ProgressCallback<String> {
        int flag=-1;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onWaiting() {
            BaseTools.getInstance().openProgressDialog(AuthenticatedActivity.this,null,"正在获取数据，请稍后...");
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
                if (flag == 1) { //发送验证码
                    Gson gson = new Gson();
                    AllBackData backdata = gson.fromJson(result, AllBackData.class);
                    // A login-required code sends the user to login via Configs.gotoLogin before
                    // any success check.
                    if (backdata != null && backdata.code == Configs.WANT_LOGIN_CODE) { //需要登录
                        Configs.gotoLogin(activity);
                    } else if (backdata != null && backdata.code == 0) { //成功
                        BaseTools.getInstance().showToast(activity, "验证码已发送，请注意查收！");
                        // The num check keeps a second success from starting another timer while
                        // one is running.
                        if (num==60) timeAction(); //按钮计时
                    } else {
                        BaseTools.getInstance().showToast(activity, backdata.message);
                    }
                } else if (flag == 2) { //完成实名认证
                    Gson gson = new Gson();
                    AllBackData backdata = gson.fromJson(result, AllBackData.class);
                    if (backdata != null && backdata.code == 0) { //成功
                        BaseTools.getInstance().showToast(activity, "实名认证成功");
                        // The verified state is kept in preferences under "isAuthenticed" as
                        // "已认证", and user record 1 is written back through UserDao.update.
                        UserDao userDao = new UserDao(activity);
                        UserClass userinfo = userDao.queryForId(1);
                        SPreferencesmyy.setData(mContext,"isAuthenticed","已认证");
                        userDao.update(userinfo);

                        // The caller receives RESULT_OK with an empty sessionId extra before this
                        // screen closes.
                        Intent intent=new Intent();
                        intent.putExtra("sessionId","");
                        setResult(RESULT_OK,intent);
                        finish();

                    } else {
                        BaseTools.getInstance().showToast(activity, backdata.message);
                    }
                }

            } catch (Exception e) {
                // Parse errors, and any exception thrown while acting on the reply, show "数据解析错误".
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity,"数据解析错误");
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps its task from posting label updates to this destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Counts down on a Timer thread: the task first runs 100 ms after scheduling and then each
     * second, lowering num and posting label changes to the UI thread. Trace: the first run makes
     * num 59 and shows "59秒后重发" on a gray background. After 58 more runs num reaches 1 and the
     * timer stops, and the UI runnable restores "发送验证码", the blue background and num = 60, which
     * lets btn_sendCode request again.
     */
    private void timeAction() { //时间模块
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                num--;
                // Stopping at 1 rather than 0 means the label goes from "2秒后重发" straight to
                // "发送验证码".
                if (num == 1) {
                    System.out.println("--定时取消");
                    timer.cancel();
                    task.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSendCode.setClickable(true);
                            mBtnSendCode.setText("发送验证码");
                            mBtnSendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            num = 60;
                        }
                    });
                }else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads num when the runnable executes on the UI thread, so the number
                            // shown is the latest value at that moment.
                            mBtnSendCode.setText(""+num+"秒后重发");
                            mBtnSendCode.setBackgroundResource(R.drawable.bg_yuanjiao_gray);
                        }
                    });
                }
            }
        };
        timer.schedule(task, 100, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the nation picker is handled; resultCode is not consulted, so
        // any returned intent updates both the label and mNationCode from its "nation1" and
        // "nationCode" extras.
        if (requestCode==1 && data!=null){
            mTvNation.setText(data.getStringExtra("nation1").toString());
            mNationCode=data.getStringExtra("nationCode").toString();
        }
    }
}
