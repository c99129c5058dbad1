/*
 * Stand-in for Umeng's platform list (a sign-in and share service, not rebuilt): the platforms
 * the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
