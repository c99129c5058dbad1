package com.teltavia.yongchuan.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.activity.firstpage.LoginActivity;
import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.dataclass.UserClass;

/**
 * 个人中心
 */
public class MyPersonFragement extends BaseFragement implements View.OnClickListener {
    private TextView tvLogin;
    private Switch swNight, swNoPic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        tvLogin = view.findViewById(R.id.tv_person_login);
        swNight = view.findViewById(R.id.sw_person_night);
        swNoPic = view.findViewById(R.id.sw_person_nopic);
        tvLogin.setOnClickListener(this);
        SettingClass setting = new SettingDao(mContext).queryForId(1);
        swNight.setChecked(setting.isNightStyle != 0);
        swNoPic.setChecked(setting.isNoPic != 0);
        CompoundButton.OnCheckedChangeListener onSwitch = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingDao settingDao = new SettingDao(mContext);
                SettingClass settingClass = settingDao.queryForId(1);
                if (buttonView == swNight) {
                    settingClass.setIsNightStyle(isChecked ? 1 : 0);
                } else {
                    settingClass.setIsNoPic(isChecked ? 1 : 0);
                }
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
        refreshLogin();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshLogin();
        }
    }

    private boolean isLogin() {
        UserClass user = new UserDao(mContext).queryForId(1);
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    private void refreshLogin() {
        tvLogin.setText(isLogin() ? "退出登录" : "登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person_login:
                if (isLogin()) {
                    new UserDao(mContext).deleteById(1);
                    showToast("已退出登录");
                    refreshLogin();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
