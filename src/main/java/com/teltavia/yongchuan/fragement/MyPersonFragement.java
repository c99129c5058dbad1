/*
 * Personal-center screen. It shows login or logout, two display switches saved in the settings row
 * with id 1, and links to account, real-name, reporting, politics and activity screens. The
 * logged-in state is read from the user row with id 1. Whenever the fragment becomes visible, it
 * updates the login label and asks the server for real-name status. The answer is saved to
 * preferences under "isAuthenticed", and the real-name link reads it from there to choose its
 * screen.
 */
package com.teltavia.yongchuan.fragement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.ActActivity;
import com.teltavia.yongchuan.activity.AlterAuthenticatedActivity;
import com.teltavia.yongchuan.activity.AuthenticatedActivity;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.activity.BindThirdAccountActivity;
import com.teltavia.yongchuan.activity.MyPoliticsPlfActivity;
import com.teltavia.yongchuan.activity.ReadilyShootActivity;
import com.teltavia.yongchuan.activity.firstpage.LoginActivity;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.AuthenticatedDataClass;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.util.SPreferencesmyy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人中心
 */
public class MyPersonFragement extends BaseFragement implements View.OnClickListener {
    /**
     * Its text switches between login and logout, and the same view handles both actions in
     * onClick.
     */
    private TextView tvLogin;
    private Switch swNight, swNoPic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        tvLogin = view.findViewById(R.id.tv_person_login);
        swNight = view.findViewById(R.id.sw_person_night);
        swNoPic = view.findViewById(R.id.sw_person_nopic);
        tvLogin.setOnClickListener(this);
        view.findViewById(R.id.tv_person_bind).setOnClickListener(this);
        view.findViewById(R.id.tv_person_realname).setOnClickListener(this);
        view.findViewById(R.id.tv_person_shoot).setOnClickListener(this);
        view.findViewById(R.id.tv_person_politics).setOnClickListener(this);
        view.findViewById(R.id.tv_person_act).setOnClickListener(this);
        // Expects the settings row with id 1 to exist; the switches are set from it before the
        // listener is attached, so this initial setChecked does not write back to the database.
        SettingClass setting = new SettingDao(mContext).queryForId(1);
        swNight.setChecked(setting.isNightStyle != 0);
        swNoPic.setChecked(setting.isNoPic != 0);
        // One listener serves both switches and tells them apart by comparing buttonView.
        CompoundButton.OnCheckedChangeListener onSwitch = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingDao settingDao = new SettingDao(mContext);
                // Re-reads row 1 on each toggle. Because update writes the whole row, the other
                // switch's latest saved value is kept.
                SettingClass settingClass = settingDao.queryForId(1);
                if (buttonView == swNight) {
                    settingClass.setIsNightStyle(isChecked ? 1 : 0);
                    // 主界面的夜间遮罩（与 MainActicityBottomMenu.onResume 一样）马上换上
                    View overlay = getActivity().findViewById(R.id.lldaynighmode);
                    // The hosting activity may not contain the overlay view, so the lookup can
                    // return null.
                    if (overlay != null) {
                        overlay.setBackgroundColor(Color.parseColor(isChecked ? "#99000000" : "#00000000"));
                    }
                } else {
                    settingClass.setIsNoPic(isChecked ? 1 : 0);
                }
                // The setting is saved right away; nothing else stores it.
                settingDao.update(settingClass);
            }
        };
        swNight.setOnCheckedChangeListener(onSwitch);
        swNoPic.setOnCheckedChangeListener(onSwitch);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after returning from LoginActivity or another started screen, so the label reflects
        // a login made there.
        refreshLogin();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown with show or hide gets no onResume, so the refresh also runs when it
        // becomes visible.
        if (!hidden) {
            refreshLogin();
        }
    }

    private boolean isLogin() {
        UserClass user = new UserDao(mContext).queryForId(1);
        // Logged in means row 1 exists and has a non-empty token; a row without a token counts as
        // logged out.
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    private void refreshLogin() {
        tvLogin.setText(isLogin() ? "退出登录" : "登录");
        refreshAuthenticated();
    }

    /**
     * 向服务器查询是否已实名认证，结果存入 "isAuthenticed"
     */
    private void refreshAuthenticated() {
        UserClass user = new UserDao(mContext).queryForId(1);
        // With no stored user, no request is sent and the saved status from an earlier check stays
        // as it was.
        if (user == null) {
            return;
        }
        RequestParams requestParams = new RequestParams("https://api.service.example/user/isAuthenticated.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", user.getSessionId());
        requestParams.addBodyParameter("token", user.getToken());
        // The request is asynchronous, so the stored status updates only after the response
        // arrives. Errors and cancellations leave the stored value unchanged.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AuthenticatedDataClass dc = new AuthenticatedDataClass();
                dc.getDataClassFromStr(result);
                // Only code "0" together with data true gives "已认证"; any other code, or a body
                // that fails to parse (code stays null), stores "未认证".
                SPreferencesmyy.setData(mContext, "isAuthenticed", "0".equals(dc.code) && dc.data ? "已认证" : "未认证");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person_login:
                if (isLogin()) {
                    // Logging out deletes row 1. The refresh then shows the login label, and
                    // refreshAuthenticated returns early because no user remains.
                    new UserDao(mContext).deleteById(1);
                    showToast("已退出登录");
                    refreshLogin();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.tv_person_bind:
                startActivity(new Intent(mContext, BindThirdAccountActivity.class));
                break;
            case R.id.tv_person_realname:
                // Uses the last saved status; when nothing has been saved, the default "" opens
                // AuthenticatedActivity.
                startActivity(new Intent(mContext, "已认证".equals(SPreferencesmyy.getData(mContext, "isAuthenticed", ""))
                        ? AlterAuthenticatedActivity.class : AuthenticatedActivity.class));
                break;
            case R.id.tv_person_act:
                startActivity(new Intent(mContext, ActActivity.class));
                break;
            case R.id.tv_person_politics:
                startActivity(new Intent(mContext, MyPoliticsPlfActivity.class));
                break;
            case R.id.tv_person_shoot:
                startActivity(new Intent(mContext, ReadilyShootActivity.class));
                break;
            default:
                break;
        }
    }
}
