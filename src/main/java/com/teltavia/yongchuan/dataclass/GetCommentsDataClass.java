/*
 * Parses a page of comments. Each field, including the counts and isPraised, is kept as a String
 * exactly as the server sends it. The passiveReply fields belong to the same entry.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表
 */
public class GetCommentsDataClass extends DataClass {

    /**
     * Serializable, so a single comment can be handed to another screen. The DataInfo holder is
     * not Serializable.
     */
    public static class CommentsInfo implements Serializable {
        @Expose
        public String replyId;
        @Expose
        public String userId;
        @Expose
        public String userName;
        @Expose
        public String headerImg;
        @Expose
        public String commentTime;
        @Expose
        public String content;
        @Expose
        public String imageUrl;
        @Expose
        public String place;
        @Expose
        public String praise;
        @Expose
        public String praiseCount;
        @Expose
        public String replyCount;
        @Expose
        public String isPraised;
        @Expose
        public String passiveReplyName;
        @Expose
        public String passiveReplyContent;
        @Expose
        public String passiveReplyImageUrl;
    }

    public static class DataInfo {
        @Expose
        public List<CommentsInfo> dataList;
    }

    @Expose
    public DataInfo data;
}
