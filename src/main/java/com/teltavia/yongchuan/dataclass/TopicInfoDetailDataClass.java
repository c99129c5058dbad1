/*
 * Gson response for one topic's detail: data holds content, name, imageUrls and types as strings,
 * with sessionId alongside.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

public class TopicInfoDetailDataClass extends DataClass {
    /**
     * Unlike most of the nested data types here, this one does not implement Serializable.
     */
    public static class TopicInfoDetailDataInfo {
        @Expose
        public String content;
        @Expose
        public String name;
        @Expose
        public String imageUrls;
        @Expose
        public String types;
    }

    @Expose
    public TopicInfoDetailDataInfo data;
    @Expose
    public String sessionId;
}
