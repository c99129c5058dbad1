/*
 * Serves as the process-wide Application. In onCreate it records itself as the singleton, reads
 * the device id and initializes the image loader, xUtils and JPush, in that order, before any
 * activity runs. It also keeps a list of activities that callers add and remove explicitly.
 */
package com.teltavia.yongchuan.application;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：初始化图片加载、网络请求和推送，保存打开的 Activity
 */
public class XinhualongApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance must not be used before the application is created.
     */
    private static XinhualongApplication instance;
    /**
     * 设备号
     */
    public static String device_code = "";
    /**
     * Entries stay here until removeActivity is called; nothing in this class removes them
     * automatically.
     */
    private final List<Activity> activityList = new LinkedList<Activity>();

    public static XinhualongApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        device_code = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // 加载中、失败或没有地址时显示占位图
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_placeholder_small)
                .showImageOnFail(R.drawable.img_placeholder_small)
                .showImageForEmptyUri(R.drawable.img_placeholder_small).build();
        // The image loader must be initialized before any ImageLoader.getInstance().displayImage
        // call, such as those in the adapters, or the loader throws.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).build());
        // xUtils must be initialized before x.http() is used, for example for the report request
        // in ReadilyShootAdapter.
        x.Ext.init(this);
        JPushInterface.init(this);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
}
