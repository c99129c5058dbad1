/*
 * Parses a detail response that carries the reply count and whether the item is collected.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 资讯详情：评论数、是否收藏
 */
public class InfomationDetailDataClass extends DataClass {

    public static class DataInfo {
        @Expose
        public String replyCount;
        @Expose
        public boolean isCollected;
    }

    @Expose
    public DataInfo data;
}
