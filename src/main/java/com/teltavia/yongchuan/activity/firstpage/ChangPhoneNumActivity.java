/*
 * Changes the phone number bound to the stored user. onCreate reads user row 1 and shows its
 * current number through dealPhoneShowStar. Every button except back first validates the typed
 * number. The code button then requests an SMS code through a signed request, and the commit
 * button binds the new number with that code. A successful bind writes the number into the local
 * user row and returns RESULT_OK.
 */
package com.teltavia.yongchuan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.BindmpDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.response.AllBackData;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.EncryptUtils;
import com.teltavia.yongchuan.util.TimeFormateUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

/**
 * 更换绑定的手机号：显示当前号码，用新号码和短信验证码重新绑定，成功返回 RESULT_OK
 */
public class ChangPhoneNumActivity extends BaseActivity implements View.OnClickListener {
    @ID("et_chang_phone")
    private EditText etPhone;
    @ID("et_chang_code")
    private EditText etCode;
    /**
     * Loaded once in onCreate and reused for the session, the token and the local update after
     * binding.
     */
    private UserClass user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_phone);
        ((TextView) findViewById(R.id.tv_top_title)).setText("更换手机号");
        user = new UserDao(mContext).queryForId(1);
        ((TextView) findViewById(R.id.tv_chang_current)).setText(
                BaseTools.getInstance().dealPhoneShowStar(user == null ? "" : user.getTelephone()));
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_chang_code).setOnClickListener(this);
        findViewById(R.id.tv_chang_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is handled first, so leaving the screen needs no valid number.
        if (v.getId() == R.id.ll_back) {
            finish();
            return;
        }
        String phone = etPhone.getText().toString().trim();
        // A true result from isNotNumber is what lets the flow go on; this one check gates both
        // the code button and the commit button.
        if (!BaseTools.getInstance().isNotNumber(phone)) {
            showToast("无效的手机号码");
        } else if (v.getId() == R.id.btn_chang_code) {
            getCaptcha(phone);
        } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            showToast("请输入验证码");
        } else {
            bind(phone, etCode.getText().toString().trim());
        }
    }

    private void getCaptcha(String phone) {
        // A TreeMap hands getMD5 the parameters sorted by key: appId, phone, sessionId, time,
        // type, whatever the insertion order.
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("appId", Configs.appId);
        treeMap.put("sessionId", user.getSessionId());
        treeMap.put("phone", phone);
        // Fixed code type "6"; the login screen sends "1" instead.
        treeMap.put("type", "6");
        treeMap.put("time", TimeFormateUtils.timestamp(System.currentTimeMillis()));
        // getMD5 declares NoSuchAlgorithmException. When it is thrown, no request is sent and the
        // user sees nothing.
        try {
            x.http().post(EncryptUtils.getInstance().getMD5(treeMap, "https://api.newsapp.example/getCaptcha.html"), new CallBack() {
                @Override
                public void onSuccess(String result) {
                    AllBackData backData = new Gson().fromJson(result, AllBackData.class);
                    // Code 0 means the SMS was sent; any other code shows the server's message.
                    showToast(backData.code == 0 ? "验证码已发送，请注意查收！" : backData.message);
                }
            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private void bind(final String phone, String captcha) {
        showProgressDialog();
        RequestParams requestParams = new RequestParams("https://api.newsapp.example/bindmp.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("captcha", captcha);
        requestParams.addBodyParameter("sessionId", user.getSessionId());
        requestParams.addBodyParameter("token", user.getToken());
        x.http().post(requestParams, new CallBack() {
            @Override
            public void onSuccess(String result) {
                BindmpDataClass dc = new BindmpDataClass();
                dc.getDataClassFromStr(result);
                // The already-bound code is checked before data, so it takes precedence over any
                // data value.
                if (Configs.BINDPHONEFAIL.equals(dc.code)) {
                    showToast("此手机号已绑定");
                } else if (dc.data) {
                    // The user object from onCreate is changed and saved, so its session and token
                    // stay as they were.
                    user.setTelephone(phone);
                    new UserDao(mContext).update(user);
                    showToast("更换手机号成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(TextUtils.isEmpty(dc.msg) ? "操作失败" : dc.msg);
                }
            }
        });
    }
}
