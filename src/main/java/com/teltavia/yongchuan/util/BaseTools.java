package com.teltavia.yongchuan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 常用工具
 */
public class BaseTools {
    private static BaseTools instance;

    public static synchronized BaseTools getInstance() {
        if (instance == null) {
            instance = new BaseTools();
        }
        return instance;
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void alertDialog(Context context, String title, String content) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton("确定", null).show();
    }
}
