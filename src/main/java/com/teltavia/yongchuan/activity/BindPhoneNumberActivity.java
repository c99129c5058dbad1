/*
 * Lets the user bind a phone number to the account stored as user row 1. The send-code button
 * checks the typed number and posts a signed captcha request. On success it starts a 60-second
 * countdown on a Timer that relabels the button each second. The commit button checks both fields,
 * then posts the phone, the captcha and the stored session to the bind endpoint. CallBackBindmp
 * then either saves the phone and finishes with RESULT_OK, or shows a dialog, built once, saying
 * the number is already bound. The counter num is shared by the Timer thread, the UI-thread resets
 * and the captcha callback, which starts a countdown only when num is back at 60.
 */
package com.teltavia.yongchuan.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.BindmpDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.response.AllBackData;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.EncryptUtils;
import com.teltavia.yongchuan.util.SPreferencesmyy;
import com.teltavia.yongchuan.util.TimeFormateUtils;
import com.teltavia.yongchuan.view.DialogView;

import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 绑定手机号码页面
 */
public class BindPhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    @ID("ll_back")
    private LinearLayout ll_back;
    @ID("et_phone")
    private EditText et_phone;
    @ID("et_code")
    private TextView et_code;
    @ID("btn_sendCode")
    private TextView btn_sendCode;
    @ID("tv_commit")
    private TextView tv_commit;
    private String unionId;
    private UserClass user;
    /**
     * Seconds left in the resend countdown; 60 means no countdown is running. It is decremented on
     * the Timer thread and set back to 60 on the UI thread.
     */
    private int num = 60;
    private Timer timer;
    private TimerTask task;
    /**
     * Filled by getSessionIdAndToken from the stored user and preferences; a missing value becomes
     * an empty string.
     */
    private String sessionId = "", token = "", phone, tokenParams;
    private TextView tvBindAcooundOk;
    private TextView tvBindAcooundCancel;

    /**
     * The "already bound" dialog, built once in initControl and shown from CallBackBindmp when the
     * server reports that code.
     */
    private DialogView mDialogView;
    private View mShowView;
    private TextView tvBindShowMsg;
    private TextView tvBindShowMsgTwo;
    private View viewBindLine;
    private String bindPhoneTitle;
    @ID("tv_top_title")
    private TextView tv_top_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initControl, because every view used there comes from it.
        setContentView(R.layout.activity_bindphone);

        initControl();

    }

    private void initControl() {
        // The return value is dropped; the call is made for the fields it fills.
        getSessionIdAndToken();
        ll_back.setOnClickListener(this);
        // The optional "bindPhoneTitle" extra sets the title; when it is missing or empty, the
        // title falls back to "绑定".
        bindPhoneTitle = getIntent().getStringExtra("bindPhoneTitle");
        if (!TextUtils.isEmpty(bindPhoneTitle))
            tv_top_title.setText(bindPhoneTitle);
        else
            tv_top_title.setText("绑定");
        btn_sendCode.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // The dialog content is inflated once with no parent. Its two buttons use this activity as
        // listener, so onClick also handles the dialog ids.
        mShowView = LayoutInflater.from(mContext).inflate(R.layout.item_bindacountdialog, null);
        tvBindShowMsg = (TextView) mShowView.findViewById(R.id.tvBindShowMsg);
        tvBindShowMsgTwo = (TextView) mShowView.findViewById(R.id.tvBindShowMsgTwo);
        tvBindShowMsg.setText(Html.fromHtml(
                "此手机号<font color=#dd1717>已绑定</font>"));
        // The second message line gets its text but stays hidden, so the dialog shows only the red
        // "already bound" line.
        tvBindShowMsgTwo.setVisibility(View.GONE);
        tvBindShowMsgTwo.setText("请更换手机号绑定");
        tvBindAcooundOk = (TextView) mShowView.findViewById(R.id.tvBindAcooundOk);
        tvBindAcooundOk.setOnClickListener(this);
        tvBindAcooundCancel = (TextView) mShowView.findViewById(R.id.tvBindAcooundCancel);
        tvBindAcooundCancel.setOnClickListener(this);
        viewBindLine = mShowView.findViewById(R.id.viewBindLine);
        mDialogView = new DialogView(mContext, mShowView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_back:
                // Back also returns RESULT_OK, the same code a successful bind returns.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_sendCode://发送验证码

                // An empty field gives one toast; isNotNumber returning false gives the "invalid
                // number" toast. Only input that passes both checks reaches getCaptcha.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                } else if (!BaseTools.getInstance().isNotNumber(et_phone.getText().toString())) {
                    Toast.makeText(mContext, "无效的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    getCaptcha();
                }
                break;
            case R.id.tv_commit:

                // showMsg collects every missing part into one toast. An empty phone and an empty
                // code give "请输入手机号验证码"; a valid phone with an empty code gives "请输入验证码".
                String showMsg = "";
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showMsg += "手机号";
                } else if (!BaseTools.getInstance().isNotNumber(et_phone.getText().toString())) {
                    showMsg += "有效的手机号  ";
                }
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    showMsg += "验证码";
                }
                if (!TextUtils.isEmpty(showMsg)) {
                    showToast("请输入" + showMsg);
                } else {
                    // This progress dialog is closed in CallBackBindmp.onFinished.
                    showProgressDialog();
                    getBindmp(et_phone.getText().toString().trim(), et_code.getText().toString().trim());
                }

                break;
            case R.id.tvBindAcooundOk:
                // "OK" on the bound-number dialog clears both fields so that a different number
                // can be entered.
                et_phone.setText("");
                et_code.setText("");

                mDialogView.dismiss();
                // Stops any running countdown, then resets the button and the counter.
                if (timer != null) {
                    timer.cancel();
                }
                // The reset is posted to the UI thread. Putting num back to 60 lets the next
                // captcha success start a fresh countdown.
                mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        btn_sendCode.setClickable(true);
                        btn_sendCode.setText("发送验证码");
                        btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                        num = 60;
                    }
                });

                break;
            // Cancel leaves the page without setting a result.
            case R.id.tvBindAcooundCancel:
                finish();
                mDialogView.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its task from posting further updates to this activity's
        // views.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Hides the cancel button and its divider line together; the null checks cover calls made
     * before initControl has created them.
     */
    private void hideCancelButton() {
        if (tvBindAcooundCancel != null) {
            tvBindAcooundCancel.setVisibility(View.GONE);
        }
        if (viewBindLine != null) {
            viewBindLine.setVisibility(View.GONE);
        }
    }

    private void showCancelButton() {
        if (tvBindAcooundCancel != null) {
            tvBindAcooundCancel.setVisibility(View.VISIBLE);
        }
        if (viewBindLine != null) {
            viewBindLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends plain body parameters, unlike the signed map used in getCaptcha. When no user row 1
     * exists, sessionId and token are sent as empty strings.
     */
    private void getBindmp(String phone, String captcha) {
        UserDao uDao = new UserDao(mContext);
        UserClass userinfo = uDao.queryForId(1);
        RequestParams requestParamCom = new RequestParams("https://api.newsapp.example/bindmp.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("phone", phone);
        requestParamCom.addBodyParameter("captcha", captcha);
        if (userinfo == null) {
            requestParamCom.addBodyParameter("sessionId", "");
            requestParamCom.addBodyParameter("token", "");
        } else {
            requestParamCom.addBodyParameter("sessionId", userinfo.getSessionId());
            requestParamCom.addBodyParameter("token", userinfo.getToken());
        }

        // The trimmed phone is handed to the callback, so the number saved on success is exactly
        // the one submitted.
        x.http().post(requestParamCom, new CallBackBindmp(phone));
    }

    /**
     * Reads unionId from preferences and session, token and phone from user row 1, turning empty
     * values into "". It then builds tokenParams as a single-quoted JSON-like string. Any
     * exception is only printed, and the method returns whatever tokenParams then holds.
     */
    private String getSessionIdAndToken() {
        try {
            unionId = SPreferencesmyy.getData(mContext, "unionId", "").toString();
            user = new UserDao(getApplicationContext()).queryForId(1);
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
            if (TextUtils.isEmpty(user.getTelephone())) {
                phone = "";
            } else {
                phone = user.getTelephone();
            }
            // For sessionId "s1", token "t1", unionId "u1" and phone "p", the result is
            // '{"sessionId":"s1","token":"t1","unionId":"u1","phone":"p"}'  including the leading
            // space.
            tokenParams = " '{" + "\"sessionId\":" + "\"" + sessionId + "\","
                    + "\"token\":" + "\"" + token + "\","
                    + "\"unionId\":" + "\"" + unionId + "\"," +
                    "\"phone\":" + "\"" + phone + "\""
                    + "}'";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tokenParams;
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        // A stored user is required; without one, the no-network toast is shown and no request is
        // sent.
        UserDao uDao = new UserDao(mContext);
        UserClass userinfo = uDao.queryForId(1);
        if (userinfo == null) {
            showToast(Configs.NOTE_NONETWORK_MSG);
        } else {
            // TreeMap keeps the keys sorted. The sorted map and the URL go to EncryptUtils.getMD5,
            // which returns the request that is posted.
            TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
            treeMap.put("appId", Configs.appId);
            treeMap.put("sessionId", userinfo.getSessionId());
            treeMap.put("phone", et_phone.getText().toString().trim());
            treeMap.put("type", "6");
            treeMap.put("time", TimeFormateUtils.timestamp(System.currentTimeMillis()));

            try {
                RequestParams requestParams = EncryptUtils.getInstance().getMD5(treeMap, "https://api.newsapp.example/getCaptcha.html");
                x.http().post(requestParams, new CaptchCallBack());
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }
        }
    }

    private class CaptchCallBack implements Callback.ProgressCallback<String> {
        @Override
        public void onWaiting() {
            // The progress dialog opened here is closed in onFinished, whatever the outcome.
            BaseTools.getInstance().openProgressDialog(mContext, null, "正在获取数据，请稍后...");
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
                Gson gson = new Gson();
                AllBackData backdata = gson.fromJson(result, AllBackData.class);
                // WANT_LOGIN_CODE sends the user to login, code 0 means the code was sent, and any
                // other code shows the server's message.
                if (backdata != null && backdata.code == Configs.WANT_LOGIN_CODE) {
                    Configs.gotoLogin(mContext);
                } else if (backdata != null && backdata.code == 0) {
                    BaseTools.getInstance().showToast(mContext, "验证码已发送，请注意查收！");
                    // num is 60 only when no countdown is running, so repeated successes never
                    // start a second timer.
                    if (num == 60) {
                        timeAction();
                    }
                } else {
                    BaseTools.getInstance().showToast(mContext, backdata.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(mContext, "数据解析错误");
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }
    }

    /**
     * Starts the resend countdown. The first tick comes after 100 ms, then one tick every 1000 ms;
     * each tick decrements num on the Timer thread.
     */
    private void timeAction() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                num--;
                // From 60, ticks take num to 59, 58 and so on. The tick that reaches 1 stops the
                // timer and restores the button, so the label counts down to 2 before the reset.
                if (num == 1) {
                    System.out.println("--定时取消");
                    timer.cancel();
                    task.cancel();
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            btn_sendCode.setClickable(true);
                            btn_sendCode.setText("发送验证码");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            num = 60;
                        }
                    });
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            btn_sendCode.setClickable(false);
                            // The label reads num when the Runnable runs on the UI thread, for
                            // example "59秒后重发" on the first tick.
                            btn_sendCode.setText("" + num + "秒后重发");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_gray);
                        }
                    });
                }
            }
        };
        timer.schedule(task, 100, 1000);
    }

    /**
     * Holds the submitted phone so that onSuccess can store it in user row 1.
     */
    private class CallBackBindmp implements Callback.ProgressCallback<String> {
        String phone;

        public CallBackBindmp(String phone) {
            this.phone = phone;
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
            // getDataClassFromStr fills dc from the raw response. dc.data is the success flag, and
            // dc.code is compared with BINDPHONEFAIL.
            BindmpDataClass dc = new BindmpDataClass();
            dc.getDataClassFromStr(result);
            // BINDPHONEFAIL opens the bound-number dialog whether or not data is true; in every
            // other case, data decides between success and an error toast.
            if (dc != null && dc.data) {
                if (!TextUtils.isEmpty(dc.code) && dc.code.equals(Configs.BINDPHONEFAIL)) {
                    mDialogView.show();
                } else {
                    try {
                        // Writes the new phone into user row 1. A failure here is only printed;
                        // the success toast and finish still happen.
                        UserDao uDao = new UserDao(mContext);
                        UserClass userinfo = uDao.queryForId(1);
                        userinfo.setTelephone(phone);
                        new UserDao(mContext).update(userinfo);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    showToast("绑定手机号成功");
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                if (!TextUtils.isEmpty(dc.code) && dc.code.equals(Configs.BINDPHONEFAIL)) {
                    mDialogView.show();

                } else if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                    showToast(dc.msg);
                } else {
                    showToast("操作失败");
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showToast(Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
            // Closes the progress dialog opened by the commit click.
            dismissProgressDialog();
        }

    }
}
