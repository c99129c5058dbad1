package com.teltavia.yongchuan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltavia.yongchuan.activity.main.MainActicityBottomMenu;
import com.teltavia.yongchuan.activity.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in for each test and offers the waits and gestures the tests share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTestBase {
    /**
     * A new server is made for each test, so no state carries over between tests.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.start();
        // Granted before any activity starts, so the app finds location permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
        for (com.umeng.socialize.bean.SHARE_MEDIA platform : com.umeng.socialize.bean.SHARE_MEDIA.values()) {
            // Clears every platform's account, so one test's sign-in cannot reach the next test.
            com.umeng.socialize.UMShareAPI.setAccount(platform, null);
        }
    }

    /** Starts the app from its launcher activity and returns the main screen's controller. */
    protected ActivityController<MainActicityBottomMenu> startApp() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen must forward to the main screen and finish. The main screen is built
        // from the intent it sent.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        return Robolectric.buildActivity(MainActicityBottomMenu.class, next).setup();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Deadline of 10 s. Each round idles the main looper first, so results posted from request
        // threads run before the check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The toasts go into the failure message, as they usually tell why the wait failed.
            assertTrue("timed out; toasts " + ShadowToast.shownToastCount() + " last " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Signs the phone in on the stand-in and stores the session in user row 1, as login does. */
    protected void login(String phone) {
        loginAs(server.session(phone));
    }

    /** Stores the stand-in user's session in user row 1. */
    protected void loginAs(com.google.gson.JsonObject session) {
        // Visitor sessions have no phone, so the stored telephone is null.
        String phone = session.has("phone") ? session.get("phone").getAsString() : null;
        com.teltavia.yongchuan.dataclass.UserClass user = new com.teltavia.yongchuan.dataclass.UserClass();
        // Row 1 is the row the app reads the session from; LoginTest queries the same id.
        user.setId(1);
        user.setSessionId(session.get("sessionId").getAsString());
        user.setToken(session.get("token").getAsString());
        user.setTelephone(phone);
        new com.teltavia.yongchuan.dao.UserDao(RuntimeEnvironment.getApplication()).create(user);
    }

    /** How often the app has asked the stand-in for this path. */
    protected long requests(String path) {
        // Counts recorded requests whose path is exactly equal to this one.
        return server.requests.stream().filter(path::equals).count();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Pulls a list down by 400 px and lets go. */
    protected static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves from y 10 to 410 in eight 50 px steps (60, 110 … 410), all with the same
        // timestamp.
        for (int y = 60; y <= 410; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 410, 0));
    }
}
