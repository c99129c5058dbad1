/*
 * Response envelope whose data holds a list of maps, each map pairing a type code with its name.
 */
package com.teltavia.yongchuan.response;

import java.util.List;
import java.util.Map;

/**
 * 活动类型：每项为 {编码: 名称}
 */
public class ActListType {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public List<Map<String, String>> dataList;
    }
}
