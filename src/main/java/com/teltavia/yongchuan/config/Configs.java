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
     * 需要登录的返回码
     */
    public static final int WANT_LOGIN_CODE = 999999;

    /**
     * 跳转登录页面
     */
    public static void gotoLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
