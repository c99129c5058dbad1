/*
 * Formats time values as text.
 */
package com.teltavia.yongchuan.util;

/**
 * 时间格式
 */
public class TimeFormateUtils {
    /**
     * 毫秒转为秒级时间戳字符串
     */
    public static String timestamp(long millis) {
        // Integer division truncates, so 1999 gives "1".
        return String.valueOf(millis / 1000);
    }
}
