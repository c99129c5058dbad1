/*
 * Response envelope with a status code, a message and a Data wrapper that holds the activity list.
 */
package com.teltavia.yongchuan.response;

import java.util.List;

/**
 * 活动列表
 */
public class ActListResponseBean {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public List<ActListItem> dataList;
    }
}
