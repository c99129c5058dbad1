/*
 * Serializable value object for one politics entry, so it can be passed between screens. Fields
 * are private and read-only through getters, except viewCount and replyCount, which have setters
 * so a screen can update the counts locally.
 */
package com.teltavia.yongchuan.dataclass;

import java.io.Serializable;

/**
 * 一条问政
 */
public class PoliticsHomeVo implements Serializable {
    /**
     * The id is a long, unlike most ids in these classes, which are Strings.
     */
    private long id;
    private String types;
    private String typeName;
    private String title;
    private String content;
    private String status;
    private String answer;
    private String createTime;
    private int viewCount;
    private int replyCount;

    public long getId() {
        return id;
    }

    public String getTypes() {
        return types;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * Changes only the in-memory copy; nothing here writes it back to the server or the database.
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
