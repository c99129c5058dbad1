/*
 * Base for the app's screens. After setContentView, it fills fields marked @ID with views from the
 * layout. It also gives subclasses toasts, one reusable progress dialog per activity, and closing
 * by a fast swipe to the right. Every touch is fed to a GestureDetector that calls back into this
 * class, and onFling finishes the activity. The CallBack class ties an xUtils request to the
 * dialog: it shows a toast on error and dismisses the dialog once the request ends.
 */
package com.teltavia.yongchuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.teltavia.yongchuan.config.Configs;

import org.xutils.common.Callback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Activity 基类：@ID 注入、提示、进度框、右滑关闭
 */
public class BaseActivity extends FragmentActivity implements GestureDetector.OnGestureListener {

    /**
     * 按 id 名注入控件，在 setContentView 中完成
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ID {
        /**
         * Resource id name, resolved with getIdentifier in the app's own package; for example
         * "et_search_keyword" resolves to R.id.et_search_keyword.
         */
        String value();
    }

    /**
     * Set to this in onCreate; null before then.
     */
    protected Activity mContext;
    private ProgressDialog progressDialog;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        gestureDetector = new GestureDetector(this, this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Walks from the runtime class up to, but not including, BaseActivity. A subclass of
        // NewsSearchActivity therefore still gets NewsSearchActivity's @ID field filled. Fields
        // declared in BaseActivity itself are never scanned.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ID id = field.getAnnotation(ID.class);
                if (id != null) {
                    // Unlike initComponents, there is no type check here. A field whose type does
                    // not fit the found view makes field.set throw IllegalArgumentException, which
                    // setField does not catch.
                    setField(field, this, findViewById(getResources().getIdentifier(id.value(), "id", getPackageName())));
                }
            }
        }
    }

    /**
     * 按字段名从 root 中找到同名 id 的控件填入 holder
     */
    public static void initComponents(Context context, View root, Object holder) {
        // Only the holder's own declared fields are scanned, and each is matched by its exact
        // name. A field named tv_title is filled from R.id.tv_title. A field with no such id, no
        // such view under root, or a view of another type is left as it was.
        for (Field field : holder.getClass().getDeclaredFields()) {
            int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
            if (id != 0) {
                View view = root.findViewById(id);
                if (view != null && field.getType().isInstance(view)) {
                    setField(field, holder, view);
                }
            }
        }
    }

    /**
     * setAccessible lets private fields be written. An IllegalAccessException is only printed, and
     * the field keeps its old value.
     */
    private static void setField(Field field, Object target, View view) {
        try {
            field.setAccessible(true);
            field.set(target, view);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is created once and reused. Repeated calls do not stack dialogs, and nothing is
     * shown while the activity is finishing.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 请求回调：失败提示，结束时关闭进度框
     */
    protected abstract class CallBack implements Callback.CommonCallback<String> {
        /**
         * Subclasses supply onSuccess. A cancelled request shows nothing, and onFinished closes
         * the dialog after success, error or cancel alike.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showToast(Configs.INTENT_ERROR);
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
     * Returns false when there is no ConnectivityManager or no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and the event always continues to the views, so a fling
        // that closes the screen is also seen by the view under the finger.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * 向右快速滑动关闭当前页面；返回 false 的页面不响应
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Needs a rightward move of more than 200 px that is over twice the vertical move;
        // velocity is not used. For example, x 100 to 350 with y changing by 80: 250 > 200 and 250
        // > 160, so the screen finishes. A move of 250 right and 150 down fails, because 250 <
        // 300.
        if (e1 != null && e2.getX() - e1.getX() > 200
                && Math.abs(e2.getX() - e1.getX()) > 2 * Math.abs(e2.getY() - e1.getY())) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
