/*
 * Collects UI and input helpers behind one shared instance that is created on first use. Most
 * methods keep no state. The exception is the progress dialog, which is stored in the instance so
 * that openProgressDialog and closeProgressDialog, called from anywhere, act on the same dialog,
 * and at most one dialog is tracked at a time.
 */
package com.teltavia.yongchuan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.teltavia.yongchuan.activity.ShareDialog;
import com.teltavia.yongchuan.dataclass.ShareDialogBean;
import android.widget.Toast;

/**
 * 常用工具
 */
public class BaseTools {
    /**
     * Created on the first getInstance call; the method is synchronized so that two threads cannot
     * each create an instance.
     */
    private static BaseTools instance;
    private ProgressDialog progressDialog;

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

    /**
     * 手机号中间四位显示为 *
     */
    public String dealPhoneShowStar(String phone) {
        // Null input or input shorter than 11 characters is returned unchanged. Otherwise
        // characters 4 to 7 become stars; for example, "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 是否为有效的大陆手机号
     */
    public boolean isNotNumber(String phone) {
        // Returns true only for 11 digits that start with 1 and have a second digit from 3 to 9.
        // matches requires the whole string to fit, and null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isNetworkOK(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void openProgressDialog(Context context, String title, String message) {
        // Any dialog still tracked is dismissed first, so replacing the reference never leaves a
        // showing dialog untracked.
        closeProgressDialog();
        progressDialog = ProgressDialog.show(context, title, message);
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was already hidden, so a repeated close
        // does nothing.
        progressDialog = null;
    }

    public void closeKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 打开分享框
     *
     * @param title    标题，目前未用
     * @param menus    分享目标之外的菜单项，如 "举报"
     * @param position 回调时带回的位置
     * @param anchor   目前未用
     */
    public ShareDialog openShareDialog(Context context, String title, String[] menus, ShareDialogBean bean,
                                       ShareDialog.MyDialogListener listener, int position, View anchor) {
        // context must be an Activity, or this cast throws ClassCastException.
        ShareDialog dialog = new ShareDialog((Activity) context, menus, bean, listener, position);
        dialog.show();
        return dialog;
    }
}
