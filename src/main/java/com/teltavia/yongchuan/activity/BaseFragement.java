/*
 * Fragment base whose toasts and progress dialog use the host Activity captured in onAttach.
 * requestDataAndGetErrorMsg turns a raw response into a filled DataClass and an error text.
 * UpDataAppMethod uses it to read the server's version record, compares that with the version
 * stored in the local settings row, and offers a browser download when the server's is newer.
 */
package com.teltavia.yongchuan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.dataclass.DataClass;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.dataclass.VersionDataClass;
import com.teltavia.yongchuan.util.RequestBuilder;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment 基类：mContext 为宿主 Activity，提示与进度框
 */
public class BaseFragement extends Fragment {
    protected Activity mContext;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity. mContext is not cleared on detach.
        mContext = (Activity) context;
    }

    public void showToast(String msg) {
        // Before attach, the toast is silently dropped.
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog() {
        // Does nothing when the fragment is not attached or the host is finishing.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("加载中...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 用请求的返回结果填充 dc，返回错误信息，成功时返回 null
     */
    protected String requestDataAndGetErrorMsg(RequestBuilder.RequestObject reqObj, DataClass dc) {
        // Code "0" means success and yields null. Any other code, or a missing one, yields the
        // server's msg; for example, code "1" with an empty msg gives "当前网络不佳".
        dc.getDataClassFromStr(reqObj.result);
        if ("0".equals(dc.code)) {
            return null;
        }
        return TextUtils.isEmpty(dc.msg) ? "当前网络不佳" : dc.msg;
    }

    /**
     * 检查新版本：服务器版本号大于本地设置中的版本号时提示更新
     */
    protected void UpDataAppMethod() {
        // No appId or other parameters are posted. Failures and cancels are ignored, so a failed
        // check shows nothing.
        RequestParams requestParams = new RequestParams("https://api.newsportal.example/version.html");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RequestBuilder.RequestObject reqObj = new RequestBuilder.RequestObject();
                reqObj.result = result;
                final VersionDataClass dc = new VersionDataClass();
                // Settings row id 1 holds the installed version number; with no such row, no
                // prompt is shown.
                SettingClass setting = new SettingDao(mContext).queryForId(1);
                if (requestDataAndGetErrorMsg(reqObj, dc) == null && dc.data != null
                        && setting != null && dc.data.vesionNo > setting.getVesionNo() && isAdded()) {
                    new AlertDialog.Builder(mContext).setTitle("发现新版本 " + dc.data.viewVersion)
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the download url with ACTION_VIEW, leaving it to
                                    // whatever app handles the link.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dc.data.url)));
                                }
                            })
                            .setNegativeButton("取消", null).show();
                }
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
}
