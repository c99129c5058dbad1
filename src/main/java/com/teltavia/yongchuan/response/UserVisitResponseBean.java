/*
 * Response envelope with code and message, plus a DataBean holding the visit status, sessionId and
 * phoneCode.
 */
package com.teltavia.yongchuan.response;

/**
 * 访问记录：服务器分配的 sessionId，status 为 1 时账户已被禁用
 */
public class UserVisitResponseBean {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public int status;
        public String sessionId;
        public String phoneCode;
    }
}
