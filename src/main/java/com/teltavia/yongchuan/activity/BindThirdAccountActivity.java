/*
 * Shows which sign-in accounts (phone, QQ, WeChat, Sina Weibo) are linked to the logged-in user,
 * and lets the user link or unlink them. On start it reads session values from the local user
 * record, posts to the status endpoint, and fills each row from the returned key/value list,
 * keeping each status in a field. Row clicks read those fields. An unlinked social account starts
 * an OAuth login through the UMeng social SDK, and its profile callback posts a bind request. A
 * linked account asks for confirmation and posts an unbind request. When no phone is linked, the
 * user is sent to bind a phone first. Each successful bind or unbind, and each OK result from the
 * phone screens, reloads the statuses.
 */
package com.teltavia.yongchuan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.firstpage.ChangPhoneNumActivity;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.AbsDataClass;
import com.teltavia.yongchuan.dataclass.AuthenticatedDataClass;
import com.teltavia.yongchuan.dataclass.BindoaDataClass;
import com.teltavia.yongchuan.dataclass.SinaGetInfoDataClass;
import com.teltavia.yongchuan.dataclass.UnBindoaDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.SPreferencesmyy;
import com.teltavia.yongchuan.view.DialogView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BindThirdAccountActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Static handle to the live screen. It is set in initControl and cleared in onDestroy only
     * while it still points at this object, so destroying an older screen never clears a newer
     * one.
     */
    public static BindThirdAccountActivity instance;

    @ID(value = "iv_back")
    private ImageView ll_back;
    @ID(value = "tv_top_title")
    private TextView tv_top_title;

    @ID(value = "llBindPhoneNumber")
    private LinearLayout llBindPhoneNumber;
    @ID(value = "llBindWeiXin")
    private LinearLayout llBindWeiXin;
    @ID(value = "llBindQQ")
    private LinearLayout llBindQQ;
    @ID(value = "llBindSina")
    private LinearLayout llBindSina;

    @ID(value = "tvPhoneNumber")
    private TextView tvPhoneNumber;
    @ID(value = "tvBindQQ")
    private TextView tvBindQQ;
    @ID(value = "tvBindWeiXin")
    private TextView tvBindWeiXin;
    @ID(value = "tvBindAccountSina")
    private TextView tvBindAccountSina;

    /**
     * Custom dialog body, inflated once in initControl. Its text views are updated by
     * gotoBindPhone, unbindAccount and the bind/unbind callbacks, alongside the AlertDialogs those
     * methods show.
     */
    private View mShowView;
    private DialogView mDialogView;
    private TextView tvBindShowMsg;
    private TextView tvBindShowMsgTwo;
    private TextView tvBindAcooundOk;
    private TextView tvBindAcooundCancel;
    private View viewBindLine;

    /**
     * Session values copied from the local user record by getSessionIdAndToken and posted with
     * every request. They stay "" if that record cannot be read.
     */
    private String sessionId = "";
    private String token = "";
    /**
     * Bind status per account, parsed from the server list. It is -1 until a response arrives, 0
     * means not linked, and onClick treats both 1 and 6 as linked. A value that is not a number
     * leaves the previous status in place.
     */
    private int bindStatueQQ = -1;
    private int bindStatuePhone = -1;
    private int bindStatueWexin = -1;
    private int bindStatueSina = -1;

    private UserClass user;
    /**
     * Key/value pairs from the latest status response; the list is cleared and refilled on every
     * successful reply.
     */
    private ArrayList<AbsDataClass> mArrayKeyValue;
    /**
     * Server code of the account being bound or unbound ("20" QQ, "21" WeChat, "30" Sina). The row
     * click sets it, and later the profile callback and the unbind confirmation read it.
     */
    private String accountType = "";
    private UMShareAPI mShareAPI = null;
    private SHARE_MEDIA platform = null;
    /**
     * Request code shared by both phone screens; onActivityResult refreshes the statuses only for
     * this code.
     */
    public static final int BINDPHONEFLAG = 1000;
    /**
     * Selects what the OK button of the custom dialog does: 100 opens phone binding, 101 sends the
     * unbind request, and 0 just closes the dialog.
     */
    private int operationId = 0;
    private static final int NOOPERATIONG = 0;
    private static final int UNBINDACCOUNTTOBINDPHONE = 100;
    private static final int UNBINDACCPUNT = 101;
    private String tokenParams;
    /**
     * Profile values filled by the profile callback, of which only openId and unionId are posted
     * in the bind request. unionId is first loaded from preferences and is then overwritten for
     * each platform.
     */
    private String unionId, openId,nickName, imgUrl, type,phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initControl, which attaches listeners to the view
        // fields.
        setContentView(R.layout.activity_bindthirdaccount);

        initControl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void initControl() {
        // Registers this screen in the static handle; onDestroy clears it.
        instance = this;
        mShareAPI = UMShareAPI.get(this);
        ll_back.setOnClickListener(this);
        tv_top_title.setText("绑定社交账号");

        llBindPhoneNumber.setOnClickListener(this);
        llBindWeiXin.setOnClickListener(this);
        llBindQQ.setOnClickListener(this);
        llBindSina.setOnClickListener(this);

        // Inflated without a parent because the view becomes the body of the DialogView built
        // below.
        mShowView = LayoutInflater.from(mContext).inflate(R.layout.item_bindacountdialog, null);
        tvBindShowMsg = (TextView) mShowView.findViewById(R.id.tvBindShowMsg);
        tvBindShowMsgTwo = (TextView) mShowView.findViewById(R.id.tvBindShowMsgTwo);
        tvBindAcooundOk = (TextView) mShowView.findViewById(R.id.tvBindAcooundOk);
        tvBindAcooundOk.setOnClickListener(this);
        tvBindAcooundCancel = (TextView) mShowView.findViewById(R.id.tvBindAcooundCancel);
        tvBindAcooundCancel.setOnClickListener(this);
        viewBindLine = mShowView.findViewById(R.id.viewBindLine);

        mDialogView = new DialogView(mContext, mShowView);
        mArrayKeyValue = new ArrayList<>();

        // The progress dialog opened here is closed by CallBackGetTabs.onFinished, whether the
        // status request succeeds or fails.
        showProgressDialog();
        // Must run before getTabs, which posts sessionId and token; called the other way round,
        // both would still be "".
        getSessionIdAndToken();
        getTabs();
    }

    /**
     * 读取用户信息，获取sessionId和token值并拼接tokenParams
     */
    private String getSessionIdAndToken() {
        // Reads user record id 1. If that record is missing, the resulting exception is caught,
        // the fields keep their earlier values and tokenParams may stay null. The callers shown
        // here ignore the return value and use only the fields.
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
            // Example: sessionId "s", token "t", unionId "u" and phone "p" give `
            // '{"sessionId":"s","token":"t","unionId":"u","phone":"p"}'`, including the leading
            // space and the single quotes.
            tokenParams = " '{\"sessionId\":\"" + sessionId + "\",\"token\":\"" + token
                    + "\",\"unionId\":\"" + unionId + "\",\"phone\":\"" + phone + "\"}'";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenParams;
    }

    @Override
    public void onClick(View view) {
        // Every action here is driven by the status fields that getTabs filled. Before the first
        // response they are all -1, so the social rows do nothing and the phone row opens the
        // change-phone screen.
        switch (view.getId()) {
            case R.id.llBindPhoneNumber:
                //手机号
                if (bindStatuePhone == 0) {//未绑定,点击进入绑定页
                    // Only this path passes the "绑定" title extra; gotoBindPhone opens the same
                    // screen without it.
                    Intent intentBindPhoneNumber = new Intent(mContext, BindPhoneNumberActivity.class);
                    intentBindPhoneNumber.putExtra("bindPhoneTitle", "绑定");
                    startActivityForResult(intentBindPhoneNumber, BINDPHONEFLAG);
                } else {
                    Intent intent = new Intent(mContext,ChangPhoneNumActivity.class);
                    startActivityForResult(intent,BINDPHONEFLAG);
                }
                break;
            case R.id.llBindWeiXin:
                //微信
                accountType = "21";
                // Statuses other than 0, 1 and 6, including -1 before loading, match no branch, so
                // the click does nothing.
                if (bindStatueWexin == 0) {//未绑定,进行授权绑定
                    if (bindStatuePhone == 0) {//弹出绑定手机AlertDialog
                        gotoBindPhone();
                    } else {//手机号已绑定
                        System.out.println("微信登录");
                        //授权
                        platform = SHARE_MEDIA.WEIXIN;
                        mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
                    }
                } else if (bindStatueWexin == 1 || bindStatueWexin == 6) {//点击进入解绑
                    if (bindStatuePhone == 0) {//弹出绑定手机AlertDialog
                        gotoBindPhone();
                    } else {//手机号已绑定
                        unbindAccount();
                    }
                }
                break;
            case R.id.llBindQQ:
                //QQ
                accountType = "20";
                if (bindStatueQQ == 0) {//未绑定,进行授权绑定
                    if (bindStatuePhone == 0) {//弹出绑定手机AlertDialog
                        gotoBindPhone();
                    } else {//手机号已绑定
                        System.out.println("QQ登陆");
                        platform = SHARE_MEDIA.QQ;
                        mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
                    }
                } else if (bindStatueQQ == 1 || bindStatueQQ == 6) {//点击进入解绑
                    if (bindStatuePhone == 0) {//弹出绑定手机AlertDialog
                        gotoBindPhone();
                    } else {//手机号已绑定
                        unbindAccount();
                    }
                }
                break;
            case R.id.llBindSina:
                //新浪微博
                accountType = "30";
                if (bindStatueSina == 0) {//未绑定,进行授权绑定
                    if (bindStatuePhone == 0) {//弹出绑定手机AlertDialog
                        gotoBindPhone();
                    } else {//手机号已绑定
                        System.out.println("新浪微博");
                        // Sets the SDK's global redirect address before starting the Sina
                        // authorization.
                        Config.REDIRECT_URL = "http://www.portal.example";
                        platform = SHARE_MEDIA.SINA;
                        mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
                    }
                } else if (bindStatueSina == 1 || bindStatueSina == 6) {//点击进入解绑
                    if (bindStatuePhone == 0) {//弹出绑定手机AlertDialog
                        gotoBindPhone();
                    } else {//手机号已绑定
                        unbindAccount();
                    }
                }
                break;
            case R.id.iv_back:
                // Reports RESULT_OK to the caller on every back press, whatever changed on this
                // screen.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tvBindAcooundOk:
                // operationId was set by whichever of gotoBindPhone, unbindAccount or the bind
                // callbacks last configured the custom dialog.
                switch (operationId) {
                    case UNBINDACCOUNTTOBINDPHONE:
                        Intent intentBindPhone = new Intent(mContext, BindPhoneNumberActivity.class);
                        startActivityForResult(intentBindPhone, BINDPHONEFLAG);
                        break;
                    case UNBINDACCPUNT:
                        showProgressDialog();
                        getUnboa(accountType);
                        break;
                    case NOOPERATIONG:
                        mDialogView.dismiss();
                        break;
                    default:
                        mDialogView.dismiss();
                        break;
                }
                // Closes the dialog after every branch, so OK always dismisses it whatever
                // operationId selected.
                mDialogView.dismiss();
                break;
            case R.id.tvBindAcooundCancel:
                mDialogView.dismiss();
                break;
        }
    }

    /**
     * Puts the custom dialog into bind-phone mode with only an OK button. It then shows a separate
     * AlertDialog whose positive button opens phone binding under the same request code. That
     * dialog has no negative button, so back or an outside tap dismisses it without action.
     */
    private void gotoBindPhone() {
        operationId = UNBINDACCOUNTTOBINDPHONE;
        tvBindShowMsg.setText("请先绑定手机号");
        tvBindShowMsgTwo.setVisibility(View.GONE);
        tvBindAcooundOk.setText("立即绑定");
        hideCancelButton();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示").setMessage("请先绑定手机号").setPositiveButton("立即绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intentBindPhone = new Intent(mContext, BindPhoneNumberActivity.class);
                startActivityForResult(intentBindPhone, BINDPHONEFLAG);
            }
        });
        builder.show();
    }

    //点击进入解绑状态
    private void unbindAccount() {
        // Puts the custom dialog into confirm-unbind mode with a cancel button, then shows an
        // AlertDialog. Its positive button posts the unbind for the accountType recorded by the
        // row click; its negative button does nothing beyond closing.
        operationId = UNBINDACCPUNT;
        tvBindShowMsg.setText("确认解绑？");
        tvBindShowMsgTwo.setVisibility(View.VISIBLE);
        tvBindShowMsgTwo.setText("解绑将清除此账号信息");
        tvBindShowMsgTwo.setTextColor(Color.parseColor("#000000"));
        showCancelButton();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示").setMessage("确认解绑？\n解绑将清除此账号信息")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showProgressDialog();
                        getUnboa(accountType);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    private void hideCancelButton() {
        // Null checks keep both helpers usable even if the inflated layout lacks these views.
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
     * 获取绑定状态
     */
    public void getTabs() {
        // Posts the app id and the current session values; CallBackGetTabs parses the reply. This
        // also runs after each successful bind or unbind and after an OK result from the phone
        // screens.
        RequestParams requestParamCom = new RequestParams("https://api.service.example/getabs.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);

        x.http().post(requestParamCom, new CallBackGetTabs());
    }

    private class CallBackGetTabs implements Callback.ProgressCallback<String> {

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
            // Expected shape: {"data":{"dataList":[{"10":"1"},{"20":"0"}]}}. This example sets
            // bindStatuePhone to 1 and bindStatueQQ to 0. If data or dataList is missing, the list
            // stays empty and the rows keep their previous text.
            try {
                mArrayKeyValue.clear();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject != null && jsonObject.has("data")) {
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    if (jsonObjectData != null && jsonObjectData.has("dataList")) {
                        JSONArray jsonArray = jsonObjectData.getJSONArray("dataList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AbsDataClass absDataClass = new AbsDataClass();
                                JSONObject jsonObjectArray = (JSONObject) jsonArray.get(i);
                                Iterator it_key = jsonObjectArray.keys();
                                String key = "";
                                // Only the first key of each item is used. An empty item leaves
                                // key as "", getString then throws, and the outer catch skips the
                                // whole update, including items already parsed.
                                if (it_key != null && it_key.hasNext()) {
                                    key = it_key.next().toString();
                                }
                                String value = jsonObjectArray.getString(key);
                                absDataClass.key = key;
                                absDataClass.value = value;
                                mArrayKeyValue.add(absDataClass);
                            }
                        }
                    }
                }
                setShowBindOperation(mArrayKeyValue);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * No message on failure; onFinished still closes the progress dialog.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }

    /**
     * 设置显示绑定操作
     *
     * @param arrayAbs
     */
    private void setShowBindOperation(ArrayList<AbsDataClass> arrayAbs) {
        // Only keys "10" (phone), "20" (QQ), "21" (WeChat) and "30" (Sina) are handled; other keys
        // and empty keys or values are ignored. Status "6" is stored directly and rendered with
        // enClick false, while any other value is parsed and rendered with enClick true.
        if (arrayAbs != null && arrayAbs.size() > 0) {
            for (int i = 0; i < arrayAbs.size(); i++) {
                if (!TextUtils.isEmpty(arrayAbs.get(i).key)) {
                    if (arrayAbs.get(i).key.equals("10")) {//手机号
                        if (!TextUtils.isEmpty(arrayAbs.get(i).value)) {
                            // Example: {"20":"6"} sets bindStatueQQ to 6, and the QQ row shows
                            // "解绑" as a clickable unbind row.
                            if (arrayAbs.get(i).value.equals("6")) {
                                bindStatuePhone = 6;
                                setShowTextOrEnableClick(10, tvPhoneNumber, llBindPhoneNumber, arrayAbs.get(i).value, false);
                            } else {
                                try {
                                    // If parsing fails, the status keeps its previous value, but
                                    // the row is still re-rendered. With enClick true, only the
                                    // values "0" and "1" change its text.
                                    bindStatuePhone = Integer.parseInt(arrayAbs.get(i).value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                setShowTextOrEnableClick(10, tvPhoneNumber, llBindPhoneNumber, arrayAbs.get(i).value, true);
                            }
                        }
                    } else if (arrayAbs.get(i).key.equals("20")) {//QQ
                        if (!TextUtils.isEmpty(arrayAbs.get(i).value)) {
                            if (arrayAbs.get(i).value.equals("6")) {
                                bindStatueQQ = 6;
                                setShowTextOrEnableClick(20, tvBindQQ, llBindQQ, arrayAbs.get(i).value, false);
                            } else {
                                try {
                                    bindStatueQQ = Integer.parseInt(arrayAbs.get(i).value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                setShowTextOrEnableClick(20, tvBindQQ, llBindQQ, arrayAbs.get(i).value, true);
                            }
                        }
                    } else if (arrayAbs.get(i).key.equals("21")) {//微信
                        if (!TextUtils.isEmpty(arrayAbs.get(i).value)) {
                            if (arrayAbs.get(i).value.equals("6")) {
                                bindStatueWexin = 6;
                                setShowTextOrEnableClick(21, tvBindWeiXin, llBindWeiXin, arrayAbs.get(i).value, false);
                            } else {
                                try {
                                    bindStatueWexin = Integer.parseInt(arrayAbs.get(i).value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                setShowTextOrEnableClick(21, tvBindWeiXin, llBindWeiXin, arrayAbs.get(i).value, true);
                            }
                        }
                    } else if (arrayAbs.get(i).key.equals("30")) {//新浪
                        if (!TextUtils.isEmpty(arrayAbs.get(i).value)) {
                            if (arrayAbs.get(i).value.equals("6")) {
                                bindStatueSina = 6;
                                setShowTextOrEnableClick(30, tvBindAccountSina, llBindSina, arrayAbs.get(i).value, false);
                            } else {
                                try {
                                    bindStatueSina = Integer.parseInt(arrayAbs.get(i).value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                setShowTextOrEnableClick(30, tvBindAccountSina, llBindSina, arrayAbs.get(i).value, true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置按钮显示内容,和点击事件
     *
     * @param key:类型
     * @param textView
     * @param linearLayout：点击事件
     * @param bindStatue：显示内容标记
     * @param enClick：是否响应点击事件
     */
    private void setShowTextOrEnableClick(int key, TextView textView, LinearLayout linearLayout,
                                          String bindStatue, boolean enClick) {
        // With enClick true, the row becomes clickable. "0" shows "点击绑定". "1" shows "解绑" for
        // social rows, while the phone row shows the stored number masked by dealPhoneShowStar, or
        // "点击绑定" if no number is stored. Other values leave the text unchanged.
        if (enClick) {
            linearLayout.setClickable(true);
            if (!TextUtils.isEmpty(bindStatue) && textView != null) {
                if (bindStatue.equals("0")) {
                    textView.setText("点击绑定");
                    textView.setTextColor(getResources().getColor(R.color.app_theme_color));
                } else if (bindStatue.equals("1")) {
                    // The caller stores bindStatuePhone before this call, so for key 10 with value
                    // "1" this condition always holds.
                    if (key == 10 && (bindStatuePhone == 1 || bindStatuePhone == 6)) {//绑定手机
                        UserDao mUserDao = new UserDao(mContext);
                        UserClass userTable = mUserDao.queryForId(1);
                        if (userTable != null && !TextUtils.isEmpty(userTable.getTelephone())) {
                            textView.setText(BaseTools.getInstance().dealPhoneShowStar(userTable.getTelephone()));
                            textView.setTextColor(getResources().getColor(R.color.app_theme_color));
                            linearLayout.setClickable(true);
                        } else {
                            textView.setText("点击绑定");
                            textView.setTextColor(getResources().getColor(R.color.app_theme_color));
                        }
                    } else {
                        textView.setText("解绑");
                        textView.setTextColor(Color.parseColor("#333333"));
                    }
                }
            }
        } else {
            // The enClick false path is reached only for status "6". Social rows show "解绑". The
            // phone row shows the masked stored number only when one exists; otherwise its text
            // stays as it was.
            if (key != 10 && textView != null) {
                textView.setText("解绑");
                textView.setTextColor(Color.parseColor("#333333"));
                linearLayout.setClickable(true);
            } else if (key == 10 && (bindStatuePhone == 1 || bindStatuePhone == 6)) {
                UserDao mUserDao = new UserDao(mContext);
                UserClass userTable = mUserDao.queryForId(1);
                if (userTable != null && !TextUtils.isEmpty(userTable.getTelephone())) {
                    textView.setText(BaseTools.getInstance().dealPhoneShowStar(userTable.getTelephone()));
                    textView.setTextColor(getResources().getColor(R.color.app_theme_color));
                    linearLayout.setClickable(true);
                }
            }
        }
    }

    /**
     * 绑定第三方账号
     */
    private void getBindoa(String openId, String unionId, String accountType) {
        // The accountType parameter shadows the field. The profile callback passes the field value
        // set by the row click that started authorization.
        RequestParams requestParamCom = new RequestParams("https://api.service.example/bindoa.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("openId", openId);
        requestParamCom.addBodyParameter("unionId", unionId);
        requestParamCom.addBodyParameter("accountType", accountType);
        x.http().post(requestParamCom, new CallBackBindoa());
    }

    private class CallBackBindoa implements Callback.ProgressCallback<String> {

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
            // Outcome selection. When data is true, a code equal to Configs.BINDPTHIRDACCOUNTFAIL
            // still counts as failure; any other code counts as success and reloads the statuses.
            // When data is false, the failure code gets the dialog, otherwise the server msg is
            // toasted, or "操作失败" if msg is empty.
            BindoaDataClass dc = new BindoaDataClass();
            dc.getDataClassFromStr(result);
            if (dc != null && dc.data) {
                if (!TextUtils.isEmpty(dc.code) && dc.code.equals(Configs.BINDPTHIRDACCOUNTFAIL)) {
                    String noteMsg = "";
                    if (!TextUtils.isEmpty(dc.msg)) {
                        tvBindShowMsg.setText(dc.msg);
                        noteMsg = dc.msg;
                    }else{
                        tvBindShowMsg.setText("账号绑定失败");
                        noteMsg = "账号绑定失败";
                    }
                    // Resetting operationId makes OK on the custom dialog only close it.
                    operationId = NOOPERATIONG;
                    hideCancelButton();
                    tvBindShowMsgTwo.setVisibility(View.GONE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示").setMessage(noteMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                    showToast(noteMsg);
                } else {
                    showToast("绑定成功");
                    getTabs();
                }
            } else {
                if (!TextUtils.isEmpty(dc.code) && dc.code.equals(Configs.BINDPTHIRDACCOUNTFAIL)) {
                    String noteMsg = "";
                    if (!TextUtils.isEmpty(dc.msg)) {
                        tvBindShowMsg.setText(dc.msg);
                        noteMsg = dc.msg;
                    }else{
                        tvBindShowMsg.setText("账号绑定失败");
                        noteMsg = "账号绑定失败";
                    }
                    operationId = NOOPERATIONG;
                    hideCancelButton();
                    tvBindShowMsgTwo.setVisibility(View.GONE);
                    // Only this failure branch also relabels the custom dialog's OK button.
                    tvBindAcooundOk.setText("确定");

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示").setMessage(noteMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                    showToast(noteMsg);
                } else if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                    showToast(dc.msg);
                } else {
                    showToast("操作失败");
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A network failure shows the shared error text; the statuses are not reloaded.
            showToast(Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * 解绑第三方账号
     */
    private void getUnboa(String accountType) {
        // Posts the session values and the account type to unlink. CallBackUnboa handles the
        // reply, and its onFinished closes the progress dialog opened before this call.
        RequestParams requestParamCom = new RequestParams("https://api.service.example/unboa.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("accountType", accountType);

        x.http().post(requestParamCom, new CallBackUnboa());
    }

    private class CallBackUnboa implements Callback.ProgressCallback<String> {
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
            // Same outcome selection as the bind callback, with unbind messages. Failures here do
            // not reset operationId or hide the cancel button. With data false, a non-failure code
            // toasts msg, or "解绑失败" if msg is empty.
            UnBindoaDataClass dc = new UnBindoaDataClass();
            dc.getDataClassFromStr(result);
            if (dc != null && dc.data) {
                if (!TextUtils.isEmpty(dc.code) && dc.code.equals(Configs.BINDPTHIRDACCOUNTFAIL)) {
                    String noteMsg = "";
                    if (!TextUtils.isEmpty(dc.msg)) {
                        tvBindShowMsg.setText(dc.msg);
                        noteMsg = dc.msg;
                    }else{
                        tvBindShowMsg.setText("账号解绑失败");
                        noteMsg = "账号解绑失败";
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示").setMessage(noteMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                } else {
                    showToast("解绑成功");
                    // Reloading the statuses sets this row back to 0, which makes the next click
                    // start binding again.
                    getTabs();
                }
            } else {
                if (!TextUtils.isEmpty(dc.code) && dc.code.equals(Configs.BINDPTHIRDACCOUNTFAIL)) {
                    String noteMsg = "";
                    if (!TextUtils.isEmpty(dc.msg)) {
                        tvBindShowMsg.setText(dc.msg);
                        noteMsg = dc.msg;
                    }else{
                        tvBindShowMsg.setText("账号解绑失败");
                        noteMsg = "账号解绑失败";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示").setMessage(noteMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                } else if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                    showToast(dc.msg);
                } else {
                    showToast("解绑失败");
                }
            }
        }

        /**
         * No message on a network failure; onFinished still closes the progress dialog.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }


    //授权回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //获取相关授权信息
            mShareAPI.getPlatformInfo(mContext, platform, umAuthListenergetInfo);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), platform + "授权失败",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), platform + "授权取消",
                    Toast.LENGTH_SHORT).show();
        }
    };
    //获取授权信息回调
    private UMAuthListener umAuthListenergetInfo = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if(!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("QQ")){
                openId = data.get("openid");
                type = "2";
                nickName = data.get("screen_name");
                imgUrl = data.get("profile_image_url");
                unionId = "";
            }else if(!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("WEIXIN")){
                openId = data.get("openid");
                unionId = data.get("unionid");
                type = "0";
                nickName = data.get("nickname");
                imgUrl = data.get("headimgurl");
            }else if(!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("SINA")){
                String sinaMsg = data.get("result");
                SinaGetInfoDataClass dc = new SinaGetInfoDataClass();
                dc.getDataClassFromStr(sinaMsg);
                type = "1";
                openId = dc.idstr;
                nickName = dc.screen_name;
                imgUrl = dc.profile_image_url;
                unionId = "";
            }
            // accountType comes from the row click that started authorization, not from the
            // platform reported here.
            getBindoa(openId,unionId,accountType); //绑定
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the SDK so it can finish OAuth flows started by doOauthVerify,
        // before handling this screen's own request code.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BINDPHONEFLAG:
                    // getTabs posts the session values held at this moment; getIsAuthenticated
                    // re-reads them from the local record before its own request.
                    getTabs();
                    //调用认证状态
                    getIsAuthenticated();
                    break;
            }
        }
    }
    //获取是否认证
    public void getIsAuthenticated() {
        // Re-reads session, token, phone and unionId so that this request uses the current values.
        getSessionIdAndToken();
        RequestParams requestParamCom = new RequestParams("https://api.service.example/user/isAuthenticated.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);

        x.http().post(requestParamCom, new CallBackIsAuthenticated());
    }

    private class CallBackIsAuthenticated implements Callback.ProgressCallback<String> {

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
            // Stores "已认证" only when code is "0" and data is true. Any other reply stores "未认证",
            // while a network error leaves the stored value unchanged.
            AuthenticatedDataClass dc = new AuthenticatedDataClass();
            dc.getDataClassFromStr(result);
            if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                if (dc.data) {
                    SPreferencesmyy.setData(mContext, "isAuthenticed", "已认证");
                } else {
                    SPreferencesmyy.setData(mContext, "isAuthenticed", "未认证");
                }
            } else {
                SPreferencesmyy.setData(mContext, "isAuthenticed", "未认证");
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
            // Also closes any progress dialog still showing, such as one opened by an unbind that
            // began before this request.
            dismissProgressDialog();
        }
    }
}
