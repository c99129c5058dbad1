/*
 * Read-only response with a status code, a message and one DataBean of identity details. Fields
 * are private and there are no setters, so nothing here changes them after they are filled.
 * getData returns null when data was never set. sex is stored as an int.
 */
package com.teltavia.yongchuan.response;

/**
 * 已保存的实名认证信息
 */
public class AuthenticatedResponseBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String idCard;
        private int sex;
        private String nationName;
        private String phone;

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }

        public int getSex() {
            return sex;
        }

        public String getNationName() {
            return nationName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
