package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻列表：轮播图、新闻、数据列表
 */
public class NewListItemDataClass extends DataClass {

    public static class NewListInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String id;
        @Expose
        public String informationId;
        @Expose
        public String title;
        @Expose
        public String synopsis;
        @Expose
        public String content;
        @Expose
        public String url;
        @Expose
        public String shareUrl;
        @Expose
        public String images;
        @Expose
        public String listViewType;
        @Expose
        public String type;
        @Expose
        public String contextType;
        @Expose
        public String detailViewType;
        @Expose
        public String sourceType;
        @Expose
        public String liveStatus;
        @Expose
        public String liveType;
        @Expose
        public String viewCount;
        @Expose
        public String replyCount;
        @Expose
        public String priseCount;
        @Expose
        public String isPraised;
        @Expose
        public String infoSource;
        @Expose
        public String infoLabel;
        @Expose
        public String onlineDate;
        @Expose
        public String onlineTime;
        @Expose
        public String sortNo;
        @Expose
        public String multipleImgCount;
        @Expose
        public String commentType;
        @Expose
        public String favoriteId;
        @Expose
        public String isCheckState;

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        public void setIsCheckState(String isCheckState) {
            this.isCheckState = isCheckState;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public void setIsPraised(String isPraised) {
            this.isPraised = isPraised;
        }

        public void setPriseCount(String priseCount) {
            this.priseCount = priseCount;
        }
    }

    public static class DataInfo implements Serializable {
        @Expose
        public ArrayList<NewListInfo> carousels;
        @Expose
        public ArrayList<NewListInfo> news;
        @Expose
        public ArrayList<NewListInfo> dataList;
    }

    @Expose
    public DataInfo data;
}
