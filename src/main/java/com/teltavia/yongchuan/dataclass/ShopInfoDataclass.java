/*
 * Gson response model for a service or shop listing: data wraps dataList, where each entry
 * describes one shop or item with display fields, view types for list and detail screens, comment
 * and share settings, and sort and top markers.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务接口
 */
public class ShopInfoDataclass extends DataClass {


    /**
     * Wraps the list so that the JSON shape is data.dataList.
     */
    public static class ShopInfoData implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public ArrayList<ShopInfoDataInfo> dataList;
    }

    public static class ShopInfoDataInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String id;
        @Expose
        public String name;
        @Expose
        public String coverImg;
        @Expose
        public String label;
        /**
         * Counts such as collectCount and replyCount, along with distance and sortNo, arrive as
         * strings, so callers must parse them before doing arithmetic or numeric sorting.
         */
        @Expose
        public String collectCount;
        @Expose
        public String address;
        @Expose
        public String distance;
        @Expose
        public String listViewType;
        @Expose
        public String detailViewType;
        @Expose
        public String synopsis;
        @Expose
        public String commentType;
        @Expose
        public String replyCount;
        @Expose
        public String url;
        @Expose
        public String shareUrl;

        @Expose
        public String sortNo;
        @Expose
        public String title;

        @Expose
        public String sourceType;
        @Expose
        public String topType;
    }

    @Expose
    public ShopInfoData data;

}
