/*
 * Holds app-wide settings: the appId sent with requests, user-facing messages, broadcast action
 * names, response codes, and mutable location and share-image values. It also has two helpers, one
 * that builds the no-image query suffix and one that opens the login screen.
 */
package com.teltavia.yongchuan.config;

import android.content.Context;
import android.content.Intent;

import com.teltavia.yongchuan.activity.firstpage.LoginActivity;

/**
 * 全局常量
 */
public class Configs {
    /**
     * 应用id，每个请求都带上
     */
    public static String appId = "1";

    /**
     * 没有网络或没有用户信息时的提示
     */
    public static final String NOTE_NONETWORK_MSG = "网络不可用，请检查网络设置";

    /**
     * 未登录时提交的提示
     */
    public static final String COMMENT_FAIL = "请先登录";

    /**
     * 手机号已绑定其他账号的返回码
     */
    public static final String BINDPHONEFAIL = "100001";

    /**
     * 第三方账号已绑定其他用户（或解绑失败）的返回码
     */
    public static final String BINDPTHIRDACCOUNTFAIL = "100002";

    /**
     * 请求失败的提示
     */
    public static final String INTENT_ERROR = "请求失败，请稍后再试";

    /**
     * 评论数变化的广播
     */
    public static final String UPDATE_COMMENT_NUM = "com.teltavia.yongchuan.UPDATE_COMMENT_NUM";

    /**
     * 问政浏览、评论数变化的广播
     */
    public static final String POLITICS_VIEW_DETAIL = "com.teltavia.yongchuan.POLITICS_VIEW_DETAIL";

    /**
     * 所在地区和经纬度，随访问记录上报
     */
    public static String place = "";
    /**
     * Stored as strings; all three stay empty until something assigns them.
     */
    public static String lng = "";
    public static String lat = "";

    /**
     * 网络不佳、显示缓存时的提示
     */
    public static final String NOTE_MSG = "当前网络不佳，显示的是缓存内容";

    /**
     * 分享时没有图片用的默认图片
     */
    public static String shareImageUrl = "https://img.example/yongchuan/share.png";

    /**
     * 需要登录的返回码
     */
    public static final int WANT_LOGIN_CODE = 999999;

    /**
     * 无图模式下加在专题页面地址后的参数
     */
    public static String getNoImgStyle_Zhuanti(String url) {
        // Returns only the suffix, not the full address. For example, "a/b?x=1" gives "&noImg=1",
        // while "a/b" or null gives "?noImg=1".
        return (url != null && url.contains("?") ? "&" : "?") + "noImg=1";
    }

    /**
     * 列表为空时的提示
     */
    public static final String noDataInterface = "暂无数据";

    /**
     * 没有更多数据时的提示
     */
    public static final String noMoreDataInterface = "没有更多数据";

    /**
     * 跳转登录页面
     */
    public static void gotoLogin(Context context) {
        // No new-task flag is added, so context should be an Activity; starting from the
        // application context would fail.
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
