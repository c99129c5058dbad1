/*
 * Gson response for a topic index entry: data carries the topic's id, link, titles and synopsis,
 * its recommend, top and list image URLs, its creation time in two fields, the creator, the share
 * link, the reply count and its comment, view and source types.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TopicInfoIndexDataClass extends DataClass {
    @Expose
    public TopicDataInfo data;

    public static class TopicDataInfo implements Serializable{
        @Expose
        public String id;
        @Expose
        public String url;
        @Expose
        public String title;
        @Expose
        public String name;
        @Expose
        public String recommendImageUrl;
        @Expose
        public String topImageUrl;
        @Expose
        public String synopsis;
        /**
         * Both time fields are plain strings and nothing here parses them, so sorting or comparing
         * by time needs the caller to convert them first.
         */
        @Expose
        public String createTimeStr;
        @Expose
        public String listImageUrl;
        @Expose
        public String createTime;
        @Expose
        public String creator;
        @Expose
        public String shareUrl;
        @Expose
        public String replyCount;
        @Expose
        public String commentType;

        @Expose
        public String detailViewType;
        @Expose
        public String sourceType;
    }
}
