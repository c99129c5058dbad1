/*
 * Holds the raw server reply of a request in a public field.
 */
package com.teltavia.yongchuan.util;

/**
 * 请求与其返回结果
 */
public class RequestBuilder {

    public static class RequestObject {
        /**
         * 服务器返回的 json
         */
        public String result;
    }
}
