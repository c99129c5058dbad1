/*
 * Parses the login response, which carries the session id, token and phone number.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 手机号验证码登录
 */
public class LoginDataClass extends DataClass {

    /**
     * These values map onto UserClass's sessionId, token and telephone when the user is saved.
     */
    public static class LoginInfo {
        @Expose
        public String sessionId;
        @Expose
        public String token;
        @Expose
        public String phone;
    }

    @Expose
    public LoginInfo data;
}
