/*
 * Parses a list of short text items. Each item is Serializable with a fixed serialVersionUID, so
 * it can be passed to a detail screen. Counts and isPraised stay as Strings.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 段子
 */
public class SatinDataClass extends DataClass {

    /**
     * Serializable, so a single item can be passed on by itself; the DataInfo holder is not
     * Serializable.
     */
    public static class SatinInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String id;
        @Expose
        public String title;
        @Expose
        public String synopsis;
        @Expose
        public String content;
        @Expose
        public String replyCount;
        @Expose
        public String praiseCount;
        @Expose
        public String onlineTime;
        @Expose
        public String isPraised;
        @Expose
        public String url;
        @Expose
        public String shareUrl;
        @Expose
        public String detailViewType;
        @Expose
        public String sourceType;
        @Expose
        public String commentType;
    }

    public static class DataInfo {
        @Expose
        public List<SatinInfo> dataList;
    }

    @Expose
    public DataInfo data;
}
