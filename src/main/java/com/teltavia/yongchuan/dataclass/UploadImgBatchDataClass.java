/*
 * Gson response for a batch image upload: data returns maxUrls and minUrls, each as a single
 * string, with sessionId alongside.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UploadImgBatchDataClass extends DataClass {

    public static class DataInfo implements Serializable {
        @Expose
        public String maxUrls;
        @Expose
        public String minUrls;
    }

    @Expose
    public DataInfo data;
    @Expose
    public String sessionId;
}
