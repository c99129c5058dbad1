/*
 * Acts as the startup gate. It seeds the database on first run and asks for fine location once,
 * then moves to MainActicityBottomMenu and finishes itself. The main screen is reached either
 * straight from onCreate when the permission is already held, or from the permission callback.
 */
package com.teltavia.yongchuan.activity.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;
import com.teltavia.yongchuan.activity.main.MainActicityBottomMenu;
import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.db.DBInitDatas;

/**
 * 启动页：首次启动初始化数据库，申请定位权限后进入主界面
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * 是否申请过定位权限
     */
    public static boolean isflag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // A missing settings row with id 1 is taken to mean the database has not been seeded yet.
        if (new SettingDao(this).queryForId(1) == null) {
            new DBInitDatas(getApplicationContext()).initDB();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Set only on the path where the request is actually shown, so it stays false when the
            // permission was already granted.
            isflag = true;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            goMain();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues to the main screen whatever grantResults holds, so refusing location does not
        // block startup.
        goMain();
    }

    private void goMain() {
        startActivity(new Intent(this, MainActicityBottomMenu.class));
        // Finishing removes the welcome screen from the back stack, so Back from the main screen
        // does not return here.
        finish();
    }
}
