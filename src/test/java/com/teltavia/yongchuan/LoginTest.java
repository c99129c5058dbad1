/*
 * Checks code login from the 我的 tab against the ApiServer: a code is requested first, then the
 * typed code is submitted. On success, LoginActivity finishes with RESULT_OK and the user is
 * stored as row 1 of UserDao with the server's token and sessionId. A wrong code leaves no row.
 */
package com.teltavia.yongchuan;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.teltavia.yongchuan.activity.firstpage.LoginActivity;
import com.teltavia.yongchuan.activity.main.MainActicityBottomMenu;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.UserClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /** Opens the login screen from the 登录 row of the 我的 tab. */
    private LoginActivity open() {
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu5).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.tv_person_login).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Waiting for the 验证码已发送 toast makes sure the server has issued the captcha before the test
     * reads it.
     */
    private void requestCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.btn_login_getcode).performClick();
        waitForToast("验证码已发送");
    }

    @Test
    public void rightCodeStoresTheUserAndReturnsOk() {
        LoginActivity login = open();
        requestCode(login, "13800000001");
        ((EditText) login.findViewById(R.id.et_login_code)).setText(server.captchas.get("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserClass user = new UserDao(login).queryForId(1);
        assertEquals("13800000001", user.getTelephone());
        assertEquals(server.userBy("phone", "13800000001").get("token").getAsString(), user.getToken());
        assertEquals(server.userBy("phone", "13800000001").get("sessionId").getAsString(), user.getSessionId());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        LoginActivity login = open();
        requestCode(login, "13800000002");
        ((EditText) login.findViewById(R.id.et_login_code)).setText("000000".equals(server.captchas.get("13800000002")) ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("验证码错误");
        assertNull(new UserDao(login).queryForId(1));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = open();
        // Both buttons are tapped with no phone typed; neither may send a request, and the last
        // toast asks for the phone number.
        login.findViewById(R.id.btn_login).performClick();
        login.findViewById(R.id.btn_login_getcode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("/getCaptcha.html") + requests("/login.html"));
    }
}
