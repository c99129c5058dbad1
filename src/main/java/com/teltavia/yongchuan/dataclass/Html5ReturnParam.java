/*
 * Plain holder for parameters passed back by a page, with public fields and no @Expose, so it is
 * not filled through DataClass's parser.
 */
package com.teltavia.yongchuan.dataclass;

/**
 * 页面跳转时传回的参数（title、synopsis 为 Base64）
 */
public class Html5ReturnParam {
    public String id;
    public String sourceId;
    public String sourceType;
    public String contextType;
    public String detailViewType;
    public String commentType;
    public String title;
    public String synopsis;
    public String url;
    public String shareUrl;
    public String shareImgUrl;

    public String getDetailViewType() {
        return detailViewType;
    }
}
