package com.teltavia.yongchuan.response;

/**
 * 通用返回：code 为 0 表示成功
 */
public class AllBackData {
    /**
     * Any code other than 0 means the request did not succeed.
     */
    public int code;
    public String message;
}
