/*
 * Logs in with a phone number and an SMS code. Both buttons first require a non-empty phone. The
 * code button posts a signed captcha request; the login button also needs a non-empty code and
 * posts the phone and code. On code "0" with data, the session, token and phone are saved as user
 * row 1, the row other screens read with queryForId(1), and the screen returns RESULT_OK. The
 * inner CallBack gives both requests the same network-error toast and closes the progress dialog
 * when each request finishes.
 */
package com.teltavia.yongchuan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.LoginDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.response.AllBackData;
import com.teltavia.yongchuan.util.EncryptUtils;
import com.teltavia.yongchuan.util.TimeFormateUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

/**
 * 手机号 + 短信验证码登录，成功后保存到用户表第 1 行并返回 RESULT_OK
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @ID("et_login_phone")
    private EditText etPhone;
    @ID("et_login_code")
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_login_getcode).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        // Unlike the phone-change screen, only emptiness is checked here, not the number's format.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login_getcode:
                getCaptcha(phone);
                break;
            case R.id.btn_login:
                String captcha = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(captcha)) {
                    showToast("请输入验证码");
                } else {
                    login(phone, captcha);
                }
                break;
            default:
                break;
        }
    }

    private void getCaptcha(String phone) {
        // Sorted keys give getMD5 the order appId, phone, time, type. Unlike the phone-change
        // request, no sessionId is included.
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("appId", Configs.appId);
        treeMap.put("phone", phone);
        treeMap.put("type", "1");
        treeMap.put("time", TimeFormateUtils.timestamp(System.currentTimeMillis()));
        try {
            RequestParams requestParams = EncryptUtils.getInstance().getMD5(treeMap, "https://api.newsapp.example/getCaptcha.html");
            x.http().post(requestParams, new CallBack() {
                @Override
                public void onSuccess(String result) {
                    AllBackData backData = new Gson().fromJson(result, AllBackData.class);
                    showToast(backData.code == 0 ? "验证码已发送" : backData.message);
                }
            });
        } catch (NoSuchAlgorithmException e) {
            // If the hash algorithm is unavailable, no request is sent and nothing is shown.
            e.printStackTrace();
        }
    }

    private void login(final String phone, String captcha) {
        // Shown before posting; CallBack.onFinished dismisses it once the request ends.
        showProgressDialog();
        RequestParams requestParams = new RequestParams("https://api.newsapp.example/login.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("captcha", captcha);
        x.http().post(requestParams, new CallBack() {
            @Override
            public void onSuccess(String result) {
                LoginDataClass dc = new LoginDataClass();
                dc.getDataClassFromStr(result);
                // Both code "0" and a data object are required; code "0" without data is treated
                // as a failure.
                if ("0".equals(dc.code) && dc.data != null) {
                    UserClass user = new UserClass();
                    // The id is fixed at 1 so that later lookups with queryForId(1) find this row.
                    // Only the id, session, token and phone are set on this fresh object.
                    user.setId(1);
                    user.setSessionId(dc.data.sessionId);
                    user.setToken(dc.data.token);
                    user.setTelephone(dc.data.phone);
                    new UserDao(mContext).create(user);
                    showToast("登录成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(TextUtils.isEmpty(dc.msg) ? "登录失败" : dc.msg);
                }
            }
        });
    }

    /**
     * Shared base for both requests here, so subclasses only supply onSuccess. Cancellation is
     * ignored, and onFinished closes the progress dialog after each request.
     */
    private abstract class CallBack implements Callback.CommonCallback<String> {
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any transport failure shows the same poor-network toast. Server-side error codes
            // arrive in onSuccess instead.
            showToast("当前网络不佳");
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }
}
