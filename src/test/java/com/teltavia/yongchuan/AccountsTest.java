/*
 * Drives the account screens in Robolectric against the ApiServer that AppTestBase starts: the
 * third-party binding screen, phone binding and phone change, and the real-name form. Each test
 * first seeds a session with login or loginAs, and sometimes edits the user's JSON on the server.
 * It then builds each screen from the intent the previous screen started, and feeds results back
 * with receiveResult wherever a screen was started for a result. Replies arrive on other threads,
 * so every check of server-driven state goes through waitFor, which idles the main looper until
 * the condition holds.
 */
package com.teltavia.yongchuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltavia.yongchuan.activity.AlterAuthenticatedActivity;
import com.teltavia.yongchuan.activity.AuthenticatedActivity;
import com.teltavia.yongchuan.activity.BindPhoneNumberActivity;
import com.teltavia.yongchuan.activity.BindThirdAccountActivity;
import com.teltavia.yongchuan.activity.ChoiceNationActivity;
import com.teltavia.yongchuan.activity.firstpage.ChangPhoneNumActivity;
import com.teltavia.yongchuan.activity.main.MainActicityBottomMenu;
import com.teltavia.yongchuan.util.SPreferencesmyy;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountsTest extends AppTestBase {

    /** Opens a row of the 我的 tab and returns the intent it started. */
    private Intent fromPersonalCentre(int row) {
        // startApp passes through the welcome screen. Clicking rl_bottom_menu5 switches tab by a
        // fragment transaction, and executePendingTransactions runs it now so that the row view
        // exists for findViewById.
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu5).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(row).performClick();
        // Only the intent is returned; each caller builds the target activity itself with
        // Robolectric.
        return shadowOf(main).getNextStartedActivity();
    }

    private ActivityController<BindThirdAccountActivity> openBindings() {
        Intent intent = fromPersonalCentre(R.id.tv_person_bind);
        ActivityController<BindThirdAccountActivity> controller = Robolectric.buildActivity(BindThirdAccountActivity.class, intent).setup();
        // Both parts are needed: exactly one /getabs.html request shows the status was fetched,
        // and non-empty QQ text shows the reply has reached the views.
        waitFor(() -> requests("/getabs.html") == 1 && ((TextView) controller.get().findViewById(R.id.tvBindQQ)).length() > 0);
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Account data for UMShareAPI.setAccount, so that a later sign-in on that platform succeeds;
     * the openid is what the server ends up storing for the binding.
     */
    private static Map<String, String> weixinAccount() {
        Map<String, String> data = new HashMap<>();
        data.put("openid", "wx-open-1");
        data.put("unionid", "wx-union-1");
        data.put("nickname", "微信用户");
        data.put("headimgurl", "");
        return data;
    }

    @Test
    public void bindingsShowTheServersStatus() {
        login("13800000001");
        // The accounts object is replaced with an empty one before key 20 is added, so only that
        // binding exists; with it the QQ row reads 解绑 and the other rows read 点击绑定.
        server.userBy("phone", "13800000001").add("accounts", new JsonObject());
        server.userBy("phone", "13800000001").getAsJsonObject("accounts").addProperty("20", "qq-1");
        BindThirdAccountActivity bind = openBindings().get();
        // The bound number comes back masked: 13800000001 keeps its first three and last four
        // digits, giving 138****0001.
        assertEquals("138****0001", text(bind, R.id.tvPhoneNumber));
        assertEquals("解绑", text(bind, R.id.tvBindQQ));
        assertEquals("点击绑定", text(bind, R.id.tvBindWeiXin));
        assertEquals("点击绑定", text(bind, R.id.tvBindAccountSina));
    }

    @Test
    public void bindingThePhoneChecksTheNumberAndTheCode() throws InterruptedException {
        // A visitor session carries no phone, so the phone row offers binding instead of showing a
        // number.
        loginAs(server.visitor());
        ActivityController<BindThirdAccountActivity> controller = openBindings();
        BindThirdAccountActivity bind = controller.get();
        assertEquals("点击绑定", text(bind, R.id.tvPhoneNumber));
        bind.findViewById(R.id.llBindPhoneNumber).performClick();
        // The phone screen is started for a result; keeping this intent lets that result be
        // delivered back to the binding screen at the end.
        Intent intent = shadowOf(bind).getNextStartedActivityForResult().intent;
        BindPhoneNumberActivity phone = Robolectric.buildActivity(BindPhoneNumberActivity.class, intent).setup().get();
        assertEquals("绑定", text(phone, R.id.tv_top_title));
        // Five digits fail the check on the device, so no captcha request may reach the server.
        type(phone, R.id.et_phone, "12345");
        phone.findViewById(R.id.btn_sendCode).performClick();
        assertEquals("无效的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("/getCaptcha.html"));
        // a number that belongs to someone else
        type(phone, R.id.et_phone, "13900000001");
        // 13900000001 does get a captcha, yet committing it is refused with a dialog whose message
        // contains 已绑定.
        sendCode(phone, "13900000001");
        type(phone, R.id.et_code, server.captchas.get("13900000001"));
        phone.findViewById(R.id.tv_commit).performClick();
        // The outcome dialog appears only after the server answers, hence the polling.
        waitFor(() -> bindMessageDialog() != null);
        Dialog dialog = bindMessageDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvBindShowMsg)).getText().toString().contains("已绑定"));
        // its OK, tapped just after a tick, stops the countdown, whose next tick would come within a second
        String counted = text(phone, R.id.btn_sendCode);
        waitFor(() -> !counted.equals(text(phone, R.id.btn_sendCode)));
        dialog.findViewById(R.id.tvBindAcooundOk).performClick();
        // 1.5 s is longer than the one-second gap to the next tick, so if the OK tap had left the
        // countdown running, the button would show a count rather than 发送验证码 once the looper is
        // idled.
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("发送验证码", text(phone, R.id.btn_sendCode));
        // a wrong code, then the right one
        type(phone, R.id.et_phone, "13800000005");
        sendCode(phone, "13800000005");
        // Any code except the issued one must fail. Using 111111 only when the captcha is 000000
        // guarantees a mismatch: captcha 000000 gets 111111, and any other captcha gets 000000.
        type(phone, R.id.et_code, "000000".equals(server.captchas.get("13800000005")) ? "111111" : "000000");
        phone.findViewById(R.id.tv_commit).performClick();
        waitForToast("验证码错误");
        // A fresh code is requested after the failure, before the right code is typed.
        sendCode(phone, "13800000005");
        type(phone, R.id.et_code, server.captchas.get("13800000005"));
        phone.findViewById(R.id.tv_commit).performClick();
        waitFor(phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // Robolectric does not route the finished activity's result back by itself, so it is
        // delivered by hand; the binding screen then reloads and shows the new number masked.
        shadowOf(bind).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> "138****0005".equals(text(bind, R.id.tvPhoneNumber)));
    }

    /** Taps 发送验证码 and waits until the app has the stand-in's answer, not only the stand-in the request. */
    private void sendCode(BindPhoneNumberActivity activity, String number) {
        // The count is taken before the click, so a toast with the same text left over from an
        // earlier send cannot satisfy the wait.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_sendCode).performClick();
        waitFor(() -> server.captchas.containsKey(number) && ShadowToast.shownToastCount() > toasts
                && "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing dialog that tells the binding's outcome, or null; a progress dialog may be shown after it. */
    private static Dialog bindMessageDialog() {
        // Matching on the message view finds the outcome dialog even when a progress dialog was
        // shown after it; findFirst yields null while no such dialog is showing.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tvBindShowMsg) != null).findFirst().orElse(null);
    }

    @Test
    public void bindingWeixinNeedsThePhoneFirstAndASignIn() {
        loginAs(server.visitor());
        BindThirdAccountActivity visitor = openBindings().get();
        visitor.findViewById(R.id.llBindWeiXin).performClick();
        // For a user without a phone, the binding stops at an alert before any sign-in is tried.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先绑定手机号", shadowOf(prompt).getMessage().toString());

        login("13800000001");
        // A second screen is built, with no intent, for the phone user; its fetch is the test's
        // second /getabs.html request.
        BindThirdAccountActivity bind = Robolectric.buildActivity(BindThirdAccountActivity.class).setup().get();
        waitFor(() -> requests("/getabs.html") == 2 && ((TextView) bind.findViewById(R.id.tvBindQQ)).length() > 0);
        bind.findViewById(R.id.llBindWeiXin).performClick();
        // No account has been set yet, because AppTestBase clears every platform's account after
        // each test, so the sign-in ends in a toast ending with 授权取消.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("授权取消"));
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, weixinAccount());
        bind.findViewById(R.id.llBindWeiXin).performClick();
        waitForToast("绑定成功");
        waitFor(() -> "解绑".equals(text(bind, R.id.tvBindWeiXin)));
        // The server stores the openid from weixinAccount under key 21 of the user's accounts.
        assertEquals("wx-open-1", server.userBy("phone", "13800000001").getAsJsonObject("accounts").get("21").getAsString());
    }

    @Test
    public void unbindingAfterTheConfirmation() {
        login("13800000001");
        server.userBy("phone", "13800000001").add("accounts", new JsonObject());
        // Key 30 makes the llBindSina row bound, and that is the row tapped below.
        server.userBy("phone", "13800000001").getAsJsonObject("accounts").addProperty("30", "sina-1");
        BindThirdAccountActivity bind = openBindings().get();
        bind.findViewById(R.id.llBindSina).performClick();
        // Unbinding waits on a confirmation alert; only its positive button goes on to the
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("解绑成功");
        waitFor(() -> "点击绑定".equals(text(bind, R.id.tvBindAccountSina)));
    }

    @Test
    public void changingTheBoundPhone() {
        login("13800000001");
        BindThirdAccountActivity bind = openBindings().get();
        // Because this user already has a phone, the same row now starts ChangPhoneNumActivity
        // rather than the binding screen.
        bind.findViewById(R.id.llBindPhoneNumber).performClick();
        Intent intent = shadowOf(bind).getNextStartedActivityForResult().intent;
        assertEquals(ChangPhoneNumActivity.class.getName(), intent.getComponent().getClassName());
        ChangPhoneNumActivity change = Robolectric.buildActivity(ChangPhoneNumActivity.class, intent).setup().get();
        assertEquals("138****0001", text(change, R.id.tv_chang_current));
        type(change, R.id.et_chang_phone, "13800000002");
        change.findViewById(R.id.btn_chang_code).performClick();
        waitFor(() -> server.captchas.containsKey("13800000002"));
        type(change, R.id.et_chang_code, server.captchas.get("13800000002"));
        change.findViewById(R.id.tv_chang_commit).performClick();
        waitFor(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // On the server the user moves to the new number, so a lookup by the old number finds no
        // one.
        assertTrue(server.userBy("phone", "13800000002") != null && server.userBy("phone", "13800000001") == null);
    }

    @Test
    public void realNameFormChecksEachFieldThenStoresAndShowsTheData() {
        login("13800000001");
        Intent intent = fromPersonalCentre(R.id.tv_person_realname);
        assertEquals(AuthenticatedActivity.class.getName(), intent.getComponent().getClassName());
        AuthenticatedActivity form = Robolectric.buildActivity(AuthenticatedActivity.class, intent).setup().get();
        // toasts[i] is what a submit shows while field i and every later field are still empty.
        // fill[i] then fills that field, so each pass checks the next rule in the order the form
        // checks them.
        String[] toasts = {"请输入姓名", "请输入身份证号", "请选择性别", "请选择民族", "请输入手机号", "请输入验证码"};
        Runnable[] fill = {
                () -> type(form, R.id.edittext_name, "张三"),
                () -> type(form, R.id.edittext_idnumber, "500118199001011234"),
                () -> {
                    // The sex picker is a bottom-sheet dialog; its first button gives 男, as the
                    // stored details show later.
                    form.findViewById(R.id.liner_sex).performClick();
                    ((com.teltavia.yongchuan.view.BottomDiaogThreeButton) ShadowDialog.getLatestDialog()).getButton1().performClick();
                },
                () -> {
                    form.findViewById(R.id.liner_nation).performClick();
                    Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
                    ChoiceNationActivity nations = Robolectric.buildActivity(ChoiceNationActivity.class, pick).setup().get();
                    android.widget.ListView list = nations.findViewById(R.id.listView);
                    // Fifteen entries mean the nation list has loaded; position 2 is the entry
                    // that yields 回族.
                    waitFor(() -> list.getAdapter().getCount() == 15);
                    list.getAdapter().getView(2, null, list).performClick();
                    assertTrue(nations.isFinishing());
                    // The chosen nation travels back in the picker's result intent, which is
                    // delivered to the form by hand.
                    shadowOf(form).receiveResult(pick, shadowOf(nations).getResultCode(), shadowOf(nations).getResultIntent());
                },
                () -> type(form, R.id.edittext_phonenumber, "13800000001"),
                () -> {
                    form.findViewById(R.id.btn_sendCode).performClick();
                    waitFor(() -> server.captchas.containsKey("13800000001"));
                    // The countdown text shows the code request was handled before the code is
                    // typed.
                    waitFor(() -> text(form, R.id.btn_sendCode).endsWith("秒后重发"));
                    type(form, R.id.edittext_captcha, server.captchas.get("13800000001"));
                }};
        for (int i = 0; i < toasts.length; i++) {
            form.findViewById(R.id.tv_right).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            fill[i].run();
        }
        assertEquals("回族", text(form, R.id.tv_nation));
        form.findViewById(R.id.tv_right).performClick();
        waitFor(form::isFinishing);
        // A successful submit stores 已认证 under isAuthenticed in the app's preferences.
        assertEquals("已认证", SPreferencesmyy.getData(form, "isAuthenticed", ""));

        // A new activity built with no intent loads the stored details back; they are checked only
        // after the name has appeared.
        AlterAuthenticatedActivity stored = Robolectric.buildActivity(AlterAuthenticatedActivity.class).setup().get();
        waitFor(() -> "张三".equals(text(stored, R.id.edittext_name)));
        assertEquals("500118199001011234", text(stored, R.id.edittext_idnumber));
        assertEquals("男", text(stored, R.id.tv_sex));
        assertEquals("回族", text(stored, R.id.tv_nation));
        assertEquals("13800000001", text(stored, R.id.tv_phonenumber));
    }
}
