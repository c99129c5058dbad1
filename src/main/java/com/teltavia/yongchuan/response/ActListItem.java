/*
 * Plain data holder for one activity entry in a server list. Fields are public, and each getter
 * returns its field unchanged. The times and sortNo are strings, id is a long, and overdue is a
 * boolean.
 */
package com.teltavia.yongchuan.response;

/**
 * 一个活动
 */
public class ActListItem {
    public long id;
    public String sortNo;
    public String startTime;
    public String endTime;
    public String imageUrl;
    public String url;
    public String sourceType;
    public String shareUrl;
    public String synopsis;
    public String title;
    public String detailViewType;
    /**
     * 是否已结束
     */
    public boolean overdue;
    public String showTypeStr;

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getShowTypeStr() {
        return showTypeStr;
    }
}
