/*
 * Gson model for a Sina Weibo user profile: the id string, screen name and name, the profile and
 * cover image URLs, and a nested status with its own id, mid and idstr.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 新浪微博用户信息
 */
public class SinaGetInfoDataClass extends DataClass {

    public static class StatusInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        @Expose
        public String id;
        @Expose
        public String mid;
        @Expose
        public String idstr;

    }
    @Expose
    public String idstr;
    @Expose
    public String screen_name;
    @Expose
    public String profile_image_url;
    @Expose
    public String cover_image_phone;
    @Expose
    public String name;
    @Expose
    public StatusInfo status;

}
